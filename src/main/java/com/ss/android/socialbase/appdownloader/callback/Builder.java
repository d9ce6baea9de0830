package com.ss.android.socialbase.appdownloader.callback;

public class Builder {
}
