/*
 * Maps a layout node's element type code to a new widget bound to the given context, root view and
 * layout. It returns null for missing input, unmapped codes or unmet conditions. Two codes depend
 * on the global full-skip flag, and one depends on the element's style tag. After a widget is
 * created, its sensor permission is copied from the root view's render request.
 */
package com.bytedance.sdk.component.adexpress.dynamic.factory;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class DynamicWidgetFactory {
    /**
     * Returns null when any argument or the layout's element is null, so callers must handle a
     * null widget. Each call builds a new widget, and nothing is cached between calls.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView rootView, DynamicLayout layout){
        DynamicBaseWidget widget = null;
        if (context == null || rootView == null || layout == null || layout.getElement() == null) {
            return widget;
        }
        // Some codes share one class: 16 and 1 both give an image view, and 17, 9 and 6 all give
        // the plain base widget. Any code not listed reaches default and yields null.
        switch (layout.getElement().getTypeCode()) {
            // Code -1 gets an explicit placeholder widget, unlike unlisted codes, which get no
            // widget at all.
            case -1:
                widget = new DynamicUnKnowView(context,rootView, layout);
                break;
            case 16:
            case 1:
                widget = new DynamicImageView(context, rootView, layout);
                break;
            case 0:
                widget = new DynamicTextView(context, rootView, layout);
                break;
            case 25:
                widget = new DynamicLeisureWidget(context, rootView, layout);
                break;
            case 4:
                widget = new DynamicLogoAd(context, rootView, layout);
                break;
            case 5:
                widget = new DynamicLogoUnion(context,rootView,layout);
                break;
            case 23:
                widget = new DynamicPrivacyView(context,rootView,layout);
                break;
            case 11:
                widget = new DynamicStarView(context, rootView, layout);
                break;
            case 22:
                widget = new DynamicClose(context,rootView,layout);
                break;
            case 3:
                widget = new DynamicDislike(context, rootView, layout);
                break;
            case 12:
                widget = new DynamicDislikeFeedBack(context,rootView,layout);
                break;
            case 13:
                widget = new DynamicTimeOuter(context, rootView, layout);
                break;
            case 27:
                widget = new DynamicTimeOuterSkip(context, rootView, layout);
                break;
            // Code 15 picks between two skip widgets by the full-skip flag. With the flag off it
            // gets the same class as code 27.
            case 15:
                if (AdConfig.isFullSkipEnabled()) {
                    widget = new DynamicTimeOuterRewardFullSkip(context, rootView, layout);
                } else {
                    widget = new DynamicTimeOuterSkip(context, rootView, layout);
                }
                break;
            case 2:
                widget = new DynamicButton(context, rootView, layout);
                break;
            case 7:
                widget = new DynamicVideoView(context, rootView, layout);
                break;
            case 8:
                widget = new DynamicRoot(context, rootView, layout);
                break;
            case 14:
                widget = new DynamicTimeOuterContainerWidgetImp(context, rootView, layout);
                break;
            case 10:
                widget = new DynamicMutedView(context, rootView, layout);
                break;
            case 24:
                widget = new DynamicBaseScrollWidgetImp(context, rootView, layout);
                break;
            // Code 28 builds a widget only when the full-skip flag is on. With the flag off, the
            // switch breaks with widget still null, so the method returns null.
            case 28:
                if (AdConfig.isFullSkipEnabled()) {
                    AdContext adContext = rootView.getRenderRequest();
                    // With no render request this returns at once, skipping the sensor step below.
                    // That step would be skipped anyway, since it also needs a render request.
                    if (adContext == null) {
                        return null;
                    }
                    LogUtils.i(decrypt_string.decrypt(new int[]{15747,199,250,237,226,238,234,224,213,234,230,244,197,226,224,247,236,241,250}), decrypt_string.decrypt(new int[]{25609,125,112,121,108,41,96,122,41,101,102,125,125,96,108}));
                    // The Lottie config is read from the same render request that was fetched and
                    // checked above.
                    widget = new DynamicLottie(context, rootView, layout, adContext.getLottieConfig());
                }
                break;
            case 26:
                // The style tag sets the scroll widget. One exact tag value gives the vertical
                // scroll widget, and any other value gives the internal scroll widget, including
                // null, because equals on null returns false.
                String tagName = layout.getElement().getStyle().getTag();
                if (decrypt_string.decrypt(new int[]{4382,104,123,108,106,119,125,127,114}).equals(tagName)) {
                    widget = new DynamicVerticalScrollWidgetImp(context, rootView, layout);
                } else {
                    widget = new DynamicBaseInternalScrollWidgetImp(context, rootView, layout);
                }
                break;
            case 17:
            case 9:
            case 6:
                widget = new DynamicBaseWidgetImp(context, rootView, layout);
                break;
            case 18:
                widget = new DynamicSplitLineView(context, rootView, layout);
                break;
            case 20:
                widget = new DynamicSkipCountDown(context, rootView, layout);
                break;
            case 19:
                widget = new DynamicSkipCountDownContainer(context, rootView, layout);
                break;
            case 21:
                widget = new DynamicSkipCountDownBtn(context, rootView, layout);
                break;
            case 29:
                widget = new DynamicImageFlipSlide(context,rootView,layout);
                break;
            default:
                break;
        }
        // Sensor use is set only on a created widget, and only when the root view has a render
        // request. Otherwise the widget keeps its own default.
        if (widget != null && rootView.getRenderRequest() != null) {
            widget.setCanUseSensor(rootView.getRenderRequest().isCanUseSensor());
        }
        return widget;
    }

}
