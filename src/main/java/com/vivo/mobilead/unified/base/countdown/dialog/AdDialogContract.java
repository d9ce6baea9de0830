package com.vivo.mobilead.unified.base.countdown.dialog;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.ClickHandler;

public interface AdDialogContract {
    void setScene(int arg0);
    void setTitle(String arg0);
    void setDismissListener(OnDismissListener arg0);
    void setShowListener(OnShowListener arg0);
    void setClickHandler(ClickHandler arg0);
    void bindData(AdInfo arg0);
    void refreshSubtitle();
    public static interface OnDismissListener {
    }
    public static interface OnShowListener {
    }
}
