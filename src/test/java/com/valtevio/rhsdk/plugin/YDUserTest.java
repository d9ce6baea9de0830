package com.valtevio.rhsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.valtevio.rhsdk.SdkResults;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login, switch account, logout and exit as the game's activity starts them. The vivo user plugin is
 * loaded, but the channel SDK it starts does not come up (its interface-name check refuses the
 * undecoded names), and the plugin answers none of the hidden method names.
 */
@RunWith(RobolectricTestRunner.class)
public class YDUserTest {

    @After
    public void leaveTestMode() {
        YDSDK.getInstance().setIsTest(false);
    }

    @Test
    public void testLoginDialogHandsTheTypedAccountToTheGame() {
        SdkResults results = SdkResults.startGame();
        YDSDK.getInstance().setIsTest(true);

        YDUser.getInstance().login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText(" tester01 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(results.events.contains("login:tester01"));
        assertTrue(YDSDK.isLogin);
        assertTrue(UnityPlayer.messages.contains("YDSDK.onLoginResult(tester01)"));
    }

    @Test
    public void testLoginCancelReportsFailure() {
        SdkResults results = SdkResults.startGame();
        YDSDK.getInstance().setIsTest(true);

        YDUser.getInstance().login();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[result:5]", results.events.toString());
    }

    @Test
    public void loginBeforeTheChannelSdkIsUpReportsFailure() {
        SdkResults results = SdkResults.startGame();

        YDUser.getInstance().login();

        assertEquals("[result:5]", results.events.toString());
    }

    @Test
    public void switchAndLogoutThePluginDoesNotAnswerAreHandledBySdk() {
        SdkResults results = SdkResults.startGame();
        UConfigs.state = 6;

        YDUser.getInstance().switchLogin();
        assertEquals(4, UConfigs.state);
        YDUser.getInstance().logout();

        assertEquals("[switch, result:8, result:8, logout]", results.events.toString());
    }

    @Test
    public void exitWhileTheChannelSdkIsDownLeavesTheGameRunning() {
        SdkResults results = SdkResults.startGame();

        YDUser.getInstance().exitGameOnExits();
        YDUser.getInstance().exit();

        assertTrue(results.events.isEmpty());
        assertFalse(YDSDK.getInstance().getContext().isFinishing());
    }
}
