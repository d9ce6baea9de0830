package com.ss.android.download.api.config;

public class SettingsHolder extends ApkRenameHandler {
}
