/*
 * Wraps a template-built ad view for full-screen ads and connects the page-cache exposure timer to
 * the FSCallback event bus found by ad source. The constructor creates a PageCache with this
 * object as its listener, then asks TemplateViewManager for a delegate view. When a delegate
 * exists, it attaches the delegate listener, event subscriptions, initial state and volume
 * tracking. Exposure ticks from the PageCache become JSON updates on the delegate, and full
 * exposure fires either the end-page or the video-end event. destroy releases the timer and the
 * delegate and sets a flag that later ticks check.
 */
package com.qq.e.comm.plugin.fs.fullscreen2;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.receiver.VolumeReceiver;
import com.qq.e.comm.plugin.cache2.EventSource;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamiclayout.DialogAdView;
import com.qq.e.comm.plugin.dynamiclayout.EventParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.FeatureFlags;
import com.qq.e.comm.plugin.dynamiclayout.LoaderCallback;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.widget.reward.RewardAdapter;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.pagecache.PageCache;
import com.qq.e.comm.plugin.util.pagecache.PageCacheListener;
import com.qq.e.dl.gesture.ItemConfig;

public class FullScreenAdView implements RewardAdapter, PageCacheListener, Subscription {
   private static final String TAG;
   protected final AdData adData;
   protected final FSCallback callback;
   /**
    * Handed out through getObservableValue and never written here.
    */
   private final ObservableValue eventReporter;
   private final PageCache viewObserver;
   private final AdStrategy strategy;
   private boolean destroyed;
   protected DialogAdView adDelegate;
   private VolumeReceiver volumeObserver;
   /**
    * Sent to the delegate through setOrientation. It starts from strategy.isInteractionDisabled(),
    * then follows volume changes and noopAction toggles.
    */
   private boolean audioEnabled;
   /**
    * Reused across exposure ticks, so once the loop flag is set it stays set for later updates.
    */
   private final EventParamsBuilder playState;

   public FullScreenAdView(Context context, AdData adData, AdStrategy strategy) {
      this.eventReporter = new ObservableValue();
      this.destroyed = false;
      this.playState = new EventParamsBuilder();
      this.adData = adData;
      this.strategy = strategy;
      this.viewObserver = new PageCache(adData);
      // Registered before the delegate exists, so timer callbacks must tolerate a null adDelegate;
      // updateExposureTime checks for it.
      this.viewObserver.setListenerAndTimer(this, true);
      this.callback = ServiceLocator.get(adData.getAdSource(), FSCallback.class);
      this.initAdView(context);
   }

   private void initAdView(Context context) {
      boolean audioOn = PluginManager.getInstance().getConfig().isAudioOn();
      CachedResource resource = this.adData.getChannel();
      // This is false when there is no resource. For example, with audio on, mode 2 gives
      // preloadOnly; with audio off, mode 1 does. Mode 0 also gives preloadOnly when
      // FeatureFlags.enabled is false.
      boolean preloadOnly = resource != null && (1 + (audioOn ? 1 : 0) == resource.getMode()
              || (!FeatureFlags.enabled && resource.getMode() == 0));

      this.adDelegate = TemplateViewManager.getInstance()
              .getAdViewOrDefault(context, this.adData, preloadOnly);

      // Without a delegate, no listener, subscriptions or volume receiver are set up, and getView
      // returns null.
      if (this.adDelegate == null) return;

      // Each step below dereferences adDelegate, so they must stay after the null check.
      this.setupAdListener();
      this.observeLifecycle();
      this.reportVolumeState();
      this.observeVisibility();
   }

   private void reportVolumeState() {
      this.audioEnabled = this.strategy.isInteractionDisabled();

      this.adDelegate.updateData(
              new EventParamsBuilder()
                      .setOrientation(this.audioEnabled)
                      .setLoop(PlayTimeCalc.getRemainingMillis() <= 0)
                      .toJson()
      );
   }

