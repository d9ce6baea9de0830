package com.valtevio.rhsdk.bean;

/**
 * The identity a user enters for real-name authentication.
 */
public class IdentityInfo {

    private final String userId;
    private final String idName;
    private final String idCard;

    public IdentityInfo(String userId, String idName, String idCard) {
        this.userId = userId;
        this.idName = idName;
        this.idCard = idCard;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdCard() {
        return idCard;
    }
}
