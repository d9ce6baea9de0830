package com.bytedance.sdk.component.adexpress.template.model;

/** A template an ad names: its id, where its description and files come from, its version and checksum. */
public class TemplateInfo {
    public String templateId;
    /** The URL of the template's description. */
    public String resourceUrl;
    /** The URL of the template's files. */
    public String remoteUrl;
    public String version;
    public String checksum;
    /** The directory its files are cached under; empty for the default. */
    public String id;
}
