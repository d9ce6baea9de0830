// Stand-in for the outside video engine (com.bykv.vk.component.ttvideo.TTVideoEngine), which is
// not available here. Cache info is read from the file the engine would have written
// (directory/key); a preload task can't run without the engine, so it reports failure (key 3).
package com.bykv.vk.component.ttvideo;

import java.io.File;

public class TTVideoEngine {

    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfoByFilePath(String key, String directory) {
        if (key == null || directory == null) {
            return null;
        }
        File file = new File(directory, key);
        if (!file.exists()) {
            return null;
        }
        DataLoaderHelper.DataLoaderCacheInfo info = new DataLoaderHelper.DataLoaderCacheInfo();
        info.mCacheSizeFromZero = file.length();
        info.mMediaSize = 0;
        return info;
    }

    public static void addTask(PreloaderURLItem item) {
        if (item != null && item.getCallBackListener() != null) {
            item.getCallBackListener().preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        }
    }
}
