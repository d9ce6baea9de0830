package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class ClickDispatcher {
    public static int dispatch(Context arg0, AdInfo arg1, AdModel arg2) {
        return 0;
    }
}
