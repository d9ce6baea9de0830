package com.enen.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.Docking;
import com.unity3d.player.UnityPlayer;
import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * The game's activity: the game's player fills the screen, the activity's life goes to the channel SDK,
 * and the SDK's results go to the game object "YDSDK".
 */
public class MainActivity extends Activity implements IYDActivitySDKListener {

    static final String SDK_GAME_OBJECT = "YDSDK";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        YDSDK.getInstance().setSDKListener(this);
        YDSDK.getInstance().init(this);
        YDSDK.getInstance().onCreate();
        Docking.fromActivityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        YDSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        YDSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        YDSDK.getInstance().onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        YDSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YDSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YDSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onResult(int code, String msg) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onResult", code + "|" + msg);
    }

    @Override
    public void onLoginResult(String token) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onLoginResult", String.valueOf(token));
    }

    @Override
    public void onSwitchAccount() {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onSwitchAccount", "");
    }

    @Override
    public void onSwitchAccount(String bean) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onSwitchAccount", String.valueOf(bean));
    }

    @Override
    public void onLogout() {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onLogout", "");
    }

    @Override
    public void onAuthResult(UToken token) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onAuthResult", String.valueOf(token));
    }

    @Override
    public void onSureQuitResult() {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onSureQuitResult", "");
    }

    @Override
    public void onCancelQuitResult() {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onCancelQuitResult", "");
    }

    @Override
    public void onRealNameResult(URealNameInfo info) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, "onRealNameResult", String.valueOf(info));
    }
}
