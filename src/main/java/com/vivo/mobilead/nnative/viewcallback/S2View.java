package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;

public interface S2View {
    public default void onClick(View view) {
        
    }
}
