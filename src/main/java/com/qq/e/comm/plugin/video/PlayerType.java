package com.qq.e.comm.plugin.video;

/** The player views an ad's video can play in: a TextureView-based player (two variants) or a MediaPlayer video view. */
public enum PlayerType {
    TEXTURE_VIEW, TEXTURE_VIEW_ALTERNATE, MEDIA_PLAYER
}
