package com.uniadsdk.bx;

/**
 * A loaded native ad of a scene.
 */
public class NativeAdData {
}
