package com.google.android.gms;

import android.os.Bundle;

import com.common.decrypt_string;
import com.enen.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.ui.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public void showSplash() {
        YDUniAdSDK.getInstance().showAdByScene(SplashActivity.this, decrypt_string.decrypt(new int[]{48887, 164, 163, 182, 165, 163}), new IAdListener() {
            @Override
            public void onReward(String scene, int amount) {
            }

            @Override
            public void onNativeReward(String scene, int amount) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {
                goToMainAcivity(SplashActivity.this, MainActivity.class);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                goToMainAcivity(SplashActivity.this, MainActivity.class);
            }

            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {
            }

            @Override
            public void onAdStyleReward() {
            }

            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
