package com.ss.android.socialbase.downloader.impls;

import android.os.Binder;

public class RemoteDownloadBinder extends Binder {
}
