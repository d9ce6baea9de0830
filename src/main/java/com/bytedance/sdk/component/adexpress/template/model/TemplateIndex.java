package com.bytedance.sdk.component.adexpress.template.model;

/** Where a template's resource is kept: the template, its key and its file path. */
public class TemplateIndex {
    private final String templateId;
    private final String templateKey;
    private final String filePath;

    public TemplateIndex(String templateId, String templateKey, String filePath) {
        this.templateId = templateId;
        this.templateKey = templateKey;
        this.filePath = filePath;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public String getFilePath() {
        return filePath;
    }
}
