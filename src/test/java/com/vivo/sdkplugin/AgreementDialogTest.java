package com.vivo.sdkplugin;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.sdkplugin.agreement.AgreementDialog;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The agreement page shows the privacy dialog over its host activity. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {
    @Test
    public void agreementPageShowsThePrivacyDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class)
                .putExtra(PluginActivity.EXTRA_PAGE, AgreementDialog.class.getName())
                .putExtra(decrypt_string.decrypt(new int[]{52041, 61, 48, 57, 44}), decrypt_string.decrypt(new int[]{31655, 149}));
        Robolectric.buildActivity(PluginActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog.PrivacyDialog);
        assertTrue(dialog.isShowing());
    }
}
