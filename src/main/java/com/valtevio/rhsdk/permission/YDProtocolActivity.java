/*
 * Shows a web page full screen with a title bar whose back control walks the WebView history
 * before closing. showProtocol passes the URL and title as intent extras; onCreate reads them,
 * locks the current orientation, and builds the WebView and title. loadUrl sets isLoading and
 * schedules a timeout. onPageFinished clears the flag and cancels the timeout, while a load error
 * or the timeout calls loadLocalHtml. That method loads a fixed alternative page only when the
 * requested URL contains a given substring.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class YDProtocolActivity extends Activity {
    private WebView webview;
    /**
     * Filled from the intent extras in onCreate.
     */
    private String url;
    private String title;
    private boolean isLoading = false;  // 标志是否正在加载
    /**
     * Replaced on every loadUrl call, together with timeoutRunnable.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * postDelayed treats this as milliseconds, so the timeout check runs 5 ms after loading
     * starts.
     */
    private static final int TIMEOUT_DURATION = 5;  // 超时时间，单位：毫秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String layout_content = decrypt_string.decrypt(new int[]{31685, 151, 235, 169, 164, 188, 170, 176, 177, 235, 188, 161, 154, 181,
                183, 170, 177, 170, 166, 170, 169, 154, 178, 160, 167, 179, 172, 160, 178});
        int resourceID = ResourceHelper.getIdentifier(this, layout_content);
        super.setContentView(resourceID);
        // The current orientation is kept but may flip through the sensor. Any other value leaves
        // the requested orientation unchanged.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }

        Intent intent = getIntent();
        // These extra keys must match the ones written by showProtocol.
        this.url = intent.getStringExtra(decrypt_string.decrypt(new int[]{60654, 155, 156, 130}));
        this.title = intent.getStringExtra(decrypt_string.decrypt(new int[]{28493, 57, 36, 57, 33, 40}));

        Log.d(decrypt_string.decrypt(new int[]{26263, 206, 211, 197, 223, 196, 211, 220}),decrypt_string.decrypt(new int[]{22566, 95, 66, 82, 94, 6, 86, 84, 73, 82, 73, 69, 73, 74, 6, 82, 79,
                82, 74, 67, 28}) + this.title + decrypt_string.decrypt(new int[]{26707, 104, 38, 33, 63, 105}) + this.url);

        initWebView();
        initTile();
    }

    private void initWebView() {
        String wv_link = decrypt_string.decrypt(new int[]{32534, 68, 56, 127, 114, 56, 111, 114, 73, 102, 73, 97, 115, 116, 102,
                100, 121, 98, 121, 117, 121, 122});
        this.webview = (WebView) ResourceHelper.getView(this,wv_link);

        // Pages get JavaScript and DOM storage, pinch zoom, and are fitted to the screen width.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{38548, 225, 224, 242, 185, 172}));
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        this.webview.setWebChromeClient(new WebChromeClient());
        loadUrl(url);  // 首次加载网页

        // 设置WebViewClient以监听加载错误和页面加载完成
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 网络请求错误时加载本地HTML内容
                Log.e(decrypt_string.decrypt(new int[]{15954, 11, 22, 0, 26, 1, 22, 25}), decrypt_string.decrypt(new int[]{23487, 250, 205, 205, 208, 205, 159, 211, 208, 222, 219,
                        214, 209, 216, 159, 234, 237, 243, 133, 159}) + error.getDescription());
                // This overload reports errors for any resource of the page. The fallback is
                // chosen from the activity's own url, not from the failed request.
                loadLocalHtml(YDProtocolActivity.this.url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成时，停止计时器
                Log.e(decrypt_string.decrypt(new int[]{10204, 133, 152, 142, 148, 143, 152, 151}), decrypt_string.decrypt(new int[]{58770, 253, 252, 194, 243, 245, 247, 212, 251, 252, 251, 225,
                        250, 247, 246}));
                isLoading = false;
                // handler is always set here, because loadUrl creates it before any page can
                // finish.
                handler.removeCallbacks(timeoutRunnable);
            }
        });
    }

    /**
     * Starts loading, then arms a timeout that falls back to loadLocalHtml if the page has not
     * finished.
     */
    private void loadUrl(final String url) {
        isLoading = true;
        this.webview.loadUrl(url);

        // 设置一个计时器，超时后加载本地HTML内容
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only if neither onPageFinished nor an earlier fallback has cleared the
                // flag.
                if (isLoading) {
                    loadLocalHtml(url);
                }
            }
        };
        handler.postDelayed(timeoutRunnable, TIMEOUT_DURATION);
    }

    private void loadLocalHtml(String data) {
        // Clearing the flag first turns a still-pending timeout into a no-op, so the fallback is
        // not loaded twice.
        isLoading = false;
        // When the URL lacks this substring, the WebView is left as it is.
        if (data.contains(decrypt_string.decrypt(new int[]{43127, 22, 16, 5, 18, 18, 26, 18, 25, 3}))) {
            this.webview.loadUrl(decrypt_string.decrypt(new int[]{59415, 113, 126, 123, 114, 45, 56, 56, 56, 118, 121, 115,
                    101, 120, 126, 115, 72, 118, 100, 100, 114, 99, 56, 118, 112, 101, 114, 114, 122, 114, 121, 99, 57,
                    127, 99, 122, 123}));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the title extra. The back area steps back in the WebView history while it has any and
     * closes the activity once it has none.
     */
    private void initTile() {
        TextView tv_title = (TextView) ResourceHelper.getView(this,decrypt_string.decrypt(new int[]{22662, 212, 168, 239, 226, 168, 255, 226, 217, 246, 217, 242, 239, 242,
                234, 227}));
        tv_title.setText(this.title);

        LinearLayout ll_left = (LinearLayout) ResourceHelper.getView(this,decrypt_string.decrypt(new int[]{41183, 141, 241, 182, 187, 241, 166, 187, 128, 175, 128, 189, 190, 188,
                180}));
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(YDProtocolActivity.this.webview.canGoBack()) {
                    YDProtocolActivity.this.webview.goBack();
                }
                else{
                    finishPage();
                }
            }
        });
    }

    private void finishPage(){
        finish();
    }

    /**
     * Errors while starting the activity are only printed.
     */
    public static void showProtocol(Activity context, String url, String title) {
        try {
            Intent intent = new Intent(context, YDProtocolActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{70, 51, 52, 42}), url);
            intent.putExtra(decrypt_string.decrypt(new int[]{28271, 27, 6, 27, 3, 10}), title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the URL from YDAutoPermission and sends no title, so the title bar shows empty text.
     */
    public static void showProtocol(Activity context) {
        try {
            Intent intent = new Intent(context, YDProtocolActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{24521, 188, 187, 165}), YDAutoPermission.getInstance().getProtocolUrl());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
