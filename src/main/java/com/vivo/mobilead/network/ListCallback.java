package com.vivo.mobilead.network;

import com.vivo.ad.config.AdInfo;
import java.util.List;

public class ListCallback {
    public void onSuccess(List<AdInfo> arg0) {
        
    }
    public void onError(Object arg0, Object arg1) {
        
    }
}
