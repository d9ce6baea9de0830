/*
 * Shows a short message near the top of the screen in one of two ways. The first is a Toast whose
 * inflated layout is made 40% of the screen width. The second is a PopupWindow on an Activity,
 * sized by orientation and closed after 3 seconds. Layout, view and string names come from
 * decrypt_string and are turned into resource ids by ResourceHelper.getIdentifier. The static
 * popupWindow field is shared: each showPoPuToast call closes a still-showing popup before storing
 * its own, and dismiss() closes whichever popup was stored last.
 */
package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

/**
 * 自定义Toast工具类
 * 支持横屏/竖屏适配
 */
public class CustomToast {

    /**
     * 显示自定义Toast提示
     *
     * @param context 上下文
     */
    public static void show(Context context) {
        // The service name comes from decrypt_string and the result is cast straight to
        // LayoutInflater, so the name must resolve to the inflater service or the cast throws.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(decrypt_string.decrypt(new int[]{42848, 12, 1, 25, 15,
                21, 20, 63, 9, 14, 6, 12, 1, 20, 5, 18}));
        // Inflating with a null root leaves the view without LayoutParams, which is why
        // configureToastForOrientation creates them when they are missing.
        View layout = (View) inflater.inflate(
                ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{47600, 137, 148, 175, 134, 175, 147, 133, 131, 132, 175, 132, 153, 128,
                131}), decrypt_string.decrypt(new int[]{44957, 241, 252, 228, 242, 232, 233})), null);

        Toast toast = new Toast(context);

        // 配置布局参数和位置
        configureToastForOrientation(context, toast, layout);

        // The duration and the view must both be set before show(); a Toast built with the
        // constructor has no view of its own.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        // 显示Toast
        toast.show();
    }

    /**
     * 配置Toast
     * 宽度为屏幕宽度的40%，位置固定为顶部水平居中
     * @param context 上下文
     * @param toast Toast实例
     * @param layout 自定义布局
     */
    private static void configureToastForOrientation(Context context, Toast toast, View layout) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;

        // Only the width feeds the size; for example, a 1080 px wide screen gives a toast width of
        // (int)(1080 * 0.4) = 432 px.
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // 计算Toast宽度（屏幕宽度的40%）
        int toastWidth = (int) (screenWidth * 0.4);

        // 设置布局参数：仅设置宽度，不使用权重
        layout.setMinimumWidth(toastWidth);

        // 确保布局参数不为null
        android.view.ViewGroup.LayoutParams currentParams = layout.getLayoutParams();
        // This is the usual path after a null-root inflate: new params use the computed width and
        // WRAP_CONTENT height.
        if (currentParams == null) {
            currentParams = new android.view.ViewGroup.LayoutParams(
                    toastWidth,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            currentParams.width = toastWidth;
        }
        // The params are set back on the view in both branches, so the computed width applies
        // whether the params were new or reused.
        layout.setLayoutParams(currentParams);

        // 计算得到的偏移量未被使用
        int yOffset = screenHeight / 10;

        // 设置Gravity：水平居中 + 垂直顶部对齐，不偏移
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * dp转px
     */
    private static int dpToPx(Context context, int dp) {
        // The cast truncates rather than rounds; for example, 50 dp at density 2.75 gives 137.5,
        // which becomes 137 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shared by every call. A newer popup closes and replaces this reference, so dismiss() acts on
     * whichever window was stored last; each timer closes only its own window.
     */
    private static PopupWindow popupWindow;

    /**
     * 使用PopupWindow显示自定义Toast提示
     * 支持横屏/竖屏适配，显示在距离顶部50dp的位置，3秒后自动消失
     * 注意：需要确保context是Activity
     *
     * @param context 上下文，必须是Activity
     */
    public static void showPoPuToast(Context context) {
        // 检查context是否为Activity实例
        if (!(context instanceof Activity)) {
            // Without an Activity, the method logs through YDLogger and shows nothing.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{59352, 171, 176, 183, 175, 136, 183, 136, 173, 140, 183, 185,
                    171, 172, 248, 187, 183, 182, 172, 189, 160, 172, 248, 177, 171, 248, 182, 183, 172, 248, 185, 182,
                    248, 153, 187, 172, 177, 174, 177, 172, 161}));
            return;
        }

        // 检查Activity是否处于有效状态
        Activity activity = (Activity) context;
        // A finishing or destroyed Activity is rejected before any view is inflated.
        if (activity.isFinishing() || activity.isDestroyed()) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14874, 105, 114, 117, 109, 74, 117, 74, 111, 78, 117, 123, 105, 110,
                    58, 123, 121, 110, 115, 108, 115, 110, 99, 58, 115, 105, 58, 124, 115, 116, 115, 105, 114, 115, 116,
                    125, 58, 117, 104, 58, 126, 127, 105, 110, 104, 117, 99, 127, 126}));
            return;
        }

        // 检测当前屏幕方向
        int orientation = context.getResources().getConfiguration().orientation;

        // Inflating with a null root is fine here because the popup's size comes from the
        // PopupWindow constructor, not from LayoutParams.
        View contentView = LayoutInflater.from(context).inflate(
                ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{47776, 217, 196, 255, 214, 255, 195, 213, 211, 212, 255, 212, 201,
                208, 211}), decrypt_string.decrypt(new int[]{5494, 26, 23, 15, 25, 3, 2})), null);
        // If the id lookup finds no TextView, the text is left as defined in the layout and the
        // popup is still shown.
        TextView textView = contentView.findViewById(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{12280, 140, 151, 153, 139, 140, 167, 140, 157, 128, 140}),
                decrypt_string.decrypt(new int[]{29734, 79, 66})));
        if (textView != null) {
            // Only portrait replaces the text. setText(int) treats the value returned by
            // getIdentifier as a string resource id, and landscape keeps the layout's text.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏时替换显示的文本
                textView.setText(ResourceHelper.getIdentifier(context,
                        decrypt_string.decrypt(new int[]{48162, 91, 70, 125, 80, 71, 67, 78, 125, 76, 67, 79, 71, 125,
                        70, 71, 81, 65, 125, 82}),
                        decrypt_string.decrypt(new int[]{65226, 185, 190, 184, 163, 164, 173})));
            }
        }
        // 获取屏幕尺寸
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 px portrait width gives (int)(1080 * 0.85) = 918 px, and a 2340 px
        // landscape width gives (int)(2340 * 0.6) = 1404 px.
        int screenWidth = metrics.widthPixels;
        
        // 根据方向设置宽度和偏移
        int width;
        int yOffset;
        int gravity;
        
        // The two branches differ only in width; offset and gravity are the same in both.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏：显示在距离顶部50dp的位置
            width = (int) (screenWidth * 0.6); // 横屏下宽度设置为屏幕宽度的60%
            yOffset = dpToPx(context, 50); // 距离顶部50dp
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 相对于顶部向下偏移
        } else {
            // 竖屏：显示在距离最上方50dp的位置
            width = (int) (screenWidth * 0.85); // 竖屏下宽度设置为屏幕宽度的85%
            yOffset = dpToPx(context, 50); // 距离顶部50dp
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 相对于顶部向下偏移
        }
        try {
            // Closing the previous popup first means at most one popup stored in the field is
            // visible at a time.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The last argument already makes the window focusable, and setFocusable(true) below
            // repeats that setting.
            popupWindow = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
            final PopupWindow shownPopup = popupWindow;
            popupWindow.setClippingEnabled(false); // 设置是否允许超出view的区域
            popupWindow.setOutsideTouchable(false); // 设置点击外部是否消失
            popupWindow.setFocusable(true); // 设置是否获取焦点
            // ColorDrawable(0) is a fully transparent colour, so only the inflated layout is
            // drawn.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景透明
            
            // 再次检查Activity状态（防止在创建PopupWindow过程中Activity被销毁）
            if (activity.isFinishing() || activity.isDestroyed()) {
                // Returning here leaves the new popup stored in the field but never shown; a later
                // dismiss() then finds it not showing and does nothing.
                return;
            }
            
            // 设置弹出在哪个view上方显示
            popupWindow.showAtLocation(contentView, gravity, 0, yOffset);

            // 3秒后自动消失
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check is needed because a newer showPoPuToast call or dismiss() may
                    // already have closed this popup before the 3000 ms delay ends.
                    if (shownPopup.isShowing()) {
                        shownPopup.dismiss();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            // 捕获异常，防止崩溃
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no popup has been created yet or the stored one is already closed.
     */
    public static void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
