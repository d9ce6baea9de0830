package com.qq.e.comm.plugin.bidding;

import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.SlotExtra;

import java.util.Map;

/** Gets the server's answer to a bid request, with the bidding items by type. */
public interface ResponseListener {
    void onResponse(SlotExtra response, Map<Integer, AdItem> itemMap);
}
