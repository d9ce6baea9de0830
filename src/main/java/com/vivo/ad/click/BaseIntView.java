package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;

public class BaseIntView extends TouchFrameLayout implements View.OnClickListener {
    public Object adClickListener;
    public BaseIntView(Context arg0) {
    }
    public void onClick(View arg0) {
        
    }
}
