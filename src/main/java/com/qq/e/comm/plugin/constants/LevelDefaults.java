package com.qq.e.comm.plugin.constants;

/** Default levels written for each ad's settings. */
public interface LevelDefaults {
    int LEVEL_HIGH = 3;
    int LEVEL_MID = 2;
    int LEVEL_LOW = 1;
}
