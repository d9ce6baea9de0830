/*
 * Opens a web page in a dialog sized from the shorter screen side. showUrl runs the whole sequence
 * on every call: computeSizes, then buildLayout, then loadUrl, then show at the computed window
 * size. buildLayout discards any earlier web view and builds a fresh content view, with a close
 * button above a new web view. The web view is destroyed again when the dialog stops, so every
 * showUrl call must run the full setup before loading.
 */
package com.qq.e.comm.plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

/**
 * 这个dialog用于在弹窗中打开网页
 * 网页由WebViewBuilder创建
 */
public class WebViewDialog extends Dialog {
    /**
     * Created in buildLayout and set to null by destroyWebView. loadUrl needs it to be non-null,
     * so setupDialog has to run first.
     */
    private AdWebView webView;
    private LinearLayout container;
    /**
     * Pixel sizes, all filled in by computeSizes.
     */
    private int imageSize;
    private int dialogWidth;
    private int dialogHeight;
    private int closeSize;
    /**
     * The dialog is 0.8 of the shorter screen side wide, and its height is that width times
     * heightRatio, so it is square at 1.
     */
    private double widthRatio = 0.8;
    private double heightRatio = 1;
    /**
     * closeRatio is the close button's side as a fraction of the dialog width. imageRatio is the
     * icon's side as a fraction of that button.
     */
    private double closeRatio = 0.095;
    private double imageRatio = 0.8;
    /**
     * Applied in setupDialog: taps outside the dialog do not close it, but the back key does.
     */
    private boolean canceledOnTouchOutside = false;
    private boolean cancelable = true;
    Context context;

    public WebViewDialog(Context context) {
        super(context);
        this.context = context;
    }



    private void setupDialog() {
        // Sizes must come first, because buildLayout reads closeSize and imageSize.
        computeSizes();
        buildLayout();
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }


    private void loadUrl(String url) {
        webView.loadUrl(url);
    }


    private void computeSizes() {
        Pair<Integer, Integer> sizes = DeviceUtil.getScreenSize();
        // On a 1080x2340 screen the shorter side is 1080. That gives a 864px width and height, an
        // 82px close button (864 * 0.095) and a 65px icon (82 * 0.8).
        int sw = Math.min(sizes.first, sizes.second);
        dialogWidth = (int)(sw * widthRatio);
        dialogHeight = (int)(dialogWidth * heightRatio);
        closeSize = (int)(dialogWidth * closeRatio);
        imageSize = (int)(closeSize * imageRatio);
    }

	private void buildLayout() {

        // Drops any web view from an earlier call before a new one replaces it, so repeated
        // showUrl calls do not keep old instances alive.
        destroyWebView();
        container = new LinearLayout(context);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(clp);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);

