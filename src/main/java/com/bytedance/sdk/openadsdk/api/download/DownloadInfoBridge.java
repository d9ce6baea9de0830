/*
 * Exposes a DownloadShortInfo through the Bridge interface. values() packs its fields under fixed
 * integer keys, and call() answers equality and hash requests by code. Each getter reads the
 * wrapped info and falls back to a default when it is null, so values() still builds when the
 * bridge wraps nothing.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadInfoBridge implements Bridge {

    /**
     * May be null; every method below checks it before use.
     */
    private DownloadShortInfo info;

    public DownloadInfoBridge(DownloadShortInfo shortInfo) {
        this.info = shortInfo;
    }

    @Override
    public ValueSet values() {
        // Keys 223702 to 223708 carry the id, status, total bytes, current bytes, file name, fail
        // status and only-WiFi flag. With null info these are -1, -1, -1, -1, the fallback name, 0
        // and false.
        return BridgeHelper.create().put(223702, getId()).put(223703, getStatus()).put(223704, getTotalBytes())
                .put(223705, getCurrentBytes()).put(223706, getFileName()).put(223707, getFailStatus())
                .put(223708, isOnlyWifi()).build();
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // 223700 compares against the object stored under 223709 and returns a boxed Boolean.
        // 223701 returns the hash as a boxed Integer. Unknown codes return null.
        switch (i) {
            case 223700:
                return (T) ((Boolean) equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                return (T) Integer.valueOf(hashCode());
            default:
                return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            // obj is compared with the wrapped DownloadShortInfo, not with this bridge's fields;
            // null info gives false.
            return downloadShortInfo.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            // Delegates to the wrapped info so that hashing follows the same object as equals;
            // null info hashes to 0.
            return downloadShortInfo.hashCode();
        }
        return 0;
    }

    public long getId() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.id;
        }
        // -1 is the no-info value for the id; getStatus, getTotalBytes and getCurrentBytes fall
        // back to the same number.
        return -1L;
    }

    public int getStatus() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.totalBytes;
        }
        return -1L;
    }

    public long getCurrentBytes() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.currentBytes;
        }
        return -1L;
    }

    public String getFileName() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.fileName;
        }
        return com.common.decrypt_string.decrypt(new int[]{51315});
    }

    public int getFailStatus() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.onlyWifi;
        }
        return false;
    }
}
