package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;
import java.util.List;

public class AdInfo {
    public String iconUrl;
    public long adId;
    public Object modelId;
    public Object heading;
    public Object bodyText;
    public Object actionText;
    public Object extraInfo;
    public Object displayName;
    public List<Pair<String,String>> detailPairs;
    private int mAdId;

    public int getAdId() {
        return mAdId;
    }

    public static long buildAdId(long arg0, long arg1) {
        return 0L;
    }
}
