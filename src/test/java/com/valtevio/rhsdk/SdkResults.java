package com.valtevio.rhsdk;

import android.app.Activity;

import com.enen.common.MainActivity;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: starts the game's activity (which starts the SDK) and records what the SDK tells the game.
 */
public class SdkResults implements IYDActivitySDKListener {

    public final List<String> events = new CopyOnWriteArrayList<>();

    public static SdkResults startGame() {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SdkResults results = new SdkResults();
        YDSDK.getInstance().setSDKListener(results);
        YDSDK.getInstance().setContext(game);
        return results;
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result:" + code);
    }

    @Override
    public void onLoginResult(String token) {
        events.add("login:" + token);
    }

    @Override
    public void onSwitchAccount() {
        events.add("switch");
    }

    @Override
    public void onSwitchAccount(String bean) {
        events.add("switch:" + bean);
    }

    @Override
    public void onLogout() {
        events.add("logout");
    }

    @Override
    public void onAuthResult(UToken token) {
        events.add("auth");
    }

    @Override
    public void onSureQuitResult() {
        events.add("quit");
    }

    @Override
    public void onCancelQuitResult() {
        events.add("cancelQuit");
    }

    @Override
    public void onRealNameResult(URealNameInfo info) {
        events.add("realName:" + info.isRealname());
    }
}
