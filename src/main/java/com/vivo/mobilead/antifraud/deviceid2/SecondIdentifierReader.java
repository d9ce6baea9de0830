package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

public class SecondIdentifierReader {
    public SecondIdentifierReader(Context arg0) {
    }
}
