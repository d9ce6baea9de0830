package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;
import java.util.List;

public class AdDownloadRecord {
    public long adId;
    public String privacyUrl;
    public List<Pair<String,String>> permissions;
}
