package com.vivo.ad.permission;

import android.content.Context;

public class AdListAdapter {
    public AdListAdapter(Object arg0, Context arg1) {
    }
}
