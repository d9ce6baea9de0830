package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.io.File;

/** Checks a downloaded file against the checksum (MD5 hex) the config gave for it. */
public final class FileVerifier {
    private static final FileVerifier INSTANCE = new FileVerifier();

    private FileVerifier() {
    }

    public static FileVerifier getInstance() {
        return INSTANCE;
    }

    /** True when the file exists and its MD5 equals the checksum (any case); no checksum fails. */
    public boolean verify(String checksum, File file) {
        if (TextUtils.isEmpty(checksum) || file == null || !file.isFile()) {
            return false;
        }
        String digest = Md5Util.fileMd5(file);
        return digest != null && digest.equalsIgnoreCase(checksum.trim());
    }
}
