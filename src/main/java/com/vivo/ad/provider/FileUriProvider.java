package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider, declared under its own authority so that the APK install intent can
 * hand the downloaded file to the package installer.
 */
public class FileUriProvider extends FileProvider {
}
