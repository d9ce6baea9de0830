package com.vivo.mobilead.lottie.animation;


public class AntiAliasPaint {
    public AntiAliasPaint(int arg0) {
    }
}
