package com.qq.e.ads.dfa;

/** A downloaded APK that is not installed yet. */
public interface GDTApk {
    String getPackageName();

    String getAppName();

    String getTitle();

    String getDesc();

    String getLogoUrl();
}
