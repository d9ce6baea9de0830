package com.bytedance.sdk.openadsdk.core.ugeno.model;

/** Where a template for the ugeno engine comes from: its id and name, its file path and URL, its version, the title and description it shows. */
public class TemplateSource {
    private String id;
    private String name;
    private String path;
    private String url;
    private String version;
    private String title;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
