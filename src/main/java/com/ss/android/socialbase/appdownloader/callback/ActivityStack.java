package com.ss.android.socialbase.appdownloader.callback;

public class ActivityStack extends com.ss.android.socialbase.appdownloader.depend.ActivityStack {
}
