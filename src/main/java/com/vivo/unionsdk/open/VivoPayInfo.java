package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One pay order as the game gives it. The amount is in fen until unitConvert turns it into yuan
 * for the older client pages.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** An order that carries the platform's own trade number besides the game's order number. */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(transNo) && !TextUtils.isEmpty(cpOrderNo);
    }

    /**
     * The key under which the pay callback waits for this order's result: the trade number, by
     * which the client's result is looked up; the game's order number when there is none.
     */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Turns the amount from fen into yuan with two decimals. */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount)) {
            try {
                orderAmount = new BigDecimal(orderAmount).movePointLeft(2).setScale(2).toPlainString();
            } catch (NumberFormatException | ArithmeticException e) {
                // left as given
            }
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        put(params, "appId", appId);
        put(params, "cpOrderNumber", cpOrderNo);
        put(params, "productName", productName);
        put(params, "productDesc", productDesc);
        put(params, "orderAmount", orderAmount);
        put(params, "vivoSignature", vivoSignature);
        put(params, "extUid", extUid);
        put(params, "notifyUrl", notifyUrl);
        put(params, "expireTime", expireTime);
        put(params, "extInfo", extInfo);
        put(params, "transNo", transNo);
        put(params, "cpAgreementNo", cpAgreementNo);
        put(params, "uid", uid);
        put(params, "token", token);
        put(params, "accessOpenid", accessOpenid);
        params.put("withHoldPay", String.valueOf(withHoldPay));
        params.put("pushBySdk", String.valueOf(pushBySdk));
        params.putAll(extraMap);
        return params;
    }

    static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
