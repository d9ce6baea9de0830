/*
 * Full-screen video variant that replaces the parent's exposure handling, delegate listener and
 * event subscriptions. It keeps two flags: autoPlayed is set when full exposure arrives while the
 * view is shown, and playFinished is set by the video-end or show-end-page event. The page
 * callback fires onEndPage only when both flags are set and onClick otherwise. Volume events are
 * forwarded to the delegate as visibility data.
 */
package com.qq.e.comm.plugin.fs.fullscreen2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache2.EventSource;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamiclayout.EventParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.LoaderCallback;
import com.qq.e.comm.plugin.fs.cache.AdEventDispatcher;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.gesture.ItemConfig;

public class FullScreenVideoAdView extends FullScreenAdView {
   private static final String TAG2;
   private boolean playFinished = false;
   private boolean autoPlayed = false;

   public FullScreenVideoAdView(Context context, AdData adData, AdStrategy strategy) {
      super(context, adData, strategy);
   }

   /**
    * Dispatches event code 10012 keyed by the ad's id text.
    */
   private void reportPlayEnd() {
      AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
      dispatcher.dispatchEvent(this.adData.getAdIdText(), 10012);
   }

   /**
    * Unlike the parent, there is no destroyed check and no strategy branch. Every full exposure
    * while shown marks auto play, reports progress and fires the event.
    */
   @Override
   public void onFullExposure(long tick) {
      if (this.getView() != null && this.getView().isShown()) {
         this.autoPlayed = true;
         this.callback.onProgress().dispatch((float) tick);
         this.reportPlayEnd();
      }
   }

   @Override
   protected void setupAdListener() {
      this.adDelegate.setListener(new LoaderCallback(this.adDelegate, this.adData) {
         @Override
         public void onPositionReady(AdResponse adSession, ItemConfig page) {
            super.onPositionReady(adSession, page);
            FullScreenVideoAdView.this.callback.onAdClick().dispatch(adSession);
         }

         @Override
         public void onPageCallback(ItemConfig page) {
            super.onPageCallback(page);
            Logger.log(FullScreenVideoAdView.TAG2, decrypt_string.decrypt(new int[]{53995, 138, 143, 168, 135, 132, 152, 142}));
            EventSource<Void> finishCallback;
            // For example, after the video ended and auto play happened this gives onEndPage; if
            // either is missing, such as a video that ended but was never shown at full exposure,
            // it gives onClick.
            if (FullScreenVideoAdView.this.playFinished && FullScreenVideoAdView.this.autoPlayed) {
               finishCallback = FullScreenVideoAdView.this.callback.onEndPage();
            } else {
               finishCallback = FullScreenVideoAdView.this.callback.onClick();
            }
            finishCallback.dispatch(null);
         }

         @Override
         public void onDownloadStart(ItemConfig page) {
            Logger.log(FullScreenVideoAdView.TAG2, decrypt_string.decrypt(new int[]{64302, 65, 64, 111, 74, 98, 65, 73, 65, 109, 66, 71, 77, 69}));
            FullScreenVideoAdView.this.callback.onClose().dispatch(null);
         }

         @Override
         public void onRemove(ItemConfig page) {
            Logger.log(FullScreenVideoAdView.TAG2, decrypt_string.decrypt(new int[]{54965, 218, 219, 240, 219, 209, 246, 212, 199, 209, 246, 217, 218, 198, 208}));
            FullScreenVideoAdView.this.callback.onEndPage().dispatch(null);
         }
      });
   }

   @Override
   protected void observeLifecycle() {
      // Showing the delegate and marking the play finished here lets the next page callback fire
      // the end page.
      this.callback.onVideoEnd().subscribe(new EventCallback<Void>(this) {
         @Override
         public void onEvent(Void result) {
            Logger.log(FullScreenVideoAdView.TAG2, decrypt_string.decrypt(new int[]{10114, 237, 236, 204, 237, 244, 231, 238, 206, 227, 241, 246, 210, 227, 229, 231, 193, 238, 235, 225, 233}));
            FullScreenVideoAdView.this.adDelegate.show();
            FullScreenVideoAdView.this.playFinished = true;
         }
      });

      // Each volume value is passed through as visibility data, with no mapping.
      this.callback.onVolume().subscribe(new EventCallback<Float>(this) {
         @Override
         public void onEvent(Float volume) {
            FullScreenVideoAdView.this.adDelegate.updateData(
                    new EventParamsBuilder().setVisibility(volume).toJson()
            );
         }
      });

      this.callback.onShowVideoEndPage().subscribe(new EventCallback<Void>(this) {
         @Override
         public void onEvent(Void result) {
            FullScreenVideoAdView.this.adDelegate.show();
            FullScreenVideoAdView.this.playFinished = true;
         }
      });

      // The same DESTROY handling as the parent, repeated because this override replaces the
      // parent's subscriptions.
      LifecycleCallback callback = ServiceLocator.get(this.adData.getAdSource(), LifecycleCallback.class);
      callback.onLifecycleChanged().subscribe(new EventCallback<LifecycleCallback.LifecycleEvent>(this) {
         @Override
         public void onEvent(LifecycleCallback.LifecycleEvent state) {
            if (LifecycleCallback.LifecycleEvent.DESTROY == state) {
               FullScreenVideoAdView.this.destroy();
            }
         }
      });
   }

   static {
      TAG2 = "b";
   }
}
