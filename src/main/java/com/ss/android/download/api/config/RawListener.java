package com.ss.android.download.api.config;

public class RawListener extends UrlOpener {
}
