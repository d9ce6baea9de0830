/*
 * Keeps one position's list of JSON items in a store object and hands items out, adds, merges,
 * replaces and removes them. The constructor starts a background task that reads the position's
 * file from the data root, parses it and installs the parsed list. Most store work, including
 * tasks posted to the shared cached pool, runs under the PageCache monitor. Once loading is done,
 * reportEdge sends a snapshot of the list to the edge analytics manager, and its listener calls
 * syncWithResponse to reorder or drop items to match the reply. A reportEdge call made before
 * loading ends is held in reportPending and run by the loader.
 */
package com.qq.e.comm.plugin.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config.load.ItemList;
import com.qq.e.comm.plugin.config.load.LoadReporter;
import com.qq.e.comm.plugin.config.load.PageLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfigFactory;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCache {
  protected static final String TAG = PageLoader.TAG;
  /**
   * Built in the constructor as a DefaultItemStore for this position and config; every item
   * operation here delegates to it.
   */
  private CacheListener store;
  private final AdType config;
  /**
   * Set only after the file's list has been installed; reportEdge checks it to decide whether to
   * defer.
   */
  private AtomicBoolean loaded = new AtomicBoolean(false);
  /**
   * Set when reportEdge runs before loading ends. The loader and reportEdge both clear it with
   * compareAndSet(true, false), so only the caller that wins sends the deferred report.
   */
  private AtomicBoolean reportPending = new AtomicBoolean(false);
  private final String posId;
  private final ReportTarget reporter;

  /**
   * The store must exist before loadFromFile, because the background task writes the parsed list
   * into it.
   */
  public PageCache(String pid, ReportTarget report, AdType cfg) {
    posId = pid;
    config = cfg;
    store = new DefaultItemStore(posId, config);
    reporter = report;
    loadFromFile();
  }

  /**
   * Holds the listener from the latest reportEdge call; each call replaces it.
   */
  private EdgeCallback edgeListener = null;

  /**
   * Ties a reply to the exact snapshot that was sent, so syncWithResponse can check that the store
   * still matches that snapshot before changing it.
   */
  private static class EdgeListener implements EdgeCallback {
    private final List<JSONObject> items;
    private final PageCache owner;

    private EdgeListener(PageCache pageCache, List<JSONObject> originalList) {
      owner = pageCache;
      items = originalList;
    }

    @Override
    public void onResult(boolean hasChanged, JSONObject resp) {
      if (owner == null) {
        return;
      }
      // Replies flagged as unchanged leave the store as it is.
      if (!hasChanged) {
        return;
      }
      if (items == null) {
        return;
      }
      JSONArray currentErrs = ExpireChecker.parseResult(resp);
      owner.syncWithResponse(currentErrs, items);
    }

    @Override
    public void onFailure(int percent) {
    }
  }

  /**
   * Rebuilds the store list in reply order. For each reply entry it scans the store: if the
   * entry's pkgItem value is non-empty, the first item whose pkgNativeItem equals it is taken and
   * the scan stops; otherwise every item whose cateItem equals the entry's dspItem is taken.
   * Example: store [A,B,C] and reply [C,A] give [C,A], with changed true because C moved from
   * index 2 to 0.
   */
  private synchronized void syncWithResponse(JSONArray currentErrs, List<JSONObject> originalList) {
    if (currentErrs == null) {
      return;
    }
    CopyOnWriteArrayList<JSONObject> filtered = new CopyOnWriteArrayList<JSONObject>();
    boolean changed = false;
    int idx = 0;
    // Snapshot of the current store list, compared position by position with the list that was
    // sent.
    List<JSONObject> listOfItems = new ArrayList<JSONObject>(this.store.getCachedList().getList());
    // Equal sizes are the first sign that the store still matches what was sent; if the sizes
    // differ, the reply is only logged.
    if (listOfItems.size() == originalList.size()) {
      int jsonSize = currentErrs.length();
      int storeSize = listOfItems.size();
      for (int i = 0; i < jsonSize; i++) {
        JSONObject jsonObj = currentErrs.optJSONObject(i);
        String cateItem = "";
        String dspItem = jsonObj.optString(decrypt_string.decrypt(new int[]{2931, 18, 26, 23}));
        String pkgItem = jsonObj.optString(decrypt_string.decrypt(new int[]{8001, 53, 40, 37}));
        for (int j = 0; j < storeSize; j++) {
          JSONObject origItem = listOfItems.get(j);
          cateItem = origItem.optString(decrypt_string.decrypt(new int[]{59069, 222, 209}));
          String pkgNativeItem = origItem.optString(decrypt_string.decrypt(new int[]{13578, 126, 120, 107, 105, 111, 99, 110}));
          String originDspId = originalList.get(j).optString(decrypt_string.decrypt(new int[]{8208, 115, 124}));
          // Any mismatch at the same index means the store was replaced or reordered since the
          // request, so the whole reply is dropped without changing anything.
          if (!TextUtils.equals(cateItem, originDspId)) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{13975, 246, 243, 183, 254, 249, 183, 251, 254, 228, 227, 183, 244, 255, 246, 249, 240, 242, 243}));
            return;
          }
          if (!TextUtils.isEmpty(pkgItem)) {
            if (TextUtils.equals(pkgItem, pkgNativeItem)) {
              // Marks a reorder when an item lands at a different position from the one it held in
              // the store.
              changed |= idx != j;
              filtered.add(origItem);
              ++idx;
              break;
            }
          } else if (TextUtils.equals(dspItem, cateItem)) {
            changed |= idx != j;
            filtered.add(origItem);
            ++idx;
          }
        }
      }
      int filteredSize = filtered.size();
      Logger.debug(TAG, decrypt_string.decrypt(new int[]{58471, 8, 21, 3, 2, 21, 36, 15, 6, 9, 0, 2, 3, 71, 66, 20, 75, 71, 20, 8, 21, 19, 2, 3, 52, 14, 29, 2,
          71, 66, 3}), changed, filteredSize);
      // The store is rewritten only if items moved or were dropped. The reason code is 1 when
      // nothing matched and 2 otherwise; for example, 2 of 3 kept gives reason 2.
      if (changed || filteredSize < listOfItems.size()) {
        int reason = (filteredSize == 0) ? 1 : 2;
        ReportManager.report(1407022, reporter, reason);
        // Uses the same true flag as replaceItems, whereas the file load passes false.
        store.setCachedList(new ItemList(filtered), true);
      }
    } else {
      Logger.debug(TAG, decrypt_string.decrypt(new int[]{55239, 166, 163, 231, 171, 174, 180, 179, 231, 164, 175, 166, 169, 160,
              162, 163}));
    }
  }

  /**
   * Schedules the load on the shared cached pool and returns at once, so the list may still be
   * empty right after construction.
   */
  private void loadFromFile() {
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{49842, 192, 215, 211, 214, 244, 192, 221, 223, 244, 219, 222, 215, 158,
            146, 102849, 106164, 102581, 106960, 102530, 251, 253, 113677, 112825, 105906, 105337, 101500, 107934,
            103810, 84297, 114081, 104938}));
    ThreadUtil.sharedCachedPool.execute(new Runnable() {
      @Override
      public void run() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{59044, 214, 193, 197, 192, 226, 214, 203, 201, 226, 205, 200, 193, 136, 132,
            113494, 111779, 99782, 111764, 237, 235, 104475, 105647, 72104, 113060, 114543, 113337, 93553, 91411, 111986,
            95141}));
        // Holding the monitor during the read, parse and install keeps the load in order with the
        // other synchronized store operations.
        synchronized (PageCache.this) {
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{5581, 191, 168, 172, 169, 139, 191, 162, 160, 139, 164, 161, 168, 225,
              237, 84031, 96221, 83794, 104058, 83483, 98508}));
          // The file is named after the position id.
          final File file = FileUtil.getFileInDataRoot(posId);
          final String responseData = FileUtil.readFileAsString(file);
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{57713, 3, 20, 16, 21, 55, 3, 30, 28, 55, 24, 29, 20, 93, 81, 92810,
              111271, 106082, 113193, 99574, 110471, 84, 2, 106402, 99886, 73341, 110836, 113352, 110411, 75, 81, 84, 2}), file.getAbsolutePath(),
              responseData);
          // parseResponse never returns null, so a missing or broken file installs an empty list.
          ItemList loadedList = parseResponse(responseData);
          PageCache.this.store.setCachedList(loadedList, false);
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{37114, 136, 159, 155, 158, 188, 136, 149, 151, 188, 147, 150, 159, 214,
              218, 118024, 127722, 115301, 65840, 128452, 67067}));
          loaded.set(true);
          // Claims a deferred report so that reportEdge's own compareAndSet cannot also send it.
          if (reportPending.compareAndSet(true, false)) {
            reportEdge();
          }
        }
      }
    });
  }

  /**
   * Turns stored JSON into an ItemList and never returns null. It reports a start first, then
   * failure code 1 for empty data, 2 for text that is not JSON and 3 for a missing or empty array,
   * each with an empty list. Success is reported only when the array is walked. Example: an array
   * [obj, null, obj] yields two items and success.
   */
  public ItemList parseResponse(String decodeData) {
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{4029, 205, 220, 207, 206, 216, 207, 145, 157, 86205, 87670, 99934, 92205, 89656,
        87044, 135, 152, 206}), decodeData);
    LoadReporter.reportStart(reporter);
    CopyOnWriteArrayList<JSONObject> filterErrList = new CopyOnWriteArrayList<JSONObject>();
    JSONObject objJson = null;
    if (TextUtils.isEmpty(decodeData)) {
      Logger.error(TAG, decrypt_string.decrypt(new int[]{51874, 210, 195, 208, 209, 199, 208, 142, 130, 193, 205, 204, 214, 199, 204,
          214, 130, 203, 209, 130, 204, 215, 206, 206, 130, 205, 208, 130, 199, 207, 210, 214, 219}));
      LoadReporter.reportFailure(reporter, 1);
      return new ItemList(filterErrList);
    }
    try {
      objJson = new JSONObject(decodeData);
    } catch (JSONException e) {
      LoadReporter.reportFailure(reporter, 2);
      Logger.debug(TAG, decrypt_string.decrypt(new int[]{49080, 200, 217, 202, 203, 221, 202, 148, 152, 219, 215, 214, 204, 221, 214,
          204, 152, 209, 203, 152, 214, 215, 204, 152, 210, 203, 215, 214}), e);
    }
    if (objJson == null) {
      return new ItemList(filterErrList);
    }
    // The nested object is passed to the plugin state store for this position even when the array
    // turns out missing.
    PluginManager.getInstance().getStateStore().update(posId, objJson.optJSONObject(decrypt_string.decrypt(new int[]{9516, 79, 88, 94, 64, 115, 79, 67, 66, 74, 69, 75})));
    JSONArray arrayErrors = objJson.optJSONArray(decrypt_string.decrypt(new int[]{30162, 190, 187, 161, 166}));
    if (arrayErrors == null || arrayErrors.length() <= 0) {
      Logger.debug(TAG, decrypt_string.decrypt(new int[]{21820, 76, 93, 78, 79, 89, 78, 16, 28, 86, 79, 83, 82, 125, 78, 78, 93, 69, 28, 85, 79, 28, 82, 73,
          80, 80, 28, 83, 78, 28, 89, 81, 76, 72, 69}));
      LoadReporter.reportFailure(reporter, 3);
      return new ItemList(filterErrList);
    }
    int posCount = arrayErrors.length();
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{36595, 131, 146, 129, 128, 150, 129, 223, 211, 125407, 124370, 66824, 122149,
        122051, 211, 214, 128, 211, 125330, 125827, 126365}), posCount);
    for (int i = 0; i < posCount; i++) {
      // optJSONObject returns null for entries that are not objects as well as for null, so those
      // entries are skipped.
      JSONObject jsonObject = arrayErrors.optJSONObject(i);
      if (jsonObject == null) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{5061, 181, 164, 183, 182, 160, 183, 233, 229, 92393, 229, 224, 182, 229, 95396,
            95925, 94379, 89599, 92607}), i);
        continue;
      }
      filterErrList.add(jsonObject);
    }
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{6844, 204, 221, 206, 207, 217, 206, 144, 156, 103263, 97580, 82224, 94569, 124336,
        84941, 103784, 85090, 156, 153, 207, 156, 97757, 98252, 96722}), filterErrList.size());
    LoadReporter.reportSuccess(reporter);
    return new ItemList(filterErrList);
  }

  /**
   * Takes the next item from the store under the monitor and returns it directly to the caller.
   */
  public PageItem pollNext(AdRequestParams adReqParams) {
    PageItem item = null;
    synchronized (this) {
      item = store.next();
    }
    return item;
  }

  /**
   * Not synchronized. Returns an immutable empty list when the store has no list.
   */
  public List<JSONObject> getItems() {
    ItemList items = store.getCachedList();
    return items == null ? Collections.<JSONObject> emptyList() : items.getList();
  }

  /**
   * Called on a pool thread while the PageCache monitor is held.
   */
  public interface ItemCallback {
    void onItemReady(PageItem item);

    void onItemMissing(PageItem item);
  }

  /**
   * Runs asynchronously. The request's hashCode is used only to tie the log lines together.
   * Callbacks run inside the synchronized block, so other synchronized calls wait until they
   * return.
   */
  public void dispatchNext(AdRequestParams adReqParams, final ItemCallback callback) {
    final int hashCode = adReqParams.hashCode();
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{44920, 52, 23, 27, 25, 20, 60, 25, 12, 25, 43, 23, 13, 10, 27, 29, 86, 31, 29,
        12, 57, 28, 86132, 16, 25, 11, 16, 88, 69, 88, 93, 11, 84, 88, 130059, 127870, 130431, 117786, 130376, 88, 49, 55,
        88, 119239, 120179, 77007, 130222, 118891, 128032}), hashCode);
    ThreadUtil.sharedCachedPool.execute(new Runnable() {
      @Override
      public void run() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{64439, 251, 216, 212, 214, 219, 243, 214, 195, 214, 228, 216, 194, 197, 212,
            210, 153, 208, 210, 195, 246, 211, 155, 151, 223, 214, 196, 223, 151, 138, 151, 146, 196, 66747, 108101, 108976, 104661,
            108935, 254, 248, 99592, 98748, 66747, 108458, 94306, 96256, 108641, 93878}), hashCode);
        synchronized (PageCache.this) {
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{37772, 192, 227, 239, 237, 224, 200, 237, 248, 237, 223, 227, 249, 254,
              239, 233, 162, 235, 233, 248, 205, 232, 160, 172, 228, 237, 255, 228, 172, 177, 172, 169, 255, 160, 172, 127388,
              114963, 69691, 114778, 67213}), hashCode);
          PageItem item = store.next();
          JSONObject oft = item.getData();
          // An item without data is reported through onItemMissing. With a null callback, nothing
          // is signalled either way.
          if (oft != null) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{17309, 209, 242, 254, 252, 241, 217, 252, 233, 252, 206, 242, 232, 239,
                254, 248, 179, 250, 248, 233, 220, 249, 177, 189, 245, 252, 238, 245, 189, 160, 189, 184, 238, 177, 189, 74125,
                69890, 114730, 69707, 81038, 71877, 177, 189, 233, 239, 252, 254, 248, 212, 249, 189, 160, 189, 184, 238}), hashCode,
                oft.optString(decrypt_string.decrypt(new int[]{36446, 42, 44, 63, 61, 59, 55, 58})));
            if (callback != null) {
              callback.onItemReady(item);
            }
          } else if (callback != null) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{14674, 30, 61, 49, 51, 62, 22, 51, 38, 51, 1, 61, 39, 32, 49, 55, 124, 53,
                55, 38, 19, 54, 126, 114, 58, 51, 33, 58, 114, 111, 114, 119, 33, 126, 114, 89720, 113381, 92804, 93026, 89122, 88636}),
                hashCode);
            callback.onItemMissing(item);
          }
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{43267, 79, 108, 96, 98, 111, 71, 98, 119, 98, 80, 108, 118, 113, 96, 102,
              45, 100, 102, 119, 66, 103, 47, 35, 107, 98, 112, 107, 35, 62, 35, 38, 112, 47, 35, 117523, 129948, 80073, 117821,
              80898}), hashCode);
        }
      }
    });
  }

  /**
   * Replaces the whole list, passing true as the second flag, unlike the file load.
   */
  public synchronized void replaceItems(ItemList items) {
    store.setCachedList(items, true);
  }

  /**
   * Passes lastFlag through to the store's merge unchanged.
   */
  public synchronized void mergeItems(ItemList items, boolean lastFlag) {
    store.mergeItems(items, lastFlag);
  }

  public interface ResultCallback {
    void onResult(AdRequestParams adReqParams, AdContext adCtx, int itemCount);
  }

  /**
   * On a pool thread and under the monitor, stores jsOrg under dsp_id, then gives the callback the
   * store size after that put.
   */
  public void addAndNotify(final String dsp_id, final JSONObject jsOrg, final AdRequestParams adReqParams, final AdContext context,
      final ResultCallback callback) {
    Logger.debug(TAG, decrypt_string.decrypt(new int[]{53219, 145, 134, 142, 140, 149, 134, 207, 195, 105616, 103397, 105956, 109697,
        105939, 195, 170, 172, 195, 110940, 112104, 112152, 88455, 195, 151, 145, 130, 128, 134, 170, 135, 195, 222, 195, 198,
        144, 195, 112999, 109203, 109709}), dsp_id);
    ThreadUtil.sharedCachedPool.execute(new Runnable() {
      @Override
      public void run() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{42637, 255, 232, 224, 226, 251, 232, 161, 173, 129919, 128138, 116207, 128189,
            173, 196, 194, 173, 120882, 121990, 122742, 78057, 173, 249, 255, 236, 238, 232, 196, 233, 173, 176, 173, 168, 254, 173,
            128189, 115709, 116195, 161, 173, 129680, 77144, 75066, 128347, 78732}), dsp_id);
        synchronized (PageCache.this) {
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{50777, 43, 60, 52, 54, 47, 60, 117, 121, 114594, 86077, 121, 45, 43, 56, 58,
              60, 16, 61, 121, 100, 121, 124, 42, 121, 110813, 107305, 107831, 117, 121, 83438, 103823, 86872, 107593, 103622}),
              dsp_id);
          store.put(dsp_id, jsOrg);
          if (callback != null) {
            callback.onResult(adReqParams, context, store.size());
          }
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{14818, 144, 135, 143, 141, 148, 135, 206, 194, 81945, 110470, 194, 150, 144,
              131, 129, 135, 171, 134, 194, 223, 194, 199, 145, 194, 85862, 89234, 88716, 90734, 89074, 206, 194, 89074, 93053,
              108584, 89308, 109795}), dsp_id);
        }
      }
    });
  }

  /**
   * Not synchronized. Returns the store's remove result, or false when itemData or the store is
   * null.
   */
  public boolean discardItem(JSONObject itemData) {
    if (itemData != null && store != null) {
      return store.remove(itemData);
    }
    return false;
  }

  /**
   * Returns the store's checkAvailable result for v, or false when there is no store.
   */
  public boolean evictAll(boolean v) {
    if (store == null) {
      return false;
    }
    return store.checkAvailable(v);
  }

  public int getCapacity() {
    return store.capacity();
  }

  /**
   * The config value read for this type name and position decides placement. If it is 1 (default
   * 0), the item goes to the front, the store is trimmed and code 1407024 is reported; any other
   * value appends it.
   */
  public synchronized void offerItem(JSONObject item) {
    if (item == null || store == null) {
      return;
    }
    String bs_key = config.getName();
    String posIdStub = posId;
    if (1 == ConfigStore.getInt7(decrypt_string.decrypt(new int[]{24479, 246, 235, 237, 254, 235, 252, 243}), bs_key, posIdStub, 0)) {
      store.addFirst(item);
      store.trim();
      ReportManager.report(1407024, reporter);
    } else {
      store.add(item);
    }
  }

  public boolean isLoaded() {
    return loaded.get();
  }

  public int size() {
    return store.size();
  }

  /**
   * Sends the current list for edge analysis, or defers the send until loading completes.
   */
  public void reportEdge() {
    if (!isLoaded()) {
      reportPending.set(true);
      // The second isLoaded check covers a load that finished after the first check: the loader
      // may already have passed its compareAndSet, so this call claims the flag itself and
      // continues. Otherwise it returns, and the loader sends the report later.
      if (!isLoaded() || !reportPending.compareAndSet(true, false)) {
        return;
      }
    }
    ItemList result = store.getCachedList();
    if (result == null) {
      return;
    }
    List<JSONObject> listItem = result.getList();
    if (listItem.size() <= 0) {
      return;
    }
    // Nothing is sent when the URL built for this config and position is judged invalid.
    String edgeUrl = EdgeConfigFactory.buildUrl(config, posId);
    if (EdgeConfigFactory.isInvalid(edgeUrl)) {
      return;
    }
    // The copy is what the listener compares against, so later store changes cannot alter the
    // reference list.
    List<JSONObject> listItemCopy = new ArrayList<JSONObject>(listItem);
    EdgeConfig cfg = EdgeConfigFactory.createWithList(edgeUrl, config, posId, listItemCopy, store.capacity());
    edgeListener = new EdgeListener(this, listItemCopy);
    cfg.setListener(edgeListener);
    EdgeAnalyticsManager.getInstance().submitRequest(cfg);
  }
}
