package com.ss.android.socialbase.appdownloader.callback;

public class InstallPreHandler extends com.ss.android.socialbase.appdownloader.depend.InstallPreHandler {
}
