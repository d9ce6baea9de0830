package com.vivo.mobilead.devicecheck;

import android.content.Context;

public class OAIDRegistry {
    public static void requestOaid(Context arg0, OAIDCallback arg1) {
        
    }
}
