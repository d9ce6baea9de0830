/*
 * Immutable configuration record with two ways to create it. ConfigInfoBuilder fills host, path,
 * key, secret, region, token and extra, and always sets state to 1. The of method carries only a
 * region and a caller-chosen state, leaving every other field null. isInvalid is the gate: it
 * accepts only state 1 with non-empty key and secret. Because of leaves key null, configs made by
 * of are always invalid, even with state 1.
 */
package com.bytedance.sdk.component.request2;

import android.text.TextUtils;

import com.common.decrypt_string;

public class ConfigInfo {

    public final String host;
    public final String path;

    /**
     * isInvalid requires both key and secret. A builder that skips either one still builds, but
     * its config is rejected.
     */
    public final String key;
    public final String secret;

    public final String region;
    public final String token;

    /**
     * 为 1 时表示有效配置
     */
    public final int state;

    public final String extra;

    public static ConfigInfoBuilder builder() {
        return new ConfigInfoBuilder();
    }

    /**
     * of bypasses the builder and is the only way to get a state other than 1. For example,
     * of(region, 0) yields a config that isInvalid rejects.
     */
    public static ConfigInfo of(String region, int state) {
        return new ConfigInfo(region, state);
    }

    private ConfigInfo(String region, int state) {
        this.host = null;
        this.path = null;
        this.key = null;
        this.secret = null;
        this.region = region;
        this.token = null;
        this.state = state;
        this.extra = null;
    }

    private ConfigInfo(ConfigInfoBuilder builder) {
        this.host = builder.host;
        this.path = builder.path;
        this.key = builder.key;
        this.secret = builder.secret;
        this.region = builder.region;
        this.token = builder.token;
        // Every builder-made config has state 1, so its validity depends only on key and secret.
        this.state = 1;
        this.extra = builder.extra;
    }

    public static boolean isInvalid(ConfigInfo info) {
        // The null check comes first so the field reads never see a null info. TextUtils.isEmpty
        // treats a null string and an empty string alike.
        return info == null || info.state != 1 || TextUtils.isEmpty(info.key) || TextUtils.isEmpty(info.secret);
    }

    @Override
    public String toString() {
        // The text includes key, secret, region, path and host. token, state and extra are left
        // out.
        return decrypt_string.decrypt(new int[]{23091, 94, 86, 71, 91, 92, 87, 125, 82, 94, 86, 9, 19}) + key + decrypt_string.decrypt(new int[]{21378, 174, 162, 242, 227, 240, 227, 239, 241, 184, 162}) + secret + decrypt_string.decrypt(new int[]{32701, 145, 157, 222, 220, 209, 209, 223, 220, 222, 214, 244, 217, 135, 157}) + region + decrypt_string.decrypt(new int[]{50367, 147, 159, 203, 198, 207, 218, 133, 159}) + path + decrypt_string.decrypt(new int[]{46474, 166, 170, 252, 239, 248, 249, 227, 229, 228, 176, 170}) + host +  decrypt_string.decrypt(new int[]{29713, 61, 49});
    }

    /**
     * Setters return the builder for chaining and do not validate anything. Unset fields stay
     * null. Each build call creates a new ConfigInfo from the current values, so one builder can
     * produce several configs.
     */
    public static final class ConfigInfoBuilder {
        private String host;
        private String path;
        private String key;
        private String secret;
        private String region;
        private String token;
        private String extra;

        private ConfigInfoBuilder() {
        }

        public ConfigInfoBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public ConfigInfoBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ConfigInfoBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public ConfigInfoBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public ConfigInfoBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public ConfigInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public ConfigInfoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public ConfigInfo build() {
            return new ConfigInfo(this);
        }
    }
}
