package com.vivo.mobilead.unified.base.callback;

import android.view.View;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;

public interface ActionClickListener {
    void onLeftClick(View arg0, ClickEventData arg1, Object arg2);
    void onRightClick(View arg0, ClickEventData arg1, Object arg2);
}
