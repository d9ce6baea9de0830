/*
 * Routes a web-view bridge request to one of three action objects, chosen by the request's method
 * name. The constructor reads the video URL, the template style and a report target from the ad
 * data once. Each chosen action gets those three stored values (the image action only the URL).
 * The dispatcher then returns an empty result at once, whatever that action goes on to do.
 */
package com.qq.e.comm.plugin.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;

public class ActionDispatcher extends ActionProcessor {
    private String url;
    private int actionType;
    private ReportTarget adData;

    /**
     * With null ad data the constructor returns early, leaving url and adData null and actionType
     * 0. A missing video info leaves only url null; the other two are still set.
     */
    public ActionDispatcher(AdData adInfo) {
        super();
        if (adInfo == null) {
            return;
        }
        if (adInfo.getVideoInfo() != null) {
            this.url = adInfo.getVideoInfo().url;
        }
        this.actionType = adInfo.getTemplateStyle();
        this.adData = ReportTarget.from(adInfo);
    }

    @Override
    public Result<String> handle(AdWebView webView, ActionRequest request) {
        String method = request.getMethod();
        String imageMethod = decrypt_string.decrypt(new int[] {10374, 243, 246, 226, 231, 242, 227, 210, 239, 235,
                227, 234, 239, 232, 227, 213, 238, 231, 244, 227, 194, 231, 242, 231});
        String asyncMethod = decrypt_string.decrypt(new int[] {26919, 87, 85, 66, 75, 72, 70, 67, 106, 78, 73, 78,
                119, 85, 72, 64, 85, 70, 74});
        String splashMethod = decrypt_string.decrypt(new int[] {27009, 237, 224, 244, 239, 226, 233, 204, 232, 239,
                232, 209, 243, 238, 230, 243, 224, 236});
        byte switchCase = -1;
        // Matching first on the hash and then with equals keeps a hash collision from picking the
        // wrong action. A method matching none of the three names leaves switchCase at -1, so the
        // second switch runs nothing.
        switch (method.hashCode()) {
            case -1748133766:
                if (method.equals(splashMethod)) {
                switchCase = 2;
                }
                break;
            case -1086481308:
                if (method.equals(asyncMethod)) {
                switchCase = 1;
                }
                break;
            case -922762465:
                if (method.equals(imageMethod)) {
                switchCase = 0;
                }
        }

        switch (switchCase) {
            case 0:
            new ImageLoadAction(this.url).handle(webView, request);
            break;
            case 1:
            new AsyncLoadAction(this.url, this.actionType, this.adData).handle(webView, request);
            break;
            case 2:
            new SplashLoadAction(this.url, this.actionType, this.adData).handle(webView, request);
        }
        // The result carries no value and does not wait for the action; the pooled action posts
        // its own callback later through the bridge.
        return new Result<>(null);
    }

    public String getName() {
        return decrypt_string.decrypt(new int[] {64308, 67, 76});
    }
}
