package com.vivo.mobilead.bridge;

import java.util.HashMap;
import java.util.Map;

public class PluginInterface {
    public void queryNetWorkUpdate(int arg0, int arg1, OnPluginUpdateListener arg2) {
        
    }
    public void reportPlugin(String arg0, HashMap<String,String> arg1) {
        
    }
    public void reportPlugin(Map<String,String> arg0) {
        
    }
    /**
     * Downloads the plugin file from url to savePath (kept when it is already there), telling the
     * listener; returns the file, or null on failure. The hash is the file's MD5 in hex, checked
     * when given.
     */
    public java.io.File downloadPlugin(android.content.Context context, String url, String savePath, String hash, PluginDownloadListener listener) {
        java.io.File file = new java.io.File(savePath);
        try {
            if (!file.exists()) {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                long total = connection.getContentLength();
                listener.onDownloadStart(0, total);
                java.io.File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                java.io.File part = new java.io.File(savePath + ".part");
                try (java.io.InputStream in = connection.getInputStream(); java.io.OutputStream out = new java.io.FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onProgressUpdate((int) (done * 100 / total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(file)) {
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
