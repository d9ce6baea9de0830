package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-pay (agreement) request. check() requires the agreement number and the app id.
 */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;
    private String signature;

    public SignPayInfo(String appId, String cpAgreementNo, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signature = signature;
    }

    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        VivoPayInfo.put(params, "appId", appId);
        VivoPayInfo.put(params, "cpAgreementNo", cpAgreementNo);
        VivoPayInfo.put(params, "uid", uid);
        VivoPayInfo.put(params, "signature", signature);
        return params;
    }
}
