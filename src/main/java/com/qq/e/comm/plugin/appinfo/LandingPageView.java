/*
 * Shows a web landing page inside a vertical dialog view: a title bar with an icon on top, and
 * below it a frame that overlays the page area (web view plus a rounded action button), an
 * indeterminate spinner and a retry button. The constructor builds the whole view tree, and
 * onShown starts the first load through loadPage. The web view reports back through the
 * ChromeResultListener callbacks, and a JavaScript bridge processor is registered in
 * createWebContainer. onPageFinished reveals the page, while onReceivedError and one bridge method
 * switch to the retry state. The failed flag ties these paths together: showRetry sets it, and
 * only loadPage clears it.
 */
package com.qq.e.comm.plugin.appinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.ChromeResultListener;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import org.json.JSONObject;

/**
 * The class registers itself as the web view's chrome listener. Only the error and page-finished
 * callbacks change what is shown; the other callbacks do nothing.
 */
public class LandingPageView extends BaseDialogView implements ChromeResultListener {

    private static final String LOG_TAG = "i";
    private final String url;
    private final Context context;
    private AdWebView webView;
    private ProgressBar loadingBar;
    private Button retryButton;
    private ViewGroup pageContainer;
    /**
     * onPageFinished checks this flag, so a finish event that arrives after an error or a bridge
     * failure cannot hide the retry button again.
     */
    private boolean failed = false;

    public LandingPageView(Context context, ConfirmDialog confirmDialog, String url) {
        super(context, confirmDialog);
        this.context = context;
        this.url = url;
        // context must be assigned before setupViews runs, because it builds every child from it.
        // setupViews must also run here, before setClickListener or onShown, because those
        // dereference retryButton, loadingBar and pageContainer, which it creates.
        this.setupViews();
    }

    /**
     * 创建操作按钮
     *
     * @param height 控件高度
     */
    private void createActionButton(int height) {
        // Assigns the inherited actionButton, so that field stays null until createWebContainer
        // calls this method. The borderless style drops the default button background before the
        // custom drawable replaces it.
        actionButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionButton.setTextSize(16f);
        actionButton.setTextColor(0xFFFFFFFF);
        actionButton.setGravity(Gravity.CENTER);
        // Half the height makes both ends fully round. For example, at 44dp and density 3 the
        // height is 132px, giving a corner radius of 66px.
        int cornerRadius = height / 2;
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setCornerRadius(cornerRadius);
        int color = 0xFF3185FC;
        buttonDrawable.setColor(color);
        actionButton.setBackgroundDrawable(buttonDrawable);
    }

    /**
     * 创建页面加载容器
     *
     * @return 返回创建后的容器
     */
    private FrameLayout createLoadingLayout() {
        FrameLayout container = new FrameLayout(context);

        // createWebContainer also assigns webView and registers the bridge processor, so those
        // exist from this point on.
        pageContainer = createWebContainer();
        FrameLayout.LayoutParams webContainer =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                       LayoutParams.MATCH_PARENT);
        container.addView(pageContainer, webContainer);
        // The page stays hidden until a failure-free onPageFinished. The spinner and the retry
        // button are centred over the same frame, so only one of the three should be visible at a
        // time.
        pageContainer.setVisibility(GONE);

