package com.qq.e.comm.plugin.adreport;

import com.qq.e.comm.plugin.adconfig.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders a waterfall's items: by their sort index, lowest first; the caller's list is kept. */
public final class ItemListUtil {
    private ItemListUtil() {
    }

    public static List<AdItem> prepare(List<AdItem> items) {
        List<AdItem> sorted = items == null ? new ArrayList<AdItem>() : new ArrayList<AdItem>(items);
        Collections.sort(sorted, new Comparator<AdItem>() {
            @Override
            public int compare(AdItem a, AdItem b) {
                return Integer.compare(a.getSortIndex(), b.getSortIndex());
            }
        });
        return sorted;
    }
}
