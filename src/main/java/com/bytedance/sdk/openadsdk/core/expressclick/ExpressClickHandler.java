/*
 * Handles clicks on a rendered express ad view. It gathers touch and geometry data from the
 * inherited clickInfo into an AdEvent and passes that event, with the clicked view's tag, to the
 * Renderable when the Renderable implements Visible. startInteract sets a pending state and
 * registers the handler for visibility callbacks on the container. A click that arrives while
 * pending is recorded but not reported. When onVisible fires, the stored click is reported if the
 * container is marked visible, then the pending state is cleared and the InteractListener is told
 * the interaction finished. applyConfig sets the event type copied into each report.
 */
package com.bytedance.sdk.openadsdk.core.expressclick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.adexpress.render.Visible;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewVisibilityTracker;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.interaction.ClickViewRegistrar;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.video.reward.state.RewardClickState;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ExpressClickHandler extends BaseInteractionView implements com.bytedance.sdk.component.adexpress.dynamic.click.DynamicClickListener, ClickViewRegistrar, VisibilityCallback {
    private Renderable expressView;
    private View clickView;
    /**
     * Volatile so that a write made on one thread is seen on another; set by startInteract and
     * cleared by onClick or onVisible.
     */
    private volatile boolean pendingRender = false;
    /**
     * Integer.MIN_VALUE means no event type was configured; applyConfig may set it, and
     * retryClickIfVisible forces it to 1.
     */
    private int eventType = Integer.MIN_VALUE;

    private boolean autoTriggered;
    private InteractListener interactListener;

    private AdModel adModel;
    /**
     * Weak so this handler does not keep the container alive; every use checks that the referent
     * still exists.
     */
    private WeakReference<ViewGroup> containerRef;

    public ExpressClickHandler(AdModel adModel,
                               WeakReference<ViewGroup> group) {
        super(null);
        this.adModel = adModel;
        this.containerRef = group;
    }

    @Override
    public void setExpressView(Renderable renderable) {
        this.expressView = renderable;
    }

    @Override
    public void startInteract(boolean autoTriggered, InteractListener listener) {
        // Must be set before a click arrives; otherwise onClick reports at once instead of waiting
        // for onVisible.
        this.pendingRender = true;
        this.autoTriggered = autoTriggered;
        this.interactListener = listener;
        // The visibility callback is registered only while the container is still alive. Otherwise
        // onVisible never comes to this class.
        if (containerRef != null && containerRef.get() != null) {
            ViewVisibilityTracker.registerGroupCallback(containerRef, this);
        }
    }

    @Override
    public void applyConfig(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key keeps the Integer.MIN_VALUE default, the same as before any config.
        eventType = jSONObject.optInt(decrypt_string.decrypt(new int[]{44333, 78, 66, 67, 91, 72, 95, 89, 108, 78, 89, 68, 66, 67, 121, 84, 93, 72}), Integer.MIN_VALUE);
    }

    @Override
    public void registerClickView(View view) {
        clickInfo.setClickView(view);
    }

    @Override
    public void registerCreativeView(View view) {
        clickInfo.setCreativeView(view);
    }

    @Override
    public void onClick(View view, CacheState cacheState) {
        // Stored even when the click is deferred, so retryClickIfVisible can report this view
        // later.
        this.clickView = view;
        // Deferred until the visibility callback fires
        if (pendingRender) {
            // Only the first click during the pending state is swallowed; because the flag is
            // cleared here, the next click reports right away.
            pendingRender = false;
            return;
        }
        handleClickView(view);
    }

    private void handleClickView(View view) {
        try {
            // The view's plain tag must be an Integer. If it is missing or of another type, the
            // unboxing cast throws and the click is only logged, never reported.
            int type = (int) view.getTag();
            reportClick(view, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtils.log(e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(decrypt_string.decrypt(new int[]{44877, 9, 52, 35, 44, 32, 36, 46, 14, 33, 36, 46, 38, 1, 36, 62, 57, 40, 35, 40, 63}), e.getMessage());
        }
    }

    private void reportClick(View view, int tag) {
        if (expressView != null) {
            // Sets a static flag shared across the process rather than state of this instance, and
            // nothing here resets it.
            if (autoTriggered && adModel != null) {
                RewardClickState.autoClicked = true;
            }
            // Position and size stay zero when there is no primary view or a ViewUtils helper
            // returns null.
            int[] point = new int[]{0, 0};
            int[] dims = new int[]{0, 0};
            View reportView = clickInfo.getPrimaryView();
            if (reportView != null) {
                int[] clickPoint = ViewUtils.getVisibleLocation(reportView);
                if (clickPoint != null) {
                    point = clickPoint;
                }
                int[] clickDims = ViewUtils.getViewSize(reportView);
                if (clickDims != null) {
                    dims = clickDims;
                }
            }
            JSONObject extraInfo = new JSONObject();
            try {
                if (view instanceof TextView && ((TextView) view).getText() != null) {
                    String value = ((TextView) view).getText().toString();
                    // Only a TextView whose text contains the decrypted marker gets the extra
                    // boolean flag; other views carry just the event type.
                    if (value.contains(decrypt_string.decrypt(new int[]{46008, 130483, 81093}))) {
                        extraInfo.put(decrypt_string.decrypt(new int[]{29199, 102, 124, 80, 108, 96, 98, 127, 99, 102, 110, 97, 123, 80, 107, 96, 120, 97, 99, 96, 110, 107}), true);
                    }
                }
                // putOpt skips only null values, so the boxed event type is always written,
                // including the unset Integer.MIN_VALUE.
                extraInfo.putOpt(decrypt_string.decrypt(new int[]{16875, 136, 132, 133, 157, 142, 153, 159, 170, 136, 159, 130, 132, 133, 191, 146, 155, 142}), eventType);
            } catch (Throwable t) {
            }
            // String.valueOf turns an absent tag into the string "null" rather than a null
            // reference.
            String pureText = String.valueOf(view.getTag(2097610715));
            String adDimensionClick = String.valueOf(view.getTag(2097610714));
            String ctaDimensionClick = String.valueOf(view.getTag(2097610713));
            AdEvent event = new AdEvent.Builder().downX(clickInfo.getDownX())
                    .downY(clickInfo.getDownY()).upX(clickInfo.getUpX()).upY(clickInfo.getUpY())
                    .downTime(clickInfo.getDownTime()).upTime(clickInfo.getUpTime())
                    .viewX(point[0]).viewY(point[1]).viewWidth(dims[0]).viewHeight(dims[1])
                    .extra(buildTagExtras(view)).clickTag(String.valueOf(tag))
                    .adDimension(adDimensionClick).pureText(pureText).ctaDimension(ctaDimensionClick)
                    .touchRecords(clickInfo.getTouchPoints())
                    .extra(extraInfo)
                    .clickSource(clickInfo.getSource())
                    .build();
            // When the renderable does not implement Visible, the event is still built but nothing
            // is dispatched.
            if (expressView instanceof Visible) ((Visible) expressView).onClick(view, tag, event);
        }
    }

    private JSONObject buildTagExtras(View view) {
        try {
            // Returns an empty object, never null, when the tag is absent or putting it fails.
            Object tag = view.getTag(2097610716);
            if (tag != null) {
                JSONObject obj = new JSONObject();
                obj.put(decrypt_string.decrypt(new int[]{13359, 64, 95, 74, 65, 127, 67, 78, 86, 78, 77, 67, 74, 99, 78, 65, 75, 70, 65, 72, 127, 78, 72, 74}), tag);
                return obj;
            }
        } catch (Throwable t) {
        }
        return new JSONObject();
    }

    /**
     * Reports the stored click only if the container still exists and the tracker has marked it
     * visible. The report then uses event type 1, which overrides any configured value.
     */
    private void retryClickIfVisible() {
        if (containerRef != null && containerRef.get() != null) {
            if (ViewVisibilityTracker.isVisibilityMarked(containerRef.get())) {
                eventType = 1;
                handleClickView(this.clickView);
            }
        }
    }

    @Override
    public void onVisible() {
        retryClickIfVisible();
        // Cleared after the retry so that any later click is reported directly; the listener is
        // notified whether or not a click was reported.
        pendingRender = false;
        if (interactListener != null) {
            interactListener.onInteractFinish();
        }
    }
}
