package com.vivo.mobilead.unified.nativead;


public class VivoNativeExpressView {
}
