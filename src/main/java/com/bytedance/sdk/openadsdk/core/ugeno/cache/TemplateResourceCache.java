/*
 * Keeps a singleton on-disk cache of template resource files and serves those files to WebView
 * requests. initAsync runs three steps on a background task: it loads the saved resource list from
 * a JSON file in the cache directory, checks the listed files, and then updates from the SDK's
 * template config. A static AtomicReference holds the resource list and is shared by loading,
 * updating, verifying and lookup. The updating flag stops overlapping updates, and the ready flag
 * gates lookups. interceptRequest answers a URL only after verification has set ready and the
 * stored file's hash matches the name recorded for that URL.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache.WebViewPool;
import com.bytedance.sdk.component.adexpress.cache2.CacheDirProvider;
import com.bytedance.sdk.component.adexpress.cache2.ResourceCacheManager;
import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.util.ResourceRequest;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 渲染模板资源包缓存类
 */
public class TemplateResourceCache extends ResourceCacheManager {

  /**
   * 单例实例
   */
  private static volatile TemplateResourceCache instance;
  
  /**
   * 模板资源信息引用
   */
  private static AtomicReference<TemplateData> templateInfo = new AtomicReference<>(null);
  
  /**
   * 缓存目录
   */
  private static volatile File cacheDir;
  
  /**
   * 更新标志
   */
  private AtomicBoolean updating = new AtomicBoolean(false);
  
  /**
   * 就绪标志
   */
  private AtomicBoolean ready = new AtomicBoolean(false);
  
  // 获取单例实例
  public static TemplateResourceCache getInstance() {
    // Double-checked locking needs instance to be volatile, so that another thread never sees a
    // partly built object.
    if (instance == null) {
      synchronized (TemplateResourceCache.class) {
        if (instance == null) {
          instance = new TemplateResourceCache();
        }
      }
    }
    return instance;
  }
  
