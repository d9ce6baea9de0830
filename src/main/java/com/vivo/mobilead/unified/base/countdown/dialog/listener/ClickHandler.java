package com.vivo.mobilead.unified.base.countdown.dialog.listener;

import android.view.View;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;

public class ClickHandler {
    public void handleClick(View arg0, int arg1, ClickEventData arg2, Object arg3) {
        
    }
}
