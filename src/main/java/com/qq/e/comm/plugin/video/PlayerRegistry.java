package com.qq.e.comm.plugin.video;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** The player views taken off screen that still hold a player (held weakly until they come back or free it). */
final class PlayerRegistry {
    private static final PlayerRegistry INSTANCE = new PlayerRegistry();
    private final Map<PlayerApi, Boolean> players = Collections.synchronizedMap(new WeakHashMap<PlayerApi, Boolean>());

    static PlayerRegistry getInstance() {
        return INSTANCE;
    }

    void add(PlayerApi player) {
        if (player != null) {
            players.put(player, Boolean.TRUE);
        }
    }

    void remove(PlayerApi player) {
        if (player != null) {
            players.remove(player);
        }
    }
}
