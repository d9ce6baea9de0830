package com.ss.android.socialbase.downloader.depend;

public interface IInstallHandler {
}
