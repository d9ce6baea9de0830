package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

public class SixthIdentifierReader {
    public SixthIdentifierReader(Context arg0) {
    }
}
