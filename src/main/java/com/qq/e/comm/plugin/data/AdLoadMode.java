package com.qq.e.comm.plugin.data;

/** How an ad request is served; requests use the default (network, then cache). */
public enum AdLoadMode {
    DEFAULT
}
