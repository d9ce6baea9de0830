package com.qq.e.comm.plugin.apkmanager;

import androidx.core.content.FileProvider;

/** Shares downloaded APK files with the system installer (content URIs under its own authority). */
public class ApkFileProvider extends FileProvider {
    /** The authority declared for this provider in the manifest: the app's package plus this suffix. */
    static final String AUTHORITY_SUFFIX = ".qq.apkfiles";
}
