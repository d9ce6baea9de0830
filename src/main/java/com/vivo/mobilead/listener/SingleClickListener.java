package com.vivo.mobilead.listener;

import android.view.View;

public interface SingleClickListener {
    void onSingleClick(View arg0);
}