  // 异步初始化
  public void initAsync() {
    // The disk and JSON work runs off the caller's thread. The order matters: update compares the
    // candidate list against whatever loadTemplateInfo put into templateInfo.
    TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{36530, 215, 220, 213, 219, 220, 215, 209, 211, 209, 218, 215, 159,
        219, 220, 219, 198})) {
      @Override
      public void run() {
        String tag = decrypt_string.decrypt(new int[]{4041, 153, 165, 168, 176, 138, 166, 164, 185, 166, 167, 172,
            167, 189, 140, 167, 174, 160, 167, 172, 138, 168, 170, 161, 172, 132, 168, 167, 168, 174, 172,
            187});
        // A Throwable from any of the three steps is only logged, so ready keeps whatever value it
        // last had.
        try {
          // 加载
          loadTemplateInfo();
          // 校验
          verifyResources();
          // 更新
          updateResources();
          
          LogUtils.info(tag, decrypt_string.decrypt(new int[]{20645, 208, 198, 136, 204, 195}));
        } catch (Throwable e) {
          LogUtils.info(tag, decrypt_string.decrypt(new int[]{49866, 191, 169, 231, 163, 175}));
        }
      }
    });
  }
  
  // 加载模板资源信息
  private void loadTemplateInfo() {
    String tag = decrypt_string.decrypt(new int[]{65516, 188, 128, 141, 149, 175, 131, 129, 156, 131, 130, 137, 130,
        152, 169, 130, 139, 133, 130, 137, 175, 141, 143, 132, 137, 161, 141, 130, 141, 139, 137, 158});
    InputStream inputStream = null;
    try {
      // If a list is already in memory, it is kept and the file is not read again, so a repeated
      // initAsync does not overwrite newer in-memory data.
      if (templateInfo.get() != null) {
        return;
      }
      File cacheDir = getCacheDir();
      File infoFile = new File(cacheDir,
          decrypt_string.decrypt(new int[]{2092, 92, 77, 79, 71, 77, 75, 73, 115, 89, 75, 73, 66, 115, 88,
              73, 65, 92, 2, 70, 95, 67, 66}));
      
      // If the info file is missing or empty, templateInfo stays null, and verifyResources then
      // returns without touching ready.
      if (infoFile.length() > 0 && infoFile.exists() && infoFile.isFile()) {
        // The buffer is sized to the whole file length so the JSON text can be read in one call.
        byte[] buffer = new byte[Long.valueOf(infoFile.length()).intValue()];
        inputStream = new FileInputStream(infoFile);
        inputStream.read(buffer);
        // The bytes are decoded with the charset named by the constant string, then parsed as a
        // JSONObject.
        String str = new String(buffer,
            decrypt_string.decrypt(new int[]{1552, 101, 100, 118, 61, 40}));
        TemplateData info = TemplateData.fromJsonObject(new JSONObject(str));
        
        // The list is set only after a successful parse. A JSON or IO failure goes to the catch
        // and leaves the reference null.
        templateInfo.set(info);
      } else {
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{11009, 103, 111, 100}));
      }
    } catch (Throwable e) {
      LogUtils.error(tag, decrypt_string.decrypt(new int[]{12418, 244, 231, 240, 241, 235, 237, 236, 162, 235, 236, 235, 246,
          162, 231, 240, 240, 237, 240}), e);
    } finally {
      // The stream is closed in finally, whether parsing succeeded or failed.
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  
  // 更新资源
  public void updateResources() {
    String tag = decrypt_string.decrypt(new int[]{33468, 236, 208, 221, 197, 255, 211, 209, 204, 211, 210, 217, 210,
        200, 249, 210, 219, 213, 210, 217, 255, 221, 223, 212, 217, 241, 221, 210, 221, 219, 217, 206});
    try {
      // This returns while another update is running, so two updates do not write the info file or
      // delete files at the same time.
      if (updating.get()) {
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{18843, 247, 244, 250, 255, 207, 254, 246, 235, 247, 250, 239,
            254, 187, 254, 233, 233, 244, 233, 169, 161, 187}));
        return;
      }
      
      // Each early return below clears the flag again, so a later call can still update.
      updating.set(true);
      // The candidate list is built from the SDK's template config, fetched with the argument 2.
      // An invalid candidate ends the update without changing the stored data.
      TemplateData tempData = new TemplateData(SdkContext.getInstance().getTemplateConfig(2));
      TemplateData oldData = templateInfo.get();
      
      if (!tempData.isValid()) {
        updating.set(false);
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{30896, 220, 223, 209, 212, 228, 213, 221, 192, 220, 209,
            196, 213, 144, 213, 194, 194, 223, 194, 131}));
        return;
      }
      
      // Work continues only when the candidate's type counts as a newer version than the stored
      // oldData, according to the base-class check.
      boolean shouldUpdate = ResourceCacheManager.isResourceVersionNewer(oldData, tempData.getType());
      if (!shouldUpdate) {
        updating.set(false);
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{13770, 166, 165, 171, 174, 158, 175, 167, 186, 166,
            171, 190, 175, 234, 175, 184, 184, 165, 184, 254}));
        return;
      }
      
      // Clearing the WebView pool is posted to the main thread's Handler, since WebViews belong to
      // the UI thread. This happens before any files are replaced.
      MainThreadExecutor.getHandler().post(new Runnable() {
        @Override
        public void run() {
          WebViewPool.getInstance().clearPools();
        }
      });
      // The returned list is later passed to deleteResourceFiles. A null result means the diff
      // failed, and it skips the replace step below.
      List<AdTemplate.TemplateResource> resources = diffResources(tempData, oldData);
      boolean updateSuccess = resources != null;
      if (resources == null) {
        updating.set(false);
      }
      
      // 更新资源包信息
      if (updateSuccess && validateResourceList(tempData.getResources())) {
        // The new list replaces the old one only when the diff succeeded and validateResourceList
        // accepts the new resources. It is then written to the info file, and the resources from
        // the diff are deleted.
        templateInfo.set(tempData);
        writeResourceText(getCacheDir(), templateInfo.get(),
            decrypt_string.decrypt(new int[]{62389, 197, 212, 214, 222, 212, 210, 208, 234,
                192, 210, 208, 219, 234, 193, 208, 216, 197, 155, 223, 198, 218, 219}));
        deleteResourceFiles(resources);
      }
      
      // 更新后验证一次资源
      verifyResources();
      // The flag is cleared only after the post-update verification, so ready reflects the new
      // list before another update can start.
      updating.set(false);
    } catch (Throwable e) {
      LogUtils.warn(tag, decrypt_string.decrypt(new int[]{630, 26, 25, 23, 18, 34, 19, 27, 6, 26, 23, 2, 19, 86, 19, 4, 4, 25, 4,
          76, 86}), e);
    }
  }
  
  // 清理缓存
  public void clearCache() {
    String name = decrypt_string.decrypt(new int[]{54591, 79, 94, 92, 84, 94, 88, 90, 96, 74, 88, 90, 81, 96, 75, 90, 82,
        79, 17, 85, 76, 80, 81});
    // The info file is removed through the base-class helper, and the in-memory list is dropped.
    // The ready flag is not changed here.
    deleteResourceFile(getCacheDir(), templateInfo.get(), name);
    templateInfo.set(null);
  }
  
  public void clearAll() {
    try {
      // clearAll first drops the info file and the in-memory list, then deletes the directory
      // above the cache directory.
      clearCache();
      
      File cacheDir = getCacheDir();
      if (cacheDir != null && cacheDir.exists()) {
        // getCacheDir builds the cache directory inside a resources directory, so this parent is
        // that resources directory, and any sibling contents go with it.
        if (cacheDir.getParentFile() != null) {
          FileUtils.deleteFile(cacheDir.getParentFile());
        } else {
          FileUtils.deleteFile(cacheDir);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
  
  // 校验资源
  public void verifyResources() {
    String tag = decrypt_string.decrypt(new int[]{35246, 254, 194, 207, 215, 237, 193, 195, 222, 193, 192, 203, 192,
        218, 235, 192, 201, 199, 192, 203, 237, 207, 205, 198, 203, 227, 207, 192, 207, 201, 203, 220});
    LogUtils.info(tag, decrypt_string.decrypt(new int[]{18817, 226, 233, 228, 226, 234, 161, 245, 228, 236, 241, 237, 224, 245,
        228, 161, 244, 242, 224, 227, 237, 228, 176}));
    TemplateData oldData = templateInfo.get();
    // With no list, or an invalid one, this returns early and leaves ready as it was.
    if (oldData == null || !oldData.isValid()) {
      LogUtils.info(tag, decrypt_string.decrypt(new int[]{26969, 58, 49, 60, 58, 50, 121, 45, 60, 52, 41, 53, 56, 45, 60, 121,
          44, 42, 56, 59, 53, 60, 107}));
      return;
    }
    // 验证资源包文件
    boolean ready = validateResourceList(oldData.getResources());
    if (!ready) {
      // If validation fails, the list and the info file are cleared, and ready is set to false on
      // the next line.
      clearCache();
    }
    
    this.ready.set(ready);
  }
  
  // 是否准备完毕
  public boolean isReady() {
    // The null check only guards the field. A ready value of true means the last verification
    // passed.
    return ready != null && ready.get();
  }
  
  // 获取模板数据路径
  @Override
  public File getCacheDir() {
    try {
      // The directory is created on the first call and cached in the static volatile field. The
      // result of mkdirs is not checked.
      if (cacheDir == null) {
        File baseDir = CacheDirProvider.getCacheDir();
        File resourcesDir = new File(baseDir,
            decrypt_string.decrypt(new int[]{10443, 191, 191, 148, 190, 172, 174, 165, 148, 187, 160,
                172}));
        File cacheDirTemp = new File(resourcesDir,
            decrypt_string.decrypt(new int[]{7551, 26, 17, 24, 22, 17, 26}));
        cacheDirTemp.mkdirs();
        cacheDir = cacheDirTemp;
      }
    } catch (Throwable e) {
      LogUtils.error(decrypt_string.decrypt(new int[]{18874, 234, 214, 219, 195, 249, 213, 215, 202, 213, 212, 223, 212,
          206, 255, 212, 221, 211, 212, 223, 249, 219, 217, 210, 223, 247, 219, 212, 219, 221, 223, 200}), decrypt_string.decrypt(new int[]{60203, 76, 78}), e);
    }
    
    // This can be null if building the directory threw before the field was ever assigned.
    return cacheDir;
  }
  
  public WebResourceResponse interceptRequest(WebView view, ResourceRequest.ResourceType request,
      String url) {
    try {
      // An empty URL, an unsupported type or a cache miss each return null, and no response is
      // built.
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      
      if (request == ResourceRequest.ResourceType.UNSUPPORTED) {
        return null;
      }
      
      File cachedFile = findCachedFile(url);
      if (cachedFile == null) {
        return null;
      }
      
      String mimeType = request.getType();
      // The MIME type comes from the request type, the encoding comes from the constant string,
      // and the body streams from the cached file.
      return new WebResourceResponse(mimeType,
          decrypt_string.decrypt(new int[]{15325, 168, 169, 187, 240, 229}), new FileInputStream(cachedFile));
      
    } catch (Throwable e) {
      // Any failure is logged and treated like a cache miss, returning null.
      LogUtils.error(decrypt_string.decrypt(new int[]{11570, 98, 94, 83, 75, 113, 93, 95, 66, 93, 92, 87, 92, 70, 119, 92, 85,
          91, 92, 87, 113, 83, 81, 90, 87, 127, 83, 92, 83, 85, 87, 64}), decrypt_string.decrypt(new int[]{42106, 29, 8, 13, 31}), e);
      return null;
    }
  }
  
  /**
   * 查找缓存文件
   */
  private File findCachedFile(String mediaUrl) {
    // Lookups wait until verifyResources has marked the cache ready.
    if (!isReady()) {
      return null;
    }
    
    TemplateData templateData = templateInfo.get();
    if (templateData == null) {
      return null;
    }
    
    for (AdTemplate.TemplateResource resource : templateData.getResources()) {
      if (resource.getUrl() != null && resource.getUrl().equals(mediaUrl)) {
        // The file on disk is named by the hash of the URL. Its content hash is then compared with
        // the resource's name. A match returns the file; a file whose hash differs, for example a
        // truncated one, gives null.
        String fileName = FileHashUtils.stringHash(resource.getUrl());
        File cachedFile = new File(getCacheDir(), fileName);
        
        // 校验文件哈希
        String fileHash = FileHashUtils.fileHash(cachedFile);
        if (resource.getName() != null && resource.getName().equals(fileHash)) {
          return cachedFile;
        }
        // 只检查第一个匹配的资源
        return null;
      }
    }
    
    // A URL that matches no resource in the list gives null.
    return null;
  }
}
