package com.qq.e.ads.nativ;

/** An ad video that the app plays in its own player; the tree passes it on and calls none of its members. */
public interface CustomizeVideo {
}
