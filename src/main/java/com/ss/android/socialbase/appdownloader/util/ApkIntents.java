package com.ss.android.socialbase.appdownloader.util;

public class ApkIntents extends com.ss.android.socialbase.appdownloader.callback.ApkIntents {
}
