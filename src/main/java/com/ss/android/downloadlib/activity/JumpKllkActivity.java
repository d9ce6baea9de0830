/*
 * Receives a jump request through its intent and checks that it carries a non-empty url and a
 * non-zero id. It then hands them to AdJumpHelper, either with a package name when the direct flag
 * is set or with a style flag read from the JSON config. Each error path reports to
 * ExceptionReporter and finishes the activity. onPause also finishes it, so it does not stay alive
 * after losing the foreground.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

public class JumpKllkActivity extends TTDelegateActivity {

    /**
     * Reads the jump data from the intent and hands it to the jump helper;
     * the activity is finished unless the jump keeps it open.
     */
    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{32868, 12, 5, 10, 0, 8, 1, 45, 10, 16, 1, 10, 16, 68, 13, 23, 68, 10, 17, 8, 8}));
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        String url = intent.getStringExtra(decrypt_string.decrypt(new int[]{44433, 225}));
        long id = intent.getLongExtra(decrypt_string.decrypt(new int[]{23048, 97, 108}), 0L);
        // A missing long extra reads as the default 0L, so an absent id is rejected the same way
        // as an explicit 0.
        if (TextUtils.isEmpty(url) || id == 0L) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{4439, 48, 50, 35, 7, 54, 52, 60, 54, 48, 50, 119, 56, 37, 119, 62, 51, 119, 62, 36, 119, 57, 34, 59, 59}));
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        boolean directJump = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{50008, 60, 52}), false);
        String packageName = intent.getStringExtra(decrypt_string.decrypt(new int[]{61579, 233, 224}));
        // The package path is taken only when the flag is true and the package name is non-empty;
        // otherwise control falls through to the style-based jump.
        if (directJump & !TextUtils.isEmpty(packageName)) {
            AdJumpHelper.handleDownloadJumpWithPackage(this, url, id, packageName, true);
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        // A missing key, or a missing config (getJsonConfig then returns EMPTY_JSON), gives style
        // 0. Only style 1 keeps the activity open here, leaving onPause to close it.
        int style = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{34514, 179, 176}), 0);
        AdJumpHelper.handleDownloadJump(this, url, id, style == 1);
        if (style != 1) {
            DownloadInstallHelper.finishActivitySafely(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause also closes the activity that style 1 left open, once the jump
        // moves another screen to the front.
        DownloadInstallHelper.finishActivitySafely(this);
    }
}
