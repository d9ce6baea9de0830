/*
 * Static helpers for the SDK's Android views, screen metrics and device checks. Display metrics
 * are cached in static volatile fields: refreshScreenMetrics fills them once from the first usable
 * Context, then on every call only swaps width and height to match the current orientation, and
 * the metric getters and most unit conversions call it first. A WebView capture path renders the
 * page into a bitmap, shrinks it, and can hand it to a background task that measures the share of
 * the most common colour and reports it with an AdModel. Special-screen detection runs a chain of
 * cutout, reflective, ROM, manufacturer, navigation-bar and feature checks once per process
 * through checkNotchAsync, storing the outcome in notchCheckState. The rest styles labels, toasts,
 * margins, click targets and fades, and many methods swallow Throwables and return a default
 * instead.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.JsonEngine;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import android.view.TouchDelegate;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ViewUtils 视图工具类
 * <p>
 * 职责：
 * - 屏幕/字体/Density/ScreenSize/分辨率/方向等屏幕相关方法
 * - View 可见度与布局（setVisibility/fadeInView/fadeOutView 等）
 * - View 增强（setMargins/setTextIfNotEmpty/RoundCorner/TouchDelegate 等）
 * - 特殊屏幕检测、Activity 是否仍然有效等
 */
public class ViewUtils {
    /**
     * 回调接口，用于处理视图准备就绪的情况
     */
    public interface LayoutCallback {
        /**
         * Called once, with the observed view, after onGlobalLayoutOnce has already removed its
         * listener, so further layouts never call it again.
         */
        void onReady(View view);
    }

    /**
     * Cached screen width in pixels; -1 means not yet read. Written together with the other four
     * metrics and later swapped with screenHeight by refreshScreenMetrics when orientation
     * changes.
     */
    private static volatile int screenWidth = -1;
    private static volatile float density = -1;
    private static volatile float scaledDensity = -1;

    /**
     * Top safe inset of the display cutout in pixels, shared by every view and activity. It stays
     * 0 until applyCutoutMargin sees a non-null cutout; once non-zero it is never read again.
     */
    private static float safeInsetTop;

    private static volatile int screenHeight = -1;
    private static volatile int densityDpi = -1;

    // 特殊屏幕检查状态：-1=未检查, 0=普通屏幕, 1=特殊屏幕
    // volatile 用于多线程安全读取
    public static volatile int notchCheckState = -1;


    // 判断缓存是否无效
    private static boolean isMetricsMissing() {
        // True while any of the five cached metrics is still negative. They are assigned together
        // from one DisplayMetrics, and nothing in this class sets them back to -1, so after the
        // first successful read this stays false and later density or size changes are not picked
        // up.
        return density < 0 || densityDpi < 0 || scaledDensity < 0 || screenWidth < 0 || screenHeight < 0;
    }

    /**
     * 获取 density，context 为 null 时使用 SDK 全局 Context
     */
    private static float resolveDensity(Context context) {
        // A null context falls back to the SDK-wide context; if that is null too, getResources
        // throws NullPointerException. The density comes straight from resources, not from the
        // cache.
        Context actualContext = (context == null) ? SdkContext.getContext() : context;
        return actualContext.getResources().getDisplayMetrics().density;
    }
    // ======================= 屏幕尺寸/density 相关 =======================

    /**
     * 接收外部传入的 Context，随着旋转更新缓存（考虑横竖屏宽高互换）
     */
    public static void refreshScreenMetrics(Context context) {
        // Returns without touching the cache when neither the given nor the global context is
        // available. Only the first successful call reads DisplayMetrics; every later call only
        // normalises the orientation. Example: 1080x2340 cached in portrait, then the device turns
        // to landscape, so 1080 < 2340 and the pair becomes 2340x1080.
        Context actualContext = (context != null) ? context : SdkContext.getContext();
        if (actualContext == null) return;

        Resources res = actualContext.getResources();
        if (res == null) return;

        // --- 1. 惰性读取 (Lazy Init) 部分 ---
        if (isMetricsMissing()) {
            // This read happens once, from whichever context arrives first, so a context with
            // different metrics passed later does not change the cache.
            DisplayMetrics dm = res.getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;
            scaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        // --- 2. 动态调整部分 (Orientation) ---
        if (res.getConfiguration() == null) {
            // Without a configuration the cached pair keeps whatever orientation it already had.
            return; // 如果配置丢失，直接返回，不处理旋转
        }

        int orientation = res.getConfiguration().orientation;

        // Every orientation other than portrait, including undefined, is handled as landscape, so
        // width is forced to be the larger side.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏逻辑：宽度应小于高度。如果不满足，说明宽高反了，需要交换。
            if (screenWidth > screenHeight) {
                // The swap is a read-modify-write on two volatile fields, so each field is
                // individually visible but the pair is not updated as one step.
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        } else {
            // 横屏逻辑：宽度应大于高度。如果不满足，说明宽高反了，需要交换。
            if (screenWidth < screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }
    }

    /**
     * ctx must be non-null: refreshScreenMetrics tolerates null, but the conversion dereferences
     * ctx and uses its live DisplayMetrics (including font scale), not the cached scaledDensity.
     */
    public static float spToPx(Context ctx, float spValue) {
        refreshScreenMetrics(ctx);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                ctx.getResources().getDisplayMetrics()
        );
    }

    /**
     * Divides by the cached scaledDensity, so the user's font scale affects the result; scale
     * falls back to 1 when the cache is still -1. Example: scaledDensity 3.0 and 100 px give 33.33
     * + 0.5, truncated to 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        refreshScreenMetrics(context);
        float scale = getScaledDensity(context); // 使用 scaledDensity 换算
        if (scale <= 0) {
            scale = 1f;
        }
        return (int) (pxValue / scale + 0.5f);
    }


    // =================================  ViewUtils ========================================

    // 将 dp 转为 px
    public static float dpToPx(Context context, float dp) {
        // Returns a float with 0.5 already added but not truncated, e.g. 4 dp at density 2.75
        // gives 11.5; callers that cast to int get rounding, others get the +0.5 offset.
        refreshScreenMetrics(context);
        float density = resolveDensity(context);
        return (dp * density + 0.5f);
    }

    // 使用 density 将 px 转为 dp
    public static int pxToDpByDensity(Context context, float pxValue) {
        // Uses plain density instead of scaledDensity. Example: 300 px at density 3 gives 100.5,
        // truncated to 100; a non-positive density is replaced by 1.
        refreshScreenMetrics(context);
        float scale = resolveDensity(context);
        if (scale <= 0) {
            scale = 1f;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    // 将 dp 转为 px（取整），不刷新缓存
    public static int dpToPxInt(Context context, float dp) {
        // Skips the cache refresh entirely. Example: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
        // truncated to 8.
        float density = resolveDensity(context);
        return (int) (density * dp + 0.5f);
    }

    /**
     * 获取当前窗口尺寸
     *
     * @param context 上下文，为 null 时返回 null
     */
    public static int[] getScreenSize(Context context) {
        // Reads fresh values on each call and never touches the static cache. Sources are tried in
        // order: current window bounds on API 30+, default display metrics below that, a
        // reflective override on API 14-16, and finally resource metrics when either side is still
        // non-positive.
        if (context == null) {
            return null;
        }

        int screenWidthLocal = 0;
        int screenHeightLocal = 0;

        WindowManager wm = null;
        try {
            // Any failure to obtain the service leaves wm null, which skips straight to the
            // resource fallback.
            wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{22297, 110, 112, 119, 125, 118, 110}));
        } catch (Exception ignored) {
        }

