package com.unigame.android;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game to shield a black-listed user (its ad rewards are switched off).
 */
public class Helper {

    public static void onShield() {
        UnityPlayer.UnitySendMessage(JavaUnity.GAME_OBJECT, "onShield", "");
    }
}
