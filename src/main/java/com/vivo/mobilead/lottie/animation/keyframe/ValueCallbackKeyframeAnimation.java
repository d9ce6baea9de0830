package com.vivo.mobilead.lottie.animation.keyframe;


public class ValueCallbackKeyframeAnimation {
}
