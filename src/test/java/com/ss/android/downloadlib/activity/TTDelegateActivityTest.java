package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.install.ActionCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Wi-Fi reservation prompt (type 5) shows its dialog; its positive button reaches the reservation callback and closes the activity. */
@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {

    @After
    public void tearDown() {
        WifiReserveHelper.setWifiCallback(null);
    }

    @Test
    public void theWifiPromptsPositiveButtonReservesAndCloses() {
        final int[] continued = {0};
        WifiReserveHelper.setWifiCallback(new ActionCallback() {
            @Override
            public void onContinue() {
                continued[0]++;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTDelegateActivity.class);
        // the type extra under the name handleIntent reads it by
        intent.putExtra(decrypt_string.decrypt(new int[]{25339, 143, 130, 139, 158}), 5);
        ActivityController<TTDelegateActivity> controller = Robolectric.buildActivity(TTDelegateActivity.class, intent).create();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, continued[0]);
        assertTrue(controller.get().isFinishing());
    }
}
