package com.vivo.mobilead.unified.base.countdown.dialog;

import android.content.DialogInterface;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.ClickHandler;

public interface AdDialogContract<T> {
    void setScene(int arg0);
    void setTitle(String arg0);
    void setDismissListener(DialogInterface.OnDismissListener arg0);
    void setShowListener(DialogInterface.OnShowListener arg0);
    void setClickHandler(ClickHandler arg0);
    void bindData(AdInfo arg0);
    void refreshSubtitle();
}
