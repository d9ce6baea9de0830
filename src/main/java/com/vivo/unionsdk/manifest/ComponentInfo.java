/*
 * Per-component record adding a list of intent filters and an int code to BaseComponent's class
 * name.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.common.decrypt_string;

import java.util.ArrayList;

/**
 * Holds a component's class name, its intent filters and an int that ApkComponentReader fills from
 * ActivityInfo.theme.
 */
public class ComponentInfo extends BaseComponent {
    /**
     * getIntentFilters returns this list itself, so callers that modify it change this component's
     * filters.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
    private int errorCode;

    public ComponentInfo(String className) {
        super(className);
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Joins the class name with the list's own toString output.
        return decrypt_string.decrypt(new int[]{48386, 67, 97, 118, 107, 116, 107, 118, 123, 65, 99, 113, 103, 121, 8, 11, 108, 99, 111, 103, 34, 63, 34}) + getClassName() + decrypt_string.decrypt(new int[]{28601, 179, 176, 208, 215, 205, 220, 215, 205, 255, 208, 213, 205, 220, 203, 202, 153, 132, 153}) + intentFilters + decrypt_string.decrypt(new int[]{45864, 34, 33, 85});
    }

    /**
     * Null filters are ignored here rather than stored.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            intentFilters.add(filter);
        }
    }
}
