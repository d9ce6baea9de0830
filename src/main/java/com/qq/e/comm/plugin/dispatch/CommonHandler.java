package com.qq.e.comm.plugin.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** Opens the ad's deep link in the app that handles it; without such an app the request is skipped on. */
class CommonHandler extends BaseHandler implements SkippableHandler {
    private boolean skipped;

    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null && !TextUtils.isEmpty(loadInfo.adInfo.getDeeplinkUrl());
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        Context context = context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadInfo.adInfo.getDeeplinkUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null || IntentLauncher.queryActivity(context, intent) == null) {
            skipped = true;
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            skipped = true;
            return false;
        }
    }

    @Override
    public boolean isSkipped() {
        return skipped;
    }
}
