/*
 * Records one touch gesture on a rendered ad template and reports a single click built from it.
 * When the template data is ready it registers itself as the touch listener and adds two entries
 * to that data, one of them a share of the video length. After rendering it looks up one named
 * child view. A press stores the raw position and time and hides that child, and a release stores
 * the release position and sends the click report. The clickSent flag then blocks all further
 * recording and reporting, and destroy hides the same child and cancels its animation.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.events;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 触控事件追踪者，负责监听触控事件并上报点击数据。
 */
public class TouchTracker extends UgenoAdRender implements WidgetTouchListener {

    /**
     * Raw screen coordinates from getRawX and getRawY, not offsets inside the touched view; filled
     * on ACTION_DOWN and read by sendClick.
     */
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    /**
     * Down time of the gesture as given by MotionEvent; the report pairs it with the release
     * event's getEventTime as the up time.
     */
    private long downTime;
    /**
     * Turns true after the first ACTION_UP and never goes back, so onTouch drops every later event
     * and no second click is reported.
     */
    private boolean clickSent;
    /**
     * Null until onRenderSuccess finds the child, and stays null if the lookup fails; hideAdView
     * checks for null.
     */
    private BaseView<View> adView;

    /**
     * 构造函数
     */
    public TouchTracker(Activity context, ViewGroup container, AdContext adSlot, AdModel adInfo, String viewTag,
            int index, ProcessState processState) {
        super(context, container, adSlot, adInfo, viewTag, index, processState);
    }

    /**
     * 数据就绪回调，设置触控观察者并写入数据
     *
     * @param jsonObject 模板数据
     */
    @Override
    protected void onDataReady(JSONObject jsonObject) {
        this.builder.setTouchListener(this);
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{10182, 175, 181, 150, 170, 167, 191, 167, 164, 170, 163}), decrypt_string.decrypt(new int[]{11713, 181, 179, 180, 164}));
            // The second entry is the integer from computeWatchedDuration.
            jsonObject.put(decrypt_string.decrypt(new int[]{13885, 79, 88, 80, 92, 84, 83, 105, 84, 80, 88}), computeWatchedDuration());
        } catch (Exception e) {
            // A failed put is only logged and the method returns normally, so the data may carry
            // just the first entry.
            e.printStackTrace();
        }
    }

    private int computeWatchedDuration() {
        // Multiplies the video duration by the percentage and divides by 100.0, and the int cast
        // truncates: duration 30 with 50 gives 15, and with 33 gives 9.9, so 9.
        return (int) (AdKindHelper.getVideoDuration(adModel) * adModel.getMaxPercent() / 100.0);
    }

    /**
     * 渲染成功回调，获取广告View
     *
     * @param rootView 根视图
     */
    @Override
    protected void onRenderSuccess(BaseView<View> rootView) {
        this.adView = rootView.findChildByName(decrypt_string.decrypt(new int[]{34155, 13, 7, 52, 8, 4, 30, 5, 31, 52, 15, 4, 28, 5}));
    }


    /**
     * 发送点击数据
     *
     * @param event 触控事件
     */
    private void sendClick(MotionEvent event) {
        if (!this.clickSent) {
            int dpi = ViewUtils.getDensityDpi(SdkContext.getContext());
            float density = ViewUtils.getDensity(SdkContext.getContext());
            float scaledDensity = ViewUtils.getScaledDensity(SdkContext.getContext());
            // The orientation is 1 in portrait and 2 otherwise, as the reward and native reports give it.
            PlayerConfig clickArea = new PlayerConfig.Builder().setDownX(this.downRawX).setDownY(this.downRawY).setUpX(this.upRawX).setUpY(this.upRawY).setDownTime(this.downTime).setUpTime(event.getEventTime()).setToolType(event.getToolType(0)).setDeviceId(event.getDeviceId()).setSource(this.renderType).setOrientation(SdkManager.getInstance().isPortrait() ? 1 : 2).setDensityDpi(dpi).setDensity(density).setScaledDensity(scaledDensity).build();
            AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{45261, 174, 161, 164, 174, 166}), this.adModel, clickArea, this.slotTag, true, null, -1, false);
        }
        this.clickSent = true;
    }

    /**
     * 销毁时调用，隐藏广告View
     */
    @Override
    public void destroy() {
        super.destroy();
        // Runs after the parent's destroy, so the child is hidden even though rendering is torn
        // down.
        hideAdView();
    }

    private void hideAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            View view = adView.getView();
            if (view != null) {
                Animation animation = view.getAnimation();
                if (animation != null) {
                    // A running animation is cancelled so it does not keep playing on a view that
                    // is now gone.
                    animation.cancel();
                }
            }
        }
    }


    @Override
    public void onTouch(BaseView view, MotionEvent event) {
        if (event != null && !clickSent) {
            // Only down and up are handled; move and cancel fall through, and a cancelled gesture
            // leaves its down values until the next press.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = event.getDownTime();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // The child is hidden at the press, before any release arrives.
                    hideAdView();
                    break;
                case MotionEvent.ACTION_UP:
                    upRawX = event.getRawX();
                    upRawY = event.getRawY();
                    // If no ACTION_DOWN came first, the report carries zero down values, the
                    // fields' defaults.
                    sendClick(event);
                    break;
            }
        }
    }
}
