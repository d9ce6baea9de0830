package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.dispatch.ActivityLauncher;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONObject;

public class UrlActionHandler extends AbstractAction {
    private UrlActionHandler() {
    }

    public static UrlActionHandler getInstance() {
        return UrlActionHolder.INSTANCE;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{18894, 162, 161, 175, 170, 155, 156, 130});
    }

    @Override
    public void handle(AdWebView webView, ActionRequest request) {
        JSONObject params = request.getParams();
        if (params != null && params.has(decrypt_string.decrypt(new int[]{48585, 188, 187, 165}))) {
            String url = params.optString(decrypt_string.decrypt(new int[]{48585, 188, 187, 165}));
            // A missing target key gives an empty string, which matches none of the named targets
            // and so takes the external-open branch.
            openTarget(webView, url, params.optString(decrypt_string.decrypt(new int[]{26385, 115, 99, 126, 102, 98, 116,
                    99, 101, 104, 97, 116})));
            return;
        }
        Logger.log(decrypt_string.decrypt(new int[]{53111, 62, 25, 1, 24, 28, 18, 53, 5, 24, 0, 4, 18, 5, 63, 22, 25, 19,
                27, 18, 5, 87, 0, 30, 3, 31, 87, 30, 27, 27, 18, 16, 22, 27, 87, 7, 22, 5, 22, 4, 91, 5, 18, 6, 2, 18, 4,
                3, 77}) + request);
    }

    /**
     * The quiet-launch name is tested first, so it never reaches the external-open test. A null
     * target fails every equals call and is opened externally.
     */
    public void openTarget(AdWebView adWebView, String url, String target) {
        // Only the last target kind loads inside the web view; any other value opens externally.
        if (decrypt_string.decrypt(new int[]{31202, 139, 140, 140, 135, 144, 128, 144, 141, 149, 145, 135, 144})
                .equals(target)) {
            ActivityLauncher.launchQuietly(url, null);
        } else if (decrypt_string.decrypt(new int[]{23946, 253, 239, 232, 249, 227, 254, 239}).equals(target)
                || !decrypt_string.decrypt(new int[]{9122, 206, 205, 195, 198, 215, 208, 206}).equals(target)) {
            ActivityLauncher.openUrl(url);
        } else {
            adWebView.loadUrl(url);
        }
    }

    private static final class UrlActionHolder {
        static final UrlActionHandler INSTANCE = new UrlActionHandler();
    }
}
