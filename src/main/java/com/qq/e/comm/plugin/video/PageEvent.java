package com.qq.e.comm.plugin.video;

/** The states and events of an ad's video player and page, as the players report them. */
public enum PageEvent {
    UNINITIALIZED,
    INIT,
    LOADED,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
    FINISHED,
    ERROR,
    TIMEOUT,
    SPECIAL
}
