// Stand-in for the outside video engine's DataLoaderHelper (com.bykv.vk.component.ttvideo),
// which is not available here: only the cache-info holder that the SDK reads.
package com.bykv.vk.component.ttvideo;

public class DataLoaderHelper {
    public static class DataLoaderCacheInfo {
        /** Bytes cached contiguously from the start of the media. */
        public long mCacheSizeFromZero;
        /** The media's full size, or 0 when unknown. */
        public long mMediaSize;
    }
}
