package com.google.android.play.core.review.internal;

/**
 * Stand-in for Play Core's unused connection marker (not served as a jar).
 */
final class zzr {
}
