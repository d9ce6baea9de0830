package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The plug-in's files: its folders, its config (version and signature) and the copied plug-in. */
final class PluginFiles {
    private PluginFiles() {
    }

    /** Makes the plug-in's folders in the running runtime's context. */
    static void ensureLayout() {
        FileUtil.getPluginAssetDir();
        FileUtil.getPluginLibDir();
    }

    /** Makes the plug-in's folders once the runtime holds a context (the config's own folder is made on save). */
    static void ensureLayout(Context context) {
        if (PluginManager.getInstance().getContext() != null) {
            ensureLayout();
        }
    }

    static void saveSignature(String content, File configFile) throws IOException {
        File parent = configFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("no folder " + parent);
        }
        try (OutputStream out = new FileOutputStream(configFile)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    static String readConfig(File configFile) {
        return FileUtil.readFileAsString(configFile);
    }

    /** Copies the stream into the file, replacing it; false when writing fails. */
    static boolean copyStream(InputStream in, File target) {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A copied plug-in must be a readable, non-empty archive. */
    static boolean verifyPlugin(File pluginFile, Context context) {
        return pluginFile != null && pluginFile.length() > 0 && FileUtil.isValidZip(pluginFile);
    }

    /** The two files hold the same content. */
    static boolean checkFile(File current, File other, Context context, boolean isPlugin) {
        if (current == null || other == null || !current.isFile() || !other.isFile()
                || current.length() != other.length()) {
            return false;
        }
        String digest = Md5Util.fileMd5(current);
        return digest != null && digest.equals(Md5Util.fileMd5(other));
    }
}
