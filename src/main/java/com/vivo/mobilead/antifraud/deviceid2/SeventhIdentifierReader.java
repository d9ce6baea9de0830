package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

/**
 * Reader of one device vendor's advertising id service. That vendor's service (and its address)
 * is not part of this program, so the reader finds no id and the provider keeps its fallback.
 */
public final class SeventhIdentifierReader extends IdProvider {

    SeventhIdentifierReader(Context context) {
    }

    @Override
    String loadId() {
        return null;
    }
}
