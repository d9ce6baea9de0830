package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import java.util.List;
import java.util.Map;

/** A loaded native ad that the app binds to its own views. */
public interface NativeUnifiedADData {
    void bindAdToCustomVideo(ViewGroup viewGroup, Context context, List<View> list, List<View> list2);
    void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list);
    void bindCTAViews(List<View> list);
    void bindImageViews(List<ImageView> list, int i);
    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener);
    void destroy();
    boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData);
    int getAdPatternType();
    String getApkInfoUrl();
    NativeUnifiedADAppMiitInfo getAppMiitInfo();
    double getAppPrice();
    int getAppScore();
    int getAppStatus();
    String getButtonText();
    String getCTAText();
    CustomizeVideo getCustomizeVideo();
    String getDesc();
    long getDownloadCount();
    int getECPM();
    String getECPMLevel();
    Map<String, Object> getExtraInfo();
    String getIconUrl();
    List<String> getImgList();
    String getImgUrl();
    int getPictureHeight();
    int getPictureWidth();
    int getProgress();
    String getTitle();
    int getVideoCurrentPosition();
    int getVideoDuration();
    boolean isAppAd();
    boolean isValid();
    boolean isWeChatCanvasAd();
    void negativeFeedback();
    void pauseAppDownload();
    void pauseVideo();
    void resume();
    void resumeAppDownload();
    void resumeVideo();
    void sendLossNotification(int i, int i2, String str);
    void sendWinNotification(int i);
    void setBidECPM(int i);
    void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener);
    void setNativeAdEventListener(NativeADEventListener nativeADEventListener);
    void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener);
    void setVideoMute(boolean z);
    void startVideo();
    void stopVideo();
    void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list, List<View> list2);
    void bindImageViews(List<ImageView> list, byte[] bArr);
    void sendLossNotification(Map<String, Object> map);
    void sendWinNotification(Map<String, Object> map);
}
