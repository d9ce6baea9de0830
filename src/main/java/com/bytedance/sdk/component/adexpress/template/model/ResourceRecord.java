package com.bytedance.sdk.component.adexpress.template.model;

/**
 * One stored template resource: which template it belongs to and under which key, where its file
 * lies, where it comes from, and when it was last used. Setters return the record so it can be
 * filled in one expression.
 */
public class ResourceRecord {
    private String templateId;
    private String templateKey;
    private String filePath;
    private String fileType;
    private String url;
    private String compressSize;
    private Long templateUv;
    private String remoteUrl;
    private String resourceUrl;
    private String version;
    private String checksum;

    public String getTemplateId() {
        return templateId;
    }

    public ResourceRecord setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public ResourceRecord setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public ResourceRecord setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public ResourceRecord setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ResourceRecord setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getCompressSize() {
        return compressSize;
    }

    public ResourceRecord setCompressSize(String compressSize) {
        this.compressSize = compressSize;
        return this;
    }

    public Long getTemplateUv() {
        return templateUv;
    }

    public ResourceRecord setTemplateUv(Long templateUv) {
        this.templateUv = templateUv;
        return this;
    }

    /** TemplateManager's name for the record's template id: what TemplatePreloader calls the template id and hands on as cacheDir. */
    public ResourceRecord setCacheDir(String cacheDir) {
        this.templateId = cacheDir;
        return this;
    }

    public ResourceRecord setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
        return this;
    }

    public ResourceRecord setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        return this;
    }

    public ResourceRecord setVersion(String version) {
        this.version = version;
        return this;
    }

    public ResourceRecord setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    /** When the record was last stored or read, in ms (the time the store keeps as getTemplateUv); 0 when never. */
    public Long getUpdateTime() {
        return templateUv == null ? Long.valueOf(0) : templateUv;
    }

    public ResourceRecord setUpdateTime(Long updateTime) {
        this.templateUv = updateTime;
        return this;
    }
}
