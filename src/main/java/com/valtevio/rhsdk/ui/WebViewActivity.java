/*
 * Hosts a page in a ProgressWebView placed under a title bar that holds one button, and loads the
 * address from the launching Intent when its type extra equals OPEN_TYPE_MSDK. onCreate must build
 * the layout before initWebView runs. Both height changes cast the web view's LayoutParams to
 * LinearLayout.LayoutParams, and those exist only once the view has been added to the
 * LinearLayout. For each navigation, the WebViewClient either hands the address to another app
 * through an Intent or reloads it in place with an extra header, and it shows and hides
 * BaseFunction's progress dialog as pages start and finish. Page script reaches the activity
 * through JavascriptInterface, which can close it or pass four values to a method looked up by
 * reflection.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.valtevio.rhsdk.verify.interfaces.IPayStateByGone;
import com.valtevio.rhsdk.view.ProgressWebView;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so the title bar button can register the activity itself as its
 * click handler.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Created first in onCreate and then used by the layout, settings and loading steps, so it is
     * non-null from then on.
     */
    ProgressWebView pWebView;

    /**
     * Static, so all instances of the activity in the process share one value, and it outlives
     * recreation of the activity; it is written and read only through setGoPay and getGoPay.
     */
    static IPayStateByGone goPay;

    /**
     * Type values read by getIntentTYPEData; only this one makes loadForURL open the page.
     */
    public final static int OPEN_TYPE_MSDK = 10001;
    /**
     * With this type loadForURL loads nothing. A missing extra reads as 0, which matches neither
     * constant.
     */
    public final static int OPEN_TYPE_OTHERS = 10002;   //其他

    /**
     * Assigned in initWebView before the WebViewClient is set, so the page callbacks that show and
     * hide the progress dialog find it present.
     */
    BaseFunction baseFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which setContentViews calls
        // next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pWebView = new ProgressWebView(this);

        setContentViews();
        initWebView();
        // Loading comes last so the settings, the JavaScript interface and the client are all in
        // place for the first page.
        loadForURL();
    }

    private void setContentViews() {
        // Vertical stack with the title bar on top and the web view below it; all of these views
        // are built from the application context rather than the activity.
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutparams);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBar = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout closeHolder = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams closeHolderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        final Button closed = new Button(getApplicationContext());
        closed.setText(decrypt_string.decrypt(new int[]{40652,197,69912,116754,127220,130243,197}));
        closed.setTextSize(16);
        closed.setTextColor(Color.WHITE);
        // The activity is this button's listener, so a tap goes to onClick below.
        closed.setOnClickListener(this);
        closed.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29641,234,240,240,240,240,240,240})));
        closed.setId(38);

        // The holder gets a 5-pixel margin on each side and is pinned to the right edge of the
        // title bar.
        closeHolderParams.setMargins(5, 5, 5, 5);
        closeHolderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeHolder.setLayoutParams(closeHolderParams);

        closeHolder.addView(closed);
        titleBar.setLayoutParams(titleBarParams);
        titleBar.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{13185,162,183,183,183,183,183,183})));
        titleBar.addView(closeHolder);

        layout.addView(titleBar);
        layout.addView(pWebView);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);

        // Runs after setContentView because the web view only has LinearLayout params once it has
        // been added to layout.
        editWebViewHeight();
    }

    @SuppressWarnings("deprecation")
    private void editWebViewHeight() {

        // The height comes from PhoneWindowManagerUtils for the SDK-wide context, not from this
        // activity's resources.
        int height = PhoneWindowManagerUtils.getInstance(YDSDK.getInstance().getContext()).getWindowHeight();

        // The cast holds because a view added to a LinearLayout without params receives default
        // LinearLayout.LayoutParams (full width, wrap-content height); the height is then
        // overwritten here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        layoutParams.height = height;
        pWebView.setLayoutParams(layoutParams);
    }

    private void initWebView() {
        // Lets pages start audio or video without a user tap.
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        //获取WebSettings对象，是WebView的设置接口
        pWebView.getSettings().setTextZoom(100);
        //渲染优先级：高
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置WebView的缩放
        pWebView.getSettings().setBuiltInZoomControls(true);
        //开启Javascript支持
        pWebView.getSettings().setJavaScriptEnabled(true);
        //支持编码
        pWebView.getSettings().setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{15216,37,36,54,93,72}));
        //支持viewport
        pWebView.getSettings().setUseWideViewPort(true);
        //以概览模式加载页面
        pWebView.getSettings().setLoadWithOverviewMode(true);
        //不使用缓存
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //隐藏垂直滚动条
        pWebView.setVerticalScrollBarEnabled(false);
        //设置是否允许JS打开新的窗口
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置布局算法
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // web 开启localStorage
        pWebView.getSettings().setDomStorageEnabled(true);
        // 启动监听器，可以下载文件
        pWebView.setDownloadListener(new DownloadListener() {

            // Hands any download the page starts to another app, through an Intent carrying the
            // address as its data; the web view itself saves nothing.
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // If parsing fails, the download ends quietly; a failure to start the Intent, for
                // example when no app can take it, is also swallowed.
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    return;
                }
                Intent intent = null;
                try {
                    intent = new Intent(decrypt_string.decrypt(new int[]{39758,47,32,42,60,33,39,42,96,39,32,58,43,32,58,96,47,45,58,39,33,32,96,24,7,11,25}), uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        /**
         * 添加支付方式接口
         *
         */
        pWebView.addJavascriptInterface(new JavascriptInterface(YDSDK.getInstance().getContext()),decrypt_string.decrypt(new int[]{19719,77,102,113,102,116,100,117,110,119,115}));

        // Uses the display height in pixels. Because this runs after setContentViews, it replaces
        // the height that editWebViewHeight set.
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        layoutParams.height = screenHeight;
        pWebView.setLayoutParams(layoutParams);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45484,129,129,129,129,129,129,129,129,129,129,129,129,129,194,201,219,140,238,205,223,201,234,217,194,207,216,197,195,194,132,133,129,129,129,129,129,129,129,129,129,129,129,129,129,129}));

        // Must exist before setWebViewClient below, because onPageStarted can fire as soon as
        // loadForURL starts the first load.
        baseFunction=new BaseFunction();
        //WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
        pWebView.setWebViewClient(new WebViewClient() {
            /**
             * Android 7.0 以上重写此方法
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Routing order: an address that starts with any of the five prefixes, one of them
                // UConfigs.FLAG, goes straight to an outside app. Otherwise it is tested with
                // parseScheme, and if that gives no handoff it is reloaded in the web view.
                final String url = request.getUrl().toString();
                try {
                    if (url.startsWith(decrypt_string.decrypt(new int[]{39818,254,239,230,176})) || url.startsWith(decrypt_string.decrypt(new int[]{32123,26,23,18,11,26,2,8,65})) || url.startsWith(decrypt_string.decrypt(new int[]{39671,130,135,128,133,135,205})) || url.startsWith(UConfigs.FLAG) || url.startsWith(decrypt_string.decrypt(new int[]{33210,205,223,211,194,211,212,128,149,149}))) {
                        // 交给外部应用打开
                        try {
                            // If starting the Intent fails, a tip is shown, but true is still
                            // returned, so the web view never loads these addresses itself.
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{20507,122,117,127,105,116,114,127,53,114,117,111,126,117,111,53,122,120,111,114,116,117,53,77,82,94,76}));
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this,decrypt_string.decrypt(new int[]{2640,98727,88856,86489,98965,86514,92263,94399,17,32,32,89694,89053,94079,83080,128337}));
                            return true;
                        }
                    } else {
                        // On a match the address is parsed with Intent.URI_INTENT_SCHEME. If
                        // parsing or starting fails, the exception is printed and control falls
                        // through to loading the address in place.
                        if (parseScheme(url)) {
                            try {
                                // 以下固定写法
                                final Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                                intent.addCategory(decrypt_string.decrypt(new int[]{42968,185,182,188,170,183,177,188,246,177,182,172,189,182,172,246,187,185,172,189,191,183,170,161,246,154,138,151,143,139,153,154,148,157}));
                                // Clearing the component and selector makes the system resolve the
                                // Intent by action, data and categories, instead of by a target
                                // the address itself might name.
                                intent.setComponent(null);
                                intent.setSelector(null);
                                WebViewActivity.this.startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reloads the address with one extra header, whose name and value both
                        // come from decrypt_string.decrypt. It then returns the base WebViewClient
                        // result, which is false by default.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(decrypt_string.decrypt(new int[]{58280,250,205,206,205,218,205,218}), decrypt_string.decrypt(new int[]{15569,185,165,165,161,162,235,254,254,166,166,166,255,162,171,168,181,165,169,255,178,190,188,254,184,191,181,180,169,255,185,165,188,189}));
                        view.loadUrl(url, extraHeaders);

                        return super.shouldOverrideUrlLoading(view, request);
                    }
                } catch (Exception e) {
                    // Any exception during routing is printed and the method returns false, so the
                    // web view loads the address normally.
                    e.printStackTrace();
                }
                return false;
            }

            @Deprecated
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // From API 24 the web view calls the WebResourceRequest override instead, so this
                // path returns at once there and routes only on older versions.
                if(Build.VERSION.SDK_INT > 23){
                    return false;
                }
                try {
                    // Mirrors the prefix and parseScheme branches of the request-based override,
                    // with its own copies of the encoded strings.
                    if (url.startsWith(decrypt_string.decrypt(new int[]{29316,240,225,232,190})) || url.startsWith(decrypt_string.decrypt(new int[]{26362,155,150,147,138,155,131,137,192})) || url.startsWith(decrypt_string.decrypt(new int[]{6120,157,152,159,154,152,210})) || url.startsWith(UConfigs.FLAG) || url.startsWith(decrypt_string.decrypt(new int[]{52883,228,246,250,235,250,253,169,188,188}))) {
                        // 交给外部应用打开
                        try {
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{26171,90,85,95,73,84,82,95,21,82,85,79,94,85,79,21,90,88,79,82,84,85,21,109,114,126,108}));
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this,decrypt_string.decrypt(new int[]{18249,117950,71169,72896,118668,72939,75134,81318,8,57,57,70471,71364,74342,67985,112712}));
                            return true;
                        }
                    } else {
                        if (parseScheme(url)) {
                            try {
                                // 以下固定写法
                                final Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                                intent.addCategory(decrypt_string.decrypt(new int[]{24303,142,129,139,157,128,134,139,193,134,129,155,138,129,155,193,140,142,155,138,136,128,157,150,193,173,189,160,184,188,174,173,163,170}));
                                intent.setComponent(null);
                                intent.setSelector(null);
                                WebViewActivity.this.startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(decrypt_string.decrypt(new int[]{33672,218,237,238,237,250,237,250}), decrypt_string.decrypt(new int[]{56089,113,109,109,105,106,35,54,54,110,110,110,55,106,99,96,125,109,97,55,122,118,116,54,112,119,125,124,97,55,113,109,116,117}));
                        view.loadUrl(url, extraHeaders);

                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog that onPageStarted showed; any exception here is only printed.
                super.onPageFinished(view, url);
                try {
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{13566,211,211,211,211,211,211,211,211,211,211,211,211,211,145,144,174,159,153,155,184,151,144,151,141,150,155,154,214,215,211,211,211,211,211,211,211,211,211,211,211,211,211,211})+baseFunction);
                    baseFunction.hideProgressDialog(WebViewActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{61618,159,159,159,159,159,159,159,159,159,159,159,159,159,221,220,226,211,213,215,225,198,211,192,198,215,214,154,155,159,159,159,159,159,159,159,159,159,159,159,159,159,159})+baseFunction);
                    // Every page start, redirects included, shows the dialog again through
                    // BaseFunction.
                    baseFunction.showProgressDialog(WebViewActivity.this, decrypt_string.decrypt(new int[]{36888,115378,115331,115384,73573,122421,110654}));
                    // Posts a hide to the main thread after 6000 ms, so the dialog closes within
                    // six seconds even if onPageFinished never arrives.
                    ThreadServiceUtil.get().mainThread().postDelayed(()-> {
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{58150,68,71,85,67,96,83,72,69,82,79,73,72,93437,114048,101216,111630,112828,100048,111950,109690,103950,109869,93437,93034,95670,91881}));
                        baseFunction.hideProgressDialog(WebViewActivity.this);
                    },6000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //禁用越界滚动效果
        pWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    // 调用第三方应用
    public boolean parseScheme(String url) {
        // Returns true when url contains the first marker, or, on API levels above 8, when it
        // contains both of the other two. Any other address gives false. url must be non-null.
        if (url.contains(decrypt_string.decrypt(new int[]{12035,115,111,98,119,101,108,113,110,98,115,106,44,112,119,98,113,119,98,115,115}))) {
            return true;
        } else if (Build.VERSION.SDK_INT > 8 && url.contains(decrypt_string.decrypt(new int[]{56917,37,57,52,33,51,58,39,56,52,37,60}))
                && url.contains(decrypt_string.decrypt(new int[]{12181,230,225,244,231,225,244,229,229}))) {
            return true;
        }
        return false;
    }

    private void loadForURL() {

        // getIntentTYPEData is called in each test, and each call reads the same extra from the
        // same Intent.
        if (OPEN_TYPE_MSDK == getIntentTYPEData()) {
            // For OPEN_TYPE_MSDK the url extra must be present because trim is called on it; trim
            // strips surrounding whitespace before loading.
            pWebView.loadUrl(getIntentURLData().trim());
        }else if (OPEN_TYPE_OTHERS == getIntentTYPEData()) {

        }else {
            // Any other type, including the 0 that getIntentTYPEData returns when the extra is
            // missing, only shows a tip and loads nothing.
            ResourceHelper.showTipStr(getApplicationContext(),decrypt_string.decrypt(new int[]{48935,122103,116253,81981,121352,127487,126685,76350,11,79056,126189,121553,81779,115676,117215,126548,124037,120874,127389,125823}));
        }
    }

    /**
     * 获取通过Intent传递过来的URL
     *
     */
    private String getIntentURLData() {
        // Returns null when the launching Intent lacks this extra.
        return this.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{45296,133,130,156,189,163,180,187}));
    }

    /**
     * 获取通过Intent传递过来的请求类型
     */
    private Integer getIntentTYPEData() {
        // The boxed result is unboxed when compared with the int constants; a missing extra reads
        // as 0.
        return this.getIntent().getIntExtra(decrypt_string.decrypt(new int[]{64246,130,143,134,147}), 0);
    }

    /**
     * This and the lifecycle overrides that follow only forward to the superclass and add no
     * behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only Back, sets the static YDLogger.DEBUG_MODES flag to true before
        // anything else.
        YDLogger.DEBUG_MODES = true;
        // Back first steps through the web view's history. Only when there is none does the
        // default handling run, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {
            pWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Registered on the web view under a decoded name. Page script calls its annotated methods,
     * and the web view runs them off the main thread.
     */
    public class JavascriptInterface {

        /**
         * Set by the constructor; initWebView passes YDSDK's context here.
         */
        private Activity context;

        public JavascriptInterface(Activity c) {
            this.context = c;
        }

        @android.webkit.JavascriptInterface
        public void back2Game() {
            // With no context the call does nothing. Otherwise the outer activity's finish(), not
            // a method of context, is posted to the UI thread, so the close runs there rather than
            // on the script thread.
            if (context == null) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void wechatMiniPay(String appId, String path, String orderInfo,String token) {
            // A null context only logs and returns. Otherwise an error-level line is logged and
            // processing continues.
            if (context == null) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{29434,153,149,148,142,159,130,142,199,148,143,150,150,192}));
                return;
            }else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{20498,102,125,121,119,124,91,118,47,75,75,40}));
            }
            // Each argument is logged and stored under its own decoded key, so the map always
            // holds four entries, and any of them may be null.
            final Map<String,String> paramsMap=new HashMap<>();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14011,207,212,208,222,213,242,223,129})+appId);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{37294,207,222,222,231,202,148})+path);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{22292,121,125,122,125,68,102,123,115,102,117,121,93,112,46})+orderInfo);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{27976,37,33,38,33,24,58,39,47,58,41,37,28,49,56,45,114})+token);
            paramsMap.put(decrypt_string.decrypt(new int[]{17656,140,151,147,157,150,167,145,156}), appId);
            paramsMap.put(decrypt_string.decrypt(new int[]{36880,113,96,96,89,116}), path);
            paramsMap.put(decrypt_string.decrypt(new int[]{52795,86,82,85,82,107,73,84,92,73,90,86,114,95}), orderInfo);
            paramsMap.put(decrypt_string.decrypt(new int[]{42223,130,134,129,134,191,157,128,136,157,142,130,187,150,159,138}), token);

            try {
                // The target class is found by name at run time, so this code has no compile-time
                // link to it. A missing class throws ClassNotFoundException, which the catch below
                // handles.
                String className = decrypt_string.decrypt(new int[]{55238,165,169,171,232,170,169,161,175,168,232,181,162,173,232,143,145,163,165,174,167,178,139,175,168,175,150,167,191,181});
                Class<?> clazz = Class.forName(className);

                if (null == clazz) {
                    return;
                }

                // The method must be declared on that class with parameters (Activity, Map).
                // setAccessible allows it to be private, and newInstance needs a no-argument
                // constructor. The outer activity, not context, is passed as the Activity.
                Method method = clazz.getDeclaredMethod(decrypt_string.decrypt(new int[]{59078,161,163,178,143,139,175,168,175,150,167,191,181}), new Class[] {Activity.class, Map.class});
                method.setAccessible(true);
                method.invoke(clazz.newInstance(), new Object[] {WebViewActivity.this, paramsMap});
            } catch (Exception e) {
                // Any failure in the lookup or the call, including an exception thrown inside the
                // invoked method, only shows a tip.
                ResourceHelper.showTipStr(getApplicationContext(),decrypt_string.decrypt(new int[]{36425,125865,123548,125798,114833,94533,67006,69149,127666,120299,125252,114931,121361}));
            }

        }
    }

    public static IPayStateByGone getGoPay() {
        return goPay;
    }

    /**
     * Replaces the shared value for every instance; passing null clears it.
     */
    public static void setGoPay(IPayStateByGone goPay) {
        WebViewActivity.goPay = goPay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without a data Intent are ignored.
        if (data == null) {
            return;
        }
        /**
         * 解析结果
         */
        Bundle bundle = data.getExtras();
        // Reads one string from the result extras; a missing or empty value skips the comparison
        // below.
        String payResult = bundle.getString(decrypt_string.decrypt(new int[]{31544,74,93,75,77,84,76,123,87,92,93}));

        if (!TextUtils.isEmpty(payResult)) {
            if (payResult.equalsIgnoreCase(decrypt_string.decrypt(new int[]{35766,197,195,213,213,211,197,197}))) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
