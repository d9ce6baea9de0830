package com.vivo.mobilead.unified.base.template.callback;

import android.view.View;
import com.vivo.mobilead.model.AdModel;

public interface ComponentCallback {
    void onSlide(View view, AdModel adModel);
    void onShake(AdModel adModel);
}
