package com.unigame.android;

import com.unity3d.player.UnityPlayer;

/**
 * Java side of the game's bridge: sends the rewarded ad's outcome to the game.
 */
public class JavaUnity {

    /**
     * The game object that takes the bridge's messages.
     */
    public static final String GAME_OBJECT = "JavaUnity";

    public static void RewardCallBackSeccess() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackSeccess", "");
    }

    public static void RewardCallBackFail() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackFail", "");
    }
}
