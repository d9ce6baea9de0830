package com.bytedance.sdk.openadsdk.core.ugeno.model;

/**
 * Where a template for the ugeno engine comes from: its name and URL, its md5 and etag (its id and
 * file path, which the loaders hand in, are read by nothing and not kept).
 */
public class TemplateSource {
    private String name;
    private String url;
    private String md5;
    private String etag;

    public void setId(String id) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The ad's template info carries the md5 as its title. */
    public void setTitle(String md5) {
        this.md5 = md5;
    }

    /** The ad's template info carries the URL as its description. */
    public void setDesc(String url) {
        this.url = url;
    }

    public void setTemplateId(String md5) {
        this.md5 = md5;
    }

    public void setTemplateUrl(String url) {
        this.url = url;
    }

    public void setTag(String etag) {
        this.etag = etag;
    }

    public void setLocalTemplateId(String etag) {
        this.etag = etag;
    }

    public String getMd5() {
        return md5;
    }

    public String getEtag() {
        return etag;
    }
}
