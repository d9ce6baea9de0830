package com.vivo.mobilead.loader;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The bidding side of a loader, with the same rules as the native ad response: the ad's bidding
 * mode is its pull interval (0 no bidding, 1 the server's price, 2 a price the app sets), its price
 * is its priority and its price level the logo URL field (a fixed string without one). Only the
 * first win or loss is reported.
 */
public class BiddingHelper {
    /** Results of checkWinPrice. */
    static final int WIN_NOT_BIDDING = 1;
    static final int WIN_PRICE_SET = 2;
    static final int WIN_PRICE_INVALID = 3;

    private AdInfo adInfo;
    private String strategyName;
    private volatile boolean reported;

    public void init(AdInfo adInfo, String strategyName) {
        this.adInfo = adInfo;
        this.strategyName = strategyName;
        this.reported = false;
    }

    /** Whether a price is acceptable for the ad: above 0 and not above the ad's own price. */
    public boolean checkPrice(AdInfo adInfo, int price) {
        return adInfo != null && price > 0 && price <= adInfo.getPriority();
    }

    public int getPrice() {
        if (adInfo == null) {
            return -2001;
        }
        if (adInfo.getPullInterval() == 0) {
            return -2002;
        }
        if (adInfo.getPriority() < 0) {
            return -2003;
        }
        return adInfo.getPriority();
    }

    public String getPriceLevel() {
        return adInfo != null && adInfo.getLogoUrl() != null ? adInfo.getLogoUrl() : decrypt_string.decrypt(new int[]{30392});
    }

    /**
     * Checks the winning price the app reports: with mode 2 a valid price is stored on the ad
     * (WIN_PRICE_SET) and an invalid one gives WIN_PRICE_INVALID; with mode 1 the ad's own price
     * is kept. A win is reported once; an invalid price is not reported (as the native ad
     * response does).
     */
    public int checkWinPrice(int biddingPrice) {
        if (adInfo == null || adInfo.getPullInterval() == 0) {
            return WIN_NOT_BIDDING;
        }
        int result = WIN_NOT_BIDDING;
        int price = biddingPrice;
        if (adInfo.getPullInterval() == 2) {
            if (checkPrice(adInfo, biddingPrice)) {
                adInfo.setDisplayType(biddingPrice);
                result = WIN_PRICE_SET;
            } else {
                return WIN_PRICE_INVALID;
            }
        } else if (adInfo.getPullInterval() == 1) {
            price = adInfo.getPriority();
            adInfo.setDisplayType(price);
        }
        reportResult(adInfo, true, price, 0, 0, null);
        return result;
    }

    /** A loss is reported as the native ad response reports it: the call's second value as the price. */
    public void sendLossNotification(int reason, int price, int winPrice, String winBidder) {
        if (adInfo != null && adInfo.getPullInterval() != 0) {
            reportResult(adInfo, false, price, reason, winPrice, winBidder);
        }
    }

    public void reportResult(AdInfo adInfo, boolean isWin, int price, int reason, int winPrice, String winBidder) {
        if (adInfo == null || reported) {
            return;
        }
        reported = true;
        ReportUtil.reportBidResultForServer(adInfo, isWin, price, reason, strategyName);
        ReportUtil.reportBidResult(adInfo, isWin, price, reason, winPrice, winBidder, strategyName);
    }
}
