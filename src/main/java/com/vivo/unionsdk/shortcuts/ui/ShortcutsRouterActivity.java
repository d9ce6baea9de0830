package com.vivo.unionsdk.shortcuts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;

/**
 * Target of the launcher shortcuts that SdkManager adds from the server rules: opens the
 * shortcut's link while its time window is open (a bound of 0 is open-ended), then closes.
 * The extras are those SdkManager.addDynamicShortcuts puts.
 */
public class ShortcutsRouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        route(getIntent());
        finish();
    }

    private void route(Intent intent) {
        String url = intent.getStringExtra(decrypt_string.decrypt(new int[]{996, 136, 141, 138, 143, 165, 128, 128, 150}));
        long start = intent.getLongExtra(decrypt_string.decrypt(new int[]{53491, 150, 149, 149, 150, 144, 135, 154, 133, 150, 178, 149, 135, 150, 129}), 0L);
        long end = intent.getLongExtra(decrypt_string.decrypt(new int[]{59535, 234, 233, 233, 234, 236, 251, 230, 249, 234, 205, 234, 233, 224, 253, 234}), 0L);
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(url) || (start > 0 && now < start) || (end > 0 && now > end)) {
            LOG.w("ShortcutsRouter", "shortcut not open: " + url);
            return;
        }
        JumpUtils.jumpToClientActivity(this, url, getPackageName(), null);
    }
}
