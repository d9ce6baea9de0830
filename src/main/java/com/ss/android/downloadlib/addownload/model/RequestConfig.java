/*
 * Carries a request mode, timeout, extras, status and tag. Only mode and status can be changed,
 * through setters that return this so calls can be chained.
 */
package com.ss.android.downloadlib.addownload.model;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RequestConfig {
    public static int MODE_DEFAULT = 0;
    public static int MODE_PRIMARY = 1;
    public static int MODE_SECONDARY = 2;


    private int mode = MODE_DEFAULT;

    private long timeout = 0;

    private JSONObject extras = null;

    private int status = 0;

    private String tag = decrypt_string.decrypt(new int[]{20968});

    /**
     * Field initializers run in declaration order, so tag is already set here and defaultTag
     * starts with the same value.
     */
    private String defaultTag = tag;


    public RequestConfig(){

    }

    public boolean isPrimaryMode(){
        // Compares against MODE_PRIMARY as it stands when called.
        return mode == MODE_PRIMARY;
    }




    public int getStatus() {
        return status;
    }


    public RequestConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }


    public RequestConfig setStatus(int status) {
        this.status = status;
        return this;
    }


}
