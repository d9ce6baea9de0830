package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.ExtendCallbackBuilder;

public interface AdExtendCallback {
    void onCallback(ExtendCallbackBuilder extendCallbackBuilder);
}
