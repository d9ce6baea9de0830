package com.vivo.mobilead.util;

/**
 * The result of one load that a loader hands to the integration's extend callback: the source,
 * success or the error, the ad's id, token, show priorities and strategy.
 */
public class ExtendCallbackBuilder {
    private int source;
    private int sourceType;
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private String adId;
    private String token;
    private int[] showPriority;
    private String strategyName;

    public ExtendCallbackBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    public ExtendCallbackBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ExtendCallbackBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ExtendCallbackBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ExtendCallbackBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public ExtendCallbackBuilder setErrorMsg(String errorMsg) {
        return setErrorMessage(errorMsg);
    }

    public ExtendCallbackBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ExtendCallbackBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ExtendCallbackBuilder setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public ExtendCallbackBuilder setStrategyName(String strategyName) {
        this.strategyName = strategyName;
        return this;
    }

    public int getSource() {
        return source;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getAdId() {
        return adId;
    }
}
