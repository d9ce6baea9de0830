package com.bytedance.adsdk.ugeno.yoga;

/** The edges of a node. Part of the flex layout that stands in for the yoga engine. */
public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM
}
