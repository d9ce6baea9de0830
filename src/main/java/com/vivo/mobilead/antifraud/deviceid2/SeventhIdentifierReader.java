package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

public class SeventhIdentifierReader {
    public SeventhIdentifierReader(Context arg0) {
    }
}