        loadingBar = new ProgressBar(context);
        loadingBar.setIndeterminate(true);
        FrameLayout.LayoutParams loading = new FrameLayout.LayoutParams(
                                                         LayoutParams.WRAP_CONTENT,
                                                         LayoutParams.WRAP_CONTENT);
        loading.gravity = Gravity.CENTER;
        container.addView(loadingBar, loading);
        // The retry button starts hidden. Its label is replaced later, either by showRetry or, for
        // an empty url, by loadPage.
        retryButton = new Button(context);
        retryButton.setText(decrypt_string.decrypt(new int[]{16855, 118810, 74855, 70519, 118442}));
        FrameLayout.LayoutParams retry = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        retry.gravity = Gravity.CENTER;
        retryButton.setVisibility(GONE);
        container.addView(retryButton, retry);
        return container;
    }

    /**
     * 创建标题
     *
     * @return 返回标题布局
     */
    private View createTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(context);
        TextView title = new TextView(context);
        // The title text comes from a decrypted constant and is centred in the bar, drawn as 18sp
        // bold black.
        title.setText(decrypt_string.decrypt(new int[]{28610, 78166, 72426, 123940, 69383}));
        title.setTextSize(18f);
        title.setTextColor(0xFF000000);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(title, titleParams);

        // Fills the inherited icon field with a 15dp square pinned to the end edge and centred
        // vertically, so it does not push the centred title aside.
        icon = new ImageView(context);
        int sideLength = DensityUtil.dipToPx(context, 15);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(sideLength,
                sideLength);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(icon, iconParams);
        // The bitmap is decoded by ResourceUtil.decodeBase64Bitmap from the string that decrypt
        // returns.
        icon.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{11259, 146, 173, 185, 180, 169, 140, 203, 176, 188,
                156, 148, 186, 186, 186, 186, 181, 168, 174, 147, 190, 174, 156, 186, 186, 186, 185, 144, 186, 186, 186,
                186, 161, 184, 186, 162, 186, 186, 186, 191, 190, 205, 162, 173, 145, 186, 186, 186, 186, 186, 163, 181,
                168, 169, 203, 178, 186, 137, 136, 207, 152, 205, 170, 186, 186, 186, 190, 169, 151, 172, 190, 151, 150,
                175, 174, 203, 186, 176, 156, 186, 186, 186, 186, 156, 186, 186, 162, 159, 139, 186, 186, 170, 186, 186,
                186, 186, 185, 186, 186, 186, 186, 188, 156, 186, 186, 186, 186, 186, 186, 186, 205, 186, 185, 186, 186,
                182, 186, 186, 186, 186, 185, 186, 186, 190, 186, 186, 176, 186, 184, 186, 186, 170, 186, 186, 186, 186,
                185, 186, 186, 186, 186, 188, 154, 186, 191, 186, 186, 170, 186, 186, 186, 186, 185, 186, 186, 186, 186,
                188, 170, 186, 186, 186, 186, 185, 162, 195, 206, 159, 158, 186, 186, 186, 185, 146, 144, 151, 190, 170,
                173, 169, 178, 191, 154, 201, 172, 140, 172, 201, 191, 182, 185, 168, 188, 136, 161, 143, 175, 185, 203,
                186, 182, 144, 190, 171, 200, 205, 186, 202, 162, 148, 180, 201, 143, 146, 137, 177, 180, 204, 202, 179,
                189, 137, 158, 148, 184, 140, 176, 203, 153, 182, 190, 186, 180, 188, 170, 185, 202, 147, 203, 191, 212,
                200, 204, 177, 169, 170, 145, 185, 208, 147, 189, 148, 146, 191, 208, 183, 212, 157, 131, 194, 208, 201,
                188, 191, 173, 181, 182, 202, 145, 201, 204, 161, 204, 139, 159, 169, 141, 150, 138, 153, 157, 146, 179,
                201, 203, 136, 141, 173, 194, 137, 208, 138, 205, 157, 144, 188, 182, 144, 130, 170, 206, 153, 186, 145,
                186, 131, 170, 158, 180, 138, 176, 138, 138, 161, 195, 175, 159, 188, 147, 191, 195, 184, 149, 144, 208,
                190, 159, 194, 206, 137, 195, 156, 157, 154, 162, 204, 186, 200, 175, 156, 204, 137, 190, 184, 206, 212,
                206, 153, 190, 182, 162, 185, 158, 206, 143, 158, 201, 169, 178, 173, 183, 159, 146, 212, 178, 186, 130,
                147, 182, 157, 146, 153, 200, 184, 153, 178, 136, 190, 206, 174, 142, 206, 185, 212, 176, 190, 147, 176,
                205, 144, 162, 205, 145, 131, 191, 159, 186, 204, 147, 150, 169, 185, 182, 184, 195, 173, 206, 186, 151,
                178, 184, 151, 156, 190, 146, 178, 185, 183, 170, 189, 207, 178, 170, 179, 170, 179, 143, 171, 195, 186,
                177, 185, 161, 185, 130, 154, 177, 174, 136, 163, 152, 177, 183, 144, 139, 189, 203, 201, 142, 175, 159,
                203, 131, 208, 144, 207, 207, 143, 144, 205, 191, 159, 175, 186, 183, 148, 188, 207, 172, 170, 148, 190,
                179, 131, 184, 207, 142, 143, 184, 191, 186, 205, 178, 140, 205, 195, 186, 171, 170, 170, 202, 150, 172,
                169, 195, 146, 188, 190, 158, 191, 195, 151, 180, 157, 206, 190, 203, 191, 149, 156, 191, 200, 168, 178,
                162, 190, 159, 130, 172, 190, 190, 148, 188, 202, 137, 149, 203, 201, 140, 188, 137, 182, 170, 175, 205,
                149, 207, 175, 190, 131, 191, 141, 208, 147, 159, 206, 207, 173, 182, 186, 157, 156, 182, 153, 178, 144,
                172, 141, 158, 136, 150, 178, 175, 205, 186, 149, 154, 161, 149, 188, 195, 172, 156, 150, 200, 148, 188,
                186, 182, 182, 179, 175, 154, 139, 145, 163, 154, 195, 156, 168, 207, 140, 203, 168, 212, 174, 191, 169,
                188, 139, 156, 195, 136, 136, 150, 195, 169, 150, 178, 169, 179, 146, 161, 158, 179, 140, 158, 195, 138,
                142, 170, 162, 177, 129, 170, 159, 129, 201, 153, 185, 140, 141, 138, 143, 158, 142, 205, 183, 201, 158,
                172, 141, 146, 138, 152, 212, 145, 177, 180, 156, 153, 175, 172, 153, 131, 148, 159, 136, 169, 180, 142,
                186, 175, 186, 179, 212, 171, 200, 190, 194, 178, 207, 200, 200, 185, 159, 131, 201, 140, 183, 185, 141,
                208, 130, 204, 184, 190, 183, 153, 162, 159, 212, 202, 140, 140, 190, 140, 212, 131, 212, 190, 176, 141,
                151, 174, 131, 146, 179, 191, 194, 170, 186, 186, 186, 186, 185, 177, 169, 174, 206, 190, 137, 144, 177,
                156, 156, 156, 198, 198})));
        return titleBar;
    }

    /**
     * Shared failure path for WebView errors and the bridge method. It re-enables the button
     * because loadPage disables it for an empty url. Setting failed keeps a later onPageFinished
     * from re-showing the page.
     */
    private void showRetry() {
        failed = true;
        loadingBar.setVisibility(GONE);
        pageContainer.setVisibility(GONE);
        retryButton.setVisibility(VISIBLE);
        retryButton.setText(decrypt_string.decrypt(new int[]{3759, 106338, 92959, 89103, 98770}));
        retryButton.setEnabled(true);
    }

    private void setupViews() {
        // The insets come to 20dp on the left and right, 16dp on top and 15dp at the bottom, each
        // converted to pixels for the current density.
        int lEdge = DensityUtil.dipToPx(context, 20);
        int hEdge = DensityUtil.dipToPx(context, 16);
        int bEdge = DensityUtil.dipToPx(context, 15);
        setPadding(lEdge, hEdge, lEdge, bEdge);

        this.setOrientation(VERTICAL);
        LinearLayout.LayoutParams w0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With weight 0 the title keeps its wrapped height. Weight 1 on the content frame then
        // gives it all the leftover vertical space.
        w0.weight = 0;
        addView(createTitleBar(), w0);
        LinearLayout.LayoutParams w1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        w1.weight = 1;
        // Leaves a 20dp gap between the title bar and the content frame.
        w1.setMargins(0, DensityUtil.dipToPx(context, 20), 0, 0);
        addView(createLoadingLayout(), w1);
    }


    @Override
    void setClickListener(OnClickListener clickListener) {
        // The retry button shares the listener that the base class receives. handleOtherClick then
        // tells its clicks apart by object identity. This method must run after construction, when
        // retryButton already exists.
        super.setClickListener(clickListener);
        retryButton.setOnClickListener(clickListener);
    }

    @Override
    void handleOtherClick(View src) {
        // The check is a reference comparison, so other views routed here are ignored.
        if (src == retryButton) {
            Logger.logWithTag(LOG_TAG, decrypt_string.decrypt(new int[]{29484, 81336, 129709, 69132, 76821, 68027, 12, 123, 73, 78, 122,
                    69, 73, 91, 12, 126, 73, 64, 67, 77, 72}));
            // Reloading clears the failed flag and shows the spinner, so a successful load can
            // reveal the page again.
            loadPage();
        }
    }
    /**
     * Load-start, progress, title, URL-change and page-start events are ignored, so the spinner
     * stays indeterminate and shows no progress.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Logs the description and the failing URL, ignores errorCode, and falls back to the retry
        // state.
        Logger.log(decrypt_string.decrypt(new int[]{9779, 87, 92, 112, 92, 93, 85, 90, 65, 94, 100, 90, 71, 91, 122, 93, 85,
                92, 19, 92, 93, 97, 86, 80, 86, 90, 69, 86, 87, 118, 65, 65, 92, 65, 9}) + description
                + decrypt_string.decrypt(new int[]{10669, 141}) + failingUrl, new Object[0]);
        showRetry();
    }

    @Override
    public void onTitle(String title) {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        Logger.log(decrypt_string.decrypt(new int[]{122, 30, 21, 57, 21, 20, 28, 19, 8, 23, 45, 19, 14, 18, 51, 20, 28, 21,
                90, 13, 31, 24, 90, 21, 20, 42, 27, 29, 31, 60, 19, 20, 19, 9, 18, 31, 30}), new Object[0]);
        // When failed is true the retry button stays visible and the page stays hidden, even
        // though loading has finished.
        if (!failed) {
            loadingBar.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            pageContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        // File choosing is not supported here: the method returns false and never invokes the
        // callback.
        return false;
    }

    @Override
    public void onFileChooserIntent(ValueCallback<Uri> uploadMsg, Intent intent) {
    }

    /**
     * Builds a vertical column with the web view on top, taking the remaining space, and a
     * fixed-height action button below it. It also assigns webView and connects the bridge as a
     * side effect.
     */
    private ViewGroup createWebContainer() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        this.webView = new WebViewBuilder(context).build();
        // Registering this view as the chrome listener is what makes onReceivedError and
        // onPageFinished fire for this page.
        webView.setChromeListener(this);

        // Page scripts reach native code through this bridge. The processor below handles calls
        // sent under the name registered further down.
        ActionHandler actionHandler = webView.getBridge();
        ActionProcessor processor = new ActionProcessor() {
            @Override
            public Result<String> handle(AdWebView webView, ActionRequest actionRequest) {
                JSONObject params = actionRequest.getParams();
                Logger.log(decrypt_string.decrypt(new int[]{33600, 36, 47, 3, 47, 46, 38, 41, 50, 45, 23, 41, 52, 40, 9, 46,
                        38, 47, 96, 40, 33, 46, 36, 44, 37, 1, 35, 52, 41, 47, 46, 96, 48, 33, 50, 33, 45, 51, 15, 34,
                        42, 122}) + params, new Object[0]);

                // If the web view or the request parameters are missing, it returns a null-valued
                // Result without touching the UI.
                if (webView.getView() == null || params == null) {
                    return new Result<>(null);
                }
                String action = actionRequest.getMethod();
                Logger.log(decrypt_string.decrypt(new int[]{33907, 23, 28, 48, 28, 29, 21, 26, 1, 30, 36, 26, 7, 27, 58,
                        29, 21, 28, 83, 27, 18, 29, 23, 31, 22, 50, 16, 7, 26, 28, 29, 83, 18, 16, 7, 26, 28, 29,
                        73}) + action, new Object[0]);
                // Only one method name, compared against a decrypted constant, is acted on. It
                // switches the dialog to the retry state and returns a decrypted value. Any other
                // method is logged and answered with a null Result.
                if (decrypt_string.decrypt(new int[]{28592, 212, 223, 199, 222, 220, 223, 209, 212, 239, 211, 223,
                        222, 214, 217, 194, 221, 239, 209, 211, 196, 217, 223, 222}).equals(action)) {
                    showRetry();
                    return new Result<>(decrypt_string.decrypt(new int[]{44245}));
                }
                Logger.log(decrypt_string.decrypt(new int[]{43094, 18, 57, 33, 56, 58, 57, 55, 50, 23, 38, 61, 21, 57, 56,
                        48, 63, 36, 59, 18, 63, 55, 58, 57, 49, 118, 3, 56, 37, 35, 38, 38, 57, 36, 34, 51, 50, 118,
                        55, 53, 34, 63, 57, 56}));
                return new Result<>(null);
            }
        };
        // The processor is registered under a decrypted name, so only bridge calls addressed to
        // that name reach the handler above.
        actionHandler.addProcessor(decrypt_string.decrypt(new int[]{32423, 195, 200, 208, 201, 203, 200, 198, 195, 248, 196, 200, 201, 193,
                206, 213, 202, 248, 212, 194, 213, 209, 206, 196, 194}), processor);

        View wv = webView.getView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 12));
        // Weight 1 with a wrapped height lets the web view absorb whatever height is left after
        // the 44dp button and the 12dp margin.
        params.weight = 1;
        container.addView(wv, params);
        // The same pixel height is used for the button's layout and for its corner radius, so the
        // ends stay round at every density.
        int buttonHeight = DensityUtil.dipToPx(context, 44);

        LinearLayout.LayoutParams w2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                buttonHeight);
        w2.weight = 0;

        // The button must exist before it is added, since createActionButton is what assigns
        // actionButton.
        createActionButton(buttonHeight);
        container.addView(actionButton, w2);
        return container;
    }
    @Override
    void onShown() {
        // Loading is deferred until the dialog is shown, not started at construction.
        loadPage();
    }

    void loadPage() {
        // TextUtils.isEmpty treats null and "" alike. In that case no load happens, failed is left
        // unchanged, and a disabled button with its own label takes the place of the page.
        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(GONE);
            pageContainer.setVisibility(GONE);
            retryButton.setVisibility(VISIBLE);
            retryButton.setText(decrypt_string.decrypt(new int[]{14227, 87330, 89306, 116895, 92423, 82619, 96370, 88060, 111652,
                    91205, 93858, 113334}));
            retryButton.setEnabled(false);
            return;
        }
        // Clearing failed before loading lets this attempt's onPageFinished reveal the page.
        // pageContainer remains hidden until then.
        failed = false;
        loadingBar.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        // The spinner stays up until onPageFinished, onReceivedError or the bridge failure method
        // changes the visible state.
        webView.loadUrl(url);
    }
}
