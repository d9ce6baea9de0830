/*
 * Starts activities for ad clicks and plain URLs. Three public entry points go through
 * startIntent, which builds an explicit intent to the ad activity and tags it with a launch type:
 * 0 for launch and launchQuietly, 1 for launchFromAd, 2 for launchWithReport. When an ad is given,
 * startIntent also adds that ad's details. launchWithReport also reports whether the URL matches
 * the ad's web URL, while openUrl hands the URL to whatever installed activity resolves it.
 */
package com.qq.e.comm.plugin.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.registry.ComponentType;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.frame.TimingManager;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;

public class ActivityLauncher {

    public static boolean launchFromAd(AdData ad, String clickUrl) {
        return startIntent(clickUrl, ad, 1);
    }

    public static boolean launch(String url) {
        return startIntent(url, null, 0);
    }

    /**
     * ad must not be null, because it is dereferenced before the try. Code 4003033 is reported
     * before every launch attempt. Code 4003035 is reported only when something inside the try
     * throws, since startIntent already turns a failed startActivity into a false result.
     */
    public static boolean launchWithReport(String url, AdData ad) {
        ReportTarget reportTarget = ReportTarget.from(ad);
        long requestTime = ad.getRequestTime();
        boolean originMatch = StringUtil.matches(url, ad.getWebUrl());
        try {
            ReportHelper.reportDuration(4003033, originMatch, 1, reportTarget, requestTime);
            return startIntent(url, ad, 2);
        } catch (Exception e) {
            ReportHelper.reportDuration(4003035, originMatch, 1, reportTarget, requestTime);
            return false;
        }
    }

    /**
     * Returns false for an empty URL or when startActivity throws, and true otherwise. Every extra
     * key, and the fixed value of the first extra, comes from decrypt_string.decrypt at call time.
     */
    private static boolean startIntent(String url, AdData ad, int type) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = PluginManager.getInstance().getContext();
        Intent intent = new Intent();
        String className = CustomActivityNames.getAdActivityName();
        String extraKey = decrypt_string.decrypt(new int[]{63850, 13, 14, 30, 53, 11, 9, 30, 3, 28, 3, 30, 19, 53, 14, 15, 6, 15, 13, 11, 30, 15, 53, 4, 11, 7, 15});
        String extraValue = decrypt_string.decrypt(new int[]{2611, 90, 93, 93, 86, 65, 113, 65, 92, 68, 64, 86, 65});
        intent.setClassName(context, className);
        intent.putExtra(extraKey, extraValue);
        intent.putExtra(decrypt_string.decrypt(new int[]{5385, 124, 123, 101}), url);
        String loaderName = PluginManager.getInstance().getLoader().getName();
        intent.putExtra(decrypt_string.decrypt(new int[]{6653, 156, 141, 141, 148, 153}), loaderName);
        intent.putExtra(decrypt_string.decrypt(new int[]{25519, 216, 202, 205, 240, 223, 206, 200, 202, 240, 219, 214, 223, 202}), type);
        // Ad extras are added only when an ad is passed. The registry lookup by the ad's source
        // runs that component's process step on the ad before the activity starts.
        if (ad != null) {
            String adSource = ad.getAdSource();
            intent.putExtra(decrypt_string.decrypt(new int[]{27504, 31, 18, 26, 21, 19, 4, 57, 20}), adSource);
            PluginRegistry.get(ad.getAdSource(), ComponentType.class).process(ad);
            long requestTime = ad.getRequestTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{41108, 248, 245, 250, 240, 253, 250, 243, 196, 245, 243, 241, 199, 224, 245, 230, 224, 192, 253, 249, 241}), requestTime);
            String adBody = ad.getAdBody();
            intent.putExtra(decrypt_string.decrypt(new int[]{65491, 163, 188, 160, 154, 183}), adBody);
            int pluginType = ad.getPlugin().getCode();
            intent.putExtra(decrypt_string.decrypt(new int[]{9417, 168, 173, 157, 176, 185, 172}), pluginType);
        }

        // The new-task flag lets startActivity work whatever kind of context PluginManager
        // returns, including one that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears recorder 3 and restarts its clock. Durations it reports afterwards are then
        // measured from this launch attempt, and every key can be reported once more.
        TimingManager.getInstance().getRecorder(3).reset();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        Logger.debug(decrypt_string.decrypt(new int[]{24135, 5, 53, 40, 48, 52, 34, 103, 48, 46, 51, 47, 103, 52, 35, 44, 103, 37, 53, 40, 48, 52, 34, 53}), new Object[0]);
        return true;
    }

    /**
     * Returns false when the URL is empty or when no installed activity resolves the intent.
     * Checking resolveActivity first avoids the ActivityNotFoundException that startActivity would
     * throw. Unlike startIntent, this method does not catch exceptions from startActivity, so they
     * reach the caller.
     */
    public static boolean openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{59860, 181, 186, 176, 166, 187, 189, 176, 250, 189, 186, 160, 177, 186, 160, 250, 181, 183, 160, 189, 187, 186, 250, 130, 157, 145, 131}));
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = PluginManager.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName resolvedActivity = intent.resolveActivity(packageManager);
        if (resolvedActivity == null) {
            Logger.debug(decrypt_string.decrypt(new int[]{46105, 118, 105, 124, 119, 78, 112, 109, 113, 74, 96, 106, 109, 124, 116, 91, 107, 118, 110, 106, 124, 107, 57, 127, 120, 112, 117, 53, 57, 122, 120, 119, 62, 109, 57, 107, 124, 106, 118, 117, 111, 124, 57, 112, 119, 109, 124, 119, 109, 35, 57}) + intent);
            return false;
        }
        context.startActivity(intent);
        Logger.debug(decrypt_string.decrypt(new int[]{45713, 211, 227, 254, 230, 226, 244, 177, 230, 248, 229, 249, 177, 226, 232, 226, 229, 244, 252, 177, 243, 227, 254, 230, 226, 244, 227}), new Object[0]);
        return true;
    }

    /**
     * Behaves like launch, using launch type 0, but also passes the ad so its extras and
     * processing step are included when it is not null.
     */
    public static boolean launchQuietly(String url, AdData ad) {
        return startIntent(url, ad, 0);
    }
}
