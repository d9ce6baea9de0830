package com.vivo.mobilead.unified.base.countdown.dialog;

import android.content.DialogInterface;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.ClickHandler;

public interface AdDialogContract<T> {
    void setScene(int scene);
    void setTitle(String title);
    void setDismissListener(DialogInterface.OnDismissListener dismissListener);
    void setShowListener(DialogInterface.OnShowListener showListener);
    void setClickHandler(ClickHandler clickHandler);
    void bindData(AdInfo adInfo);
    void refreshSubtitle();
}
