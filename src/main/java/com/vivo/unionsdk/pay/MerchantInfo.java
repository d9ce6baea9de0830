package com.vivo.unionsdk.pay;

/**
 * The merchant a payment is made to: its id, key and name.
 */
public class MerchantInfo {
    private final String merchantId;
    private final String merchantKey;
    private final String merchantName;

    public MerchantInfo(String merchantId, String merchantKey, String merchantName) {
        this.merchantId = merchantId;
        this.merchantKey = merchantKey;
        this.merchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