        webView = new WebViewBuilder(context).build();
        webView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The LinearLayout converts these params. With MATCH_PARENT height the web view fills the
        // full width and the space left below the close button.
        RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView img = new ImageView(context);
        // Icon bitmap for the close button.
        img.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{35351, 126, 65, 85, 88, 69, 96, 39, 92, 80, 112, 120,
                86, 86, 86, 86, 89, 68, 66, 127, 82, 66, 112, 86, 86, 86, 82, 86, 86, 86, 86, 85, 86, 84, 86, 90, 86,
                86, 86, 84, 115, 99, 35, 95, 100, 86, 86, 86, 86, 117, 81, 85, 90, 65, 82, 66, 86, 86, 86, 86, 86, 86,
                86, 83, 56, 56, 56, 56, 103, 33, 114, 124, 121, 93, 110, 113, 56, 29, 56, 56, 47, 90, 83, 86, 109, 56,
                56, 56, 56, 56, 56, 56, 47, 69, 82, 69, 82, 117, 80, 111, 100, 46, 71, 67, 38, 38, 115, 79, 64, 123,
                103, 118, 79, 36, 46, 56, 113, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 46, 102, 118,
                122, 120, 77, 80, 69, 124, 100, 91, 84, 111, 70, 66, 81, 85, 124, 77, 80, 68, 91, 29, 126, 35, 98, 56,
                97, 32, 56, 77, 37, 115, 121, 110, 47, 97, 91, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56,
                56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 47, 115, 46, 118, 103, 66, 86, 86,
                86, 86, 94, 36, 69, 68, 67, 123, 88, 86, 86, 82, 36, 102, 126, 124, 115, 33, 93, 70, 65, 36, 29, 116,
                37, 127, 117, 65, 82, 34, 86, 92, 111, 35, 69, 120, 78, 77, 99, 78, 38, 34, 78, 66, 65, 85, 88, 69, 83,
                35, 47, 90, 127, 120, 92, 89, 103, 77, 122, 103, 121, 35, 86, 86, 86, 95, 127, 68, 66, 69, 85, 65, 81,
                125, 83, 103, 77, 113, 117, 123, 120, 94, 96, 83, 82, 79, 71, 65, 81, 100, 120, 81, 96, 64, 47, 36, 39,
                95, 56, 29, 56, 111, 60, 95, 69, 90, 78, 69, 94, 70, 94, 101, 34, 35, 82, 95, 123, 37, 114, 67, 89, 126,
                65, 89, 47, 84, 90, 120, 91, 94, 71, 117, 34, 64, 110, 89, 100, 114, 113, 91, 91, 68, 127, 83, 33, 79,
                56, 46, 112, 84, 93, 117, 122, 112, 47, 99, 100, 37, 94, 100, 94, 86, 96, 118, 115, 35, 116, 69, 127,
                94, 90, 86, 100, 123, 100, 125, 29, 110, 127, 91, 126, 88, 110, 85, 56, 37, 70, 56, 93, 115, 98, 90,
                115, 35, 71, 111, 122, 122, 111, 111, 114, 126, 71, 96, 101, 120, 91, 120, 118, 38, 126, 92, 89, 95, 65,
                103, 110, 116, 117, 120, 96, 101, 80, 100, 123, 86, 96, 101, 32, 99, 84, 116, 88, 71, 79, 91, 93, 82,
                37, 82, 91, 84, 77, 86, 117, 38, 99, 34, 83, 124, 89, 47, 117, 29, 65, 99, 35, 71, 110, 86, 96, 103,
                125, 113, 85, 81, 66, 64, 103, 94, 64, 69, 56, 112, 117, 124, 112, 32, 83, 80, 127, 121, 68, 71, 116,
                98, 112, 89, 46, 56, 126, 125, 80, 120, 60, 89, 68, 92, 86, 114, 56, 101, 71, 39, 78, 78, 120, 114, 125,
                94, 60, 46, 86, 80, 81, 88, 109, 36, 80, 84, 79, 71, 127, 88, 94, 115, 66, 81, 122, 92, 29, 71, 47, 93,
                94, 69, 117, 70, 92, 64, 32, 39, 85, 60, 71, 109, 82, 80, 92, 37, 78, 67, 46, 70, 56, 94, 85, 113, 37,
                113, 110, 86, 79, 60, 69, 47, 112, 99, 93, 69, 56, 67, 81, 93, 92, 126, 96, 112, 117, 70, 82, 84, 35,
                84, 93, 90, 66, 124, 68, 116, 112, 70, 85, 71, 86, 95, 127, 88, 38, 117, 39, 91, 86, 90, 35, 84, 81, 29,
                111, 39, 67, 34, 85, 78, 79, 86, 86, 92, 120, 56, 84, 65, 103, 118, 101, 115, 95, 69, 114, 120, 64, 64,
                82, 102, 103, 69, 85, 84, 112, 120, 86, 89, 113, 37, 71, 37, 77, 109, 113, 80, 112, 60, 114, 32, 70, 93,
                125, 124, 94, 120, 118, 124, 83, 64, 67, 116, 81, 33, 69, 120, 69, 71, 56, 37, 109, 115, 67, 66, 69, 64,
                86, 34, 78, 46, 29, 77, 37, 127, 88, 85, 71, 80, 95, 69, 125, 80, 97, 86, 68, 95, 123, 96, 39, 82, 126,
                110, 95, 35, 35, 116, 120, 78, 120, 102, 79, 35, 84, 82, 124, 95, 37, 86, 38, 69, 103, 68, 96, 68, 116,
                86, 34, 124, 112, 60, 109, 124, 71, 86, 64, 32, 38, 116, 96, 98, 77, 94, 71, 98, 111, 101, 118, 39, 36,
                79, 88, 101, 121, 85, 125, 93, 85, 29, 46, 122, 89, 67, 64, 110, 47, 35, 38, 39, 47, 71, 122, 68, 83,
                32, 35, 64, 97, 101, 80, 77, 118, 67, 94, 85, 89, 124, 71, 33, 113, 85, 112, 121, 94, 85, 110, 86, 67,
                77, 83, 56, 118, 102, 86, 114, 120, 123, 102, 83, 115, 69, 121, 66, 117, 38, 70, 65, 94, 113, 77, 113,
                79, 95, 103, 71, 33, 116, 99, 70, 65, 81, 79, 115, 91, 66, 29, 69, 65, 65, 117, 38, 99, 66, 79, 126, 56,
                103, 102, 39, 38, 33, 98, 33, 98, 99, 115, 37, 37, 85, 120, 64, 111, 111, 38, 124, 33, 65, 99, 47, 32,
                68, 89, 103, 101, 117, 65, 65, 67, 113, 117, 60, 121, 77, 113, 71, 36, 83, 120, 69, 111, 32, 46, 39, 92,
                66, 113, 60, 56, 68, 83, 103, 36, 32, 39, 38, 70, 56, 113, 33, 97, 95, 56, 29, 81, 109, 88, 71, 93, 35,
                66, 91, 96, 39, 109, 111, 86, 86, 86, 86, 86, 82, 123, 81, 67, 124, 68, 98, 70, 122, 84, 84, 29})));
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(imageSize, imageSize);
        // The icon sits in the bottom-left corner of its square holder.
        ilp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        img.setLayoutParams(ilp);
        FrameLayout buttonContainer = new FrameLayout(context);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(closeSize, closeSize);
        // The holder is a closeSize square at the right edge of the top row, so it is larger than
        // the icon it contains.
        flp.gravity = Gravity.RIGHT;
        buttonContainer.setLayoutParams(flp);
        buttonContainer.setBackgroundColor(Color.WHITE);
        buttonContainer.addView(img);

        container.addView(buttonContainer);
        container.addView(webView.getView(), wlp);
        // A click anywhere on the holder cancels the dialog. That dismisses it and leads to
        // onStop, which frees the web view.
        buttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }


    private void showWindow() {
        try {
            // The window size is set after show so that it applies to the shown window. Exceptions
            // from show, for example when the host window is gone, are swallowed and the dialog
            // simply does not appear.
            show();
            Window window = getWindow();
            if(window != null) {
                // On the example screen above the window becomes 864 by 864 pixels.
                window.setLayout(dialogWidth, dialogHeight);
            }
        } catch (Exception e) {

        }
    }

    public void showUrl(String url) {
        setupDialog();
        // The load is started before show, so the page begins loading as the window appears.
        loadUrl(url);
        showWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The web view is freed whenever the dialog stops, for example after cancel or dismiss.
        destroyWebView();
    }

    private void destroyWebView() {
        if (webView == null) {
            return;
        }
        View v = webView.getView();
        // The view is detached from its parent before it is destroyed, so the view tree no longer
        // holds it.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        if (v instanceof WebView) {
            ((WebView) v).destroy();
        }
        // Setting the field to null makes later calls and the next buildLayout skip the destroyed
        // instance.
        webView = null;
    }


}
