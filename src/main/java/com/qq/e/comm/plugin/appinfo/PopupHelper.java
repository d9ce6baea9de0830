/*
 * Static helpers for the ad pop-up UI. They build pill-shaped tag layouts, compose the description
 * text shown by AdActionView, choose and show a confirm dialog, and start the ad activity.
 * createDefaultTagLayout reads its tag text from the plugin state store and hands it to
 * createTagLayout. buildAdDescription, showAdDialog and launchAdActivity each require the ad, its
 * extra loader and that loader's info to be non-null, and otherwise return null or do nothing.
 * launchAdActivity binds the ad to the component registered for its ad source, starts the activity
 * from the application context, and then records the caller's callback in ActionCallback.registry.
 */
package com.qq.e.comm.plugin.appinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.appinfo.AdActionView.ActionCallback;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.core.registry.ComponentType;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class PopupHelper {
    /**
     * Both branches read the same state store. The clickable flag only picks which key and default
     * text are used. needIcon is always passed as false, so the returned tag never has an icon.
     */
    public static LinearLayout createDefaultTagLayout(Context context, int containerHeight, int textSize, boolean clickable) {
        ConfigStore localState;
        String key;
        String defaultValue;
        if (clickable) {
            localState = PluginManager.getInstance().getStateStore();
            key = decrypt_string.decrypt(new int[]{19651, 161, 187, 164, 182, 170, 181, 161, 183, 162, 179, 179});
            defaultValue = decrypt_string.decrypt(new int[]{33612, 127989, 119479, 118087, 68657, 123226, 69311, 68640,
                    129120, 118085, 124661, 122328, 128612});
        } else {
            localState = PluginManager.getInstance().getStateStore();
            key = decrypt_string.decrypt(new int[]{52415, 221, 199, 216, 202, 214, 201, 221, 203, 209, 208, 209, 222,
                    207, 207});
            defaultValue = decrypt_string.decrypt(new int[]{17062, 78367, 70493, 118613, 117056, 74339, 121555, 73904,
                    80266, 68783, 75551, 72754, 79758});
        }
        // The decrypted default is passed to getString as its fallback value, paired with the key
        // chosen above.
        return PopupHelper.createTagLayout(context, localState.getString(key, defaultValue), containerHeight, textSize, false);
    }

    /**
     * 创建宽度自适应标签布局
     *
     * @param context:       上下文
     * @param tagText:       标签文字
     * @param containerHeight: 标签高度
     * @param textSize:      标签文本尺寸
     * @param needIcon:      是否配置跳转icon
     * @return 自适应标签布局
     */
    @SuppressWarnings("deprecation")
    public static LinearLayout createTagLayout(Context context, String tagText, int containerHeight, int textSize, boolean needIcon) {
        // Builds a horizontal, centered row with a rounded half-transparent black fill, a faint
        // white border, bold white text and an optional trailing icon. containerHeight sets only
        // the corner radius; the caller sizes the row itself.
        LinearLayout h5TagViewContainer = new LinearLayout(context);
        h5TagViewContainer.setOrientation(LinearLayout.HORIZONTAL);
        h5TagViewContainer.setGravity(Gravity.CENTER);

        // 标签背景层
        GradientDrawable gradientDrawableBackground = new GradientDrawable();
        gradientDrawableBackground.setColor(Color.BLACK);
        // Alpha 127 of 255 is about 50% opacity.
        gradientDrawableBackground.setAlpha(127);// 0.5f
        // Half the height gives fully rounded ends. For example, a height of 40 px gives a radius
        // of 20 px.
        float cornerRadius = containerHeight >> 1;
        gradientDrawableBackground.setCornerRadius(cornerRadius);
        // 标签边框
        int strokeWidth = (int) DensityUtil.dpToPxFloat(context, 1.5f);
        GradientDrawable gradientDrawableStroke = new GradientDrawable();
        gradientDrawableStroke.setCornerRadius(cornerRadius);
        gradientDrawableStroke.setColor(Color.TRANSPARENT);
        gradientDrawableStroke.setStroke(strokeWidth, Color.WHITE);
        // Alpha 76 of 255 is about 30% opacity, so the white border shows faintly over the black
        // fill.
        gradientDrawableStroke.setAlpha(76);// 0.3f

        // 层级嵌套
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawableBackground, gradientDrawableStroke});
        // 边框宽度
        layerDrawable.setLayerInset(0, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        h5TagViewContainer.setBackgroundDrawable(layerDrawable);

        // 标签文本
        TextView tagTextView = new TextView(context);
        tagTextView.setGravity(Gravity.CENTER);
        // Without font padding the text sits more tightly centered in the pill.
        tagTextView.setIncludeFontPadding(false);
        tagTextView.setTextColor(Color.WHITE);
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tagTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tagTextView.setText(tagText);

        // 文本布局
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        h5TagViewContainer.addView(tagTextView, textLayoutParams);

        if (needIcon) {
            // 标签跳转icon
            ImageView tagImageView = new ImageView(context);
            // The icon is decoded from an embedded base64 image string that is decrypted at
            // runtime.
            tagImageView.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{14656, 41, 22,
                    2, 15, 18, 55, 112, 11, 7, 39, 47,
                    1, 1, 1, 1, 14, 19, 21, 40, 5, 21, 39, 1, 1, 1, 3, 13, 1, 1, 1, 1, 40, 3, 1, 25, 1, 1, 1, 2, 20, 5,
                    18, 10, 19, 1, 1, 1, 1, 2, 7, 36, 2, 20, 21, 5, 1, 1, 12, 7, 16, 3, 111, 56, 40, 2, 17, 1, 1, 1, 3,
                    2, 42, 19, 6, 10, 14, 1, 1, 2, 118, 10, 39, 1, 1, 39, 9, 17, 1, 1, 16, 47, 1, 1, 1, 3, 1, 118, 1, 1,
                    1, 36, 20, 1, 1, 1, 15, 48, 39, 1, 1, 1, 118, 45, 1, 1, 1, 6, 115, 3, 35, 53, 44, 5, 120, 1, 1, 1,
                    1, 21, 7, 22, 25, 19, 23, 26, 14, 20, 17, 1, 49, 1, 1, 1, 1, 3, 1, 1, 3, 1, 18, 9, 1, 1, 55, 1, 1,
                    1, 1, 5, 1, 1, 17, 1, 1, 40, 114, 43, 1, 2, 1, 1, 1, 1, 1, 5, 1, 1, 1, 1, 45, 1, 1, 1, 1, 1, 1, 1,
                    4, 47, 1, 5, 1, 1, 55, 1, 1, 1, 1, 5, 1, 1, 17, 1, 1, 47, 1, 9, 1, 2, 1, 1, 1, 1, 1, 5, 1, 1, 1, 1,
                    42, 47, 1, 13, 1, 2, 1, 1, 1, 1, 1, 5, 1, 1, 1, 1, 40, 1, 1, 1, 1, 1, 14, 3, 40, 16, 52, 43, 1, 1,
                    1, 9, 55, 33, 22, 18, 25, 36, 6, 40, 14, 20, 4, 48, 42, 34, 114, 112, 53, 25, 23, 18, 54, 25, 45,
                    21, 53, 37, 7, 113, 55, 1, 1, 1, 1, 1, 1, 1, 120, 37, 4, 48, 116, 34, 24, 2, 52, 26, 24, 18, 40, 9,
                    8, 40, 52, 34, 7, 117, 58, 15, 46, 39, 121, 9, 45, 6, 43, 34, 114, 10, 44, 15, 45, 117, 58, 15, 45,
                    113, 44, 36, 7, 5, 54, 9, 41, 2, 116, 15, 46, 40, 52, 35, 8, 18, 50, 16, 19, 10, 25, 20, 22, 1, 39,
                    17, 114, 121, 57, 26, 19, 1, 114, 12, 42, 1, 53, 13, 3, 9, 107, 3, 41, 1, 39, 9, 4, 56, 57, 26, 7,
                    25, 118, 21, 43, 18, 7, 9, 8, 40, 52, 34, 7, 117, 58, 15, 46, 10, 43, 26, 42, 112, 41, 33, 8, 18,
                    112, 35, 4, 47, 54, 12, 115, 36, 115, 36, 57, 117, 115, 13, 57, 117, 54, 35, 45, 35, 54, 13, 20, 43,
                    117, 15, 19, 120, 55, 13, 41, 120, 57, 13, 41, 113, 57, 26, 7, 25, 52, 35, 115, 44, 53, 36, 7, 6,
                    116, 12, 23, 117, 58, 9, 57, 9, 107, 3, 41, 1, 39, 9, 3, 1, 39, 9, 4, 56, 57, 26, 7, 25, 118, 18, 7,
                    22, 58, 25, 115, 10, 48, 35, 8, 18, 48, 34, 114, 116, 39, 35, 45, 18, 45, 15, 45, 6, 41, 34, 115,
                    22, 112, 16, 19, 9, 41, 3, 41, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 8, 40, 52, 34, 7,
                    117, 58, 15, 45, 22, 116, 33, 23, 25, 121, 9, 45, 40, 112, 36, 8, 1, 118, 12, 57, 121, 53, 35, 57,
                    117, 40, 26, 7, 121, 41, 26, 19, 117, 42, 34, 114, 112, 54, 26, 24, 40, 48, 26, 41, 120, 56, 12, 42,
                    1, 54, 9, 39, 47, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 3, 2, 116, 34, 23, 56, 53, 35, 58,
                    48, 112, 33, 23, 26, 45, 16, 19, 10, 47, 36, 8, 18, 55, 15, 41, 120, 54, 34, 46, 13, 53, 25, 23, 18,
                    54, 25, 45, 21, 53, 25, 114, 121, 52, 12, 115, 18, 48, 26, 45, 25, 54, 13, 19, 116, 55, 12, 57, 9,
                    107, 3, 41, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 4, 56, 44, 37, 7, 44, 45, 15, 44, 2, 48, 37, 7, 22,
                    51, 23, 21, 18, 48, 34, 23, 22, 53, 35, 114, 44, 54, 34, 42, 116, 58, 14, 20, 55, 54, 26, 24, 40,
                    48, 26, 42, 48, 17, 33, 24, 40, 44, 34, 6, 44, 5, 33, 23, 113, 44, 34, 46, 14, 48, 34, 114, 116,
                    107, 3, 41, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 4, 56, 44, 37, 7, 44, 45, 15, 44, 2, 48, 37, 7, 22,
                    51, 23, 5, 18, 48, 34, 23, 22, 53, 35, 114, 44, 54, 34, 42, 116, 58, 13, 58, 55, 54, 26, 24, 40, 48,
                    26, 42, 48, 17, 33, 24, 40, 44, 34, 6, 40, 5, 33, 23, 113, 44, 34, 46, 14, 48, 34, 114, 116, 107, 3,
                    41, 1, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 4, 56, 44, 37, 7, 44, 45, 15, 43, 14, 54, 34, 7, 121, 57,
                    21, 115, 2, 40, 25, 114, 21, 107, 13, 20, 55, 54, 26, 24, 40, 48, 26, 42, 48, 4, 34, 114, 56, 54,
                    35, 44, 14, 55, 25, 23, 14, 44, 16, 39, 47, 39, 9, 3, 1, 39, 9, 3, 1, 39, 9, 3, 1, 120, 36, 7, 44,
                    45, 26, 42, 48, 16, 35, 45, 44, 44, 34, 46, 18, 40, 36, 7, 44, 54, 34, 42, 116, 56, 16, 3, 121, 112,
                    33, 23, 26, 45, 15, 43, 121, 57, 33, 23, 22, 53, 36, 7, 6, 112, 33, 23, 121, 53, 16, 39, 47, 39, 9,
                    3, 1, 39, 9, 3, 1, 120, 12, 115, 10, 43, 26, 42, 48, 5, 26, 24, 14, 42, 35, 45, 44, 55, 36, 7, 44,
                    54, 34, 42, 116, 11, 9, 3, 1, 39, 16, 3, 121, 57, 26, 7, 25, 118, 21, 43, 18, 7, 16, 39, 47, 120,
                    12, 115, 39, 118, 37, 7, 113, 55, 34, 23, 22, 112, 25, 20, 116, 11, 14, 113, 3, 24, 4, 39, 1, 1, 1,
                    17, 26, 10, 18, 5, 6, 21, 23, 1, 46, 52, 44, 20, 5, 15, 55, 42, 1, 13, 18, 22, 13, 23, 25, 5, 19,
                    51, 58, 14, 57, 1, 42, 26, 23, 2, 41, 25, 45, 36, 41, 111, 17, 51, 4, 7, 55, 13, 9, 2, 39, 117, 2,
                    17, 14, 46, 25, 15, 13, 3, 9, 6, 18, 37, 10, 11, 48, 5, 22, 49, 41, 49, 48, 47, 112, 25, 34, 15, 45,
                    50, 42, 53, 21, 118, 54, 118, 121, 22, 25, 112, 56, 5, 6, 5, 21, 56, 18, 10, 15, 9, 5, 37, 115, 35,
                    41, 47, 43, 26, 37, 41, 1, 34, 18, 58, 18, 47, 26, 115, 11, 4, 11, 23, 57, 107, 52, 57, 118, 120,
                    53, 10, 2, 8, 7, 37, 47, 113, 120, 6, 8, 37, 35, 41, 107, 20, 119, 115, 24, 2, 121, 18, 56, 50, 19,
                    13, 57, 51, 52, 114, 20, 20, 5, 34, 47, 41, 7, 36, 7, 5, 118, 42, 43, 17, 24, 34, 39, 25, 9, 58, 21,
                    43, 53, 12, 41, 44, 5, 46, 9, 51, 55, 48, 43, 19, 3, 46, 14, 56, 22, 19, 24, 43, 23, 9, 17, 58, 10,
                    18, 20, 45, 116, 49, 47, 22, 40, 8, 12, 24, 26, 21, 58, 13, 17, 37, 46, 16, 49, 35, 57, 58, 12, 8,
                    54, 17, 51, 1, 112, 112, 20, 17, 15, 113, 34, 43, 53, 17, 114, 33, 1, 115, 120, 53, 16, 10, 25, 52,
                    119, 52, 58, 45, 9, 118, 7, 111, 116, 57, 51, 40, 11, 52, 115, 19, 119, 22, 41, 15, 19, 50, 18, 10,
                    19, 9, 10, 3, 4, 24, 107, 47, 115, 120, 13, 117, 5, 44, 50, 57, 38, 112, 41, 112, 111, 119, 26, 119,
                    23, 5, 13, 8, 10, 1, 38, 52, 41, 58, 10, 51, 48, 9, 58, 11, 44, 121, 120, 113, 119, 34, 41, 115, 58,
                    14, 118, 24, 58, 57, 33, 53, 44, 19, 11, 16, 18, 18, 42, 46, 25, 47, 119, 37, 45, 34, 116, 42, 5,
                    111, 6, 37, 42, 117, 51, 45, 37, 12, 47, 55, 47, 1, 1, 1, 1, 1, 19, 21, 22, 15, 18, 11, 117, 3, 25,
                    9, 9, 125})));
            // textSize is reused as a dp size, so the square icon roughly matches the text height.
            // For example, textSize 12 gives a 12dp by 12dp icon.
            int iconSize = DensityUtil.dpToPx(context, textSize);
            FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            // A 6dp left margin separates the icon from the text before it.
            iconLayoutParams.leftMargin = DensityUtil.dpToPx(context, 6);
            h5TagViewContainer.addView(tagImageView, iconLayoutParams);
        }
        return h5TagViewContainer;
    }

    /**
     * A null result sets no text, and a TextView shows empty text for null.
     */
    public static String buildAdDescription(AdData adItem) {
        if (adItem == null) {
            return null;
        }
        AdDetail detail = adItem.getExtraLoader();
        if (detail == null) {
            return null;
        }

        AdInfo info = detail.getInfo();
        if (info == null) {
            return null;
        }
        // An empty or null save path is replaced by a fixed fallback string, so the formatted text
        // never shows a blank in that position.
        String savePath = info.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            savePath = decrypt_string.decrypt(new int[]{21612, 78662, 68971, 80932});
        }
        // The arguments go in the order url, label, text, save path and fallback text. The
        // decrypted pattern's placeholders must consume them in that same order.
        final String desc = String.format(decrypt_string.decrypt(new int[]{18742, 71586, 80926, 73019, 78022, 112172,
                        19, 69, 22, 74, 22, 71586, 80926, 80766, 77338, 112172, 19, 69, 22, 74, 22, 71222, 72423,
                        117043, 112172, 19, 69, 22, 74, 22, 69681, 74110, 72385, 112172, 19, 69, 22, 74, 22, 121140,
                        80926, 71490, 120498, 112172, 19, 69, 22, 74, 22}),
                info.getUrl(),
                info.getLabel(), info.getText(), savePath, info.getFallbackText());

        // A second segment built from a decrypted pattern and three fixed decrypted strings is
        // appended after the ad-specific part.
        return desc + String.format(
                decrypt_string.decrypt(new int[]{47225, 92, 10, 89, 71, 89, 5, 89, 92, 10, 89, 71, 89, 5, 89, 92, 10,
                        89, 71}),
                decrypt_string.decrypt(new int[]{22856, 81419, 118552, 119470, 80269}),
                decrypt_string.decrypt(new int[]{25602, 127634, 73155, 79693, 126892}),
                decrypt_string.decrypt(new int[]{45210, 123397, 77927, 130641, 118359}));
    }

    /**
     * style is used only by ConfirmDialog. Nothing happens if the ad or its info is missing, and
     * in that case the callback is not called.
     */
    public static void showAdDialog(Context context, AdData adItem, DialogCallback callback, int style) {
        if (adItem == null || adItem.getExtraLoader() == null || adItem.getExtraLoader().getInfo() == null) {
            return;
        }
        int adLevel = ApkConfig.resolveLevel(adItem);
        try {
            // A level of 4 from ApkConfig.resolveLevel selects FullScreenDialog; any other level
            // selects ConfirmDialog.
            if (adLevel == 4) {
                new FullScreenDialog(context, adItem, callback).show();
            } else {
                new ConfirmDialog(context, adItem, callback, style).show();
            }
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{40859, 232, 243, 244, 236, 214, 242, 242, 239, 223, 242,
                            250, 247, 244, 252}),
                    decrypt_string.decrypt(new int[]{28034, 241, 234, 237, 245, 207, 235, 235, 246, 198, 235, 227,
                            238, 237, 229, 162, 231, 240, 240, 237, 240}), e);
            if (callback != null) {
                callback.onDialogShown(false);
            }
        }
    }

    /**
     * Does nothing when the ad or its info is missing, so the callback is neither stored nor told
     * about a launch.
     */
    public static void launchAdActivity(AdData adItem, ActionCallback callback) {
        if (adItem == null || adItem.getExtraLoader() == null || adItem.getExtraLoader().getInfo() == null) {
            return;
        }
        // The application context from PluginManager is used instead of a caller's context. That
        // is why FLAG_ACTIVITY_NEW_TASK is added below: starting an activity from a non-activity
        // context requires a new task.
        final Context appContext = PluginManager.getInstance().getContext();
        Intent nextIntent = new Intent();
        // The target activity class name comes from CustomActivityNames, so the intent is
        // explicit.
        nextIntent.setClassName(appContext, CustomActivityNames.getAdActivityName());
        nextIntent.putExtra(decrypt_string.decrypt(new int[]{3729, 246, 245, 229, 206, 240, 242, 229, 248, 231, 248,
                        229, 232, 206, 245, 244, 253, 244, 246, 240, 229, 244, 206, 255, 240, 252, 244}),
                decrypt_string.decrypt(new int[]{19381, 216, 220, 220, 193, 252, 219, 211, 218, 241, 220, 198, 197,
                        217, 212, 204}));
        // The client id and ad source are passed as extras so the started activity receives them
        // with the intent.
        String clientID = PluginManager.getInstance().getLoader().getClientId();
        nextIntent.putExtra(decrypt_string.decrypt(new int[]{8751, 78, 95, 95, 70, 75}), clientID);
        String adSource = adItem.getAdSource();
        nextIntent.putExtra(decrypt_string.decrypt(new int[]{52856, 23, 26, 18, 29, 27, 12, 49, 28}), adSource);
        // The ad is bound to the component registered for its ad source before startActivity is
        // called.
        PluginRegistry.get(adItem.getAdSource(), ComponentType.class).bindAd(adItem);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(nextIntent);
        if (callback != null) {
            // A later launch with the same template value replaces the earlier registry entry.
            // onLaunched runs only after startActivity has returned without throwing.
            ActionCallback.registry.put(adItem.getAdTemplate(), new WeakReference<ActionCallback>(callback));
            callback.onLaunched();
        }
    }
}
