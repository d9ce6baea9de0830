package com.vivo.google.android.exoplayer3.extend;


public class VideoConstant {
    public static VideoConstant.PlayerType PlayerType;
    public static class PlayerType {
    }
}
