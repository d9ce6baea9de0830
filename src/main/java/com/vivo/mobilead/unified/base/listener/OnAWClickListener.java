package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.mobilead.model.AdModel;

public interface OnAWClickListener {
    void onClick(View view, AdModel adModel);
}
