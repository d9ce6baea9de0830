package com.uniadsdk.bx;

/**
 * A loaded ad of a scene.
 */
public class LoadAdData {
}
