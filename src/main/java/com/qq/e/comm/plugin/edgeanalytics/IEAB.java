package com.qq.e.comm.plugin.edgeanalytics;

/** What the analytics scripts call on the host: hand in a result (cmd) for an app under a key. */
public interface IEAB {
    String oc(String appId, String key, String cmd);
}
