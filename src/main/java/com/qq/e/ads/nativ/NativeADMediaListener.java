package com.qq.e.ads.nativ;

/** The app's listener of an ad video (bindMediaView); the tree passes it on and calls none of its members. */
public interface NativeADMediaListener {
}