        if (wm != null) {
            try {
                // API 30 及以上使用 WindowMetrics
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Window bounds include areas under the system bars, so on API 30+ this can be
                    // larger than the DisplayMetrics path would give.
                    android.graphics.Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                    screenWidthLocal = bounds.width();
                    screenHeightLocal = bounds.height();
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    screenWidthLocal = dm.widthPixels;
                    screenHeightLocal = dm.heightPixels;
                }

                // Only on API 14-16 two no-argument Display methods, named by
                // decrypt_string.decrypt, are invoked reflectively and overwrite the values read
                // above; any failure keeps the earlier values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Display display = wm.getDefaultDisplay();
                    // 仅在 API 14~16 使用反射
                    try {
                        String widthMethodName = decrypt_string.decrypt(new int[]{30087, 224, 226, 243, 213, 230, 240, 208, 238, 227, 243, 239});
                        Method method = Display.class.getMethod(widthMethodName);
                        // The cast to Integer expects the invoked method to return an int;
                        // anything else throws and is swallowed by the surrounding catch.
                        screenWidthLocal = (Integer) method.invoke(display);

                        String heightMethodName = decrypt_string.decrypt(new int[]{64327, 32, 34, 51, 21, 38, 48, 15, 34, 46, 32, 47, 51});
                        method = Display.class.getMethod(heightMethodName);
                        screenHeightLocal = (Integer) method.invoke(display);
                    } catch (Throwable ignored) {
                        // 反射失败不影响逻辑，因为上面已经有 getMetrics 的兜底
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // 最终兜底逻辑：如果通过特殊路径没取到，用基础路径取
        if (screenWidthLocal <= 0 || screenHeightLocal <= 0) {
            // Also reached when the outer try threw before assigning both sides, since they then
            // remain 0.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidthLocal = dm.widthPixels;
            screenHeightLocal = dm.heightPixels;
        }

        return new int[]{screenWidthLocal, screenHeightLocal};
    }

    /**
     *
     * 不是每次都是真值，存在一定的缓存
     */
    public static int[] getCachedScreenSize(Context context) {
        // Returns a new two-element array of the cached values, which may have been read from an
        // earlier context and only re-oriented since.
        refreshScreenMetrics(context);
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Like the other cached getters, this returns -1 if no context has ever been available to fill
     * the cache.
     */
    public static int getScreenWidth(Context context) {
        refreshScreenMetrics(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        refreshScreenMetrics(context);
        return screenHeight;
    }

    /**
     * Returns the cached density, which can differ from resolveDensity for a context whose
     * resources differ from the first one used.
     */
    public static float getDensity(Context context) {
        refreshScreenMetrics(context);
        return density;
    }

    public static float getScaledDensity(Context context) {
        refreshScreenMetrics(context);
        return scaledDensity;
    }

    public static int getDensityDpi(Context context) {
        refreshScreenMetrics(context);
        return densityDpi;
    }

    // ======================= View 可见度/布局 =======================

    /**
     * 返回可见 View 在屏幕上的坐标，不可见时返回 null
     */
    public static int[] getVisibleLocation(View v) {
        // Only the view's own visibility flag is checked, so a VISIBLE child of a hidden parent
        // still gets coordinates; the array holds absolute screen x then y.
        if (v != null && v.getVisibility() == View.VISIBLE) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            return pos;
        }
        return null;
    }

    /**
     * 返回 View 在屏幕上的坐标，不检查可见性
     */
    public static int[] getLocationOnScreen(View v) {
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            return pos;
        }
        return null;
    }

    /**
     * 返回 View 尺寸
     */
    public static int[] getViewSize(View v) {
        // Both values are 0 until the view has been laid out.
        return (v != null) ? new int[]{v.getWidth(), v.getHeight()} : null;
    }

    /**
     * 设置可见度，减少重复调用
     */
    public static void setVisibilityIfChanged(View view, int visibility) {
        // Skips the call when the value is unchanged or is not one of VISIBLE, INVISIBLE or GONE,
        // so an invalid int is silently ignored instead of reaching setVisibility.
        if (view != null && view.getVisibility() != visibility
                && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewAlpha(View v, float alpha) {
        if (v == null) return;
        v.setAlpha(alpha);
    }

    /**
     * 检查可见性值是否有效
     */
    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * 判断 View 自身是否为 VISIBLE
     */
    public static boolean isViewVisible(View view) {
        // Ancestors are not consulted; a VISIBLE view inside a GONE parent still returns true.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 暂停 WebView
     */
    public static boolean pauseWebView(SSWebView webView) {
        // Returns true only when both the wrapper and its inner WebView exist and onPause was
        // called.
        if (webView != null && webView.getWebView() != null) {
            webView.getWebView().onPause();
            return true;
        }
        return false;
    }

    /**
     * 在主线程上将 WebView 字体缩放设为 100%
     */
    public static void resetWebTextZoom(JsonEngine engine) {
        if (engine == null) {
            return;
        }
        // The engine's WebView is looked up when the runnable runs on the main thread, not when it
        // is posted, and this method returns before that happens.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebSettings webSettings = engine.getWebView().getSettings();
                if (webSettings == null) {
                    return;
                }
                // The value is a percentage, so 100 means no text scaling.
                webSettings.setTextZoom(100);
            }
        });
    }

    public static void setTextIfNotEmpty(TextView view, CharSequence text) {
        // Null or empty text leaves the current text in place rather than clearing it.
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    // ======================= View 增强（更方便方法） =======================

    /**
     * 扩大 View 的点击区域，由父 View 的 TouchDelegate 分发
     *
     * @param view 原始 View（如小图标）
     */
    public static void expandTouchArea(final View view, int extraTop, int extraBottom, int extraLeft, int extraRight) {
        // The hit rectangle is in the parent's coordinates and is grown outward on each side.
        // Example: hit rect (10,10,50,50) with 20 on every side becomes (-10,-10,70,70). The view
        // must already have a View parent, and the new delegate replaces any delegate that parent
        // had, so only one child per parent can be expanded this way.
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= extraTop;
        bounds.bottom += extraBottom;
        bounds.left -= extraLeft;
        bounds.right += extraRight;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }

    /**
     * 设置 Margin，值未变化时不重复设置
     * - -3 为不更改
     */
    public static void setMargins(View view, int ql, int qt, int qr, int qb) {
        // Views whose LayoutParams are null or not MarginLayoutParams are left untouched without
        // any signal to the caller.
        if (view == null) return;

        ViewGroup.LayoutParams rawParams = view.getLayoutParams();
        if (rawParams == null) return;

        if (rawParams instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) rawParams, ql, qt, qr, qb);
        }
    }

