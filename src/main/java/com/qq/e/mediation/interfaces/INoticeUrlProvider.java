package com.qq.e.mediation.interfaces;

/** Builds a network's win and loss notice URLs. */
public interface INoticeUrlProvider {
    String getAssembledWinNoticeUrl(String url, String extra, boolean withBid);

    String getAssembledLossNoticeUrl(String url, String extra, boolean withBid);

    String getOtherAssembledLossNoticeUrl(String url, String extra);
}
