package com.qq.e.comm.plugin.signal.source;

/** Gives the signal text of an ad view for a request type. */
public interface AdSource {
    String getText(int type);
}
