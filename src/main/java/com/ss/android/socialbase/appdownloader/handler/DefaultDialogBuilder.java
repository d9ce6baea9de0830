package com.ss.android.socialbase.appdownloader.handler;

import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

public class DefaultDialogBuilder extends DialogBuilder {

    public DefaultDialogBuilder(JumpUnknownSourceActivity arg0) {
    }

    public DefaultDialogBuilder(DownloadTaskDeleteActivity arg0) {
    }
}
