/*
 * Sends win or loss notice URLs for a bidding result through an INoticeUrlProvider loaded by
 * reflection. createProvider derives the provider class name from the ad item's landing URL. send
 * then builds a win or loss URL from the provider and issues it with HttpUtil.get. When withBid is
 * false, it also sends a loss notice for each URL in the SlotExtra list.
 */
package com.qq.e.comm.plugin.bidding;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.SlotExtra;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.mediation.interfaces.INoticeUrlProvider;

import java.util.List;

public class NoticeUrlSender {

    /**
     * Splits the landing URL with a regex, takes the last piece, and keeps the text before that
     * piece's first match. It appends a fixed suffix to form a class name and instantiates it with
     * the no-arg constructor. Any failure is logged and yields null: a null landing URL, a missing
     * class, a class that does not implement INoticeUrlProvider, or a failed construction.
     */
    private static INoticeUrlProvider createProvider(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        INoticeUrlProvider noticeUrlProvider = null;
        try {
            String landingUrl = adItem.getLandingUrl();
            String[] parts = landingUrl.split(decrypt_string.decrypt(new int[] { 16028, 180, 192, 235, 183, 192, 178, 181, 231, 174, 225 }));
            // keep what precedes the last segment and append the provider class suffix
            StringBuilder adapterLocation = new StringBuilder(landingUrl.split(parts[parts.length - 1])[0]).append(decrypt_string.decrypt(new int[] {
                            53095, 18, 19, 14, 11, 73, 41, 8, 19, 14, 4, 2, 50, 21, 11, 55, 21, 8, 17, 14, 3, 2, 21, 46, 10, 23, 11 }));
            noticeUrlProvider = Class.forName(adapterLocation.toString()).asSubclass(INoticeUrlProvider.class).newInstance();
        } catch (Exception e) {
            Logger.warn(decrypt_string.decrypt(new int[] { 37978, 61, 63, 46, 20, 53, 46, 51, 57, 63, 15, 40, 54, 10, 40, 53, 44, 51, 62, 63,
                    40 }), e.toString());
        }
        return noticeUrlProvider;
    }

    /**
     * Returns silently when there is no SlotExtra or no provider can be created, so no notice is
     * sent in those cases.
     */
    public static void send(SlotExtra slotExtra, AdItem adItem, boolean isWin, boolean withBid, String extra) {
        if (slotExtra == null) {
            return;
        }
        INoticeUrlProvider provider = createProvider(adItem);
        if (provider == null) {
            return;
        }
        // The win URL is assembled from the SlotExtra host and the loss URL from its path; both
        // get the same extra and withBid.
        String winUrl = isWin ? provider.getAssembledWinNoticeUrl(slotExtra.getHost(), extra, withBid)
                : provider.getAssembledLossNoticeUrl(slotExtra.getPath(), extra, withBid);
        HttpUtil.get(winUrl);
        // Extra loss notices for the SlotExtra URL list are sent only when withBid is false.
        if (!withBid) {
            List<String> urlList = slotExtra.getUrlList();
            for (int i = 0; i < urlList.size(); i++) {
                String lossUrl = provider.getOtherAssembledLossNoticeUrl(urlList.get(i), extra);
                HttpUtil.get(lossUrl);
            }
        }
    }
}
