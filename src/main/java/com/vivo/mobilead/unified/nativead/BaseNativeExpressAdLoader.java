package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;

public class BaseNativeExpressAdLoader {
    public Context context;
    public Object adParams;
    public BaseNativeExpressAdLoader(Context arg0, AdParams arg1) {
    }
    public void setRequestId(String arg0) {
        
    }
    public void loadAd() {
        
    }
    public void doAdLoad(AdInfo arg0, long arg1) {
        
    }
    public void setAdReadyTime(long arg0) {
        
    }
}
