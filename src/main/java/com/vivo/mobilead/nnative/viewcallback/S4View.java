package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;

public interface S4View {
    public default void onClick(View view) {
        
    }
}
