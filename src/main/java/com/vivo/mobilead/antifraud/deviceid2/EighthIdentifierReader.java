package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

public class EighthIdentifierReader {
    public EighthIdentifierReader(Context arg0) {
    }
}
