package com.vivo.mobilead.lottie.keyframe;


public class LottieValueCallback<T> {
}
