/*
 * Holds one cached ad URL list: the key, its UrlItem list, a lifetime in seconds, the put time in
 * epoch milliseconds, and a type that AdListCache checks (1 blocks overwrite by 2, and 3 may
 * become 2). The fields are public and mutable, and fetch changes type and expireSeconds in place.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.UrlItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheEntry {
  public String adUrl;
  public CopyOnWriteArrayList<UrlItem> urlItems;
  public long expireSeconds;
  public long updateTime;
  public int type;

  public CacheEntry() {
    super();
  }

  /**
   * Builds a new list of item URLs on each call, or an empty list when there are no items, so
   * callers can change the result without touching the entry.
   */
  public List<String> getUrls() {
    List<String> urls = new ArrayList<String>();
    CopyOnWriteArrayList<UrlItem> items = this.urlItems;
    if(items != null && items.size() > 0) {
        for (UrlItem item : this.urlItems) {
            urls.add(item.url);
        }
    }

    return urls;
  }

  @Override
  public String toString() {
    // Joins all fields into one log line, printing urlItems through the list's own toString.
    return decrypt_string.decrypt(new int[] {
        41793,
        5,
        47,
        50,
        2,
        32,
        34,
        41,
        36,
        14,
        35,
        43,
        58,
        41,
        46,
        50,
        53,
        124,
        102}) + this.adUrl + '\'' + decrypt_string.decrypt(new int[] {
        54148,
        168,
        164,
        237,
        244,
        200,
        237,
        247,
        240,
        185}) + this.urlItems + decrypt_string.decrypt(new int[] {
        63797,
        25,
        21,
        65,
        65,
        89,
        8}) + this.expireSeconds + decrypt_string.decrypt(new int[] {
        53915,
        183,
        187,
        238,
        235,
        255,
        250,
        239,
        254,
        207,
        242,
        246,
        254,
        166}) + this.updateTime + decrypt_string.decrypt(new int[] {
        8203,
        39,
        43,
        109,
        121,
        100,
        102,
        54}) + this.type + '}';
  }
}
