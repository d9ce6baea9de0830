/*
 * Wraps a native ad data object and forwards each interface call to it, returning neutral defaults
 * (0, false, null, empty collections or a fallback string) when no delegate is held. Only
 * setNativeAdEventListener adds behaviour: it wraps the caller's listener in
 * EventListenerReporter, so clicks and exposures reach the caller and are also reported under this
 * wrapper's placement id. Both fields are set only in the constructor and have no setters, so a
 * wrapper built without a delegate stays inert for its whole life. Such a wrapper never installs a
 * listener and therefore never reports anything.
 */
package com.ae.i.k.g;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.CustomizeVideo;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ReportUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DelegatingNativeAdData implements NativeUnifiedADData {
    /**
     * May be null; every method checks it before use instead of failing.
     */
    private NativeUnifiedADData delegate;
    /**
     * Not used by the wrapper itself, only handed to each listener wrapper it creates for
     * reporting.
     */
    private String placementId;

    /**
     * Sits between the delegate and the caller's listener. Every callback is forwarded when a
     * listener is present, and clicks and exposures are also reported.
     */
    static class EventListenerReporter implements NativeADEventListener {
        private String placementId;
        private NativeADEventListener wrappedListener;

        /**
         * The wrapped listener may be null, and each callback tolerates that.
         */
        public EventListenerReporter(String placementId, NativeADEventListener wrappedListener) {
            this.placementId = placementId;
            this.wrappedListener = wrappedListener;
        }

        @Override // com.qq.e.ads.nativ.NativeADEventListener
        public void onADClicked() {
            // The field is read once into a local, and the null check and the call both use that
            // local.
            NativeADEventListener nativeADEventListener = this.wrappedListener;
            if (nativeADEventListener != null) {
                nativeADEventListener.onADClicked();
            }
            // Reporting runs after forwarding, so it also happens with a null listener. If the
            // listener throws, the exception propagates and the report is skipped.
            ReportUtil.reportGdtAdClick(this.placementId, 1);
        }

        @Override // com.qq.e.ads.nativ.NativeADEventListener
        public void onADError(AdError adError) {
            NativeADEventListener nativeADEventListener = this.wrappedListener;
            if (nativeADEventListener != null) {
                nativeADEventListener.onADError(adError);
            }
        }

        @Override // com.qq.e.ads.nativ.NativeADEventListener
        public void onADExposed() {
            NativeADEventListener nativeADEventListener = this.wrappedListener;
            if (nativeADEventListener != null) {
                nativeADEventListener.onADExposed();
            }
            // Like clicks, each exposure callback sends one report with a count of 1 under the
            // placement id.
            ReportUtil.reportGdtAdExposure(this.placementId, 1);
        }

        @Override // com.qq.e.ads.nativ.NativeADEventListener
        public void onADStatusChanged() {
            NativeADEventListener nativeADEventListener = this.wrappedListener;
            if (nativeADEventListener != null) {
                nativeADEventListener.onADStatusChanged();
            }
        }
    }

    /**
     * A null delegate is accepted without complaint, and the wrapper then answers every call with
     * its defaults.
     */
    public DelegatingNativeAdData(String placementId, NativeUnifiedADData nativeUnifiedADData) {
        this.placementId = placementId;
        this.delegate = nativeUnifiedADData;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindAdToCustomVideo(ViewGroup viewGroup, Context context, List<View> list, List<View> list2) {
        // Void methods like this one become silent no-ops when there is no delegate, so binding
        // views on an empty wrapper leaves them unbound.
        if (this.delegate != null) {
            this.delegate.bindAdToCustomVideo(viewGroup, context, list, list2);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        if (this.delegate != null) {
            this.delegate.bindAdToView(context, nativeAdContainer, layoutParams, list);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindCTAViews(List<View> list) {
        if (this.delegate != null) {
            this.delegate.bindCTAViews(list);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindImageViews(List<ImageView> list, int i) {
        if (this.delegate != null) {
            this.delegate.bindImageViews(list, i);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener) {
        if (this.delegate != null) {
            this.delegate.bindMediaView(mediaView, videoOption, nativeADMediaListener);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void destroy() {
        // With no delegate there is nothing to release, so destroy does nothing.
        if (this.delegate != null) {
            this.delegate.destroy();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData) {
        // Comparison is left entirely to the delegate, so an empty wrapper never reports a match,
        // not even with itself.
        if (this.delegate != null) {
            return this.delegate.equalsAdData(nativeUnifiedADData);
        }
        return false;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getAdPatternType() {
        // A missing delegate gives 0 here and in the other numeric getters, which callers cannot
        // tell apart from a real zero.
        if (this.delegate != null) {
            return this.delegate.getAdPatternType();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getApkInfoUrl() {
        // Without a delegate, this and the other text getters return a string decoded from a fixed
        // integer array, not null.
        return this.delegate != null ? this.delegate.getApkInfoUrl() : decrypt_string.decrypt(new int[]{31063});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        // Returns null when there is no delegate, so callers must check before reading app
        // details.
        if (this.delegate != null) {
            return this.delegate.getAppMiitInfo();
        }
        return null;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public double getAppPrice() {
        // Price falls back to 0.0.
        if (this.delegate != null) {
            return this.delegate.getAppPrice();
        }
        return 0.0d;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getAppScore() {
        if (this.delegate != null) {
            return this.delegate.getAppScore();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getAppStatus() {
        if (this.delegate != null) {
            return this.delegate.getAppStatus();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getButtonText() {
        return this.delegate != null ? this.delegate.getButtonText() : decrypt_string.decrypt(new int[]{27327});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getCTAText() {
        if (this.delegate != null) {
            return this.delegate.getCTAText();
        }
        return decrypt_string.decrypt(new int[]{31473});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public CustomizeVideo getCustomizeVideo() {
        // Also null when empty, like the app info getter above.
        if (this.delegate != null) {
            return this.delegate.getCustomizeVideo();
        }
        return null;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getDesc() {
        if (this.delegate != null) {
            return this.delegate.getDesc();
        }
        return decrypt_string.decrypt(new int[]{19941});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public long getDownloadCount() {
        if (this.delegate != null) {
            return this.delegate.getDownloadCount();
        }
        return 0L;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getECPM() {
        // An empty wrapper reports an eCPM of 0.
        if (this.delegate != null) {
            return this.delegate.getECPM();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getECPMLevel() {
        return this.delegate != null ? this.delegate.getECPMLevel() : decrypt_string.decrypt(new int[]{49078});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public Map<String, Object> getExtraInfo() {
        // The empty map from Collections.emptyMap is immutable, so callers that try to add to it
        // get UnsupportedOperationException.
        return this.delegate != null ? this.delegate.getExtraInfo() : Collections.emptyMap();
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getIconUrl() {
        if (this.delegate != null) {
            return this.delegate.getIconUrl();
        }
        return decrypt_string.decrypt(new int[]{25411});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public List<String> getImgList() {
        // The empty list fallback is immutable in the same way.
        if (this.delegate != null) {
            return this.delegate.getImgList();
        }
        return Collections.emptyList();
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getImgUrl() {
        if (this.delegate != null) {
            return this.delegate.getImgUrl();
        }
        return decrypt_string.decrypt(new int[]{19175});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getPictureHeight() {
        if (this.delegate != null) {
            return this.delegate.getPictureHeight();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getPictureWidth() {
        if (this.delegate != null) {
            return this.delegate.getPictureWidth();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getProgress() {
        if (this.delegate != null) {
            return this.delegate.getProgress();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public String getTitle() {
        if (this.delegate != null) {
            return this.delegate.getTitle();
        }
        return decrypt_string.decrypt(new int[]{25805});
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getVideoCurrentPosition() {
        if (this.delegate != null) {
            return this.delegate.getVideoCurrentPosition();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public int getVideoDuration() {
        if (this.delegate != null) {
            return this.delegate.getVideoDuration();
        }
        return 0;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public boolean isAppAd() {
        if (this.delegate != null) {
            return this.delegate.isAppAd();
        }
        return false;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public boolean isValid() {
        // False without a delegate, which lets callers drop an empty wrapper before trying to show
        // it.
        if (this.delegate != null) {
            return this.delegate.isValid();
        }
        return false;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public boolean isWeChatCanvasAd() {
        if (this.delegate != null) {
            return this.delegate.isWeChatCanvasAd();
        }
        return false;
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void negativeFeedback() {
        if (this.delegate != null) {
            this.delegate.negativeFeedback();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void pauseAppDownload() {
        if (this.delegate != null) {
            this.delegate.pauseAppDownload();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void pauseVideo() {
        if (this.delegate != null) {
            this.delegate.pauseVideo();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void resume() {
        if (this.delegate != null) {
            this.delegate.resume();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void resumeAppDownload() {
        if (this.delegate != null) {
            this.delegate.resumeAppDownload();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void resumeVideo() {
        if (this.delegate != null) {
            this.delegate.resumeVideo();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void sendLossNotification(int i, int i2, String str) {
        if (this.delegate != null) {
            this.delegate.sendLossNotification(i, i2, str);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void sendWinNotification(int i) {
        if (this.delegate != null) {
            this.delegate.sendWinNotification(i);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void setBidECPM(int i) {
        if (this.delegate != null) {
            this.delegate.setBidECPM(i);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        if (this.delegate != null) {
            this.delegate.setDownloadConfirmListener(downloadConfirmListener);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void setNativeAdEventListener(NativeADEventListener nativeADEventListener) {
        if (this.delegate != null) {
            this.delegate.setNativeAdEventListener(new EventListenerReporter(this.placementId, nativeADEventListener));
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener) {
        if (this.delegate != null) {
            this.delegate.setNegativeFeedbackListener(negativeFeedbackListener);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void setVideoMute(boolean z) {
        if (this.delegate != null) {
            this.delegate.setVideoMute(z);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void startVideo() {
        if (this.delegate != null) {
            this.delegate.startVideo();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void stopVideo() {
        if (this.delegate != null) {
            this.delegate.stopVideo();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list, List<View> list2) {
        if (this.delegate != null) {
            this.delegate.bindAdToView(context, nativeAdContainer, layoutParams, list, list2);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void bindImageViews(List<ImageView> list, byte[] bArr) {
        if (this.delegate != null) {
            this.delegate.bindImageViews(list, bArr);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void sendLossNotification(Map<String, Object> map) {
        if (this.delegate != null) {
            this.delegate.sendLossNotification(map);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeUnifiedADData
    public void sendWinNotification(Map<String, Object> map) {
        // Win notifications are forwarded only, so the wrapper reports nothing for a won bid.
        if (this.delegate != null) {
            this.delegate.sendWinNotification(map);
        }
    }
}
