/*
 * Shared NativeResponse base that holds the ad data and listener and manages bidding notifications
 * and a close button. getPrice maps the ad's priority, or the reason it cannot be used, to an int.
 * The win and loss paths need a non-zero pull interval and send at most one report through
 * reportBidResult, which sets the reported flag. addCloseButton creates the close ImageView in a
 * container and layoutCloseButton moves it afterwards; both do nothing unless the parser's ad
 * cache exists and is loaded.
 */
package com.vivo.ad.nativead.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdParserManager;
import com.vivo.mobilead.model.AdCache;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ResourceUtils;

public abstract class NativeAdResponseImpl implements NativeResponse {

    protected AdInfo adData;
    protected NativeAdListener adListener;
    protected boolean isVideoAd;
    /**
     * Set once in reportBidResult and never cleared, so each instance sends at most one win or
     * loss report.
     */
    private volatile boolean reported;
    private ImageView closeImage;
    /**
     * Created on the first addCloseButton call and reused afterwards, so a position set by
     * layoutCloseButton carries over when the button is rebuilt.
     */
    private FrameLayout.LayoutParams closeParams;


    public NativeAdResponseImpl(AdInfo ad, NativeAdListener listener) {
        adListener = listener;
        adData = ad;
        // A null ad gives false.
        isVideoAd = ad != null && ad.isDeeplink();
    }

    /**
     * 根据位置调整关闭按钮的布局
     */

    protected void layoutCloseButton(ClosePosition closePosition) {
        AdCache ads = AdParserManager.getInstance().getAdCache();
        // Returns early unless addCloseButton has already created both the image and its params.
        if (ads == null || !ads.isLoaded() || closeImage == null || closeParams == null) {
            return;
        }
        int margin = DensityUtils.dip2px(closeImage.getContext(), 8);
        if (closePosition == ClosePosition.LEFT_TOP) {
            closeParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Only the margin for the chosen side is set; a margin set earlier for the other side
            // stays in the params.
            closeParams.leftMargin = margin;
        } else if (closePosition == ClosePosition.RIGHT_TOP) {
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeParams.rightMargin = margin;
        } else if (closePosition == ClosePosition.LEFT_BOTTOM) {
            closeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            closeParams.leftMargin = margin;
        } else if (closePosition == ClosePosition.RIGHT_BOTTOM) {
            closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            closeParams.rightMargin = margin;
        }
        closeImage.setLayoutParams(closeParams);
    }

    @Override
    public int getPrice() {
        // Error codes: -2001 for no ad data, -2002 for pull interval 0, -2003 for negative
        // priority. Example: priority 300 with interval 2 returns 300.
        if (adData == null) {
            return -2001;
        }
        if (adData.getPullInterval() == 0) {
            return -2002;
        }
        if (adData.getPriority() < 0) {
            return -2003;
        }
        return adData.getPriority();
    }

    @Override
    public String getPriceLevel() {
        // Falls back to a decoded constant when there is no ad data or its logo URL is null.
        if (adData != null && adData.getLogoUrl() != null) {
            return adData.getLogoUrl();
        }

        return decrypt_string.decrypt(new int[]{30392});
    }

    @Override
    public void sendLossNotification(int price, int lossReason, int adnId, String adnName) {
        // Skipped when there is no ad, the pull interval is 0, or a result has already been
        // reported.
        if (adData != null && adData.getPullInterval() != 0 && !reported) {
            reportBidResult(adData, false, lossReason, price, adnId, adnName);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adData != null && adData.getPullInterval() != 0 && !reported) {
            // Mode 2 accepts a price in (0, priority]. With priority 300, a price of 300 is
            // accepted, while 301 or 0 is logged and sent to the listener as no ad, and nothing
            // is reported, so a later valid price can still be.
            if (adData.getPullInterval() == 2) {
                if (price <= 0 || price > adData.getPriority()) {
                    String log = decrypt_string.decrypt(new int[]{60200, 97, 70, 94, 73, 68, 65, 76, 8, 94, 73, 68, 93, 77, 8, 78, 71, 90, 8, 88, 73, 90, 73, 69, 77, 92, 77, 90, 8, 15, 88, 90, 65, 75, 77, 15, 6, 8, 107, 93, 90, 90, 77, 70, 92, 8, 65, 91, 8})
                            + price + decrypt_string.decrypt(new int[]{59939, 13});
                    VOpenLog.w(decrypt_string.decrypt(new int[]{34204, 210, 253, 232, 245, 234, 249, 206, 249, 239, 236, 243, 242, 239, 249}), log);

                    if (adListener != null) {
                        adListener.onNoAD(new AdError(402136, decrypt_string.decrypt(new int[]{7835, 86039,86124,
                                103738,103330,82148,84689,86486,123287,96689,86459,86014,86124,95911,97421,
                                86459,86014,85671,97147,97235}), null, null));
                    }
                    return;
                } else {
                    // The accepted bid is stored as the ad's display type before the win is
                    // reported.
                    adData.setDisplayType(price);
                }
            } else if (adData.getPullInterval() == 1) {
                // Mode 1 ignores the caller's price and reports the ad's own priority; any other
                // non-zero mode reports the caller's price unchanged.
                price = adData.getPriority();
                adData.setDisplayType(adData.getPriority());
            }

            // Marks the response as reported, so a later sendLossNotification or repeated win call
            // does nothing.
            reportBidResult(adData, true, price, 0, 0, null);
        }
    }

    protected void addCloseButton(VivoNativeAdContainer container, View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        AdCache ads = AdParserManager.getInstance().getAdCache();
        // No close button is added until the parser's ad cache exists and has loaded.
        if (ads == null || !ads.isLoaded()) {
            return;
        }
        // Removes any earlier button first, so repeated calls leave exactly one close image in the
        // container.
        if (closeImage != null) {
            container.removeView(closeImage);
            closeImage = null;
        }
        if (context != null) {
            closeImage = new ImageView(context);
            closeImage.setImageBitmap(
                    ResourceUtils.getBitmap(context, decrypt_string.decrypt(new int[]{20162, 180, 171, 180,
                            173, 157, 175, 173, 166, 183, 174, 167, 157, 160, 171, 184, 157, 183, 171, 157, 160, 163, 172, 172, 167, 176, 157, 161, 174, 173,
                            177, 167, 157, 160, 165, 157, 172, 173, 176, 175, 163, 174, 236, 178, 172, 165}))
            );

            // Defaults of 16dp square, top-right, with an 8dp right margin apply only on the first
            // creation.
            if (closeParams == null) {
                int closeSize = DensityUtils.dip2px(context, 16);
                int marginH = DensityUtils.dip2px(context, 8);

                closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                closeParams.rightMargin = marginH;
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            }

            closeImage.setLayoutParams(closeParams);
            closeImage.setOnClickListener(listener);

            container.addView(closeImage);
        }
    }

    protected void reportBidResult(AdInfo ad, boolean result, int price, int lossReason, int adnId, String seatBid) {
        // Only the first call reports; later calls, whether win or loss, are ignored.
        if (!reported) {
            reported = true;

            // The same outcome goes to both reporters: the server call gets no bidder details, and
            // the second call gets the bidder id and name.
            ReportUtil.reportBidResultForServer(ad, result, price, lossReason, null);
            ReportUtil.reportBidResult(ad, result, price, lossReason, adnId, seatBid, null);
        }
    }
}
