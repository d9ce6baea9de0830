package com.vivo.ad.nativead.impl;

import com.vivo.ad.nativead.FixedText;
import com.vivo.ad.nativead.NativeAdButton;

public class NativeButtonBase {
    public NativeButtonBase(NativeAdButton arg0) {
    }
    public NativeButtonBase(FixedText arg0) {
    }
}
