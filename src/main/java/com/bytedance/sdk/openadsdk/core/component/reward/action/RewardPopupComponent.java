/*
 * Base for reward pop-ups shown over an activity: it keeps the ad, the item info and state from
 * setters, builds content JSON, and renders a template into a LoadingDialog. createDialogResult
 * checks canShow and starts UgenoJsonLoader with the item info's title and desc, then waits for
 * the load callback. The callback renders through showInGroup and createView, then posts the
 * attach, layout and show steps to the activity's decor view. The outcome is written to the shared
 * result field, guarded by finished across calls and by a per-call claimed flag. resolveJson
 * prefers the JSON set through setExtraJson over buildJson.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.sdk.component.bridge.action.request.ActionRequest;
import com.bytedance.sdk.component.bridge.store.data.DataStore;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply buildJson. They may also narrow canShow and set the scale and the type code
 * that a successful PopupResult carries.
 */
public abstract class RewardPopupComponent {
    protected Activity activity;
    /**
     * Set through setTitle and read by subclasses to fill and check their content.
     */
    protected String title;
    /**
     * Kept as text, so subclasses parse it themselves when they need a number.
     */
    protected String rewardCount;
    protected String extraJson;
    /**
     * Filled only by putExtras.
     */
    protected Map<String, Object> extras;
    /**
     * Replaced on each createView call and cleared when the dialog is dismissed.
     */
    protected ViewBuilder renderer;

    /**
     * Set only by the three-argument constructor; createDialogResult reads its title and desc, so
     * it must be non-null there.
     */
    protected ItemInfo fwInfo;
    protected AdModel adInfo;
    /** The page the pop-up's text names: the ad's landing page. */
    protected String targetUrl;
    /** The pop-up's state, which a chain hands on to the component it picks. */
    protected boolean enabled;
    protected int amount;
    protected int progress;
    protected boolean interactive;
    protected String tag;
    protected int mode;
    protected boolean visible;
    protected boolean dismissable;
    protected String extra;

    /**
     * 置为true后，模板加载回调不再修改结果
     */
    protected AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * The failure result returned when no load callback claims the outcome before the wait ends.
     */
    protected PopupResult result = new PopupResult(false, 0, decrypt_string.decrypt(new int[]{3427}));

    public RewardPopupComponent(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
        // A null ad leaves targetUrl null instead of throwing.
        this.targetUrl = adInfo == null ? null : adInfo.getPageUrl();
    }

