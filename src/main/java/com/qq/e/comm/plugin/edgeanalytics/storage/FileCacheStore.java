package com.qq.e.comm.plugin.edgeanalytics.storage;

import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;

/** The analytics script bundles saved per placement, in the SDK's cache folder. */
public class FileCacheStore {
    private static final String TAG = "FileCacheStore";
    static final String DIR_NAME = "edge_bundles";

    public interface LoadCallback {
        void onError(int errorCode, String message);

        void onSuccess(String placementId, byte[] bundle);
    }

    private File dir() {
        return new File(FileUtil.getCacheSubDir(), DIR_NAME);
    }

    /** Makes the bundle folder ready. */
    public void fetchConfig() {
        File dir = dir();
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error(TAG, "bundle folder not made");
        }
    }

    /**
     * The placement's saved bundle. Without one, a forced request goes on with none (it downloads
     * it), any other fails with code 1.
     */
    public void load(String placementId, boolean force, LoadCallback callback) {
        byte[] bundle = FileUtil.readFileBytes(new File(dir(), FileUtil.toSafeFileName(placementId)));
        if (bundle != null && bundle.length > 0) {
            callback.onSuccess(placementId, bundle);
        } else if (force) {
            callback.onSuccess(placementId, null);
        } else {
            callback.onError(1, "no bundle for " + placementId);
        }
    }

    public void saveFile(String placementId, byte[] bytes) {
        try {
            FileUtil.saveBytesToFile(new File(dir(), FileUtil.toSafeFileName(placementId)), bytes);
        } catch (Exception e) {
            Logger.error(TAG, "bundle not saved", e);
        }
    }
}
