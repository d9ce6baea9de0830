/*
 * Tracks activity lifecycle events in a per-activity visibility map and derives whether the app is
 * in the foreground. Every callback except onActivitySaveInstanceState ends in trackActivity or a
 * removal. When CrashConfig.isAutoDetectLifeCycle() holds, state 1 or 2 is stored in
 * CrashStateManager.activityStates under that map's lock, and foreground state is recomputed. Two
 * fields keep the last reported values, so CrashStateManager hears only about transitions.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.util.SdkLog;

import java.util.Iterator;
import java.util.Map;

final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Last value passed to onForegroundChanged; it starts false, so the first visible activity
    * triggers a report.
    */
   private boolean inForeground = false;
   /**
    * Last seen emptiness of activityStates; it starts false, so an empty map on the first check
    * calls markStopped.
    */
   private boolean wasEmpty = false;

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      this.trackActivity(activity, 2);
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Destroyed activities are removed rather than set to 2, so an empty map can mean no live
      // activities.
      if (CrashConfig.isAutoDetectLifeCycle()) {
         CrashStateManager.access$13400();
         synchronized(CrashStateManager.activityStates) {
            CrashStateManager.activityStates.remove(activity);
            // Passing 2 makes the foreground value come only from the remaining entries.
            this.updateForegroundState(2);
         }
      }

   }

   @Override
   public final void onActivityPaused(Activity activity) {
      this.trackActivity(activity, 2);
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      this.trackActivity(activity, 1);
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      this.trackActivity(activity, 1);
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      this.trackActivity(activity, 2);
   }

   // state 1 means the activity is visible, 2 means it is not
   private void trackActivity(Activity activity, int state) {
      if (1 == state) {
         // A visible activity's short component name becomes the custom name; other states set a
         // fixed value instead.
         CrashStateManager.customName = activity.getComponentName().flattenToShortString();
      } else {
         CrashStateManager.customName = decrypt_string.decrypt(new int[]{2170});
      }

      CrashStateManager.syncCustomName();
      if (CrashConfig.isAutoDetectLifeCycle()) {
         CrashStateManager.access$13400();
         synchronized(CrashStateManager.activityStates) {
            // The put and the recompute share one lock, so the scan sees the map including this
            // update.
            CrashStateManager.activityStates.put(activity, state);
            this.updateForegroundState(state);
         }
      }

   }

   // The app counts as foreground while any tracked activity is in state 1.
   private void updateForegroundState(int state) {
      if (CrashEvents.shouldSkipForegroundUpdate()) {
         // When skipping, neither field changes, so a later call still reports any pending
         // transition.
         SdkLog.logInfo(decrypt_string.decrypt(new int[]{12558, 109, 124, 111, 125, 102, 125, 106, 101}), decrypt_string.decrypt(new int[]{31469, 182, 161, 132, 139, 136, 174, 148, 142, 129, 136, 176, 205, 132, 138, 131, 130, 159, 136, 205, 158, 153, 140, 153, 136, 205, 142, 133, 140, 131, 138, 136, 205, 154, 133, 132, 129, 136, 205, 142, 159, 140, 158, 133, 132, 131, 138}));
      } else {
         boolean isVisible = 1 == state;
         boolean foreground = isVisible;
         // For state 2 other entries decide: pausing A while B holds 1 keeps foreground true; null
         // values are ignored.
         if (!isVisible) {
            Iterator iterator = CrashStateManager.activityStates.entrySet().iterator();

            do {
               foreground = isVisible;
               if (!iterator.hasNext()) {
                  break;
               }

               Object value = ((Map.Entry)iterator.next()).getValue();
               foreground = isVisible;
               if (value == null) {
                  continue;
               }

               foreground = isVisible;
               if (1 == (Integer)value) {
                  foreground = true;
                  break;
               }
            } while(true);
         }

         if (this.inForeground != foreground) {
            CrashStateManager.onForegroundChanged(foreground);
            this.inForeground = foreground;
         }

         boolean empty = CrashStateManager.activityStates.isEmpty();
         if (this.wasEmpty != empty) {
            // Only a change to empty calls markStopped; a change back just resets the field.
            if (empty) {
               CrashStateManager.markStopped();
            }

            this.wasEmpty = empty;
         }

      }
   }
}
