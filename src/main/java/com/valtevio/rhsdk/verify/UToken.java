/*
 * Carries the result of a token request: a success flag, user ids and names, a unified token, a
 * raw body string, two extension strings, real-name auth values and an error message. The full
 * constructor builds a successful result. The no-argument constructor leaves suc false, strings
 * null and ints 0, which together with setErrorMsg describes a failure. Nothing in the class
 * checks that the fields agree with suc, so callers should test isSuc before using the token or
 * the user ids.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class UToken {
    //是否成功
    private boolean suc = false;
    //第三方唯一标识
    private String thirdUserId;
    //第三方用户名
    private String thirdUserName;

    private String userId;
    private String unifiedToken;
    private String bodyResult;
    private String busiExt;
    private String extension;
    private int realNameAuthStatus;
    private int openRealNameAuth ;
    private int age;

    private String errorMsg;

    public UToken(){

    }

    /**
     * Sets suc to true no matter what is passed, even null ids or token, and leaves errorMsg null.
     */
    public UToken(String userId, String unifiedToken, int realNameAuthStatus, int openRealNameAuth,
                  int age, String extension,String thirdUserId, String thirdUserName,String busiExt,String bodyResult) {
        this.userId = userId;
        this.unifiedToken = unifiedToken;
        this.suc=true;
        this.realNameAuthStatus = realNameAuthStatus;
        this.openRealNameAuth = openRealNameAuth;
        this.age = age;
        this.extension=extension;
        this.thirdUserId=thirdUserId;
        this.thirdUserName=thirdUserName;
        this.busiExt=busiExt;
        this.bodyResult=bodyResult;
    }

    public boolean isSuc() {
        return suc;
    }

    /**
     * Can override the flag set by either constructor; the other fields stay as they are.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public String getBusiExt() {
        return busiExt;
    }

    public void setBusiExt(String busiExt) {
        this.busiExt = busiExt;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    /**
     * Stays null unless setErrorMsg was called; the full constructor never sets it.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getBodyResult() {
        return bodyResult;
    }

    public void setBodyResult(String bodyResult) {
        this.bodyResult = bodyResult;
    }

    /**
     * Returns this instead of void, so new UToken().setErrorMsg(msg) yields a failed result (suc
     * false) in one expression.
     */
    public UToken setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        // Labels are decoded through decrypt_string on each call. String fields get a trailing
        // literal quote, while numbers and the boolean do not. bodyResult and busiExt are left
        // out, so logged results never show the raw body or busiExt.
        return decrypt_string.decrypt(new int[]{65067, 126, 127, 68, 64, 78, 69, 80, 88, 94, 72, 22})+ suc +
                decrypt_string.decrypt(new int[]{64526, 34, 46, 123, 125, 107, 124, 71, 106, 51, 41})+ userId + '\'' +
                decrypt_string.decrypt( new int[]{22071, 27, 23, 67, 95, 94, 69, 83, 98, 68, 82, 69, 126, 83, 10, 16})+ thirdUserId + '\'' +
                decrypt_string.decrypt( new int[]{23238, 234, 230, 178, 174, 175, 180, 162, 147, 181, 163, 180, 136, 167, 171, 163, 251, 225})+ thirdUserName + '\'' +
                decrypt_string.decrypt( new int[]{29549, 65, 77, 24, 3, 4, 11, 4, 8, 9, 57, 2, 6, 8, 3, 80, 74})+ unifiedToken + '\'' +
                decrypt_string.decrypt( new int[]{16314, 150, 154, 223, 194, 206, 223, 212, 201, 211, 213, 212, 135, 157})+ extension + '\'' +
                decrypt_string.decrypt( new int[]{58528, 140, 128, 210, 197, 193, 204, 238, 193, 205, 197, 225, 213, 212, 200, 243, 212, 193, 212, 213, 211, 157})+ realNameAuthStatus +
                decrypt_string.decrypt(new int[]{36661, 25, 21, 90, 69, 80, 91, 103, 80, 84, 89, 123, 84, 88, 80, 116, 64, 65, 93, 8})+ openRealNameAuth +
                decrypt_string.decrypt( new int[]{54582, 26, 22, 87, 81, 83, 11})+ age + decrypt_string.decrypt(new int[]{60972, 0, 12, 73, 94, 94, 67, 94, 97, 95, 75, 17, 11})+ errorMsg + '\'' +
                '}';
    }
}
