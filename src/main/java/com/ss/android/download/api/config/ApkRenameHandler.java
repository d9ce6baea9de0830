package com.ss.android.download.api.config;

import java.io.File;

public class ApkRenameHandler {

    public void handleRename(String arg0, String arg1, File arg2, Object arg3) {
    }
}
