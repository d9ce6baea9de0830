package com.ss.android.socialbase.appdownloader.handler;

public class InstallHandler {
}
