package com.ss.android.socialbase.appdownloader.callback;

public class DialogFactory extends com.ss.android.socialbase.appdownloader.depend.DialogFactory {
}
