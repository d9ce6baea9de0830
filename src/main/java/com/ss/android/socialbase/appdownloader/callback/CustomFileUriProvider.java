package com.ss.android.socialbase.appdownloader.callback;

public class CustomFileUriProvider extends com.ss.android.socialbase.appdownloader.depend.CustomFileUriProvider {
}
