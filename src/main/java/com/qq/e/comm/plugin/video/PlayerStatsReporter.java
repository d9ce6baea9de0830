package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

/** Which player a format's videos play in, and the code a player type is reported under. */
final class PlayerStatsReporter {
    /** Config key (per format) of the player type's code; the texture player by default. */
    static final String KEY_PLAYER_TYPE = "videoPlayerType";

    private PlayerStatsReporter() {
    }

    /** The player type the config gives for the format (its code, see typeCode). */
    static PlayerType resolvePlayerType(AdType adType) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        int code = store == null || adType == null ? 1 : store.getInt(ConfigStore.buildKey(KEY_PLAYER_TYPE, adType), 1);
        for (PlayerType type : PlayerType.values()) {
            if (typeCode(type) == code) {
                return type;
            }
        }
        return PlayerType.TEXTURE_VIEW;
    }

    /** The reported code of a player type: 1, 2, 3 in PlayerType's order, 0 for none. */
    static int typeCode(PlayerType type) {
        return type == null ? 0 : type.ordinal() + 1;
    }
}
