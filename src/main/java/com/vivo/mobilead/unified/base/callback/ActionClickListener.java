package com.vivo.mobilead.unified.base.callback;

import android.view.View;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;

public interface ActionClickListener {
    void onLeftClick(View view, ClickEventData clickEventData, Object arg2);
    void onRightClick(View view, ClickEventData clickEventData, Object arg2);
}
