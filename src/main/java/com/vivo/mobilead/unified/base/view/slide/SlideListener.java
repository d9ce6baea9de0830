package com.vivo.mobilead.unified.base.view.slide;

import android.view.View;
import com.vivo.mobilead.model.AdModel;

public class SlideListener {
    public void onSlide(View arg0, AdModel arg1) {
        
    }
}
