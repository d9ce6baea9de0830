package com.valtevio.rhsdk.permission;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.common.decrypt_string;
import com.valtevio.rhsdk.SdkResults;
import com.valtevio.rhsdk.YDSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Privacy consent: the permission dialog and the protocol page.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPermissionDialogTest {

    @Test
    public void noPermissionsToAskMeansAgreedAtOnce() {
        SdkResults.startGame();
        Activity game = YDSDK.getInstance().getContext();
        final List<String> answers = new ArrayList<>();

        YDPermissionDialog.showPermissionDialog(game, "http://127.0.0.1/privacy", Collections.<YDPermissionInfo>emptyList(),
                () -> answers.add("agreed"));
        YDPermissionDialog.showPermissionDialog(game, "http://127.0.0.1/privacy", null, null);

        assertEquals("[agreed]", answers.toString());
    }

    @Test
    public void protocolOpensTheProtocolPage() {
        SdkResults.startGame();
        Activity game = YDSDK.getInstance().getContext();

        YDProtocolActivity.showProtocol(game, "http://127.0.0.1/agreement", "Agreement");

        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(YDProtocolActivity.class.getName(), started.getComponent().getClassName());

        // The privacy URL the privacy dialog keeps is the one the protocol page opens on later.
        YDPermissionDialog.showPrivacyDialog(game, "http://127.0.0.1/privacy", "http://127.0.0.1/agreement", null);
        YDProtocolActivity.showProtocol(game);
        started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("http://127.0.0.1/privacy", started.getStringExtra(decrypt_string.decrypt(new int[]{24521, 188, 187, 165})));
    }
}
