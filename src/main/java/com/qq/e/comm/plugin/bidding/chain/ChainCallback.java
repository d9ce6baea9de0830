package com.qq.e.comm.plugin.bidding.chain;

import com.qq.e.comm.plugin.adconfig.AdItem;

/** The auction behind the chains: it makes and loads the ads and takes each chain's outcome. */
public interface ChainCallback<T> {
    /** Makes the ad for an item, or null. */
    T chooseItem(AdItem item);

    /** Starts loading the ad; the index is the item's type. */
    void reportProgress(T ad, int index);

    /** A chain finished with its best ad and item (both null when none loaded). */
    void onLoaded(AbstractLoader<T> chain, T ad, AdItem item);

    /** Whether the sequential chain's best ad was shown. */
    void complete(boolean shown);

    /** Shows the sequential chain's best ad: its type and the slot name. */
    void reportError(T ad, int type, String slotName);
}
