/*
 * Supplies media bytes to Android's MediaDataSource API by forwarding each read and size query to
 * a CacheDataLoader built from the given Context and VideoConfig. The size is fetched from the
 * loader once and then kept in a field, so later getSize calls skip the loader. Instances made
 * through create are kept in a static map keyed by the config's md5, and close releases the loader
 * and drops that entry.
 */
package com.bykv.vk.openvk.component.video.datasource;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.storage.CacheDataLoader;
import com.bykv.vk.openvk.component.video.cache.storage.DataLoader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMediaDataSource extends MediaDataSource {
    private final Context context;
    private final VideoConfig config;
    /**
     * Shared across threads; within this class only create adds entries, so an instance built with
     * the constructor directly is not registered here.
     */
    public static final ConcurrentHashMap<String, CacheMediaDataSource> instances = new ConcurrentHashMap<String, CacheMediaDataSource>();

    // 尚未读取大小时的标记值
    private long size = -Integer.MIN_VALUE;
    private final DataLoader loader;

    public CacheMediaDataSource(Context context, VideoConfig config) {
        this.context = context;
        this.config = config;
        loader = new CacheDataLoader(context, config);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The loader's count is returned unchanged, so whatever it uses to signal end of data
        // reaches the media framework as is.
        int len = loader.read(position, buffer, offset, size);
        // Each read is logged with the requested position, buffer length, offset, bytes returned
        // and the current thread; the text pieces come from decrypt_string.decrypt.
        String log = decrypt_string.decrypt(new int[]{42719, 173, 186, 190, 187, 158, 171, 229, 255, 175, 176, 172, 182, 171, 182, 176, 177, 255, 226, 255}) + position + decrypt_string.decrypt(new int[]{58440, 104, 104, 42, 61, 46, 46, 45, 58, 102, 36, 45, 38, 47, 60, 32, 104, 117}) + buffer.length + decrypt_string.decrypt(new int[]{26521, 185, 185, 246, 255, 255, 234, 252, 237, 185, 164, 185}) + offset + decrypt_string.decrypt(new int[]{1547, 43, 120, 98, 113, 110, 43, 54}) + len + decrypt_string.decrypt(new int[]{48634, 218, 218, 153, 143, 136, 136, 159, 148, 142, 218, 199, 218}) + Thread.currentThread();
        VideoLogger.info(decrypt_string.decrypt(new int[]{44888, 11, 60, 51, 21, 61, 60, 49, 57, 28, 57, 44, 57, 11, 55, 45, 42, 59, 61}), log);
        return len;
    }

    @Override
    public long getSize() throws IOException {
		// Negating Integer.MIN_VALUE as an int overflows back to itself, so the field starts at
		// -2147483648 and this same expression still matches it.
		if (size != -Integer.MIN_VALUE) {
			return size;
		}

		// Returning -1 here leaves size at the marker value, so a later call checks again instead
		// of caching the failure.
		if (context == null || TextUtils.isEmpty(config.getFilePath())) {
			return -1;
		}

        // Whatever the loader reports, negative values included, is cached and returned from then
        // on without asking the loader again.
        size = loader.getSize();

        String log = decrypt_string.decrypt(new int[]{22847, 88, 90, 75, 108, 86, 69, 90, 5, 31}) + size;
        VideoLogger.info(decrypt_string.decrypt(new int[]{24224, 243, 196, 203, 237, 197, 196, 201, 193, 228, 193, 212, 193, 243, 207, 213, 210, 195, 197}), log);

        return size;
    }

    @Override
    public void close() throws IOException {
        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{10232, 171, 156, 147, 181, 157, 156, 145, 153, 188, 153, 140, 153, 171, 151, 141, 138, 155, 157}), decrypt_string.decrypt(new int[]{54146, 225, 238, 237, 241, 231, 184, 162}), config.getFilePath());

        if (loader != null) {
            loader.close();
        }
        // Removes the entry under the md5 key that create() used, only if it still maps to this instance.
        instances.remove(config.getMd5(), this);
    }

    public VideoConfig getSource() {
        return config;
    }

    public static CacheMediaDataSource create(Context context, VideoConfig config) {
        CacheMediaDataSource cacheMediaDataSource = new CacheMediaDataSource(context, config);
        // put replaces any earlier entry with the same md5, so closing that older instance later
        // leaves this new entry in place.
        instances.put(config.getMd5(), cacheMediaDataSource);
        return cacheMediaDataSource;
    }
}
