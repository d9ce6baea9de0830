package com.qq.e.comm.plugin.webpage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * The ad Activity's in-app browser (the page dispatch.ActivityLauncher starts it for): the landing
 * page in the SDK's ad web view with BaseAdActivity's page reports, bound to the ad it was opened
 * for. The Activity hands on its lifecycle and back key.
 */
public class InnerBrowserPage extends BaseAdActivity {
    private final Activity activity;

    public InnerBrowserPage(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Shows the page of the URL for the ad (null for none); false without a URL or a web view. */
    public boolean open(String url, AdData ad) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        initialUrl = url;
        bindAd(ad);
        setAdData(ad);
        webView = createWebView(activity, ad);
        if (webView == null) {
            return false;
        }
        webView.setClient(this);
        activity.setContentView(webView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadPageUrl(url);
        return true;
    }

    /** The URL on show, or null. */
    public String getPageUrl() {
        return webView == null ? null : webView.getWebView().getUrl();
    }

    /** Back goes back in the page's history; false when there is none. */
    public boolean onBackPressed() {
        return goBackIfPossible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** The page's last reports; the web view is destroyed with them. */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
