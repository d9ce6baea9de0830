/*
 * Keeps a cache directory of template resource files, each named by the MD5 of its URL, and a
 * subclass supplies that directory through getCacheDir. The validation methods check that the
 * listed files exist there, and validateResourceList also checks that each file's content MD5
 * equals the resource name. mergeResources and diffResources compare an old and a new template and
 * split the resources into ones that disappeared and ones that are new. They pass the first group
 * to downloadResources and return the second, or null if any download fails. Static helpers save a
 * template's JSON through a temporary file, decide by segment-wise version comparison whether a
 * new template replaces the cached one, and delete cached files.
 */
package com.bytedance.sdk.component.adexpress.cache2;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ResourceCacheManager {

    /**
     * Null or empty maps fail, and null sub-templates are skipped. The result is true only when
     * every non-null sub-template's resource list passes validateResourceList, and the check stops
     * at the first failure.
     */
    protected boolean validateResourceMap(Map<String, AdTemplate> map){
        String TAG = decrypt_string.decrypt(new int[]{54251, 187, 135, 138, 146, 168, 132, 134, 155, 132, 133, 142, 133, 159, 174, 133, 140, 130, 133, 142, 168, 138, 136, 131, 142, 166, 138, 133, 138, 140, 142, 153});
        if(map == null || map.size()==0){
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{17948, 113, 125, 108, 60, 117, 111, 60, 122, 125, 112, 111, 121}));
            return false;
        }
        for (String id : map.keySet()){
            AdTemplate subTemplate = map.get(id);
            if(subTemplate != null){
                if(!validateResourceList(subTemplate.getResources())){
                    LogUtils.log(TAG, decrypt_string.decrypt(new int[]{13512, 186, 173, 187, 167, 189, 186, 171, 173, 187, 232, 161, 187, 232, 174, 169, 164, 187, 173}));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty or null list counts as invalid, not as trivially valid. Each resource must sit in
     * the cache dir under md5(url), and its name must equal the MD5 of that file's content. For
     * example, a resource whose cached file was altered after download fails because the content
     * hash no longer matches its name.
     */
    protected boolean validateResourceList(List<AdTemplate.TemplateResource> list){
        if(list != null && list.size()>0){
            // There is no cache directory to look in, so nothing can be validated.
            if(getCacheDir() == null){
                return false;
            }
            for(AdTemplate.TemplateResource resource: list){
                String fileName = FileHashUtils.md5(resource.getUrl());
                // An empty hash means no cache file name can be built for this URL.
                if(TextUtils.isEmpty(fileName)){
                    return false;
                }
                File file =new File(getCacheDir(), fileName);
                String currentMD5 = FileHashUtils.getFileMd5(file);
                if(!file.exists() || !file.isFile() || resource.getName()==null || !resource.getName().equals(currentMD5)){
                    return false;
                }
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * Unlike the resource list, extras with a null or empty params list pass. Each pair's first
     * element is treated as a file name relative to the cache dir, and the pair's second element
     * is not read here.
     */
    protected boolean validateResourceFiles(AdTemplate.TemplateExtras templateExtras){
        if(templateExtras != null){
            if(getCacheDir() == null){
                return false;
            }
            List<Pair<String, String>> files = templateExtras.getParams();
            if(files!=null && files.size()>0){
                for(Pair<String, String> pair: files){
                    File file =new File(getCacheDir(), pair.first);
                    if(!file.exists() || !file.isFile()){
                        return false;
                    }
                }
            }
        }else{
            return false;
        }
        return true;
    }


    /**
     * 下载新资源，并返回新资源文件列表
     *
     * @param map
     * @param newTemplate
     * @return 新资源文件列表
     */
    public List<AdTemplate.TemplateResource> mergeResources(AdTemplate map, AdTemplate newTemplate){
        // oldMap is read before any null check, so the map argument must not be null, while
        // newTemplate may be null.
        Map<String, AdTemplate> oldMap = map.getSubTemplates();
        List<AdTemplate.TemplateResource> newResources = new ArrayList<>();
        List<AdTemplate.TemplateResource> needDeletedResources = new ArrayList<>();
        List<AdTemplate.TemplateResource> backupedResources = new ArrayList();
        int oldSize = oldMap.size();
        String TAG = decrypt_string.decrypt(new int[]{25682, 2, 62, 51, 43, 17, 61, 63, 34, 61, 60, 55, 60, 38, 23, 60, 53, 59, 60, 55, 17, 51, 49, 58, 55, 31, 51, 60, 51, 53, 55, 32});
        // Nothing is cached yet, so every resource of every new sub-template counts as new and
        // nothing is queued for deletion.
        if (oldSize == 0) {
            if(newTemplate!=null && newTemplate.getSubTemplates().size()!=0){
                Map<String, AdTemplate> tempMap = newTemplate.getSubTemplates();
                for (String id : tempMap.keySet()) {
                    AdTemplate temp = tempMap.get(id);
                    if(temp!=null){
                        newResources.addAll(temp.getResources());
                        LogUtils.log(TAG, decrypt_string.decrypt(new int[]{20976, 148, 149, 156, 149, 132, 149, 177, 156, 156}));
                    }
                }
            }
        } else if (newTemplate != null && newTemplate.getSubTemplates().size() != 0){
            Map<String, AdTemplate> tempMap = newTemplate.getSubTemplates();
            for (String id : oldMap.keySet()) {
                AdTemplate oldTemplate = oldMap.get(id);
                AdTemplate tempTemplate = tempMap.get(id);
                // An id dropped from the new template queues all of its old resources.
                if(tempTemplate == null && oldTemplate != null){
                    needDeletedResources.addAll(oldTemplate.getResources());
                }else if(oldTemplate == null && tempTemplate != null){
                    newResources.addAll(tempTemplate.getResources());
                }else if(oldTemplate != null){
                    for (AdTemplate.TemplateResource oldResource : oldTemplate.getResources()) {
                        // Old entries with a null name or URL are never queued, since their cache
                        // file name cannot be derived.
                        if(oldResource!=null && !tempTemplate.getResources().contains(oldResource) && oldResource.getName()!=null && oldResource.getUrl() != null){
                            needDeletedResources.add(oldResource);
                        }
                    }
                    for (AdTemplate.TemplateResource tempResource : tempTemplate.getResources()) {
                        if (tempResource != null && !oldTemplate.getResources().contains(tempResource)) {
                            newResources.add(tempResource);
                        }
                    }
                }
            }
        } else if(oldMap.size()!=0){
            for (String id : oldMap.keySet()) {
                AdTemplate temp = oldMap.get(id);
                if(temp!=null){
                    needDeletedResources.addAll(temp.getResources());
                    LogUtils.log(TAG, decrypt_string.decrypt(new int[]{16002, 247, 242, 230, 227, 246, 231, 195, 238, 238}));
                }
            }
        }
        // The queued old resources go through downloadResources, which clears their cached files
        // and fetches each URL again. A null return tells the caller that some fetch failed.
        if(!downloadResources(needDeletedResources, backupedResources)){
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{31048, 44, 39, 63, 38, 36, 39, 41, 44, 104, 45, 58, 58, 39, 58}));
            return null;
        }
        return newResources;
    }

    /**
     * 下载所有资源
     *
     * @param needDeletedResources 要删除的文件
     * @param backupedResources     已处理的资源；某个资源下载失败时，会删除这些资源的文件并返回false
     * @return 全部下载成功返回true
     */
    private boolean downloadResources(List<AdTemplate.TemplateResource> needDeletedResources, List<AdTemplate.TemplateResource> backupedResources){
        // An empty list returns true without touching the disk. For each resource, both md5(url)
        // and its suffixed sibling are removed first, so the download task starts from an empty
        // slot.
        DownloadFileTask task;
        for (AdTemplate.TemplateResource resource : needDeletedResources) {
            String url = resource.getUrl();
            String urlMd5 = FileHashUtils.md5(url);
            File file = new File(getCacheDir(), urlMd5);
            // This is the same sibling path that the delete helpers build by appending the decoded
            // suffix to the cache file's path.
            File tempFile = new File(file + decrypt_string.decrypt(new int[]{44920, 86, 12, 21, 8}));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable th) {
                }
            }
            if (tempFile.exists()) {
                try {
                    tempFile.delete();
                } catch (Throwable th) {
                }
            }
            // A new task is made per resource from the shared network client and writes into the
            // cache dir under the md5 name.
            task = AdConfigHolder.getInstance().getNetworkClient().newDownloadFileTask();
            task.setUrl(url);
            task.initPaths(getCacheDir().getAbsolutePath(), urlMd5);
            FileHttpResponse response = task.execute();
            // The resource is recorded before the result is checked, so a failed download is also
            // included in the cleanup.
            backupedResources.add(resource);
            if (response == null || !response.isSuccess() || response.getFile() == null || !response.getFile().exists()) {
                // If the third fetch fails, the files of all three processed resources are deleted
                // before false is returned.
                deleteBackupFiles(backupedResources);
                String tag = decrypt_string.decrypt(new int[]{9781, 101, 89, 84, 76, 118, 90, 88, 69, 90, 91, 80, 91, 65, 112, 91, 82, 92, 91, 80, 118, 84, 86, 93, 80, 120, 84, 91, 84, 82, 80, 71});
                String message = decrypt_string.decrypt(new int[]{32475, 169, 190, 186, 183, 183, 162, 251, 191, 180, 172, 181, 183, 180, 186, 191, 251, 190, 169, 169, 180, 169});
                LogUtils.log(tag, message);
                return false;
            }
        }
        return true;
    }

    /**
     * 下载新资源，并返回新资源文件列表
     *
     * @param oldTemplate
     * @param newTemplate
     * @return 新资源文件列表
     */
    public List<AdTemplate.TemplateResource> diffResources(AdTemplate oldTemplate, AdTemplate newTemplate){
        // oldTemplate must be non-null, because its resources are read in every branch. The method
        // compares the templates' own resource lists, not their sub-templates.
        List<AdTemplate.TemplateResource> newResources = new ArrayList<>();
        List<AdTemplate.TemplateResource> needDeletedResources = new ArrayList<>();
        List<AdTemplate.TemplateResource> backupedResources = new ArrayList();
        String TAG = decrypt_string.decrypt(new int[]{3958, 38, 26, 23, 15, 53, 25, 27, 6, 25, 24, 19, 24, 2, 51, 24, 17, 31, 24, 19, 53, 23, 21, 30, 19, 59, 23, 24, 23, 17, 19, 4});
        // With no new resources, every old one is queued and newResources stays empty.
        if (newTemplate == null || newTemplate.getResources().isEmpty()) {
            needDeletedResources.addAll(oldTemplate.getResources());
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{16740, 8, 11, 5, 0, 48, 1, 9, 20, 8, 5, 16, 1, 68, 17, 20, 0, 5, 16, 1, 85}));
        } else {
            // With no old resources, every new one is new and nothing is queued.
            if (oldTemplate.getResources().isEmpty()) {
                newResources.addAll(newTemplate.getResources());
                LogUtils.log(TAG, decrypt_string.decrypt(new int[]{13180, 16, 19, 29, 24, 40, 25, 17, 12, 16, 29, 8, 25, 92, 9, 12, 24, 29, 8, 25, 78}));
            } else {
                for (AdTemplate.TemplateResource oldResource : oldTemplate.getResources()) {
                    // The contains check runs before the null guard, so a null old entry is looked
                    // up first and then skipped.
                    if (!newTemplate.getResources().contains(oldResource) && oldResource != null && oldResource.getUrl() != null && oldResource.getName() != null) {
                        needDeletedResources.add(oldResource);
                    }
                }

                for (AdTemplate.TemplateResource newResource : newTemplate.getResources()) {
                    if (!oldTemplate.getResources().contains(newResource)) {
                        newResources.add(newResource);
                    }
                }
                LogUtils.log(TAG, decrypt_string.decrypt(new int[]{63835, 55, 52, 58, 63, 15, 62, 54, 43, 55, 58, 47, 62, 123, 46, 43, 63, 58, 47, 62, 104}));
            }
        }

        // The same download step as in mergeResources, and null again means a failed download.
        if(!downloadResources(needDeletedResources,backupedResources)){
            return null;
        }
        return newResources;
    }

    /**
     * This deletes both md5(url) and its suffixed sibling for each resource. Null or empty lists
     * do nothing, and delete failures are ignored.
     */
    public void deleteResourceFiles(List<AdTemplate.TemplateResource> needDeletedResources){
        File file;
        if (needDeletedResources != null && !needDeletedResources.isEmpty()){

            for(AdTemplate.TemplateResource resource: needDeletedResources){
                String url = resource.getUrl();
                String urlMd5 = FileHashUtils.md5(url);

                file = new File(getCacheDir(), urlMd5);
                File tempFile = new File(file + decrypt_string.decrypt(new int[]{7168, 46, 116, 109, 112}));

                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Throwable th) {
                    }
                }
                if (tempFile.exists()) {
                    try {
                        tempFile.delete();
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }


    /**
     * The archive is saved in the cache dir as md5(url) plus a decoded suffix and unpacked into
     * that same directory. For example, a good response leads to unzip, the archive is deleted,
     * and true is returned. If unzip throws, false is returned and the archive is left on disk.
     */
    public boolean downloadResource( String url){
        String urlMd5 = FileHashUtils.md5(url);
        File file = new File(getCacheDir().getAbsoluteFile(), urlMd5+decrypt_string.decrypt(new int[]{44289, 47, 123, 104, 113}));
        DownloadFileTask task = AdConfigHolder.getInstance().getNetworkClient().newDownloadFileTask();
        task.setUrl(url);
        task.initPaths(file.getParent(), file.getName());
        FileHttpResponse response = task.execute();
        // All four conditions must hold before the response file is treated as a downloaded
        // archive.
        if(response != null && response.isSuccess() && (response.getFile()!=null) && response.getFile().exists()){
            File unzipFile = response.getFile();
            try {
                ZipUtils.unzip(unzipFile.getAbsolutePath(), file.getParent());
                if(unzipFile.exists()){
                    unzipFile.delete();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every path in the instance methods is resolved against this directory. The validators treat
     * null as failure, but the download and delete paths do not check it.
     */
    abstract public File getCacheDir();

    /**
     * The count is forwarded only when a progress listener is registered with AdConfigHolder.
     */
    public void reportProgress(int count){
        if(AdConfigHolder.getInstance().getProgressListener()!=null){
            AdConfigHolder.getInstance().getProgressListener().onProgress(count);
        }
    }

    /**
     * Used by downloadResources to undo a partial batch. It removes each resource's md5(url) file
     * and its suffixed sibling, and ignores delete errors.
     */
    public void deleteBackupFiles(List<AdTemplate.TemplateResource> backupedResources){
        File file ;
        if (backupedResources != null && !backupedResources.isEmpty()){
            for(AdTemplate.TemplateResource resource: backupedResources){
                String url = resource.getUrl();
                String urlMd5 = FileHashUtils.md5(url);
                file = new File(getCacheDir(), urlMd5);
                File tempFile = new File(file + decrypt_string.decrypt(new int[]{9476, 42, 112, 105, 116}));
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Throwable th) {
                    }
                }
                if (tempFile.exists()) {
                    try {
                        tempFile.delete();
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    /**
     * Null info or empty JSON writes nothing. The text is written to a sibling of the file named
     * version with a decoded suffix, then the old file is deleted and the temp file is renamed
     * over it, so a failed write leaves the previous file in place.
     */
    public static void writeResourceText(File file, AdTemplate info, String version){
        if(info==null){
            return;
        }
        String text = info.toJsonString();
        if(TextUtils.isEmpty(text)){
            return;
        }

        File source = new File(file, version);
        File temp = new File(source+decrypt_string.decrypt(new int[]{25148, 18, 72, 81, 76}));
        if (temp.exists()) {
            temp.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(temp);
            // The charset name is decoded at runtime and passed to getBytes.
            byte[] bytes = text.getBytes(decrypt_string.decrypt(new int[]{62910, 203, 202, 216, 147, 134}));
            fos.write(bytes);
            if (source.exists()) {
                source.delete();
            }
            temp.renameTo(source);
        } catch (Throwable th) {
            // Write failures are logged and swallowed, so callers get no sign that the file was
            // not replaced.
            String TAG = decrypt_string.decrypt(new int[]{382, 46, 18, 31, 7, 61, 17, 19, 14, 17, 16, 27, 16, 10, 59, 16, 25, 23, 16, 27, 61, 31, 29, 22, 27, 51, 31, 16, 31, 25, 27, 12});
            String message = decrypt_string.decrypt(new int[]{56172, 26, 9, 30, 31, 5, 3, 2, 76, 31, 13, 26, 9, 76, 9, 30, 30, 3, 30, 95});
            LogUtils.logError(TAG,message,th);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Missing old info or an empty old type forces an update, and a null new info never triggers
     * one. Otherwise a newer top-level type wins. If the types do not differ that way, an empty
     * old sub-template map updates only when the new map has entries, and otherwise
     * isResourceMapChanged decides.
     */
    public static boolean needsUpdate(AdTemplate oldInfo, AdTemplate newInfo) {

        String TAG = decrypt_string.decrypt(new int[]{48601, 137, 181, 184, 160, 154, 182, 180, 169, 182, 183, 188, 183, 173, 156, 183, 190, 176, 183, 188, 154, 184, 186, 177, 188, 148, 184, 183, 184, 190, 188, 171});
        try {
            if (oldInfo == null || TextUtils.isEmpty(oldInfo.getType())) {
                return true;
            }else if(newInfo == null){
                return false;
            }else{
                if(isVersionNewer(oldInfo.getType(), newInfo.getType())){
                    return true;
                }

                Map<String, AdTemplate> oldSubTemplate = oldInfo.getSubTemplates();
                Map<String, AdTemplate> newSubTemplate = newInfo.getSubTemplates();

                if(oldSubTemplate.isEmpty()){
                    LogUtils.log(TAG, decrypt_string.decrypt(new int[]{373, 26, 25, 17, 85, 16, 27, 18, 28, 27, 16, 85, 28, 6, 85, 16, 24, 5, 1, 12}));
                    return !newSubTemplate.isEmpty();
                }

                // Old sub-templates exist but the new set is empty, which is not treated as a
                // change.
                if(newSubTemplate.isEmpty()){
                    return false;
                }
                boolean isChanged = isResourceMapChanged(oldSubTemplate, newSubTemplate);
                LogUtils.log(TAG, decrypt_string.decrypt(new int[]{3460, 241, 244, 224, 229, 240, 225, 190})+isChanged);
                return isChanged;
            }
        } catch (Throwable th) {
            LogUtils.log(TAG, th.getMessage());
        }
        return false;
    }

    /**
     * A size mismatch, or a new id absent from the old map, means a change. A null value in the
     * new map returns false at once and ends the scan early. Otherwise a change is reported only
     * if some sub-template's type is newer, so a sub-template with the same or an older type
     * counts as unchanged.
     */
    private static boolean isResourceMapChanged(Map<String, AdTemplate> oldSubTemplate, Map<String, AdTemplate> newSubTemplate){
        if(oldSubTemplate.size() != newSubTemplate.size()){
            return true;
        }

        for (String id : newSubTemplate.keySet()) {
            AdTemplate oldTemp = oldSubTemplate.get(id);
            if(oldTemp == null){
                return true;
            }

            AdTemplate newTemp = newSubTemplate.get(id);
            if(newTemp == null){
                return false;
            }

            if(isVersionNewer(oldTemp.getType(), newTemp.getType())){
                return true;
            }
        }
        return false;
    }

    /**
     * Both strings are split on a decoded delimiter and compared segment by segment. A longer
     * segment wins first, then string order decides between equal-length segments. For example,
     * new segments 1,10 against old 1,9 return true because 10 is longer than 9. New 1,2,0 against
     * old 1,2 returns true because all shared segments match and the new version has more
     * segments.
     */
    private static boolean isVersionNewer(String oldVersion, String newVersion){
        String delim = decrypt_string.decrypt(new int[]{46281, 149, 231});
        String[] segs1 = newVersion.split(delim);
        String[] segs2 = oldVersion.split(delim);
        int minLen = Math.min(segs1.length, segs2.length);
        for (int i = 0; i < minLen; i++) {
            int diff = segs1[i].length() - segs2[i].length();
            if (diff == 0) {
                diff = (segs1[i]).compareTo(segs2[i]);
                if (diff > 0) {
                    return true; // 新版本更大，应更新
                } else if (diff < 0) {
                    return false; // 本地版本更大，不用更新
                } else if(i == minLen - 1){
                    return segs1.length > segs2.length;
                }else{
                    continue;
                }
            } else if (diff > 0) {
                return true; // 新版本更大，应更新
            } else {
                return false; // 本地版本更大，不用更新
            }
        }
        // This is reached only when there are no shared segments to compare.
        return false;
    }

    /**
     * A null info or an empty type counts as outdated, and an empty version never counts as newer.
     * Otherwise info's type is the old side of isVersionNewer, and any exception gives false.
     */
    @Deprecated
    public static boolean isResourceVersionNewer(AdTemplate info, String version){
        try {
            if (info == null || TextUtils.isEmpty(info.getType())) {
                return true;
            } else if (TextUtils.isEmpty(version)) {
                return false;
            } else {
                return isVersionNewer(info.getType(), version);
            }
        }catch (Throwable th){
        }
        return false;
    }

    /**
     * Nothing is deleted when info or the directory is null. First the file named fileName is
     * removed, then each resource's md5(url) file. Each deletion has its own try, so one failure
     * does not stop the rest.
     */
    public static void deleteResourceFile(File file, AdTemplate info, String fileName){
        String TAG = decrypt_string.decrypt(new int[]{16764, 44, 16, 29, 5, 63, 19, 17, 12, 19, 18, 25, 18, 8, 57, 18, 27, 21, 18, 25, 63, 29, 31, 20, 25, 49, 29, 18, 29, 27, 25, 14});
        if(info==null){
            return ;
        }
        if(file==null){
            return ;
        }
        try {
            File temp = new File(file, fileName);
            temp.delete();
        }catch (Throwable th){
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{48859, 184, 183, 190, 186, 169, 243, 242, 251, 171, 176, 188, 177, 168, 180, 181, 251, 175, 186, 169, 188, 190, 175, 251, 190, 169, 169, 180, 169}));
        }
        if(info.getResources()==null){
            return ;
        }
        for(AdTemplate.TemplateResource resource: info.getResources()){
            try {
                String name = FileHashUtils.md5(resource.getUrl());
                File temp = new File(file, name);
                temp.delete();
            }catch (Throwable th){
                LogUtils.log(TAG, decrypt_string.decrypt(new int[]{27012, 231, 232, 225, 229, 246, 172, 173, 164, 246, 225, 247, 235, 241, 246, 231, 225, 164, 240, 229, 246, 227, 225, 240, 164, 225, 246, 246, 235, 246}));
            }

        }
    }
}
