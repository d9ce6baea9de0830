/*
 * Collects one template descriptor per ad model and queues one background task per descriptor,
 * which asks TemplateManager to store it. Every task is given the caller's callback. Without a
 * callback nothing happens. A model list that is empty or yields no template ends in a single
 * onFailure call. Each model's main template is used, or its backup template when the main one is
 * null; null models and models with template preload disabled are passed over.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateManager;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版预加载
 */
public class TemplatePreloader {
    public static void preloadAdMaterials(List<AdModel> adModels, TemplateManager.LoadCallback callback) {
        // Without a callback there is nowhere to report failure, so the method returns without
        // doing anything.
        if (callback == null) {
            return;
        }
        if (adModels == null || adModels.size() <= 0) {
            callback.onFailure();
            return;
        }
        List<TemplateInfo> templates = new ArrayList<>();

        for (AdModel adModel : adModels) {
            if (adModel != null && !adModel.isTemplatePreloadDisabled()) {
                TemplateInfo templateInfo = adModel.getTemplateInfo();
                if (templateInfo == null) {
                    templateInfo = adModel.getBackupTemplateInfo();
                }
                if (templateInfo != null) {
                    templates.add(templateInfo);
                }
            }
        }

        // Reached when every model was null, had preload disabled or carried no template; the
        // callback then gets exactly one onFailure and no task is queued.
        if (templates.size() <= 0) {
            callback.onFailure();
            return;
        }

        for (TemplateInfo template : templates) {
            String templateId = template.id;
            String url = template.templateId;
            String htmlUrl = template.resourceUrl;
            String targetId = template.remoteUrl;
            String htmlContent = template.version;
            String sizeInfo = template.checksum;
            // When the config holder has no config or no template, a built-in default type is
            // used. The type is only used as the id of a template whose own id is empty.
            String renderTemplateType = AdConfigHolder.getInstance().getConfig() != null && AdConfigHolder.getInstance().getConfig().getTemplate() != null ? AdConfigHolder.getInstance().getConfig().getTemplate().getType() : decrypt_string.decrypt(new int[]{59505});
            if (TextUtils.isEmpty(templateId)) {
                templateId = renderTemplateType;
            }
            // Copied into a final local because the anonymous runnable can only capture
            // effectively final variables, and templateId may be reassigned above.
            String finalTemplateId = templateId;
            // Each template gets its own task, submitted with 10, and the storing happens off the
            // calling thread, after this method has returned.
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{33376, 19, 1, 22, 5, 52, 5, 13, 16, 12, 1, 20, 5})) {
                @Override
                public void run() {
                    TemplateManager.getInstance().storeTemplateWithCallback(url, htmlUrl, targetId, htmlContent, sizeInfo, finalTemplateId, callback);
                }
            }, 10);
        }
    }
}
