package com.qq.e.comm.plugin.video;

/** The controls shown over an ad's video (play state, progress), attached to its player. */
public interface PlayerOverlay {
    void attachPlayer(PlayerApi player);

    void show();

    void hide();

    boolean isShown();
}
