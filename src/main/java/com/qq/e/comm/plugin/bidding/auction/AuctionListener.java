package com.qq.e.comm.plugin.bidding.auction;

import com.qq.e.comm.plugin.adconfig.AdItem;

import java.util.List;

/** The ad format behind an auction: it makes the bidders' ads and takes the auction's result. */
public interface AuctionListener<T> {
    /** Makes the ad of one bidding item. */
    T bid(AdItem item);

    void onAdExposed(T ad, int cookie);

    void onAdError(T ad, int code, String message);

    /** The winner and its item, the losing items and the runner-up. */
    void notifyResult(T result, AdItem winner, List<AdItem> losers, AdItem runnerUp);
}
