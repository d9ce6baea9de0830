package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' tasks library (not served as a jar).
 */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
