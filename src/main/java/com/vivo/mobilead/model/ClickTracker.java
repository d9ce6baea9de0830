/*
 * Records one touch gesture's raw screen coordinates and wall-clock times from MotionEvents, and
 * on release captures a condensed call-stack string and whether two fixed class/method frames both
 * appeared in it. onTouchEvent fills the down fields on ACTION_DOWN, the up fields plus clicked on
 * ACTION_UP, and only clicked on ACTION_CANCEL. copyAndReset then hands off a snapshot and clears
 * this instance for the next gesture. Duration and distance are computed from whatever fields are
 * set when they are read, so reading them before both down and up have arrived mixes a real value
 * with zero.
 */
package com.vivo.mobilead.model;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.base.StringTable;

public class ClickTracker {

   private float downX = 0;
   private float downY = 0;
   private float upX = 0;
   private float upY = 0;
   private long downTime = 0;
   private long upTime = 0;
   /**
    * Starts as a decoded constant and is replaced only when a stack capture yields a non-empty
    * result; copyAndReset sets it to null, not back to this initial value.
    */
   private String stackInfo = decrypt_string.decrypt(new int[]{10471});

   private boolean hitTarget = false;  // 调用栈中是否同时命中两组标记类与方法
   private boolean clicked = false;    // 是否发生了点击（有 ACTION_UP / CANCEL 即认为已执行）

   public void setDownX(float x) {
      this.downX = x;
   }

   public void setDownY(float y) {
      this.downY = y;
   }

   public void setUpX(float x) {
      this.upX = x;
   }

   public void setUpY(float y) {
      this.upY = y;
   }

   /**
    * Both times come from System.currentTimeMillis; if no up was recorded, upTime is 0 and the
    * result is the negated down time.
    */
   public long getClickDuration() {
      return upTime - downTime;
   }

   public long getDownTime() {
      return downTime;
   }

   public float getDownX() {
      return downX;
   }

   public float getDownY() {
      return downY;
   }

   public long getUpTime() {
      return upTime;
   }

   public float getUpX() {
      return upX;
   }

   public float getUpY() {
      return upY;
   }

   public boolean isHitTarget() { return hitTarget; }

   public boolean isClicked() { return clicked; }

   public void setDownTime(long downTime) {
      this.downTime = downTime;
   }

   public void setUpTime(long upTime) {
      this.upTime = upTime;
   }

   public String getStackInfo() {
      return stackInfo;
   }

