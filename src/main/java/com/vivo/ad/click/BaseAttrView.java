package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;

public class BaseAttrView extends TouchFrameLayout implements View.OnClickListener {
    public Object adClickListener;
    public BaseAttrView(Context arg0, int arg1) {
    }
    public BaseAttrView(Context arg0, float[] arg1) {
    }
    public void onClick(View arg0) {
        
    }
}
