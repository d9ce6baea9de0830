package com.qq.e.comm.plugin.video;

/** How a player view fits its video: as laid out, fitting inside, cropping to fill, cropping around the centre, or filling the screen. */
public enum ScaleMode {
    DEFAULT, FIT, CROP, CENTER_CROP, FIT_SCREEN
}
