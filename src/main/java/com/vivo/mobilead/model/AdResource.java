/*
 * Describes one ad resource file: its location, type, size, checksum and pixel size, where width
 * and height stay -1 until set.
 */
package com.vivo.mobilead.model;

import com.common.decrypt_string;

public class AdResource {
    public String path;

    public String name;

    public String resourceType;

    public int size;

    public String mimeType;

    public String url;

    public String cacheName;

    public String md5;

    public int width = -1;

    public int height = -1;

    public String sourceUrl;

    public AdResource() {
        this.mimeType = decrypt_string.decrypt(new int[]{30384});
    }

    /**
     * Stores the URL in sourceUrl, while getUrl returns the separate url field, which this
     * constructor leaves null.
     */
    public AdResource(String cacheName, String url) {
        this.mimeType = decrypt_string.decrypt(new int[]{54845});
        this.cacheName = cacheName;
        this.sourceUrl = url;
    }

    public String getUrl() {
        return url;
    }
}