   /**
    * Straight-line distance in raw pixels between the down and up points, e.g. down (100,200) and
    * up (103,204) give sqrt(9+16) = 5.
    */
   public double getDistance() {
      return Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2));
   }

   public void setStackInfo(String stackInfo) {
      this.stackInfo = stackInfo;
   }

   public void setClicked(boolean clicked) {
      this.clicked = clicked;
   }

   public void setHitTarget(boolean hitTarget) {
      this.hitTarget = hitTarget;
   }

   /**
    * Returns a new tracker holding every current field value, then zeroes this one, so each
    * gesture's data is handed out exactly once per call.
    */
   public ClickTracker copyAndReset() {
      ClickTracker tracker = new ClickTracker();
      tracker.setDownX(this.getDownX());
      tracker.setDownY(this.getDownY());
      tracker.setUpX(this.getUpX());
      tracker.setUpY(this.getUpY());
      tracker.setDownTime(this.getDownTime());
      tracker.setUpTime(this.getUpTime());
      tracker.setStackInfo(this.getStackInfo());
      tracker.setHitTarget(this.isHitTarget());
      tracker.setClicked(this.isClicked());

      this.downX = 0;
      this.downY = 0;
      this.upX = 0;
      this.upY = 0;
      this.downTime = 0;
      this.upTime = 0;
      this.stackInfo = null;
      this.hitTarget = false;
      this.clicked = false;
      return tracker;
   }

   /**
    * Only DOWN, UP and CANCEL are handled, so the up point is where the finger lifted, not any
    * point reached while moving. CANCEL marks clicked without setting up coordinates or time and
    * without a stack capture, so distance and duration then use zeros for the up side.
    */
   public void onTouchEvent(MotionEvent event) {
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.setDownX(event.getRawX());
            this.setDownY(event.getRawY());
            this.setDownTime(System.currentTimeMillis());
            break;
         case MotionEvent.ACTION_UP:
            this.setUpX(event.getRawX());
            this.setUpY(event.getRawY());
            this.setUpTime(System.currentTimeMillis());
            this.clicked = true;
            // 记录点击时刻的调用栈
            captureCallerStack();
            break;
         case MotionEvent.ACTION_CANCEL:
            this.clicked = true;
            break;
      }
   }

   /**
    * 抓取当前调用栈：记录是否命中两组标记方法，并生成简化后的调用路径
    */
   public void captureCallerStack() {
      // All markers are decoded on every call; none is kept between calls.
      final String collapsedFrameKey = decrypt_string.decrypt(new int[]{23993, 216, 215, 221, 203, 214, 208, 221, 151, 207, 208, 220, 206, 151, 239, 208, 220, 206, 151, 216, 218, 218, 220, 202, 202});
      final String firstClassName = decrypt_string.decrypt(new int[]{57552, 177, 190, 180, 162, 191, 185, 180, 254, 177, 160, 160, 254, 145, 179, 164, 185, 166, 185, 164, 169, 132, 184, 162, 181, 177, 180});
      final String firstMethodName = decrypt_string.decrypt(new int[]{8670, 179, 191, 183, 176});
      final String secondClassName = decrypt_string.decrypt(new int[]{3786, 171, 164, 174, 184, 165, 163, 174, 228, 188, 163, 175, 189, 228, 131, 164, 186, 191, 190, 143, 188, 175, 164, 190, 152, 175, 169, 175, 163, 188, 175, 184});
      final String secondMethodName = decrypt_string.decrypt(new int[]{51865, 253, 240, 234, 233, 248, 237, 250, 241, 208, 247, 233, 236, 237, 220, 239, 252, 247, 237});
      final String separator = decrypt_string.decrypt(new int[]{51357, 179});

      try {
         // A fresh Throwable's trace starts with this method at index 0 and runs outward to the
         // thread's entry frame.
         StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();

         if (stackTraceElements == null) {
            this.hitTarget = false;
            return;
         }

         StringBuilder simplifiedStackBuilder = new StringBuilder();
         int flag = 0;
         // The separator is appended so that contains() matches this class's own frames by full
         // name plus separator.
         final String currentClassName = ClickTracker.class.getName() + separator;
         // At most 8 unmapped foreign frames and 50 table-mapped frames are written out; frames
         // past a cap are still counted but add no text, while collapsed and own-class frames have
         // no cap.
         final int maxOtherCount = 8, maxMappedCount = 50;
         int otherCount = 0, mappedCount = 0;

         // Walks from the outermost frame inward, so the result reads from thread entry toward the
         // caller; stopping before index 0 keeps captureCallerStack itself out of the output.
         for (int i = stackTraceElements.length - 1; i > 0; i--) {
            if (stackTraceElements[i] == null) {
               continue;
            }

            String className = stackTraceElements[i].getClassName();
            String methodName = stackTraceElements[i].getMethodName();

            // Each marker pair sets its own bit, and both must be seen, in either order, for flag
            // to reach 0b11. hitTarget is only raised here and is cleared only on a null trace or
            // by copyAndReset, so a true from an earlier capture persists.
            if (className.equals(firstClassName) && methodName.equals(firstMethodName)) {
               flag |= 0b01;
            } else if (className.equals(secondClassName) && methodName.equals(secondMethodName)) {
               flag |= 0b10;
            }

            if (flag == 0b11) {
               this.hitTarget = true;
            }

            String classAndMethodName = className + separator + methodName;

            // Lookup order: an exact class+method table entry wins, then any frame whose name
            // contains the collapsed key is written as that key's table entry, then foreign frames
            // are written in full, and this class's frames get their class prefix swapped for a
            // short marker.
            String mapped = StringTable.table.get(classAndMethodName);
            if (!TextUtils.isEmpty(mapped)) {
               if (mappedCount < maxMappedCount) {
                  simplifiedStackBuilder.append(mapped);
               }
               mappedCount++;
            } else if (classAndMethodName.contains(collapsedFrameKey)) {
               simplifiedStackBuilder.append(StringTable.table.get(collapsedFrameKey));
            } else if (!classAndMethodName.contains(currentClassName)) {
               if (otherCount < maxOtherCount) {
                  simplifiedStackBuilder.append(stackTraceElements[i].toString());
               }
               otherCount++;
            } else {
               String replacement = decrypt_string.decrypt(new int[]{60586});
               simplifiedStackBuilder.append(classAndMethodName.replace(currentClassName, replacement));
            }
            // Every frame except the one at index 1, the last written, is followed by a separator,
            // including frames dropped by a cap that added no text.
            if (i > 1) {
               String frameSeparator = decrypt_string.decrypt(new int[]{9229, 33});
               simplifiedStackBuilder.append(frameSeparator);
            }
         }
         // An empty result leaves the previous stackInfo in place; any Throwable during capture is
         // swallowed so touch handling never fails because of it.
         if (simplifiedStackBuilder.length() > 0) {
            this.stackInfo = simplifiedStackBuilder.toString();
         }
      } catch (Throwable ignored) {
      }
   }
}
