/*
 * Builds a dialog that describes an advertised downloadable app in three switchable panels: a web
 * page loaded from the app's privacy URL under a short app summary, a list of the app's
 * permissions, and a description text. The private constructor sizes the window by screen
 * orientation and then builds the whole view tree once through createContentView, which calls the
 * smaller create helpers. All three panels start attached, and selectTab decides which one is
 * visible, so showWithTab runs it before showing. The dialog is its own show and dismiss listener
 * and forwards both events to an optional Listener and to ReportUtil, along with the ad data and
 * source string.
 */
package com.vivo.ad.click;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.BaseAd;
import com.vivo.ad.permission.AdListAdapter;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import com.vivo.mobilead.util.ActivityValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ShowCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.web.AdWebViewClient;

public class PrivacyPolicyDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private NestedScrollWebView webView;
    private View listView;
    /**
     * Eight radii in GradientDrawable order, one pair each for top-left, top-right, bottom-right
     * and bottom-left. The constructor fills this array before createContentView reads it for the
     * content background.
     */
    private float[] cornerRadii;
    /**
     * Field initializers run after the Dialog super constructor returns, so getContext() is
     * already valid here, and this value is set before the constructor body copies it into
     * cornerRadii.
     */
    private float cornerRadius = DensityUtils.dp2px(getContext(), 20.0F);
    private TextView firstTab;
    private TextView secondTab;
    private ScrollView infoScrollView;
    private TextView thirdTab;
    private TextView titleView;
    private LinearLayout recLayout;
    private Listener listener;
    /**
     * Context passed to the constructor. ActivityValidator checks it before showing, and it is
     * used to build some of the inner views.
     */
    private Context context;
    private View firstIndicator;
    private View secondIndicator;
    private View thirdIndicator;
    private AdInfo adData;
    /**
     * Holds the summary row and the web view for the first panel. The web view's post runnable and
     * over-scroll listener both use it, so it must be assigned before createWebView runs.
     */
    private WebViewScrollView scrollView;
    /**
     * Opaque tag passed unchanged to both ReportUtil calls.
     */
    private String source;

    /**
     * Theme id 0 makes the Dialog use the context's default dialog theme.
     */
    public PrivacyPolicyDialog(Context context, AdInfo adData, String source) {
        this(context, 0, adData, source);
    }



    /**
     * Creates the web view for the first panel, wires it to the outer scroll view, and starts
     * loading the privacy page.
     */
    private NestedScrollWebView createWebView() {
        NestedScrollWebView webView = new NestedScrollWebView(getContext());
        WebSettings s = webView.getSettings();
        // getSettings is checked for null before the viewport and zoom settings are applied.
        if (s != null) {
            s.setUseWideViewPort(true);
            s.setBuiltInZoomControls(true);
            s.setLoadWithOverviewMode(true);
        }
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView.setWebViewClient(new AdWebViewClient(getContext(), webView, webView, false, false, adData));
        // Runs after the current layout pass. The web view was added with WRAP_CONTENT height, and
        // here it gets a fixed 800dp height, after which the outer scroll view is told to scroll
        // down and then back to the top.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {

                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(getContext(), 800.0F);
                    webView.setLayoutParams(layoutParams);
                    scrollView.smoothScrollTo(0, 800);
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
        // Passes each over-scroll report to the outer scroll view, saying whether the web view's
        // content is at its top edge. The outer view can then coordinate its own scrolling with
        // the nested web view.
        webView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView view, boolean onTop) {
                scrollView.setIsWebViewOnTop(onTop);
            }
        });

        // With no download info, nothing is loaded and the page area stays blank.
        if (adData != null && adData.getDownloadInfo() != null) {
            webView.loadUrl(adData.getDownloadInfo().getPrivacyUrl());
        }
        return webView;
    }



    /**
     * Lays out a vertical column: a header row (three tabs, a close icon, a divider and three
     * underline indicators), then the web scroll panel, the permission list and the description
     * panel. All three panels are added visible, and selectTab later hides two of them.
     */
    private View createContentView() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Uses cornerRadii, so this method is only correct after the constructor has picked the
        // orientation-dependent radii.
        Drawable backgroundDrawable = this.createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{33485, 238, 171, 171, 171, 171, 171, 171})), this.cornerRadii);
        contentLayout.setBackgroundDrawable(backgroundDrawable);
        // 标题头部
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin20 = DensityUtils.dp2px(getContext(), 20.0F);
        int margin23 = DensityUtils.dp2px(getContext(), 23.33F);
        int margin26 = DensityUtils.dp2px(getContext(), 26.0F);
        int margin43 = DensityUtils.dp2px(getContext(), 23.33F);
        // 第一个tab
        firstTab = new TextView(getContext());
        firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        firstTab.setText(decrypt_string.decrypt(new int[]{360, 104440, 96425, 91223, 96830}));
        // Each tab needs an id because the RIGHT_OF rules below chain the tabs left to right:
        // second right of first, third right of second.
        firstTab.setId(View.generateViewId());
        firstTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27209, 106, 124, 10, 113, 120, 15, 15})));
        RelativeLayout.LayoutParams firstTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        firstTabParams.leftMargin = margin20;
        firstTabParams.topMargin = margin23;
        firstTabParams.bottomMargin = margin43;
        firstTabParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleLayout.addView(firstTab, firstTabParams);

        // 第二个tab
        secondTab = new TextView(getContext());
        secondTab.setText(decrypt_string.decrypt(new int[]{34146, 123425, 70450, 120693, 68874}));
        secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        secondTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{4975, 76, 95, 95, 95, 95, 95, 95})));
        secondTab.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams secondTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondTabParams.leftMargin = margin20;
        secondTabParams.topMargin = margin23;
        secondTabParams.bottomMargin = margin43;
        secondTabParams.addRule(RelativeLayout.RIGHT_OF, firstTab.getId());
        titleLayout.addView(secondTab, secondTabParams);

        // 第三个tab
        thirdTab = new TextView(getContext());
        thirdTab.setText(decrypt_string.decrypt(new int[]{39075, 117308, 71774, 120424, 124526}));
        thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        thirdTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{4975, 76, 95, 95, 95, 95, 95, 95})));
        thirdTab.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams thirdTabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        thirdTabParams.leftMargin = margin20;
        thirdTabParams.topMargin = margin23;
        thirdTabParams.bottomMargin = margin43;
        thirdTabParams.addRule(RelativeLayout.RIGHT_OF, secondTab.getId());
        titleLayout.addView(thirdTab, thirdTabParams);

        // 25dp square close icon, aligned to the right edge and vertically centred in the tab row.
        // Its click handler below dismisses the dialog.
        ImageView closeImg = new ImageView(getContext());
        closeImg.setBackground(ResourceUtils.getDrawable(getContext(), decrypt_string.decrypt(new int[]{9687, 161, 190, 161, 184, 136, 186, 184, 179, 162, 187, 178, 136, 181, 190, 173, 136, 160, 178, 181, 161, 190, 178, 160, 136, 180, 187, 184, 164, 178, 181, 163, 249, 167, 185, 176})));
        RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 25.0F), DensityUtils.dip2px(getContext(), 25.0F));
        closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeImgParams.rightMargin = margin26;
        titleLayout.addView(closeImg, closeImgParams);

        // Needs an id because the divider and all three indicators are placed BELOW the tab row.
        titleLayout.setId(IdUtils.generateViewId());
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(titleLayout, titleLayoutParams);
        // 1dp divider across the full width under the tabs.
        View lineView = new View(getContext());
        lineView.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{279, 52, 114, 114, 114, 114, 114, 114})));
        RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1.0F));
        lineViewParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        relativeLayout.addView(lineView, lineViewParams);

        // Indicators are 55dp wide and 1dp tall, on the same row as the divider. They are added
        // after it, so they draw on top of it. Their left margins of 20, 108 and 190dp are fixed
        // offsets and are not measured from the tab widths.
        firstIndicator = new View(getContext());
        firstIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{27209, 106, 124, 10, 113, 120, 15, 15})));
        RelativeLayout.LayoutParams firstIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55.0F), DensityUtils.dp2px(getContext(), 1.0F));
        firstIndicatorParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        firstIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 20.0F);
        relativeLayout.addView(firstIndicator, firstIndicatorParams);

        secondIndicator = new View(getContext());
        secondIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{279, 52, 114, 114, 114, 114, 114, 114})));
        RelativeLayout.LayoutParams secondIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55.0F), DensityUtils.dp2px(getContext(), 1.0F));
        secondIndicatorParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        secondIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 108.0F);
        relativeLayout.addView(secondIndicator, secondIndicatorParams);

        thirdIndicator = new View(getContext());
        thirdIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{279, 52, 114, 114, 114, 114, 114, 114})));
        RelativeLayout.LayoutParams thirdIndicatorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55.0F), DensityUtils.dp2px(getContext(), 1.0F));
        thirdIndicatorParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        thirdIndicatorParams.leftMargin = DensityUtils.dp2px(getContext(), 190.0F);
        relativeLayout.addView(thirdIndicator,thirdIndicatorParams);

        contentLayout.addView(relativeLayout, relativeLP);

        // Created before createWebView on purpose, because the web view's callbacks call methods
        // on this field.
        scrollView = new WebViewScrollView(getContext());
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParams.setMargins(DensityUtils.dp2px(getContext(), 20.0F), 0, DensityUtils.dp2px(getContext(), 8.0F), 0);

        // Both fields must be set here, since selectTab changes the visibility of listView and of
        // the two scroll views.
        webView = this.createWebView();
        listView = this.createListView();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setFocusable(true);
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The summary row sits above the web page in the same scrolling column. The scroll
        // listener set in selectTab tracks whether this row is still on screen.
        View recLayout = this.createRecLayout();
        linearLayout.addView(recLayout);
        linearLayout.addView(webView);
        scrollView.addView(linearLayout, viewParam);



        contentLayout.addView(scrollView, scrollViewParams);
        contentLayout.addView(listView);

        // Third panel: a fresh header view followed by the app description text.
        infoScrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View headerView = createHeaderView();
        layout.addView(headerView);

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{24307, 208, 192, 192, 192, 192, 192, 192})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        BaseAd baseAd;
        // The description is set only when download info exists; otherwise the text view stays
        // empty.
        if ((baseAd = adData.getDownloadInfo()) != null) {
            String description = (baseAd).getDescription();
            titleView.setText(description);
        }
        LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 20dp right padding on the scroll view and the 20dp left margin on the text keep the
        // description off both edges.
        infoScrollView.setPadding(0,0 ,DensityUtils.dip2px(context,20f), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 20f);

        layout.addView(titleView, layoutParams);
        infoScrollView.addView(layout);

        contentLayout.addView(infoScrollView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Tab clicks map to panel indices 0, 1 and 2 in selectTab.
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        // 点击“关闭”图标
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return contentLayout;
    }

    /**
     * Runs on every dismissal path: the close icon, an outside touch or the back key. The listener
     * is notified first, then the close event is reported.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.dismiss();
        }
        ReportUtil.reportPrivacyPolicyDialogClose(adData, source);
    }

    /**
     * Runs once the window is shown. The listener is notified first, then the show event is
     * reported.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onShow();
        }
        ReportUtil.reportPrivacyPolicyDialogShow(adData, source);
    }

    /**
     * Steps run in a fixed order. The ad data and the corner radii must exist before
     * createContentView builds views that read them, and requestWindowFeature must come before
     * setContentView, which Android requires.
     */
    private PrivacyPolicyDialog(Context context, int themeResId, AdInfo adInfo, String source) {
        super(context, themeResId);
        this.context = context;
        this.adData = adInfo;
        this.source = source;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = this.getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams attrs = mWindow.getAttributes();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The else branch replaces it with Gravity.RIGHT.
        attrs.gravity = Gravity.BOTTOM;
        // When getOrientation returns 1, the dialog is a full-width sheet 360dp tall at the bottom
        // with its top two corners rounded. Otherwise it is a full-height panel 360dp wide at the
        // right with its left two corners rounded.
        if (DensityUtils.getOrientation(context) == 1) {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = DensityUtils.dp2px(context, 360.0F);
            this.cornerRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F};
        } else {
            attrs.gravity = Gravity.RIGHT;
            attrs.width = DensityUtils.dip2px(this.getContext(), 360.0F);
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.cornerRadii = new float[]{this.cornerRadius, this.cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, this.cornerRadius, this.cornerRadius};
            // Only the side-panel branch hides the status and navigation bars, and the sticky
            // immersive flag keeps them hidden after a swipe brings them back for a moment.
            mWindow.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }

        // The window background is transparent but uses the same radii, so the window's corners
        // line up with the rounded content background.
        mWindow.setBackgroundDrawable(this.createBackground(Color.TRANSPARENT, this.cornerRadii));
        this.setContentView(this.createContentView());
        // The gravity and size chosen above take effect only when written back to the window here.
        mWindow.setAttributes(attrs);

        // Dialog keeps a single show listener and a single dismiss listener. If a caller set its
        // own with these setters, this dialog would be replaced and the reports would stop, so
        // callers should use setListener instead.
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
        // Outside touches and the back key both dismiss the dialog, and each one reaches
        // onDismiss.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * Builds the 50dp summary row above the web page and stores it in the recLayout field for the
     * scroll listener. Its first line joins the title, the click URL and getDuration() divided by
     * 1024 with fixed separators. The division is integer division, so 5120 gives 5 and 5000 gives
     * 4. The second line shows the banner text.
     */
    private View createRecLayout() {
        recLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams scrollTextTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(getContext(), 50.0F));
        recLayout.setLayoutParams(scrollTextTitleParams);
        recLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout scrollNameLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams scrollNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollNameParams.setMargins(0, DensityUtils.dp2px(getContext(), 8.0F), 0, 0);
        scrollNameLayout.setLayoutParams(scrollNameParams);
        scrollNameLayout.setOrientation(LinearLayout.VERTICAL);
        TextView nameTextView = new TextView(getContext());
        TextView versionTextView = new TextView(getContext());
        this.styleCaption(nameTextView);
        this.styleCaption(versionTextView);

        // Without ad or download info, both captions stay empty and the row still takes its 50dp.
        if (adData != null && adData.getDownloadInfo() != null) {
            DownloadAppInfo normal = adData.getDownloadInfo();
            nameTextView.setText(normal.getTitle() + decrypt_string.decrypt(new int[]{26085, 197, 179}) + normal.getClickUrl()
                    + decrypt_string.decrypt(new int[]{25377, 1}) + normal.getDuration() / 1024L + decrypt_string.decrypt(new int[]{49267, 62, 49}));
            versionTextView.setText(normal.getBanner());
        }

        scrollNameLayout.addView(nameTextView);
        scrollNameLayout.addView(versionTextView);
        recLayout.addView(scrollNameLayout);
        return recLayout;
    }

    /**
     * The permission list gets its own header view, because a view can only have one parent and
     * the same summary also appears in the other panels.
     */
    private View createListView() {
        ListView listView = new ListView(getContext());
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listViewParams.setMargins(0, 0, DensityUtils.dp2px(getContext(), 20.0F),
                DensityUtils.dp2px(getContext(), 10.0F));

        View headerView = createHeaderView();
        listView.addHeaderView(headerView);
        AdListAdapter skillAdapter = new AdListAdapter(adData.getDownloadInfo().getPermissions(), getContext());
        // These AbsListView params are replaced at the end of the method. The LinearLayout params
        // set last are the ones in effect when contentLayout adds the list.
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Zero divider height and a transparent selector remove the lines between rows and any
        // pressed-row highlight.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(skillAdapter);
        listView.setLayoutParams(listViewParams);

        return listView;
    }

    /**
     * Returns a solid rounded rectangle. Both the window background and the content background are
     * built here from the same radii.
     */
    public Drawable createBackground(int color, float[] cornerRadii) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(color);
        backgroundDrawable.setCornerRadii(cornerRadii);
        return backgroundDrawable;
    }

    /**
     * Builds a new summary block on each call, with the same text as createRecLayout, and 20dp
     * margins on top and sides and 8dp below. The params are AbsListView ones because the result
     * can become a ListView header. It is called once for the list and once for the description
     * panel.
     */
    private View createHeaderView() {
        int margin20 = DensityUtils.dp2px(getContext(), 20.0F);
        int margin8 = DensityUtils.dp2px(getContext(), 8.0F);

        LinearLayout headerIndexLin = new LinearLayout(getContext());
        AbsListView.LayoutParams headerIndexLinParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerIndexLin.setLayoutParams(headerIndexLinParams);

        LinearLayout scrollNameLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams scrollNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollNameParams.setMargins(margin20, margin20, margin20, margin8);
        scrollNameLayout.setLayoutParams(scrollNameParams);
        scrollNameLayout.setOrientation(LinearLayout.VERTICAL);

        TextView nameTextView = new TextView(getContext());
        TextView versionTextView = new TextView(getContext());
        this.styleCaption(nameTextView);
        this.styleCaption(versionTextView);
        if (adData != null && adData.getDownloadInfo() != null) {
            DownloadAppInfo normal = adData.getDownloadInfo();
            nameTextView.setText(normal.getTitle() + decrypt_string.decrypt(new int[]{11418, 186, 204}) + normal.getClickUrl()
                    + decrypt_string.decrypt(new int[]{48366, 206}) + normal.getDuration() / 1024L + decrypt_string.decrypt(new int[]{54557, 80, 95}));
            versionTextView.setText(normal.getBanner());
        }

        scrollNameLayout.addView(nameTextView);
        scrollNameLayout.addView(versionTextView);

        headerIndexLin.addView(scrollNameLayout);
        return headerIndexLin;
    }

    /**
     * Shows one panel and hides the other two. Indices 1 and 2 choose the permission list and the
     * description. Any other value, such as -1 or 5, falls through to the first panel. Panels use
     * GONE so that hidden ones take no space in the vertical column, while unselected indicators
     * use INVISIBLE so they keep their place.
     */
    private void selectTab(int index) {
        if (index == 1) {
            // 选中第二项
            secondTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215, 222, 169, 169})));
            firstTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));
            thirdTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));

            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            infoScrollView.setVisibility(View.GONE);

            secondIndicator.setVisibility(View.VISIBLE);
            secondIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215, 222, 169, 169})));
            firstIndicator.setVisibility(View.INVISIBLE);
            thirdIndicator.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            // 选中第3项
            thirdTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215, 222, 169, 169})));
            firstTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));
            secondTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));
            infoScrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);

            thirdIndicator.setVisibility(View.VISIBLE);
            thirdIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215, 222, 169, 169})));
            firstIndicator.setVisibility(View.INVISIBLE);
            secondIndicator.setVisibility(View.INVISIBLE);
        } else {
            // 选中第一项
            firstTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215, 222, 169, 169})));
            secondTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));
            thirdTab.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64536, 59, 40, 40, 40, 40, 40, 40})));
            listView.setVisibility(View.GONE);
            infoScrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            firstIndicator.setVisibility(View.VISIBLE);
            firstIndicator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{38639, 204, 218, 172, 215,
                    222, 169, 169})));
            secondIndicator.setVisibility(View.INVISIBLE);
            thirdIndicator.setVisibility(View.INVISIBLE);
            // Set again each time the first panel is chosen, and replaces the listener set before.
            // On every scroll it passes the result of getLocalVisibleRect, which is true while any
            // part of the summary row is on screen, to the scroll view.
            scrollView.setOnScrollChangeListener(new WebViewScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect outRect = new Rect();
                    scrollView.getHitRect(outRect);
                    scrollView.setIsRecLayoutShow(recLayout.getLocalVisibleRect(outRect));
                }
            });
        }

    }

    /**
     * Shared caption look for the summary lines: 11dp text in one fixed colour.
     */
    private void styleCaption(TextView view) {
        view.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{25734, 165, 191, 191, 191, 191, 191, 191})));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
    }

    /**
     * Only one listener is held, and a new call replaces the old one. Null is allowed, because
     * both callbacks check for it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 根据index选tab显示
     * @param index 0第一个，1第二个， 2第三个
     */
    public void showWithTab(int index) {
        // Any Throwable from selecting the tab or showing the dialog is logged and not rethrown,
        // so callers never see a failed show.
        try {
            // Calls on a dialog that is already showing do nothing, not even switching tabs.
            if (!this.isShowing()) {
                // Resets the summary-row flag to true before showing, matching the first panel's
                // scroll position at the top.
                scrollView.setIsRecLayoutShow(true);
                this.selectTab(index);
                // ActivityValidator checks the stored context before the callback runs.
                // Dialog.show is called through super, which then triggers onShow.
                ActivityValidator.showIfValid(new ShowCallback() {
                    @Override
                    public void show() {
                        PrivacyPolicyDialog.super.show();
                    }
                }, this.context);
            }
        } catch (Throwable th) {
            VADLog.print(th);
        }
    }



    /**
     * Callbacks for the owner: dismiss comes from onDismiss and onShow comes from onShow, each
     * just before the matching report.
     */
    public interface Listener {
        void dismiss();

        void onShow();
    }
}
