package com.qq.e.comm.pi;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.Map;

/** An interstitial ad, shown as a dialog or full screen. */
public interface UIADI extends IBidding {
    void loadAd();

    void loadFullScreenAD();

    void show();

    void show(Activity activity);

    void showFullScreenAD(Activity activity);

    void close();

    void destroy();

    boolean isValid();

    int getAdPatternType();

    String getAdNetWorkName();

    Map<String, Object> getExtraInfo();

    int getVideoDuration();

    void setLoadAdParams(LoadAdParams loadAdParams);

    void setMaxVideoDuration(int duration);

    void setMinVideoDuration(int duration);

    void setServerSideVerificationOptions(ServerSideVerificationOptions options);

    void setVideoOption(VideoOption videoOption);
}
