package com.google.android.gms;

import com.common.decrypt_string;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unigame.android.JavaUnity;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static final String TAG = "AdManager";
    private static volatile AdManager instance;

    private boolean isReward = false;

    public static AdManager getInstance() {
        if (null == instance) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据场景传入显示广告实例
     */
    public void showAdByScene(final String scene) {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
                    @Override
                    public void onReward(String scene, int amount) {
                        isReward = true;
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
                        String rewardScene = decrypt_string.decrypt(new int[]{51857, 210, 221, 208, 216, 220, 206, 195, 212, 198, 208, 195, 213});
                        if (isReward) {
                            JavaUnity.RewardCallBackSeccess();
                        } else {
                            if (scene.equals(rewardScene)) {
                                Docking.showToast(decrypt_string.decrypt(new int[]{19191, 70561, 71750, 117056, 71969, 70598, 116690, 112123, 114944, 78074, 73465, 72570, 114978}));
                                JavaUnity.RewardCallBackFail();
                            }
                        }
                        if (scene.equals(rewardScene)) {
                            isReward = false;
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (scene.equals(decrypt_string.decrypt(new int[]{46404, 7, 8, 5, 13, 9, 27, 22, 1, 19, 5, 22, 0}))) {
                            isReward = false;
                            Docking.showToast(decrypt_string.decrypt(new int[]{55443, 98757, 100898, 88868, 101189, 98722, 87478, 75679, 86884, 107166, 101533, 100638, 86854}));
                            JavaUnity.RewardCallBackFail();
                        }
                    }

                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onLoaded(LoadAdData loadAdData) {
                    }

                    @Override
                    public void onAdStyleReward() {
                        isReward = true;
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {
                    }
                });
            }
        });

    }

    /**
     * 根据场景传入延时显示广告实例
     */
    public void delayShowAdByScene(String scene, long time) {
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, time, new IAdListener() {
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

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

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

    /**
     * 组装登录上报数据(未实际上报)
     */
    public void doLoginReport(String openId, int platform, String account) {
        Map<String, Object> data = new HashMap<>();
        data.put(decrypt_string.decrypt(new int[]{15027, 214, 197, 214, 221, 199, 253, 210, 222, 214}), openId);
        data.put(decrypt_string.decrypt(new int[]{35630, 92, 75, 93, 91, 66, 90, 109, 65, 74, 75}), platform);
        data.put(decrypt_string.decrypt(new int[]{63766, 100, 115, 101, 99, 122, 98, 91, 101, 113}), account);
    }
}
