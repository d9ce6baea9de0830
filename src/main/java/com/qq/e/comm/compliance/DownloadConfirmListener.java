package com.qq.e.comm.compliance;

import android.app.Activity;

/** Set by the app to confirm an APK download itself before it starts. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