   private void observeVisibility() {
      View adView = this.getView();
      // No view means no volume receiver is created, so volume changes are never reported.
      if (adView == null) return;

      // Any volume above zero sets the flag. Zero clears it, and the new value is sent to the
      // delegate straight away.
      this.volumeObserver = new VolumeReceiver(new VolumeReceiver.VolumeListener() {
         @Override
         public void onVolumeChanged(float volume) {
            FullScreenAdView.this.audioEnabled = volume > 0.0F;
            FullScreenAdView.this.reportState();
         }
      });

      // Ties the receiver's registration to window attachment, so it is registered only while the
      // view is on screen.
      adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
         @Override
         public void onViewAttachedToWindow(View v) {
            if (FullScreenAdView.this.volumeObserver != null) {
               FullScreenAdView.this.volumeObserver.register(v.getContext());
            }
         }

         @Override
         public void onViewDetachedFromWindow(View v) {
            if (FullScreenAdView.this.volumeObserver != null) {
               FullScreenAdView.this.volumeObserver.unregister(v.getContext());
            }
         }
      });
   }

   /**
    * Sends only the orientation flag and leaves loop and elapsed to their own updates.
    */
   private void reportState() {
      this.adDelegate.updateData(
              new EventParamsBuilder()
                      .setOrientation(this.audioEnabled)
                      .toJson()
      );
   }

   @Override
   public View getView() {
      return this.adDelegate == null ? null : this.adDelegate.getRootView();
   }

   @Override
   public void onFullExposure(long tick) {
      // Ticks that arrive after destroy are ignored.
      if (this.destroyed) return;

      EventSource<Void> task;
      // Progress goes out only while the view is shown; the end events below fire either way.
      if (this.getView() != null && this.getView().isShown()) {
         this.callback.onProgress().dispatch((float) tick);
      }
      // When the strategy is ready, the end page fires. Otherwise a config int is read by key, ad
      // body and channel, with a default of 0, and nothing happens unless it is 1.
      if (this.strategy.isReady()) {
         task = this.callback.onEndPage();
      } else {
         String decr = decrypt_string.decrypt(new int[]{25980, 26, 15, 14, 21, 25, 29, 15});
         String adBody = this.adData.getAdBody();
         com.qq.e.comm.plugin.ad.AdResponse channel = this.adData.getChannelInfo();
         int played = ConfigStore.getInt3(decr, adBody, 0, channel);
         if (played != 1) return;
         // A finished delegate is shown directly, and onVideoEnd is not dispatched.
         if (this.adDelegate != null && this.adDelegate.isFinished()) {
            this.adDelegate.show();
            return;
         }
         task = this.callback.onVideoEnd();
      }

      task.dispatch(null);
   }

   @Override
   public void updateExposureTime(long tick) {
      if (this.adDelegate == null) return;

      // With 5000 ms remaining, a tick of 5000 sets loop and a tick of 4000 does not. Elapsed is
      // updated on every tick.
      if (PlayTimeCalc.getRemainingMillis() <= tick) {
         this.playState.setLoop(true);
      }

      this.playState.setElapsed(tick);
      this.adDelegate.updateData(this.playState.toJson());
      this.adDelegate.onTimerTick(tick);
   }

   @Override
   public long getExposureStandardTime() {
      return PlayTimeCalc.getEndRemainingMillis();
   }

   @Override
   public ObservableValue getObservableValue() {
      return this.eventReporter;
   }

   /**
    * The timer is released before the delegate so that no tick reaches a destroyed delegate; the
    * flag is set last.
    */
   public void destroy() {
      if (this.viewObserver != null) {
         this.viewObserver.release();
      }
      if (this.adDelegate != null) {
         this.adDelegate.destroy();
      }
      this.destroyed = true;
   }

   public DialogAdView getAdDelegate() {
      return this.adDelegate;
   }

   @Override
   public boolean isDestroyed() {
      return this.destroyed;
   }

   /**
    * Maps delegate callbacks to FSCallback events. Position ready dispatches onAdClick with the
    * session, page callback dispatches onClick, download start dispatches onClose, and remove and
    * pause both dispatch onEndPage. FullScreenVideoAdView overrides this.
    */
   protected void setupAdListener() {
      this.adDelegate.setListener(new LoaderCallback(this.adDelegate, this.adData) {
         @Override
         public void onPositionReady(AdResponse adSession, ItemConfig page) {
            super.onPositionReady(adSession, page);
            FullScreenAdView.this.callback.onAdClick().dispatch(adSession);
         }

         @Override
         public void noopAction() {
            super.noopAction();
            Logger.log(FullScreenAdView.TAG, decrypt_string.decrypt(new int[]{38181, 83, 74, 73, 80, 72, 64, 102, 77, 68, 75, 66, 64, 65}));
            // Toggles the flag and pushes it at once, so the delegate always holds the current
            // value.
            FullScreenAdView.this.audioEnabled = !FullScreenAdView.this.audioEnabled;
            FullScreenAdView.this.reportState();
         }

         @Override
         public void onPageCallback(ItemConfig page) {
            super.onPageCallback(page);
            Logger.log(FullScreenAdView.TAG, decrypt_string.decrypt(new int[]{63987, 146, 151, 176, 159, 156, 128, 150}));
            FullScreenAdView.this.callback.onClick().dispatch(null);
         }

         @Override
         public void onDownloadStart(ItemConfig page) {
            Logger.log(FullScreenAdView.TAG, decrypt_string.decrypt(new int[]{43418, 245, 244, 219, 254, 214, 245, 253, 245, 217, 246, 243, 249, 241}));
            FullScreenAdView.this.callback.onClose().dispatch(null);
         }

         @Override
         public void onRemove(ItemConfig page) {
            Logger.log(FullScreenAdView.TAG, decrypt_string.decrypt(new int[]{12712, 199, 198, 237, 198, 204, 235, 201, 218, 204, 235, 196, 199, 219, 205}));
            FullScreenAdView.this.callback.onEndPage().dispatch(null);
         }

         @Override
         public void onPause(ItemConfig page) {
            super.onPause(page);
            Logger.log(FullScreenAdView.TAG, decrypt_string.decrypt(new int[]{5930, 76, 69, 88, 73, 79, 105, 70, 69, 89, 79, 107, 78}));
            FullScreenAdView.this.callback.onEndPage().dispatch(null);
         }
      });
   }

   /**
    * Each EventCallback is given this object as its Subscription. The show-end-page event shows
    * the delegate, and a DESTROY lifecycle event tears this view down.
    */
   protected void observeLifecycle() {
      this.callback.onShowVideoEndPage().subscribe(new EventCallback<Void>(this) {
         @Override
         public void onEvent(Void result) {
            FullScreenAdView.this.adDelegate.show();
         }
      });

      LifecycleCallback callback = ServiceLocator.get(this.adData.getAdSource(), LifecycleCallback.class);
      callback.onLifecycleChanged().subscribe(new EventCallback<LifecycleCallback.LifecycleEvent>(this) {
         @Override
         public void onEvent(LifecycleCallback.LifecycleEvent state) {
            if (LifecycleCallback.LifecycleEvent.DESTROY == state) {
               FullScreenAdView.this.destroy();
            }
         }
      });
   }

   @Override
   public void onReward(int rewardType) {
      // Rewards are dropped when no delegate was built.
      if (this.adDelegate != null) {
         this.adDelegate.onReward(rewardType);
      }
   }

   static {
      TAG = "a";
   }
}
