package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

public class ThirdIdentifierReader {
    public ThirdIdentifierReader(Context arg0) {
    }
}
