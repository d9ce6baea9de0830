package com.vivo.mobilead.unified.base.countdown.dialog.listener;

import android.view.View;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;

public class ClickHandler {
    public void handleClick(View view, int arg1, ClickEventData clickEventData, Object arg3) {
        
    }
}
