package com.vivo.mobilead.util;

import android.content.Context;
import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.LabelInfo;
import com.vivo.ad.config.BaseAd;
import com.vivo.mobilead.model.AdModel;

/**
 * An ad click's action, taken as the H5 page takes its click (AdWebView.handleAdClick): a deeplink
 * ad opens its deeplink, else its download page; an app ad launches its installed app, else opens
 * its download page; a deeplink's outcome is reported. Answers the status the click report
 * carries: 1 opened, 2 download page, -1 none.
 */
public class ClickDispatcher {
    public static int dispatch(Context context, AdInfo adInfo, AdModel adModel) {
        LabelInfo bannerInfo = adInfo.getBannerInfo();
        BaseAd nativeInfo = adInfo.getNativeInfo();
        if (bannerInfo != null && bannerInfo.getType() == 1) {
            DeepLinkResult result = AdPermissionChecker.openDeepLink(context, adInfo, null, 0);
            if (result.opened) {
                ReportUtil.reportAdDeepLink(adInfo, 0, 0, decrypt_string.decrypt(new int[]{58569}), adModel.deeplink, -1, -1, adModel.appPkgName);
                return 1;
            }
            ReportUtil.reportAdDeepLink(adInfo, 1, result.code, result.message, adModel.deeplink, -1, -1, adModel.appPkgName);
        } else if (nativeInfo == null) {
            return -1;
        } else if (AdPermissionChecker.isAppInstalled(context, nativeInfo.getAppPackage())) {
            AdPermissionChecker.launchApp(context, nativeInfo.getAppPackage(), adInfo, null, null, null);
            return 1;
        }
        AdPermissionChecker.openDownloadPage(context, adInfo, adModel);
        return 2;
    }
}
