package com.vivo.mobilead.nativead;


public class NativeAdParams {
}
