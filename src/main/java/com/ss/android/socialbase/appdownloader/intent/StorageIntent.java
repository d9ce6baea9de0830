package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

public class StorageIntent {

    public StorageIntent(Context arg0) {
    }

    public boolean canResolve() {
        return false;
    }

    public Intent buildIntent() {
        return null;
    }
}
