package com.qq.e.comm.plugin.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdErrorInfo;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.NetworkUtil;

/** What the click handlers share: the page, app and package a click request is about. */
abstract class BaseHandler implements AdHandler {

    static Context context() {
        return PluginManager.getInstance().getContext();
    }

    /**
     * The page the click opens: the click-through server's answer (a page or a redirect) when it gave one, else the
     * request's target, else the ad's landing page.
     */
    static String landingUrl(AdLoadInfo loadInfo) {
        if (loadInfo.serverResult != null) {
            AdErrorInfo answer = loadInfo.serverResult.get();
            if (answer != null && (answer.errorCode == 200 || NetworkUtil.isRedirectCode(answer.errorCode))
                    && !TextUtils.isEmpty(answer.url)) {
                return answer.url;
            }
        }
        if (!TextUtils.isEmpty(loadInfo.targetUrl)) {
            return loadInfo.targetUrl;
        }
        return loadInfo.adInfo == null ? null : loadInfo.adInfo.getLandingUrl();
    }

    /** The app's package: the request's, else the ad's. */
    static String packageName(AdLoadInfo loadInfo) {
        if (!TextUtils.isEmpty(loadInfo.packageName)) {
            return loadInfo.packageName;
        }
        return loadInfo.adInfo == null ? null : loadInfo.adInfo.getPackageName();
    }

    /** An app ad: it names a package and its APK's URL. */
    static boolean isAppAd(AdLoadInfo loadInfo) {
        AdData ad = loadInfo.adInfo;
        return ad != null && !TextUtils.isEmpty(packageName(loadInfo)) && !TextUtils.isEmpty(ad.getAppDownloadUrl());
    }

    /**
     * The download task of an app ad, in the form ApkDownloadHandler makes it: the APK's URL in the
     * slot the downloader fetches (getChannel), the package as the task's key.
     */
    static ApkDownloadTask downloadTask(AdLoadInfo loadInfo) {
        return new ApkDownloadTask(loadInfo.adInfo, loadInfo.appName, null, loadInfo.adInfo.getAppDownloadUrl(), null,
                packageName(loadInfo), 0);
    }

    /** Starts the installed app of the package; false when it is not installed or can't start. */
    static boolean openApp(String packageName) {
        Context context = context();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = ApkInstaller.getLaunchIntent(context, packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
