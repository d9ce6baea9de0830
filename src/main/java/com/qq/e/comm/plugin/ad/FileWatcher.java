package com.qq.e.comm.plugin.ad;

/** An ad object that hands on the ad it wraps (the reward video ads). */
public interface FileWatcher {
    AdInfo2 asAdInfo();
}
