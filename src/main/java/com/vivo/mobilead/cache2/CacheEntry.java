/*
 * Holds one cache record (status, file name, key, byte size and millisecond timestamp), as written
 * to and parsed back from the index file.
 */
package com.vivo.mobilead.cache2;

import com.common.decrypt_string;

public class CacheEntry {
    public String status;
    public long size;
    public String fileName;
    public String key;
    public long timestamp;

    public CacheEntry() {
        String defaultValue = decrypt_string.decrypt(new int[]{42891});
        status = defaultValue;
        fileName = defaultValue;
        key = defaultValue;
        size = 0;
        timestamp = 0;
    }
}
