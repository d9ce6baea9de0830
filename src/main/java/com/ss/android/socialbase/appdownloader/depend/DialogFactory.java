package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

public class DialogFactory extends DefaultDialogFactory {

    public DialogBuilder createDialogBuilder(JumpUnknownSourceActivity arg0) {
        return null;
    }

    public DialogBuilder createDialogBuilder(DownloadTaskDeleteActivity arg0) {
        return null;
    }
}
