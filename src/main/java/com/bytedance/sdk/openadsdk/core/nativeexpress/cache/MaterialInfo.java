package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One preloaded express material as NativeExpressCache keeps it: its key (preload type and material
 * id), the version it was fetched for, its source URL, its content, the slot it belongs to and when
 * it was last used.
 */
public class MaterialInfo {
    private String id;
    private String version;
    private String os;
    private String data;
    private String packageName;
    private Long time;

    public String getId() {
        return id;
    }

    public MaterialInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public MaterialInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getOs() {
        return os;
    }

    public MaterialInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getData() {
        return data;
    }

    public MaterialInfo setData(String data) {
        this.data = data;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public MaterialInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public MaterialInfo setTime(Long time) {
        this.time = time;
        return this;
    }
}
