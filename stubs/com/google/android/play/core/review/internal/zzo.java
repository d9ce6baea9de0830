package com.google.android.play.core.review.internal;

/**
 * Stand-in for Play Core's binder-death callback (not served as a jar).
 */
public interface zzo {

    void zza();
}
