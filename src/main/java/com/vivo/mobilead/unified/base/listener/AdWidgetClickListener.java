package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.mobilead.model.AdModel;

public interface AdWidgetClickListener {
    void onWidgetClick(View arg0, AdModel arg1);
    Object onClick(View arg0, AdModel arg1);
    void onAdClick(View arg0, AdModel arg1);
    void onAdWidgetClick(View arg0, AdModel arg1);
}
