package com.vivo.mobilead.unified.base.template.callback;

import android.view.View;
import com.vivo.mobilead.model.AdModel;

public interface ComponentCallback {
    void onSlide(View arg0, AdModel arg1);
    void onShake(AdModel arg0);
}