    public RewardPopupComponent(Activity activity, AdModel adInfo, ItemInfo itemInfo) {
        this(activity, adInfo);
        this.fwInfo = itemInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The default fails and shows nothing; subclasses that display a pop-up override this.
     */
    public PopupResult createResult(DialogListener listener) {
        return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{49674}));
    }

    /**
     * Returns a failure with no dialog, so isShowing on it is false.
     */
    public PopupResult createFallback(DialogListener listener) {
        return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{56468}));
    }


    /**
     * The first non-null map is kept as the same reference, so later putAll calls write into the
     * caller's map; a duplicate key takes the newer value.
     */
    public void putExtras(Map<String, Object> extra) {
        if (extra == null) {
            return;
        }

        if (this.extras == null) {
            this.extras = extra;
        } else {
            this.extras.putAll(extra);
        }
    }

    /**
     * 给展示弹窗内容的json赋值
     */
    public void setExtraJson(String json) {
        this.extraJson = json;
    }

    /**
     * Null or empty extra JSON falls through to the subclass's buildJson.
     */
    protected String resolveJson() {
        if (!TextUtils.isEmpty(extraJson)) {
            return extraJson;
        }
        return buildJson();
    }

    public abstract String buildJson();

    public boolean canShow() {
        return true;
    }

    public int getType() {
        return 0;
    }

    /**
     * Blocks the caller for up to 500 ms while the template loads; a callback that starts later is
     * ignored, and one that has started by then is waited for.
     * finished is never reset, so a second call on the same instance waits out the timeout and
     * returns the earlier result.
     */
    protected PopupResult createDialogResult(DialogListener listener) {
        if (!canShow()) {
            // Fails before any dialog, view or load is created.
            return new PopupResult(false, 0, decrypt_string.decrypt(new int[]{49472}));
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        // Makes the window clear so only the rendered template is visible.
        setTransparentBackground(dialog);

        final ViewGroup group = new FrameLayout(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Clears whichever renderer the field holds at dismiss time and detaches its
                // action listener.
                if (null != renderer) {
                    renderer.clear();
                    renderer.setRenderState(null);
                }
            }
        });

        TemplateSource templateSource = new TemplateSource();
        // The item's title serves as both the remote and the local template id, and again as the
        // success message below.
        templateSource.setTemplateId(fwInfo.getTitle());
        templateSource.setTemplateUrl(fwInfo.getDesc());
        templateSource.setLocalTemplateId(fwInfo.getTitle());
        final CountDownLatch latch = new CountDownLatch(1);
        // Decides whether the callback or the caller's timeout owns this call's result; only the
        // first compareAndSet wins.
        final AtomicBoolean claimed = new AtomicBoolean(false);
        UgenoJsonLoader.load(templateSource, new UgenoJsonLoader.JsonCallback() {
            @Override
            public void onLoaded(JSONObject jsonObject) {
                // Also drops callbacks once finished is set, including callbacks from earlier
                // calls on this instance.
                if (finished.get() || !claimed.compareAndSet(false, true)) {
                    return;
                }
                if (jsonObject == null) {
                    // A missing template gives a failure and releases the waiting caller at once.
                    result = new PopupResult(false, 0, decrypt_string.decrypt(new int[]{47416}));
                    latch.countDown();
                    return;
                }
                // showInGroup only posts the UI work, so the dialog may not be showing yet when
                // the result is returned.
                RewardPopupComponent.this.showInGroup(dialog, group, listener, jsonObject);

                // The code comes from the subclass, for example 5, 2 or 6; the dialog is attached
                // so the caller can check it or close it.
                result = new PopupResult(true, getType(), fwInfo.getTitle(), dialog);
                latch.countDown();
            }
        });

        try {
            // On a timeout the caller claims the result unless the callback already has, in which
            // case it waits for the callback to finish.
            latch.await(500, TimeUnit.MILLISECONDS);
            if (!claimed.compareAndSet(false, true)) {
                latch.await();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait, and whatever result is set at that point is returned.
            e.printStackTrace();
        }

        // Set after the wait, so a callback that had not claimed the outcome does nothing
        // afterwards.
        finished.set(true);
        return result;
    }

    /**
     * Renders the loaded template with the content JSON as its data and maps the template's
     * actions to dialog and listener calls.
     */
    public void showInGroup(final LoadingDialog dialog, final ViewGroup group, final DialogListener listener, final JSONObject json) {

        JSONObject extraJson;
        try {
            // Content that is not valid JSON gives the template an empty data object.
            extraJson = new JSONObject(resolveJson());
        } catch (JSONException e) {
            extraJson = new JSONObject();
        }

        final View view = createView(json, extraJson, new ActionListener() {
            @Override
            public void onAction(TreeNode node, ActionListener.RequestParams params, ActionListener.RequestCallback callback) {
                // Nodes without JSON carry no action and are ignored.
                JSONObject nodeJson = node.getJson();
                if (nodeJson == null) {
                    return;
                }
                String action_type = nodeJson.optString(decrypt_string.decrypt(new int[]{54920, 252, 241, 248, 237}));
                // Read from the template JSON, not from the node, so every node shares the same
                // deep-link object.
                JSONObject deepLink = json.optJSONObject(decrypt_string.decrypt(new int[]{18703, 106, 121, 106, 97, 123, 80, 123, 106, 98, 127, 99, 110, 123, 106}));
                boolean isOpenApp = nodeJson.optBoolean(decrypt_string.decrypt(new int[]{57187, 22, 0, 11, 2, 10, 13}), false);

                // All four conditions must hold; otherwise the action falls through to the two
                // named types below. The deep-link object is saved, and the listener travels
                // inside the request params.
                if (deepLink != null && isOpenApp && adInfo != null && adInfo.isLoopModeOne()) {
                    dialog.dismiss();
                    AppUtils.registerComponents();
                    DataStore.save(deepLink);

                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put(decrypt_string.decrypt(new int[]{40517, 55, 32, 50, 36, 55, 33, 26, 33, 44, 36, 41, 42, 34, 26, 38, 36, 41, 41, 39, 36, 38, 46}), listener);
                    new ActionRequest(action_type)
                        .setAdData(adInfo.toJson())
                        .setParams(paramsMap)
                        .build()
                        .execute();
                    return;
                }
                // optString gives "" for a missing key, so equals cannot throw, and unknown types
                // do nothing.
                if (action_type.equals(decrypt_string.decrypt(new int[]{9746, 119, 106, 123, 102, 77, 101, 115, 102, 113, 122}))) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegative();
                    }
                } else if (action_type.equals(decrypt_string.decrypt(new int[]{46008, 219, 215, 214, 204, 209, 214, 205, 221, 231, 207, 217, 204, 219, 208}))) {
                    dialog.dismiss();
                    // This action closes the dialog and reports it as positive through
                    // notifyDismiss.
                    notifyDismiss(listener);
                }
            }

            @Override
            public void handleAction(BaseView view, String actionName, ListenerConfig.ActionConfig params) {

            }
        });

        // A template that builds no view leaves the dialog unshown.
        if (view == null) {
            return;
        }
        // The posted task runs on the activity's UI thread after this method returns, and it
        // attaches the view, sizes it and shows the dialog in that order.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                group.addView(view);
                adjustLayout(dialog, view, getScale());
                dialog.setCustomView(group);
                dialog.show();
            }
        });

    }

    protected void setTransparentBackground(LoadingDialog dialog) {
        // Needs the dialog's window to exist when this is called.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void notifyDismiss(DialogListener listener) {
        if (listener != null) {
            listener.onPositive();
        }
    }

    public View createView(JSONObject object, JSONObject extras, ActionListener listener) {

        // A new builder each time, so the renderer field always points at the latest view.
        renderer = new ViewBuilder(activity);
        BaseView<View> view = renderer.createView(object);
        renderer.setRenderState(listener);
        // The action listener is attached before the data is applied, and both come after the view
        // tree is built.
        renderer.refreshData(extras);

        if (view == null) {
            return null;
        }
        return view.getView();
    }

    protected float getScale() {
        return 0.55f;
    }

    /**
     * Changes only the window or view when the ad's play rate is 1 or 2; any other value leaves
     * the layout as it is.
     */
    public void adjustLayout(Dialog dialog, View view, float scale) {
        if (dialog == null || view == null || adInfo == null) {
            return;
        }
        if (adInfo.getVideoPlayRate() == 1) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Moves the dialog window up by 20 dp.
            params.y = ViewUtils.dpToPxInt(activity, -20.0F);
            dialog.getWindow().setAttributes(params);
        }

        if (adInfo.getVideoPlayRate() == 2) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotY(0f);
            // Measures with unspecified width and height so the template's natural size can drive
            // the margins.
            view.measure(0, 0);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
            // With scale 0.55 and a measured width of 1000 px, the left margin is 450 px.
            layoutParams.leftMargin = (int) (view.getMeasuredWidth() * (1f - scale));
            // Centers the scaled height in the screen, less the status bar, but never above the
            // status bar; for example a screen height of 2000, a measured height of 1200, a scale
            // of 0.55 and a status bar of 80 give (2000 - 660) / 2 - 80 = 590.
            layoutParams.topMargin = (int) Math.max((ViewUtils.getScreenHeight((Context) activity) - (view.getMeasuredHeight() * scale)) / 2f - ViewUtils.getStatusBarHeight(activity), ViewUtils.getStatusBarHeight(activity));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Carries success, a type code, a message and, when one was shown, the dialog, which the
     * holder can query or dismiss.
     */
    public static class PopupResult {
        private boolean success;
        private int code;
        private String message;

        private Dialog dialog;

        public PopupResult(boolean success, int code, String message, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.dialog = dialog;
        }

        public PopupResult(boolean success, int code, String message) {
            this(success, code, message, null);
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * A result without a dialog counts as not showing.
         */
        public boolean isShowing() {
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }

        public void dismissDialog() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
