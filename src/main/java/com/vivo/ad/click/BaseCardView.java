package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;

public class BaseCardView extends TouchFrameLayout implements View.OnClickListener {
    public BaseCardView(Context arg0) {
    }
    public void onClick(View arg0) {
        
    }
}
