/*
 * Static entry points over TemplateCache and TemplateManager. They return the active template and
 * its sub-template paths, look up resource records and stamp their access time, and turn a
 * requested resource name into a WebResourceResponse read from the cache directory. A cached file
 * is found through sub-template resources, extras name mappings or top-level resources.
 * Resource-list files are returned only when their MD5 matches the name recorded for them. Record
 * writes go to TemplateRecordStore, either on worker tasks or inline, and a few checks test
 * whether a template JSON object carries its id, name and per-resource hash fields.
 */
package com.bytedance.sdk.component.adexpress.cache2;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.util.ResourceRequest;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateManager;
import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateCacheHelper {

    /**
     * Serializes the record-store writes made by persistResource; touchResources writes without
     * it.
     */
    static Object LOCK = new Object();

    public static void initCache() {
        // Creating the singleton is enough to start its background load, so the returned instance
        // is not kept.
        TemplateCache.getInstance();
    }

    public static void clearCache() {
        // The stored template is removed first, then the parent of the cache directory, which
        // takes the template folder with it. The directory itself is deleted only when it has no
        // parent. Any failure is ignored.
        try {
            StoredTemplate.deleteTemplate();
            File dir = TemplateCache.getCacheDirectory();
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    FileUtils.deleteFile(dir.getParentFile());
                } else {
                    FileUtils.deleteFile(dir);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the record store's table-creation SQL text as the version string.
     */
    public static String getCacheVersion() {
        return TemplateRecordStore.buildCreateTableSql();
    }

    public static void saveTemplate(TemplateInfo info) {
        // Hands the template to TemplateManager's prefetch, keyed by its own id.
        TemplateManager.getInstance().prefetch(info, info.id);
    }

    public static Set<ResourceRecord> loadResources(String templateName, boolean async) {
        // The set is returned as received, even before its timestamps are written, and a null or
        // empty set skips the writes. With async the writes run on a background task, with 5
        // passed as the second argument; otherwise they run on the calling thread.
        final Set<ResourceRecord> resources = TemplateManager.getInstance().getTemplates(templateName);
        if (resources != null && resources.size() > 0) {
            if (async) {
                TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{19082, 255, 250, 238, 235, 254, 239, 222, 231, 250, 230, 222, 227, 231, 239})) {
                    @Override
                    public void run() {
                        touchResources(resources);
                    }
                }, 5);
            } else {
                touchResources(resources);
            }
        }
        return resources;
    }

    private static void touchResources(Set<ResourceRecord> resources) {
        // Each record gets the current time and is saved with the second flag true. A failure
        // stops the loop quietly, and records saved before it stay saved.
        try {
            for (ResourceRecord r : resources) {
                r.setUpdateTime(System.currentTimeMillis());
                TemplateRecordStore.getInstance().saveTemplate(r, true);
            }
        } catch (Throwable t) {
        }
    }

    public static ResourceRecord getResource(String resourceKey) {
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
            // The lookup refreshes the record's time in memory at once and queues its save, so the
            // record is returned before the save runs. An empty key returns null without a lookup.
            ResourceRecord record1 = TemplateManager.getInstance().getTemplate(resourceKey);
        if (record1 != null) {
            record1.setUpdateTime(System.currentTimeMillis());
            persistResource(record1);
        }
            return record1;
    }

    public static ResourceRecord fetchResource(String resourceKey) {
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        // Same steps as getResource: a lookup, a time stamp and a queued save.
        ResourceRecord record = TemplateManager.getInstance().getTemplate(resourceKey);
         if (record != null) {
            record.setUpdateTime(System.currentTimeMillis());
            persistResource(record);
         }
         return record;
    }

    private static void persistResource(ResourceRecord r) {
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{38884, 145, 148, 128, 133, 144, 129, 176, 137, 148, 136, 176, 141, 137, 129})) {
            @Override
            public void run() {
                // The lock keeps queued saves from writing into the record store at the same time.
                synchronized (LOCK) {
                    TemplateRecordStore.getInstance().saveTemplate(r, true);
                }
            }
        }, 10);
    }
  public static AdTemplate getActiveTemplate() {
      return TemplateCache.getInstance().getCurrentTemplate();
  }

    @Deprecated
  private static String getActiveTemplateId(){
      // Returns the active template's path, or null when no template is stored.
      AdTemplate template = getActiveTemplate();
      if(template == null) return null;
      return template.getPath();
  }


    public static  String getTemplateIdByName(String templateName) {
      AdTemplate  template= getActiveTemplate();
        if(template == null) return null;
      // An empty name selects the active template's own path; otherwise the path comes from the
      // sub-template of that name. Null means there is no active template, no sub-templates or no
      // such name.
      if(!TextUtils.isEmpty(templateName)) {
          //子模板列表
          Map<String,AdTemplate> map=template.getSubTemplates();
          if(map!=null&&map.size()>0) {
              AdTemplate templateAd=map.get(templateName);
              if (templateAd == null) {
                  return null;
              }
              return templateAd.getPath();
          }else {
              return null;
          }
      }else {
          return getActiveTemplateId();
      }

    }
    /**
     * Reports the loaded flag, which is true only after loadCurrentTemplate has found the stored
     * template's files valid.
     */
    public static boolean isTemplateLoaded() {
       return TemplateCache.getInstance().isLoaded();
    }

    //结果类型：1 子模板资源 2 模板资源 3 extras 映射文件 4/6 当前模板不包含该资源
    public static ResourceResult buildWebResponse(String presetResourceName, ResourceRequest.ResourceType webResourceRequest,String baseUrl,String templateById) {
       ResourceResult resourceResult=new ResourceResult();
        // Sources are tried in order, and the first hit wins: the sub-template file when a
        // template name is given (type 1), then the extras mapping (type 3), then the top-level
        // resource (type 2).
        File file = null;
        if(!TextUtils.isEmpty(templateById)){
            file = getLocalResourceFile(templateById, presetResourceName);
            if(file!=null){
                resourceResult.setType(1);
            }
        }
        if (file == null) {
            file = findFileByName(presetResourceName);
            if (file != null) {
                resourceResult.setType(3);
            }
        }
        if (file == null) {
            file = getResourceFile(presetResourceName);
            if (file != null) {
                resourceResult.setType(2);
            }
        }
        // The type is then overwritten when the resource is not listed, so it may not match the
        // source used. Example: a file found through extras (3) for a named template whose
        // sub-template lacks the URL becomes 4, yet the response is still built from that file.
        if(!TextUtils.isEmpty(templateById)) {
            boolean has = hasResourceFor(presetResourceName, templateById);
            if (!has) {//当前模板不包含这个资源
                resourceResult.setType(4);
            }
        }else {
            if(!containsResource(presetResourceName)){
                resourceResult.setType(6);
            }
        }

        String tag = decrypt_string.decrypt(new int[]{20589, 57, 57, 41, 20, 3, 12, 0, 4, 14});
        LogUtils.debug(tag,decrypt_string.decrypt(new int[]{44507, 189, 178, 181, 186, 183, 251, 175, 162, 171, 190, 225}) + resourceResult.getType());
        // A response is built whenever a file was found, using the request type as MIME type and
        // streaming the file. If opening fails, the error is logged and the result carries only
        // its type.
        if (file != null) {
            try {
                String mineType = webResourceRequest.getType();
                String encoding = decrypt_string.decrypt(new int[]{21555, 70, 71, 85, 30, 11});
                WebResourceResponse resourceResponse = new WebResourceResponse(mineType, encoding, new FileInputStream(file));
                resourceResult.setResponse(resourceResponse);
            } catch (Throwable t) {
                LogUtils.warn(tag, decrypt_string.decrypt(new int[]{39621, 162, 160, 177, 229, 173, 177, 168, 169, 229, 146, 160, 167, 151, 160, 182, 170, 176, 183, 166, 160, 151, 160, 182, 181, 170, 171, 182, 160, 229, 160, 183, 183, 170, 183}), t);
            }
        }
        return resourceResult;
    }

    private static boolean hasResourceFor(String presetResourceName, String templateName) {
        // Returns true only once the cache is loaded. It needs a non-null sub-template map and
        // matches the name against the URLs of the named sub-template's resources using null-safe
        // TextUtils.equals.
        if(isTemplateLoaded()){
            AdTemplate adTemplate = getActiveTemplate();
            if(adTemplate!=null) {
                Map<String, AdTemplate> subTemplatesMap = adTemplate.getSubTemplates();
                if(subTemplatesMap.size()==0){
                    return false;
                }
                AdTemplate topTemplate = subTemplatesMap.get(templateName);
                if(topTemplate != null) {
                    List<AdTemplate.TemplateResource> resourceList = topTemplate.getResources();
                    for(AdTemplate.TemplateResource resource:resourceList) {
                        if(resource!=null&&TextUtils.equals(presetResourceName,resource.getUrl())){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    private static boolean containsResource(String footResourceName) {
        // Uses the same URL match against the active template's top-level list; a null list gives
        // false.
        if(isTemplateLoaded()){
            AdTemplate adTemplate = getActiveTemplate();
            if(adTemplate!=null) {
               List<AdTemplate.TemplateResource> resourceList = adTemplate.getResources();
               if(resourceList!=null) {
                   for (AdTemplate.TemplateResource resource : resourceList) {
                       if (resource != null && TextUtils.equals(footResourceName, resource.getUrl())) {

                           return true;
                       }
                   }
               }
            }
        }


        return false;
    }

    private static File getResourceFile(String footResourceName) {
      if(isTemplateLoaded()) {
          //获取最新模板信息
          AdTemplate adTemplate = getActiveTemplate();
          // The first resource whose URL equals the name decides the result. Its file is named by
          // FileHashUtils.getFileName of the URL inside the cache directory, and it is returned
          // only when its MD5 equals the resource's name field. A mismatch returns null without
          // trying later entries.
          for(AdTemplate.TemplateResource templateResource : adTemplate.getResources()) {
              if(templateResource.getUrl()!=null&&templateResource.getUrl().equals(footResourceName)) {
                  String fileName= FileHashUtils.getFileName(templateResource.getUrl());
                  File file = new File(TemplateCache.getCacheDirectory(), fileName);
                  String fileSum = FileHashUtils.getFileMd5(file);
                  //2.校验文件防篡改
                  if(templateResource.getName()!=null&&templateResource.getName().equals(fileSum)) {
                      return file;
                  }
                  return null;
              }
          }
      }



        return null;
    }

    private static File findFileByName(String footResourceName) {
        //获取最新模板信息
        AdTemplate adTemplate = getActiveTemplate();
        // Extras params map a file name (first) to a resource name (second), and the first pair
        // whose second equals the requested name gives the file. Unlike the other lookups, no hash
        // or existence check is made here.
        AdTemplate.TemplateExtras ex = adTemplate == null ? null : adTemplate.getExtras();
        if(ex == null)
            return null;
        List<Pair<String, String>> list = ex.getParams();
        if(list!= null && list.size() > 0) {
            for(Pair<String, String> pair : list) {
                if(pair.second != null && pair.second.equals(footResourceName)) {
                    return new File(TemplateCache.getCacheDirectory(), pair.first);
                }
            }
        }
        return null;
    }

    private static File getLocalResourceFile(String templateName, String fileName) {
        //获取最新模板信息
      AdTemplate adTemplate = getActiveTemplate();
        String tag = decrypt_string.decrypt(new int[]{22087, 19, 19, 3, 62, 41, 38, 42, 46, 36});
        // Needs both a stored template and the loaded flag; otherwise it logs and returns null.
        // Within the named sub-template it applies the same first-URL-match and MD5 rule as
        // getResourceFile.
        if(adTemplate!=null &&isTemplateLoaded()) {
            Map<String, AdTemplate> subTemplatesMap = adTemplate.getSubTemplates();
            if(subTemplatesMap.size()==0){
                LogUtils.debug(tag,decrypt_string.decrypt(new int[]{38005, 24, 20, 5, 85, 28, 6, 85, 16, 24, 5, 1, 12}));
                return null;
            }
            AdTemplate subTemplate = subTemplatesMap.get(templateName);
            if(subTemplate != null) {
                for (AdTemplate.TemplateResource resource : subTemplate.getResources()) {
                    if (resource.getUrl()!=null&&resource.getUrl().equals(fileName)) {
                        String fileResName = FileHashUtils.getFileName(resource.getUrl());
                        File file = new File(TemplateCache.getCacheDirectory(), fileResName);
                        String fileSum = FileHashUtils.getFileMd5(file);
                        //2.校验文件防篡改
                        if (resource.getName()!= null &&resource.getName().equals(fileSum)) {
                            return file;
                        }
                        return null;
                    }
                }
            }
        }else {
            LogUtils.debug(tag,decrypt_string.decrypt(new int[]{54827, 66, 88, 11, 69, 94, 71, 71}));
        }


        return null;
    }
    public static boolean hasNonEmptyId(JSONObject templateObj) {
        if (templateObj == null) {
            return false;
        }
        Object idObject = templateObj.opt(decrypt_string.decrypt(new int[]{35166, 42, 59, 51, 46, 50, 63, 42, 59, 1, 14, 50, 43, 57, 55, 48}));
        // opt returns null for a missing key. Any present value counts if its string form is
        // non-empty, so numbers pass, and an explicit JSON null passes too, since its string is
        // "null".
        boolean hasId = idObject != null && !TextUtils.isEmpty(idObject.toString());
        return hasId;
    }

    public static  boolean hasNonEmptyName(JSONObject templateObj) {
        if (templateObj == null) {
            return false;
        }
        Object nameObject = templateObj.opt(decrypt_string.decrypt(new int[]{8745, 81, 125, 76, 68, 89, 69, 72, 93, 76}));
        // The same test as hasNonEmptyId, applied to a different key.
        boolean hasName = nameObject != null && !TextUtils.isEmpty(nameObject.toString());
        return hasName;
    }
    public static  boolean hasAllResourceKeys(JSONObject templateObj) {
        if (templateObj == null) {
            return false;
        }
        String RESOURCE_KEY = decrypt_string.decrypt(new int[]{33360, 51, 34, 53, 49, 36, 57, 38, 53, 35});
        String KEY_HASH_KEY = decrypt_string.decrypt(new int[]{22746, 174, 191, 183, 170, 182, 187, 174, 191, 133, 138, 182, 175, 189, 179, 180});
        // True only when the array under the resource key is non-empty and every element is an
        // object with a non-empty hash value. A missing or empty array, a non-object element, a
        // blank hash or any exception gives false. Example: with two elements where the second
        // lacks the hash, the result is false at index 1.
        try {
            JSONArray array = templateObj.optJSONArray(RESOURCE_KEY);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        Object hashObject = object.opt(KEY_HASH_KEY);
                        if (hashObject != null && !TextUtils.isEmpty(hashObject.toString())) {
                            continue;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
