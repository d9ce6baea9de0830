package com.qq.e.comm.plugin.ad;

import org.json.JSONObject;

/** A cached creative's download id and checksum, read from its JSON. */
public class AdMeta {
    public final String downloadId;
    public final String md5;

    AdMeta(JSONObject json) {
        downloadId = json == null ? null : json.optString("download_id");
        md5 = json == null ? null : json.optString("md5");
    }
}
