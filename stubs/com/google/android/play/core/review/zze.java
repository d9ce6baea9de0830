package com.google.android.play.core.review;

/**
 * Stand-in for Play Core's review component (not served as a jar): the review client's owner, which the
 * service client only keeps.
 */
public class zze {
}
