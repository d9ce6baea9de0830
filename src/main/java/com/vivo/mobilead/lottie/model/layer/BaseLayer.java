package com.vivo.mobilead.lottie.model.layer;


public class BaseLayer {
}