    /**
     * 应用 Margin 设置（值未变化时跳过）
     */
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams marginParams, int ql, int qt, int qr, int qb) {
        if (view == null || marginParams == null) {
            return;
        }

        // The comparison uses the raw arguments, including the -3 "keep" marker, so a call with -3
        // counts as changed whenever the real margin is not -3. Example: margins (0,0,0,0) and
        // arguments (-3,8,-3,-3) give changed = true, and only topMargin becomes 8.
        boolean changed = marginParams.leftMargin != ql
                || marginParams.topMargin != qt
                || marginParams.rightMargin != qr
                || marginParams.bottomMargin != qb;

        if (!changed) {
            return;
        }

        // -3 is the sentinel meaning keep the current margin, so -3 itself can never be set as a
        // margin through this method.
        if (ql != -3) {
            marginParams.leftMargin = ql;
        }
        if (qt != -3) {
            marginParams.topMargin = qt;
        }
        if (qr != -3) {
            marginParams.rightMargin = qr;
        }
        if (qb != -3) {
            marginParams.bottomMargin = qb;
        }

        // Reassigning the same params object still requests a new layout pass, which is why
        // unchanged margins return early above.
        view.setLayoutParams(marginParams);
    }

    /**
     * 判断锁屏
     * @return true if unlocked
     */
    public static boolean isScreenUnlocked() {
        // Any failure, such as a null context or service, returns false, so errors are reported as
        // a locked screen. inKeyguardRestrictedInputMode is true while the keyguard is shown.
        try {
            Context context= SdkContext.getContext();
            String keyguardService = decrypt_string.decrypt(new int[]{58339, 136, 134, 154, 132, 150, 130, 145, 135});
            KeyguardManager km = (KeyguardManager) context.getSystemService(keyguardService);
            return !km.inKeyguardRestrictedInputMode();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 向 JSON 中补充 SDK 状态、锁屏状态及额外字段（已存在的键不覆盖）
     */
    public static JSONObject fillDeviceInfo(JSONObject baseObj, String extra) {
        // Mutates and returns the caller's object when non-null; a null argument gets a fresh
        // JSONObject. The keys come from decrypt_string.decrypt, and an existing key is never
        // overwritten.
        JSONObject ext = baseObj;
        if (ext == null) {
            ext = new JSONObject();
        }

        try {
            String sdkFlagKey = decrypt_string.decrypt(new int[]{1623, 54, 39, 39, 8, 36, 52, 50, 57, 50});
            if (!ext.has(sdkFlagKey)) {
                 // Stored as 1 when SdkManager reports the SDK enabled, else 0.
                 ext.put(sdkFlagKey, SdkManager.getInstance().isEnabled() ? 1 : 0);
            }

            // 锁屏状态：锁屏时为 1
            String lockStateKey = decrypt_string.decrypt(new int[]{843, 39, 36, 40, 32, 20, 56, 40, 46, 37, 46});
            if (!ext.has(lockStateKey)) {
                boolean isUnLock = isScreenUnlocked();
                // Stored as 1 for locked, 0 for unlocked; because isScreenUnlocked returns false
                // on error, a failed check is recorded as 1.
                ext.put(lockStateKey, !isUnLock ? 1 : 0);
            }

            String extraKey = decrypt_string.decrypt(new int[]{7739, 90, 78, 79, 84, 100, 72, 83, 84, 76, 100, 88, 83, 94, 88, 80});
            // A null or empty extra adds nothing.
            if (extra != null && !extra.isEmpty() && !ext.has(extraKey)) {
                ext.put(extraKey, extra);
            }
        } catch (Throwable t) {
            // A failure part way through is only logged; keys added before it stay in the returned
            // object.
            LogUtils.debug(decrypt_string.decrypt(new int[]{59981, 44, 41, 41, 30, 37, 34, 58, 30, 46, 40, 35, 40, 109, 40, 63, 63, 34, 63, 109}) + t.toString());
        }
        return ext;
    }

    // ======================= 视图截图 =======================

    public static Bitmap captureWebViewBitmap(JsonEngine jsonEngine) {
        // 1. WebView 环境检查
        WebView webView = jsonEngine.getWebView();
        // jsonEngine itself must be non-null. Returns null when there is no WebView or below API
        // 24, so the capture path only runs on API 24 and later.
        if (webView == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }

        // The WebView's own layer type is saved and switched to software so it can be drawn into a
        // plain Canvas, then restored below.
        int originalLayerType = webView.getLayerType();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The measured-draw path is tried first; only a null result falls back to capturePicture.
        Bitmap bitmap = drawWebViewToBitmap(webView);
        if (bitmap == null) {
            // Fallback to capturePicture
            bitmap = captureWebPicture(webView);
        }

        // Restored before the null check, so the WebView gets its original layer type back even
        // when both capture paths fail.
        webView.setLayerType(originalLayerType, null);
        // After this check the bitmap is replaced by a copy scaled by integer division to a sixth
        // per side, e.g. 1080x1920 becomes 180x320, and the full-size bitmap is not returned.
        if (bitmap == null) {
            return null;
        }
        // 缩小为原尺寸的 1/6
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6, true);

        // The returned bitmap is the reduced copy, which keeps the per-pixel colour counting in
        // getDominantColorPercent small.
        return bitmap;
    }

    public static void analyzeBitmapAsync(final Context context, final AdModel ad, final String scene,
                                          final String logScene, final Bitmap bitmap, final boolean actively,
                                          final int ext) {
        // Returns immediately; the analysis and reporting run later on TaskExecutor under a
        // NamedRunnable, with 5 passed through as the second argument to execute.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{51048, 27, 28, 9, 26, 28, 43, 0, 13, 11, 3, 56, 4, 9, 17, 9, 10, 4, 13, 59, 28, 9, 28, 29, 27, 56, 13, 26, 11, 13, 6, 28, 9, 15, 13})) {
            @Override
            public void run() {
                reportColorAnalysis(context, ad, scene, logScene, bitmap, actively, ext);
            }
        }, 5);
    }

    /**
     * 提取图片分析上报逻辑
     */
    private static void reportColorAnalysis(Context context, AdModel ad, String scene, String logScene, Bitmap bitmap, boolean actively, int ext) {
        try {
            // Null, empty or recycled bitmaps end the task without a report or log.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
                return;
            }

            // Result is a whole percentage from 0 to 100, or -1 when the colour count failed.
            int appearanceRatio = getDominantColorPercent(bitmap);
            // A result of -1 also counts as below 50. Example: 62 is always reported; 30 is
            // reported only when actively is true.
            if (appearanceRatio < 50 && !actively) {
                // 主色占比低于 50 且非强制上报时不上报
                return;
            }
            AdEventReporter.report(ad, scene, logScene, appearanceRatio, ext);
        } catch (Throwable e) {
            // Any failure in analysis or reporting is logged at error level and not rethrown, so
            // the background task never fails visibly.
            String log = decrypt_string.decrypt(new int[]{34703, 167, 120975, 119902, 67466, 119904, 120946, 127722, 126187, 126799, 125636, 120973, 121271, 166, 236, 231, 234, 236, 228, 216, 234, 237, 217, 230, 234, 248, 198, 252, 219, 253, 238, 225, 252, 255, 238, 253, 234, 225, 251, 162, 177, 251, 231, 253, 224, 248, 238, 237, 227, 234, 175, 234, 247, 177, 177, 177}) + e.toString();
            LogUtils.error(decrypt_string.decrypt(new int[]{56165, 48, 44, 48, 17, 12, 9, 22}), log);
        }
    }

    /**
     * Copies every pixel into an int array and then a boxed list, so memory grows with width times
     * height. Color.rgb forces full alpha, so pixels that differ only in alpha are counted as the
     * same colour; e.g. 0x80FF0000 becomes 0xFFFF0000.
     */
    private static ArrayList<Integer> getPixelColors(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int size = width * height;
            int[] pixels = new int[size];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ArrayList<Integer> pixelsColors = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                int pixel = pixels[i];
                // Masks and shifts pull the 8-bit red, green and blue channels out of the packed
                // ARGB int.
                int red = (pixel & 0x00FF0000) >> 16;
                int green = (pixel & 0x0000FF00) >> 8;
                int blue = pixel & 0x000000FF;
                pixelsColors.add(Color.rgb(red, green, blue));
            }
            return pixelsColors;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Counts each colour in a HashMap, takes the largest count and returns its share of all
     * pixels, truncated. Example: a 180x320 bitmap has 57600 pixels; if the top colour covers
     * 40000, the result is 69.
     */
    public static int getDominantColorPercent(Bitmap bitmap) {
        try {
            ArrayList<Integer> pixelsColors = getPixelColors(bitmap);
            if (pixelsColors == null) {
                return -1;
            }
            HashMap<Integer, Integer> pixelHashTable = new HashMap<>();
            for (Integer pixelColor : pixelsColors) {
                // Removing then re-putting is equivalent to replacing the count with oldCount + 1.
                if (pixelHashTable.containsKey(pixelColor)) {
                    int oldCount = pixelHashTable.get(pixelColor);
                    pixelHashTable.remove(pixelColor);
                    pixelHashTable.put(pixelColor, oldCount + 1);
                } else {
                    pixelHashTable.put(pixelColor, 1);
                }
            }
            int maxKey = 0;
            int maxCount = 0;
            for (Map.Entry<Integer, Integer> entry : pixelHashTable.entrySet()) {
                int value = entry.getValue();
                // The strict comparison keeps the first maximum met, and HashMap iteration order
                // is unspecified, so ties pick an arbitrary colour; the percentage is the same
                // either way.
                if (maxCount < value) {
                    maxCount = value;
                    maxKey = entry.getKey();
                }
            }
            // Every counted colour has full alpha and is therefore non-zero, so maxKey stays 0
            // only when no pixel was counted, as with an empty bitmap.
            if (maxKey == 0) return -1;
            return (int) (maxCount / (bitmap.getWidth() * bitmap.getHeight() * 1f) * 100f);
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Measures with no constraints and lays the WebView out at (0,0) with its measured size, which
     * changes its layout as a side effect. The RGB_565 bitmap has no alpha and uses two bytes per
     * pixel.
     */
    private static Bitmap drawWebViewToBitmap(WebView webView) {
        if (webView == null) {
            return null;
        }
        try {
            webView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();

            // A zero-sized measurement yields null, which makes the caller fall back to
            // capturePicture.
            if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            int height = bitmap.getHeight();
            canvas.drawBitmap(bitmap, 0, height, paint);
            // The WebView renders itself into the canvas that wraps the new bitmap, so the bitmap
            // holds the page as drawn at the measured size.
            webView.draw(canvas);
            return bitmap;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Records the WebView's content as a Picture and replays it into an ARGB_8888 bitmap of the
     * same size. A zero-sized picture gives null; if drawing throws after the bitmap was created,
     * that bitmap is still returned as it stands.
     */
    private static Bitmap captureWebPicture(WebView webView) {
        Bitmap bitmap = null;
        try {
            Picture snapShot = webView.capturePicture();
            if (snapShot == null) {
                return null;
            }
            if (snapShot.getWidth() > 0 && snapShot.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                snapShot.draw(canvas);
            }
        } catch (Throwable t) {
        }
        return bitmap;
    }

    // ======================= 淡入淡出 =======================

    /**
     * 淡出后隐藏 View，并把 alpha 恢复为 1
     */
    public static void fadeOutView(final View view) {
        // Animates the property named by decrypt_string.decrypt from 1 to 0 over 800 ms, then
        // hides the view and resets the property to 1 with a zero-length animation, so a later
        // fadeInView or plain show does not start invisible.
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{39819, 234, 231, 251, 227, 234}), 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also fires after a cancel, so a cancelled fade-out still ends
                // with the view GONE and reset.
                setVisibilityIfChanged(view, View.GONE);
                ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{57571, 130, 143, 147, 139, 130}),
                        0f, 1f).setDuration(0L).start();
            }
        });
        animator.setDuration(800L);
        animator.start();
    }

    /**
     * 显示 View 并淡入
     */
    public static void fadeInView(View view) {
        // The view is made VISIBLE before the 300 ms animation from 0 to 1 starts, so if the
        // property was already 1 it jumps to 0 first.
        if (view == null) {
            return;
        }
        setVisibilityIfChanged(view, View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{45666, 3, 14, 18, 10, 3}), 0f, 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    // ======================= 获取屏幕真实宽高 =======================
    public static int getRealScreenHeight(Context context) {
        // On API 17+ getRealMetrics returns the full physical display height including system
        // bars; earlier versions fall back to getMetrics, which excludes them. Nothing is caught,
        // so a missing service or context throws.
        Context actualContext = (context != null) ? context : SdkContext.getContext();
        WindowManager windowManager = (WindowManager) actualContext.getSystemService(decrypt_string.decrypt(new int[]{18170, 141, 147, 148, 158, 149, 141}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * Width counterpart of getRealScreenHeight, with the same API split and the same lack of
     * exception handling.
     */
    public static int getRealScreenWidth(Context context) {
        Context actualContext = (context != null) ? context : SdkContext.getContext();
        WindowManager windowManager = (WindowManager) actualContext.getSystemService(decrypt_string.decrypt(new int[]{51918, 185, 167, 160, 170, 161, 185}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 读取系统 dimen 资源的像素值，取不到时返回 0
     */
    public static float getSystemDimensionPx(Context context) {
        // Looks up a resource id from a name, type and package given by decrypt_string.decrypt and
        // returns its pixel size from the application context. Returns 0 when the id is not found
        // or on any error, which is logged at info level.
        Context actualContext = (context != null) ? context : SdkContext.getContext();
        float result = 0;
        try {
            Resources res = actualContext.getApplicationContext().getResources();
            String resName = decrypt_string.decrypt(new int[]{64991, 172, 171, 190, 171, 170, 172, 128, 189, 190, 173, 128, 183, 186, 182, 184, 183, 171});
            String resType = decrypt_string.decrypt(new int[]{2285, 137, 132, 128, 136, 131});
            String resPackage = decrypt_string.decrypt(new int[]{27489, 0, 15, 5, 19, 14, 8, 5});
            int resourceId = res.getIdentifier(resName, resType, resPackage);
            // getIdentifier returns 0 for an unknown resource, so only a positive id is read.
            if (resourceId > 0) {
                result = actualContext.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable t) {
            String log = decrypt_string.decrypt(new int[]{37412, 99, 65, 80, 4, 119, 80, 69, 80, 81, 87, 102, 69, 86, 108, 65, 77, 67, 76, 80, 4, 66, 69, 77, 72, 65, 64, 30}) + t.getMessage();
            LogUtils.info(decrypt_string.decrypt(new int[]{43568, 100, 100, 101, 68, 89, 92, 67}), log);
        }
        return result;
    }

    /**
     * On API 12-18 the constant View.GONE is passed as the system UI flag value. On API 19+ the
     * full flag set is applied, but setImmersiveStickyMode then calls setSystemUiVisibility again
     * and replaces it with its own smaller set.
     */
    public static void setImmersiveMode(Activity activity) {
        if (activity == null)
            return;

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();

                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                setImmersiveStickyMode(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity has no null check here; a NullPointerException falls into the catch and is printed.
     * The translucent-navigation window flag is added on every API level, including those where
     * neither branch runs.
     */
    public static void setImmersiveStickyMode(Activity activity) {

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(uiOptions);
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // ------------ 特殊屏幕检测 ------------

    private static boolean hasNavigationBar(Activity activity) {
        // Only checked on API 26+. Reports a bar when the decor view is smaller than the real
        // screen in either dimension, e.g. real 1080x2400 against decor 1080x2280. A decor view
        // not yet laid out (size 0) and any exception both give false.
        boolean hasNav = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int hs = activity.getWindow().getDecorView().getHeight();
                int ws = activity.getWindow().getDecorView().getWidth();
                if (hs > 0 && ws > 0 && (getRealScreenHeight(activity) - hs > 0 || getRealScreenWidth(activity) - ws > 0)) {
                    hasNav = true;
                }
            }
        } catch (Exception e) {
        }
        return hasNav;
    }

    /**
     * Runs the checks in order and stops evaluating further ones once one returns true: cutout
     * insets, a reflective int equal to 1, two reflective system flags, ROM name, manufacturer,
     * navigation-bar size, and a package feature. The cutout and navigation-bar checks read the
     * decor view, so they give false before the window is attached and laid out.
     */
    public static boolean isSpecialScreenDevice(Activity activity) {
        boolean state = hasDisplayCutout(activity);
        // The key passed to callReflectiveInt comes from decrypt_string.decrypt; only a returned
        // value of exactly 1 counts.
        if (!state && callReflectiveInt(decrypt_string.decrypt(new int[]{48354, 144, 141, 204, 143, 139, 151, 139, 204, 140, 141, 150, 129, 138}), activity) == 1) {
            state = true;
        }
        if (!state && readSystemFlagNoArg(activity)) {
            state = true;
        }
        if (!state && readSystemFlagWithInt(activity)) {
            state = true;
        }
        if (!state && isSpecialRom(activity)) {
            state = true;
        }
        if (!state && isSpecialManufacturer(activity)) {
            state = true;
        }
        if (!state && hasNavigationBar(activity)) {
            state = true;
        }
        if (!state && hasPackageFeature(activity)) {
            state = true;
        }
        return state;
    }

    /**
     * Returns at once when the state is already 0 or 1. Posting to the decor view defers the check
     * until the view's message queue runs it, and the weak reference keeps the queued task from
     * holding the activity alive. A null activity throws inside the try and is ignored.
     */
    public static void checkNotchAsync(final Activity activity) {
        if (isNotchChecked()) {
            return;
        }
        try {
            // Use WeakReference to avoid memory leaks
            final WeakReference<Activity> ref = new WeakReference<>(activity);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{16946, 81, 90, 87, 81, 89, 109, 92, 93, 70, 81, 90})) {
                        @Override
                        public void run() {
                            try {
                                // 从弱引用获取 Activity
                                Activity act = ref.get();
                                // Re-checked here because several calls can queue tasks before the
                                // first one finishes; all of them run on the main thread, so only
                                // the first to run does the detection and writes the result.
                                if (act != null && !isNotchChecked()) {
                                    boolean res = isSpecialScreenDevice(act);
                                    // 结果赋值给 volatile 变量
                                    notchCheckState = res ? 1 : 0;
                                }
                            } catch (Throwable t) {
                                // 忽略检测过程中的异常
                            }
                        }
                    });
                }
            });
        } catch (Throwable e) {
            // Ignore
        }
    }

    /** The system status bar's height in pixels (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        // context must be non-null; returns 0 when no such dimension resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNotchOrUnknown() {
        // Unchecked (-1) is grouped with notched (1), so callers get notch-safe behaviour until
        // detection finishes.
        return notchCheckState == 1 || notchCheckState == -1;
    }

    /**
     * True once detection has stored 0 or 1.
     */
    public static boolean isNotchChecked() {
        return notchCheckState != -1;
    }

    /**
     * Adds max(system dimension, cutout top inset) to the target's top margin each time it is
     * called, so calling it twice on one view adds the offset twice. Example: topMargin 10,
     * dimension 63 and inset 80 give 90. Nothing changes below API 28, without a cutout, or when
     * insets are not yet available.
     */
    public static void applyCutoutMargin(View root, View targetView) {
        if (root == null || targetView == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The inset is read only while the cached value is 0, so the first view with a
                // cutout fixes it for every later call.
                if (safeInsetTop == 0) {
                    final WindowInsets insets = root.getRootWindowInsets();
                    final DisplayCutout displayCutout = insets != null ? insets.getDisplayCutout() : null;
                    if (displayCutout != null) {
                        safeInsetTop = displayCutout.getSafeInsetTop();
                    }
                }
            }
            if (safeInsetTop == 0) {
                return;
            }
            // The sum is truncated to int when added to the margin.
            float maxTop = Math.max(getSystemDimensionPx(targetView.getContext()), safeInsetTop);
            final ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // These three LayoutParams classes are separate subclasses of MarginLayoutParams, so
            // at most one branch applies; any other params type gets no margin change but is still
            // reassigned below.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                lp.topMargin = (int) (lp.topMargin + maxTop);
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.topMargin = (int) (lp.topMargin + maxTop);
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                lp.topMargin = (int) (lp.topMargin + maxTop);
            }
            targetView.setLayoutParams(layoutParams);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns false below API 28, when the window has no insets yet, or on error; any non-null
     * cutout counts as true.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android P
            try {
                final WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout cutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                return cutout != null;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;

            }
        } else {
            return false;
        }
    }

    /**
     * Runs only when RomInfo.matchesManufacturerKeyword() is true; otherwise returns 0. Loads a
     * class named by decrypt_string.decrypt through the activity's loader and calls its static
     * (String, int) method with the key and 0. Only the five listed reflection exceptions are
     * caught; any other exception reaches the caller.
     */
    public static int callReflectiveInt(String str, Activity activity) {
        int result = 0;
        try {
            if (RomInfo.matchesManufacturerKeyword()) {
                ClassLoader classLoader = activity.getClassLoader();
                String className = decrypt_string.decrypt(new int[]{12679, 230, 233, 227, 245, 232, 238, 227, 169, 232, 244, 169, 212, 254, 244, 243, 226, 234, 215, 245, 232, 247, 226, 245, 243, 238, 226, 244});
                Class<?> targetClass = classLoader.loadClass(className);
                Class[] classes = new Class[2];
                classes[0] = String.class;
                classes[1] = int.class;
                Method method = targetClass.getMethod(decrypt_string.decrypt(new int[]{57360, 119, 117, 100, 89, 126, 100}), classes);
                // For a static method the receiver argument is ignored, so passing the Class
                // object works the same as passing null.
                result = (Integer) method.invoke(targetClass, new String(str), new Integer(0));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calls a static no-argument boolean method on a class, both named by decrypt_string.decrypt;
     * a missing class, a missing method or any other failure gives false.
     */
    public static boolean readSystemFlagNoArg(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            String className = decrypt_string.decrypt(new int[]{45535, 188, 176, 178, 241, 183, 170, 190, 168, 186, 182, 241, 190, 177, 187, 173, 176, 182, 187, 241, 170, 171, 182, 179, 241, 151, 168, 145, 176, 171, 188, 183, 140, 182, 165, 186, 138, 171, 182, 179});
            Class<?> classType = classLoader.loadClass(className);
            String methodName = decrypt_string.decrypt(new int[]{37712, 56, 49, 35, 30, 63, 36, 51, 56, 25, 62, 3, 51, 34, 53, 53, 62});
            Method method = classType.getMethod(methodName);
            return (boolean) method.invoke(classType);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns false at once when the current ROM equals a string from decrypt_string.decrypt;
     * otherwise calls a static boolean method with the int argument 0x20, returning false on any
     * failure.
     */
    public static boolean readSystemFlagWithInt(Context activity) {
        try {
            String excludedRom = decrypt_string.decrypt(new int[]{64470, 128, 231, 239, 229, 238, 149, 130});
            if (excludedRom.equals(AppInfo.getCurrentRom()))
                return false;
            ClassLoader classLoader = activity.getClassLoader();
            String className = decrypt_string.decrypt(new int[]{7568, 241, 254, 244, 226, 255, 249, 244, 190, 229, 228, 249, 252, 190, 214, 228, 214, 245, 241, 228, 229, 226, 245});
            Class<?> classType = classLoader.loadClass(className);
            String methodName = decrypt_string.decrypt(new int[]{28630, 191, 165, 144, 179, 183, 162, 163, 164, 179, 133, 163, 166, 166, 185, 164, 162});
            Method method = classType.getMethod(methodName, int.class);
            return (boolean) method.invoke(classType, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The feature name is passed through AppUtils.replaceHostPrefix before the PackageManager
     * query. A null context or package manager gives false, but an exception during the query
     * gives true, so a failed check counts as a special screen.
     */
    public static boolean hasPackageFeature(Context context) {
        String featureName = AppUtils.replaceHostPrefix(decrypt_string.decrypt(new int[]{6172, 127, 115, 113, 50, 119, 112, 112, 119, 50, 122, 121, 125, 104, 105, 110, 121, 50, 111, 127, 110, 121, 121, 114, 50, 116, 121, 104, 121, 110, 115, 113, 115, 110, 108, 116, 117, 111, 113}));
        if (context != null && context.getPackageManager() != null) {
            try {
                return context.getPackageManager().hasSystemFeature(featureName);
            } catch (Throwable e) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the current ROM string exactly equals one of three strings from
     * decrypt_string.decrypt; getCurrentRom must not return null.
     */
    public static boolean isSpecialRom(Context context) {
        String currenrRom = AppInfo.getCurrentRom();
        return currenrRom.equals(decrypt_string.decrypt(new int[]{4573, 148, 147, 239, 237, 236, 237})) || currenrRom.equals(decrypt_string.decrypt(new int[]{18732, 101, 98, 30, 28, 30, 28})) || currenrRom.equals(decrypt_string.decrypt(new int[]{40939, 160, 169, 217, 219, 219, 219}));
    }

    /**
     * Exact, case-sensitive comparison of Build.MANUFACTURER against a string from
     * decrypt_string.decrypt.
     */
    public static boolean isSpecialManufacturer(Context context) {
        String name = decrypt_string.decrypt(new int[]{22401, 242, 224, 236, 242, 244, 239, 230});
        return Build.MANUFACTURER.equals(name);
    }

    /**
     * 安全设置 View 的点击监听
     */
    public static void setClickListenerSafe(View view, View.OnClickListener listener, String msg) {
        // A null view is logged at error level with msg as a prefix instead of throwing; a null
        // msg is concatenated as the text "null".
        if (view != null) {
            view.setOnClickListener(listener);
        } else {
            String log = msg + decrypt_string.decrypt(new int[]{45885, 29, 84, 78, 29, 83, 72, 81, 81, 29, 17, 29, 94, 92, 83, 29, 83, 82, 73, 29, 78, 88, 73, 29, 114, 83, 126, 81, 84, 94, 86, 113, 84, 78, 73, 88, 83, 88, 79, 29, 28, 28, 28});
            LogUtils.error(decrypt_string.decrypt(new int[]{10111, 48, 17, 28, 19, 22, 28, 20, 51, 22, 12, 11, 26, 17, 26, 13, 95}), log);
        }
    }

    /**
     * 安全设置 View 的触摸监听
     */
    public static void setTouchListenerSafe(View view, View.OnTouchListener listener, String msg) {
        // Same pattern as setClickListenerSafe, for touch listeners.
        if (view != null) {
            view.setOnTouchListener(listener);
        } else {
            String log = msg + decrypt_string.decrypt(new int[]{26153, 9, 64, 90, 9, 71, 92, 69, 69, 9, 5, 9, 74, 72, 71, 9, 71, 70, 93, 9, 90, 76, 93, 9, 102, 71, 125, 70, 92, 74, 65, 101, 64, 90, 93, 76, 71, 76, 91, 9, 8, 8, 8});
            LogUtils.error(decrypt_string.decrypt(new int[]{48414, 81, 112, 74, 113, 107, 125, 118, 82, 119, 109, 106, 123, 112, 123, 108, 62}), log);
        }
    }

    /**
     * 监听视图布局完成（仅触发一次）
     */
    public static void onGlobalLayoutOnce(final View view, final LayoutCallback callback) {
        // The listener removes itself before calling back, so the callback runs for only the next
        // global layout; with a null callback that layout is still consumed.
        if (view == null) return;

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (callback != null) {
                    callback.onReady(view);
                }
            }
        });
    }

    /**
     * 通用触发点击事件
     */
    public static void bindClickAction(View view, AdModel ad) {
        // Replaces any existing click listener. The click opens the ad through AdActionLauncher
        // with the SDK-wide context, not the view's own context.
        if (view == null || ad == null) return;

        // setClickable
        view.setClickable(true);
        // setFocusable
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActionLauncher.reportAndOpenDelegate(SdkContext.getContext(), ad);
            }
        });
    }

    /**
     * Does nothing unless view, text and context are all present. Sets 8 sp text on a background
     * with a 3 dp corner radius and pads 2 dp horizontally and 3 dp vertically; at density 3 that
     * is a radius of 9 px and padding of 6 px and 9 px.
     */
    public static void styleTagView(TextView view, String text, Context context) {
        if (view == null || TextUtils.isEmpty(text) || context == null) return;

        view.setText(text);
        // 广告标识文字大小
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        // 背景
        GradientDrawable bg = new GradientDrawable();
        int bgColor;

        // The colour string comes from decrypt_string.decrypt; Color.parseColor throws
        // IllegalArgumentException for an unparseable string, and nothing here catches it.
        bgColor = Color.parseColor(decrypt_string.decrypt(new int[]{51795, 112, 98, 21, 98, 101, 98, 107, 97, 96}));
        bg.setColor(bgColor);
        // 广告标识圆角半径
        float radius = dpToPxInt(context, 3f);
        bg.setCornerRadius(radius);
        view.setBackgroundDrawable(bg);

        // 样式
        view.setTextColor(ResourceNameUtils.getColor(context, decrypt_string.decrypt(new int[]{41915, 207, 207, 228, 218, 223, 195, 228, 215, 212, 220, 212, 228, 223, 222, 200, 216})));
        view.setGravity(Gravity.CENTER);

        // 广告标识内容围住文字的间距
        int padX = dpToPxInt(context, 2f);
        int padY = dpToPxInt(context, 3f);
        view.setPadding(padX, padY, padX, padY);
    }

    /**
     * 绑定标签文本显示逻辑
     */
    public static void bindLabel(TextView view, AdModel ad) {
        // A null view or ad only applies the default size, which itself ignores a null view. An
        // empty title gives the default size plus a click action; a non-empty title is styled with
        // it, and in that case no click action or size is applied.
        if (view == null || ad == null) {
            setDefaultLabelSize(view);
            return;
        }

        String text = ad.getTitleText();
        if (TextUtils.isEmpty(text)) {
            setDefaultLabelSize(view);
            bindClickAction(view, ad);
            return;
        }
        Context context = SdkContext.getContext();
        styleTagView(view, text, context);
    }

    /**
     * Same decision flow as bindLabel, but the size comes from width and height in dp, with
     * non-positive values replaced by defaults in setLabelSize.
     */
    public static void bindLabelWithSize(TextView view, AdModel ad, int width, int height) {
        if (view == null || ad == null) {
            setLabelSize(view, width, height);
            return;
        }

        String text = ad.getTitleText();
        if (TextUtils.isEmpty(text)) {
            setLabelSize(view, width, height);
            bindClickAction(view, ad);
            return;
        }
        Context context = SdkContext.getContext();
        styleTagView(view, text, context);
    }

    /**
     * Measures with no constraints and lays the view out at (0,0), which changes its layout. The
     * bitmap uses the measured size, so a view that measures to zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    public static Bitmap snapshotView(View v) {
        if (v == null) return null;
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(spec, spec);
        int bw = v.getMeasuredWidth();
        int bh = v.getMeasuredHeight();

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * 设置默认的标签尺寸
     */
    private static void setDefaultLabelSize(TextView tvLabel) {
        // The view must already have LayoutParams, otherwise setting width throws. 32x14 dp
        // becomes 96x42 px at density 3.
        if (tvLabel == null) return;
        final ViewGroup.LayoutParams lp = tvLabel.getLayoutParams();
        lp.width = dpToPxInt(SdkContext.getContext(), 32f);
        lp.height = dpToPxInt(SdkContext.getContext(), 14f);
        tvLabel.setLayoutParams(lp);
    }

    /**
     * 设置标签尺寸
     */
    private static void setLabelSize(TextView tvLabel, int width, int height) {
        if (tvLabel == null) return;
        // 如果宽高非法（<=0），使用默认值
        if (width <= 0) width = 32;
        if (height <= 0) height = 14;

        final ViewGroup.LayoutParams lp = tvLabel.getLayoutParams();
        lp.width = dpToPxInt(SdkContext.getContext(), width);
        lp.height = dpToPxInt(SdkContext.getContext(), height);
        tvLabel.setLayoutParams(lp);
    }

    /**
     * A view whose parent is not a ViewGroup, or that has no parent, is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 检查 Activity 是否处于有效状态
     */
    public static boolean isActivityAlive(Activity activity) {
        // activity must be non-null. Below API 17 only the finishing state can be checked, so a
        // destroyed but not finishing activity still counts as alive there.
        if (activity.isFinishing()) {
            return false;
        }
        // Android 4.2 及以上系统，判断 Activity 是否已经被销毁
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    // ======================= 反射调用 Activity 隐藏方法 ======================
    public static void invokeHiddenActivityApi(final Activity activity) {
        // API 21 and later take the two-argument variant with ActivityOptions; older versions take
        // the single-argument one. All failures are ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                invokeHiddenActivityApiLollipop(activity);
            } else {
                invokeHiddenActivityApiLegacy(activity);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Picks the last declared inner class of Activity whose simple name contains a string from
     * decrypt_string.decrypt, then invokes a declared method, also named by
     * decrypt_string.decrypt, that takes that type. If no class matches, the lookup fails and the
     * error is swallowed.
     */
    public static void invokeHiddenActivityApiLegacy(Activity activity) {
        try {
            // 在 Activity 的内部类中查找参数类型，取最后一个匹配项
            Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
            Class<?> declaredClass = null;

            for (Class<?> declared : declaredClasses) {
                if (declared.getSimpleName().contains(decrypt_string.decrypt(new int[]{34225, 229, 195, 208, 223, 194, 221, 196, 210, 212, 223, 197, 242, 222, 223, 199, 212, 195, 194, 216, 222, 223, 253, 216, 194, 197, 212, 223, 212, 195}))) {
                    declaredClass = declared;
                }
            }
            String methodName = decrypt_string.decrypt(new int[]{2540, 143, 131, 130, 154, 137, 158, 152, 184, 131, 184, 158, 141, 130, 159, 128, 153, 143, 137, 130, 152});
            Method targetMethod = Activity.class.getDeclaredMethod(methodName, declaredClass);
            targetMethod.setAccessible(true);
            // Wrapping null in an Object array passes one null argument rather than a null
            // argument array.
            targetMethod.invoke(activity, new Object[]{null});
        } catch (Throwable e) {
        }
    }

    /**
     * First obtains an options object from a no-argument declared method, then selects the last
     * inner class whose simple name starts with the decrypted prefix. It invokes the two-parameter
     * method with null and that options object; every failure is ignored.
     */
    private static void invokeHiddenActivityApiLollipop(Activity activity) {
        try {
            String optionsGetterName = decrypt_string.decrypt(new int[]{31094, 17, 19, 2, 55, 21, 2, 31, 0, 31, 2, 15, 57, 6, 2, 31, 25, 24, 5});
            Method method = Activity.class.getDeclaredMethod(optionsGetterName);
            method.setAccessible(true);
            Object options = method.invoke(activity);

            // 在 Activity 的内部类中查找参数类型，取最后一个匹配项
            Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
            Class<?> declaredClass = null;
            for (Class<?> declared : declaredClasses) {
                if (declared.getSimpleName().startsWith(decrypt_string.decrypt(new int[]{46066, 166, 128, 147, 156, 129, 158, 135, 145, 151, 156, 134, 177, 157, 156, 132, 151, 128, 129, 155, 157, 156, 190, 155, 129, 134, 151, 156, 151, 128}))) {
                    declaredClass = declared;
                }
            }
            String targetMethodName = decrypt_string.decrypt(new int[]{34546, 145, 157, 156, 132, 151, 128, 134, 166, 157, 166, 128, 147, 156, 129, 158, 135, 145, 151, 156, 134});
            Method targetMethod = Activity.class.getDeclaredMethod(targetMethodName, declaredClass, ActivityOptions.class);
            targetMethod.setAccessible(true);
            targetMethod.invoke(activity, null, options);
        } catch (Throwable ignored) {
        }
    }


    /**
     * 设置圆角
     */
    public static void setRoundCorner(View target, final float radius) {
        // radius is in pixels; a null target or non-positive radius does nothing. On API 21+ the
        // outline is computed from the view's current size each time it is requested, so the clip
        // follows resizes. Older versions instead replace the background with a black rounded
        // rectangle, which does not clip children and discards the previous background.
        if (target == null || radius <= 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            target.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            target.setClipToOutline(true);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.BLACK);
            gradientDrawable.setCornerRadius(radius);
            target.setBackground(gradientDrawable);
        }
    }

    /**
     * Builds a custom Toast view: a rounded rectangle whose colour comes from
     * decrypt_string.decrypt, wrapping centred white text padded 20 dp by 11 dp. It is shown at
     * screen centre for the given duration; null context or empty text shows nothing.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Toast toast = new Toast(context);
        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{14354, 49, 81, 81, 34, 34, 34, 34, 34, 34})));
        // dpToPx returns the +0.5 float, e.g. 4 dp at density 2 gives a radius of 8.5 px.
        shape.setCornerRadius(dpToPx(context, 4));
        linearLayout.setBackground(shape);

        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int leftRightPadding = ViewUtils.dpToPxInt(context, 20);
        int topBottomPadding = ViewUtils.dpToPxInt(context, 11);
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        // setTextSize(float) interprets the value as sp, so the toast text is 13 sp.
        textView.setTextSize(defaultTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        linearLayout.addView(textView);

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Text size in sp shared by both toast helpers. Although declared after the methods that read
     * it, a static initializer runs when the class initializes, before any of them can be called.
     */
    private static int defaultTextSize = 13;

    /**
     * create text view for toast
     */
    public static TextView createToastTextView(Context context) {
        // Returns a styled TextView without text and without showing it; the caller adds the text
        // and a container. Unlike showToast, the background is set on the TextView itself.
        if (context == null) {
            return null;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{35015, 228, 132, 132, 247, 247, 247, 247, 247, 247})));
        shape.setCornerRadius(dpToPx(context, 4));

        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setBackground(shape);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Shifts the view upward by 30 percent of the cached screen height, truncated toward zero;
        // e.g. 2340 px gives -702. A cache still at -1 gives 0.
        layoutParams.topMargin = (int) (getScreenHeight(context) * -0.3);
        int leftRightPadding = ViewUtils.dpToPxInt(context, 20);
        int topBottomPadding = ViewUtils.dpToPxInt(context, 11);
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(defaultTextSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
