package com.vivo.mobilead.bridge;

import java.util.HashMap;
import java.util.Map;

public class PluginInterface {
    /** Asks the ad server for a plugin update in the background (PluginUpdateTask). */
    public void queryNetWorkUpdate(int arg0, int arg1, final OnPluginUpdateListener onPluginUpdateListener) {
        final com.vivo.mobilead.plugin.PluginUpdateTask task = new com.vivo.mobilead.plugin.PluginUpdateTask(arg0, arg1, onPluginUpdateListener);
        com.vivo.mobilead.util.thread.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    if (onPluginUpdateListener != null) {
                        onPluginUpdateListener.onFailure(-1, String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }
    public void reportPlugin(String arg0, HashMap<String,String> arg1) {
        
    }
    public void reportPlugin(Map<String,String> arg0) {
        
    }
    /**
     * Downloads the plugin file from url to savePath (kept when it is already there) with
     * PluginDownloadTask, which resumes a part file left by an earlier attempt; returns the file,
     * or null on failure. The hash is the file's MD5 in hex, checked when given.
     */
    public java.io.File downloadPlugin(android.content.Context context, String url, String savePath, String hash, final PluginDownloadListener listener) {
        java.io.File file = new java.io.File(savePath);
        try {
            if (!file.exists()) {
                java.io.File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                java.io.File part = new java.io.File(savePath + ".part");
                final java.io.File[] done = new java.io.File[1];
                com.vivo.mobilead.network.PluginDownloadTask task = new com.vivo.mobilead.network.PluginDownloadTask(url, part, true, null,
                        com.vivo.mobilead.util.NetworkUtils.getNetworkType(context));
                task.setListener(new PluginDownloadListener() {
                    @Override
                    public void onProgressUpdate(int progress) {
                        listener.onProgressUpdate(progress);
                    }

                    @Override
                    public void onDownloadComplete(java.io.File downloaded) {
                        done[0] = downloaded;
                    }

                    @Override
                    public void onPaused() {
                        listener.onPaused();
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
                listener.onDownloadStart(0, part.length());
                task.startDownload();
                if (done[0] == null) {
                    return null;
                }
                if (!done[0].renameTo(file)) {
                    throw new java.io.IOException("cannot move " + part);
                }
            }
            if (hash != null && hash.length() > 0 && !hash.equalsIgnoreCase(md5(file))) {
                file.delete();
                listener.onError(-2, "hash mismatch");
                return null;
            }
            listener.onDownloadComplete(file);
            return file;
        } catch (Exception e) {
            listener.onError(-1, String.valueOf(e.getMessage()));
            return null;
        }
    }

    private static String md5(java.io.File file) throws Exception {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static interface OnPluginUpdateListener {
        void onSuccess(String arg0);
        void onFailure(int arg0, String arg1);
    }
}
