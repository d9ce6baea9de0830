package com.qq.e.comm.plugin.bidding;

/** A bidding ad that has notice URLs to call when it wins or loses the competition. */
public interface CompetitionAd {
    String[] getCompetitionWinUrls();

    String[] getCompetitionFailureUrls();
}
