/*
 * Controls a dynamic-layout dialog ad. On construction it posts a report of the root view's parent
 * size in dp, and it subscribes to dialog show and dismiss events and to landing-page open and
 * close events, each looked up by the ad's source. Each event is forwarded to the biz object, and
 * rewards are forwarded the same way. Availability, progress, completion, show and close all
 * delegate to DisplayDelayHelper, with the ad data or this controller as the argument. destroy
 * also removes the landing-page callback registered for the ad source.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LPCallback;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.support.DisplayUtil;

public class DialogAdView extends DynamicLayoutController {

    public DialogAdView(BaseLoader clickListener,
                        AdData adData,
                        boolean simple) {
        // adData is dereferenced here before any of the helpers check it for null, so a non-null
        // ad is required.
        super(clickListener, adData, adData.getChannel());
        reportViewSize();
        bindDialogCallbacks(adData);
        bindLandingPageCallbacks(adData);
    }

    /**
     * bind dialog callbacks.
     */
    private void bindDialogCallbacks(AdData adData) {
        if (adData == null) {
            return;
        }
        DialogStateCallback dialogStateCallback =
                ServiceLocator.get(adData.getAdSource(), DialogStateCallback.class);
        dialogStateCallback
                .onShow()
                .subscribe(new EventCallback<Integer>(this) {
                    @Override
                    public void onEvent(Integer id) {
                        Logger.log(TAG, decrypt_string.decrypt(new int[]{52332, 3, 2, 40, 5, 13, 0, 3, 11, 63, 4, 3, 27, 86, 76, 24, 21, 28, 9, 76, 81, 76, 73, 31}), id);
                        // The biz object is fetched when each event arrives, so a biz that is
                        // absent at that moment just drops the event.
                        IGDTBiz biz = getBiz();
                        if (biz == null) {
                            return;
                        }
                        biz.onDialogShow(id);
                    }
                });
        dialogStateCallback
                .onDismiss()
                .subscribe(new EventCallback<Integer>(this) {
                    @Override
                    public void onEvent(Integer id) {
                        Logger.log(TAG, decrypt_string.decrypt(new int[]{8710, 105, 104, 66, 111, 103, 106, 105, 97, 66, 111, 117, 107, 111, 117, 117, 60, 38, 114, 127, 118, 99, 38, 59, 38, 35, 117}), id);
                        IGDTBiz biz = getBiz();
                        if (biz == null) {
                            return;
                        }
                        biz.onDialogDismiss(id);
                    }
                });
    }

    /**
     * bind LandingPage callbacks.
     */
    private void bindLandingPageCallbacks(AdData adData) {
        // When no biz exists at bind time, the landing-page subscriptions are not made at all; the
        // handlers below call getBiz without a check and rely on it being present.
        if (adData == null || getBiz() == null) {
            return;
        }
        LPCallback lpCallback =
                ServiceLocator.get(adData.getAdSource(), LPCallback.class);
        lpCallback.onOpen()
                .subscribe(new EventCallback<Void>(this) {
                    @Override
                    public void onEvent(Void data) {
                        getBiz().onLandingPageOpen();
                    }
                });
        lpCallback.onClose()
                .subscribe(new EventCallback<Void>(this) {
                    @Override
                    public void onEvent(Void data) {
                        getBiz().onLandingPageClose();
                    }
                });
    }

    /**
     * report the size of the root view's parent.
     */
    private void reportViewSize() {
        // Posting defers the measurement until the root view's queue runs, after the parent may
        // have been laid out.
        viewHost.getRootView().post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) viewHost.getRootView().getParent();
                int width = 0;
                int height = 0;
                if (parent != null) {
                    width = DisplayUtil.pxToDp(parent.getWidth());
                    height = DisplayUtil.pxToDp(parent.getHeight());
                }

                // A missing parent, or a parent that has not been laid out yet, gives a zero size,
                // and no report is sent.
                if (width != 0 && height != 0) {
                    JsonWrapper wrapper = new JsonWrapper();
                    wrapper.put(decrypt_string.decrypt(new int[]{35454, 9}), width);
                    wrapper.put(decrypt_string.decrypt(new int[]{52254, 118}), height);

                    // The width and height in dp are sent as JSON content through updateData.
                    updateData(new EventParamsBuilder()
                            .setContent(wrapper.toString())
                            .toJson());
                }
            }
        });
    }

    /**
     * reward of dialog.
     */
    public void onReward(int rewardAmount) {
        IGDTBiz biz = getBiz();
        if (biz == null) {
            return;
        }
        biz.onReward(rewardAmount);
    }

    /**
     * destroy the DialogAdView.
     */
    @Override
    public void destroy() {
        super.destroy();
        // Only the landing-page callback is removed for this ad source, after the base teardown.
        ServiceLocator.remove(adData.getAdSource(), LPCallback.class);
    }

    /**
     * These accessors and actions hold no display-delay state of their own and defer entirely to
     * DisplayDelayHelper.
     */
    public boolean isAvailable() {
        return DisplayDelayHelper.isFirstShow(adData);
    }

    public int getProgress() {
        return DisplayDelayHelper.getInterval(adData);
    }

    public boolean isFinished() {
        return DisplayDelayHelper.isEnabled(adData);
    }

    public void close() {
        DisplayDelayHelper.sendInitialReport(this);
    }

    public void show() {
        DisplayDelayHelper.scheduleReport(this, adData);
    }
}
