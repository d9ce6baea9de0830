/*
 * Keeps one AdTemplate in a static field and loads it from a file in TemplateCache's cache
 * directory. Saving, version checks, comparison and deletion all pass that field to TemplateCache.
 * getTemplate and setTemplate hold the class lock, while loadTemplate and deleteTemplate write the
 * field without it. Until loadTemplate succeeds or setTemplate accepts a template, every
 * delegating method passes null.
 */
package com.bytedance.sdk.component.adexpress.cache2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class StoredTemplate {

    /**
     * The only in-memory copy of the template; it starts as null and is replaced only by a
     * successful load or an accepted set.
     */
    private static AdTemplate template;

    // Reads the cached template file from the cache directory and keeps it in memory if it parses.
    public static void loadTemplate() {
        String tag = decrypt_string.decrypt(new int[]{43683, 245, 198, 209, 208, 202, 204, 205});
        InputStream fio = null;
        try {
            File tempFile = new File(TemplateCache.getCacheDirectory(), decrypt_string.decrypt(new int[]{21275, 111, 126, 118, 107, 68, 107, 112, 124, 68, 114, 117, 125, 116, 53, 113, 104, 116, 117}));
            // File.length() returns 0 for a file that does not exist, so the size check also rules
            // out a missing file before the explicit checks.
            Long tempLong = tempFile.length();
            if (tempLong > 0L && tempFile.exists() && tempFile.isFile()) {
                // The buffer is sized to the whole file so that one read can take it all.
                byte[] buffer = new byte[tempLong.intValue()];
                fio = new FileInputStream(tempFile);
                fio.read(buffer);
                String jsonString = new String(buffer, decrypt_string.decrypt(new int[]{17755, 46, 47, 61, 118, 99}));
                JSONObject jsonObject = new JSONObject(jsonString);
                AdTemplate adTemplate = AdTemplate.fromJson(jsonObject);
                // Only a non-null parse result replaces the field, and it is not passed through
                // isValid as in setTemplate.
                if (adTemplate != null) {
                    StoredTemplate.template = adTemplate;
                    LogUtils.log(tag, decrypt_string.decrypt(new int[]{58229, 26, 25, 17, 85, 3, 16, 7, 6, 28, 26, 27, 85, 7, 16, 20, 17, 85, 6, 0, 22, 22, 16, 6, 6, 79, 85}) + StoredTemplate.template.getType());
                }
            } else {
                LogUtils.log(tag, decrypt_string.decrypt(new int[]{24338, 100, 119, 96, 97, 123, 125, 124, 50, 98, 121, 117, 50, 120, 97, 125, 124, 50, 116, 123, 126, 119, 50, 118, 125, 119, 97, 50, 124, 125, 102, 50, 119, 106, 123, 97, 102}));
            }
        } catch (Throwable th) {
            LogUtils.logError(tag, decrypt_string.decrypt(new int[]{59386, 140, 159, 136, 137, 147, 149, 148, 218, 147, 148, 147, 142, 218, 159, 136, 136, 149, 136}), th);
        } finally {
            try {
                // The stream is null when the file was skipped or could not be opened.
                if (fio != null) {
                    fio.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static synchronized AdTemplate getTemplate() {
        return template;
    }

    public static synchronized void setTemplate(AdTemplate template) {
        // Null or invalid templates are ignored, so the current template stays in place.
        if (template != null && template.isValid()) {
            StoredTemplate.template = template;
        }
    }

    public static void saveTemplate() {
        TemplateCache.writeResourceText(TemplateCache.getCacheDirectory(), getTemplate(), decrypt_string.decrypt(new int[]{53720, 172, 189, 181, 168, 135, 168, 179, 191, 135, 177, 182, 190, 183, 246, 178, 171, 183, 182}));
    }

    public static boolean checkResource(String params) {
        return TemplateCache.isResourceVersionNewer(getTemplate(), params);
    }


    /**
     * The stored template is passed first and the candidate second.
     */
    public static boolean isSameTemplate(AdTemplate adTemplate) {
        AdTemplate destAdTemplate = getTemplate();
        return TemplateCache.needsUpdate(destAdTemplate, adTemplate);
    }

    public static void deleteTemplate() {
        TemplateCache.deleteResourceFile(TemplateCache.getCacheDirectory(), getTemplate(),
                decrypt_string.decrypt(new int[]{19615, 235, 250, 242, 239, 192, 239, 244, 248, 192, 246, 241, 249, 240, 177, 245, 236, 240, 241}));
        // After the delete call, getTemplate returns null until the next load or accepted set.
        template = null;
    }
}
