/*
 * Shows a small text label describing an ad's extra info and, when it is tapped, starts the ad
 * activity through PopupHelper.launchAdActivity with the callback given at construction. If the ad
 * has no info object, setupView sends a report and leaves the view without text or a click
 * handler. ClickActionHandler starts the same launch from a web view action but passes no
 * callback. ActionCallback carries a static map that launchAdActivity fills with weakly held
 * callbacks, keyed by the ad's template value.
 */
package com.qq.e.comm.plugin.appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.ErrorLogUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class AdActionView extends TextView {

    private final AdData adItem;
    private final ActionCallback listener;

    /**
     * Both fields are assigned before setupView runs, because setupView reads adItem and the click
     * handler later passes listener on to the launch.
     */
    public AdActionView(Context context, AdData adItem, ActionCallback listener) {
        super(context);
        this.adItem = adItem;
        this.listener = listener;
        setupView();
    }

    /**
     * On API 16 and above, GradientDrawable uses its default top-to-bottom orientation, so this
     * draws a gradient from transparent at the top to black at 0x7F alpha (127 of 255, about half
     * opaque) at the bottom. Older versions get a flat fill of that same half-opaque black.
     */
    public static View createShadowView(Context context) {
        final View view = new View(context);
        GradientDrawable shadowBackground = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // 4.1
            shadowBackground.setColors(new int[]{Color.TRANSPARENT, 0x7F000000});
        } else {
            shadowBackground.setColor(0x7F000000);
        }
        view.setBackgroundDrawable(shadowBackground);
        return view;
    }

    @SuppressWarnings("deprecation")
    private void setupView() {
        // The text is 9sp on one visual run, and any overflow is cut with an ellipsis at the end.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        this.setEllipsize(TextUtils.TruncateAt.END);
        AdDetail detail = adItem.getExtraLoader();
        final AdInfo clickInfo = detail == null ? null : detail.getInfo();
        // Returning here skips the transparent background, the white text and the click listener,
        // so the view keeps its default look and cannot be clicked.
        if (clickInfo == null) { // 无信息时上报并不展示文案
            ReportManager.report(9130070, ReportTarget.from(adItem), 1);
            return;
        }
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setTextColor(Color.WHITE);
        this.setText(PopupHelper.buildAdDescription(adItem));
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This visibility check only writes a debug log; the launch below still runs when
                // the view is hidden.
                if (AdActionView.this.getVisibility() != View.VISIBLE) {
                    Logger.debug(decrypt_string.decrypt(new int[]{63189, 184, 188, 188, 161, 245, 163, 188, 176, 162,
                            112856, 107834, 98068, 68057, 108840, 99248, 99948, 108334, 112734, 112675}), new Object[0]);
                }

                if (clickInfo == null) {
                    ErrorLogUtil.log(decrypt_string.decrypt(new int[]{61163, 93532, 113981, 106726, 113883, 110719,
                            105411, 106762, 102020, 70119, 101131, 98878, 100565, 104401}));
                    Logger.debug(decrypt_string.decrypt(new int[]{63080, 5, 1, 1, 28, 72, 11, 0, 9, 6, 6, 13, 4, 33,
                            6, 14, 7, 72, 6, 29, 4, 4, 67940, 108949, 99085, 100049, 108435, 112867, 112798}),
                            new Object[0]);
                } else {
                    // The launch stores listener in ActionCallback.registry and calls its
                    // onLaunched after the activity is started.
                    PopupHelper.launchAdActivity(adItem, listener);
                }
            }
        });
    }

    /**
     * Web view action that opens the same ad activity as a tap on AdActionView, using the ad given
     * at construction.
     */
    public static class ClickActionHandler extends AbstractAction {
        private AdData adItem;

        public ClickActionHandler(AdData adItem) {
            this.adItem = adItem;
        }

        @Override
        public String getActionName() {
            return decrypt_string.decrypt(new int[]{649, 234, 229, 224, 234, 226, 196, 192, 192, 221, 192, 231, 239,
                    230});
        }

        @Override
        public void handle(AdWebView view, ActionRequest request) {
            final AdData localItem = adItem;
            if (localItem == null || localItem.getExtraLoader() == null || adItem.getExtraLoader().getInfo() == null) {
                return;
            }
            // A null callback means nothing is added to ActionCallback.registry and no onLaunched
            // call is made.
            PopupHelper.launchAdActivity(adItem, null);
        }
    }

    /**
     * The registry is one static HashMap shared by every caller. Because it holds WeakReferences,
     * an entry does not keep its callback from being garbage collected, so a lookup can find a
     * cleared reference.
     */
    public interface ActionCallback {
        // 按广告标识保存回调的弱引用
        public static final Map<String, WeakReference<ActionCallback>> registry = new HashMap<String, WeakReference<ActionCallback>>();

        void dismiss();

        void onLaunched();
    }
}
