package com.ss.android.socialbase.downloader.impls;

public class Callback {
}
