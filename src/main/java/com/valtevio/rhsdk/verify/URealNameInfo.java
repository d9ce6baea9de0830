/*
 * Holds a user's real-name verification data: a verified flag, a user id, a birthday, an open-auth
 * value, an auth status and an age. Each field can be read and written through a getter and
 * setter. With the no-argument constructor, realname is false, the int fields are 0 and the
 * strings are null.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class URealNameInfo {

    private boolean realname = false;
    private String userId;
    private String birthday;
    private int openRealNameAuth ;
    private int realNameAuthStatus;
    private int age;

    public URealNameInfo(){

    }

    /**
     * Sets only the flag, status and age, so userId and birthday stay null and openRealNameAuth
     * stays 0 until their setters are called.
     */
    public URealNameInfo(boolean realname, int realNameAuthStatus, int age) {
        this.realname = realname;
        this.realNameAuthStatus = realNameAuthStatus;
        this.age = age;
    }

    public boolean isRealname() {
        return realname;
    }

    public void setRealname(boolean realname) {
        this.realname = realname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Each toString call decodes all six label pieces again through decrypt_string. The quote
        // after userId and birthday and the closing brace are literal characters; the numbers and
        // the boolean are not quoted.
        return decrypt_string.decrypt(new int[]{4657, 100, 99, 84, 80, 93, 127, 80, 92, 84, 120, 95, 87, 94, 74, 67, 84, 80, 93, 95, 80, 92, 84, 12})
                + realname +
                decrypt_string.decrypt(new int[]{23697, 189, 177, 228, 226, 244, 227, 216, 245, 172, 182})+ userId + '\'' +
                decrypt_string.decrypt(new int[]{20923, 151, 155, 217, 210, 201, 207, 211, 223, 218, 194, 134, 156})+ birthday + '\'' +
                decrypt_string.decrypt(new int[]{10127, 163, 175, 224, 255, 234, 225, 221, 234, 238, 227, 193, 238, 226, 234, 206, 250, 251, 231, 178})+ openRealNameAuth +
                decrypt_string.decrypt(new int[]{29199, 35, 47, 125, 106, 110, 99, 65, 110, 98, 106, 78, 122, 123, 103, 92, 123, 110, 123, 122, 124, 50})+ realNameAuthStatus +
                decrypt_string.decrypt( new int[]{6472, 100, 104, 41, 47, 45, 117})+ age + '}';
    }
}
