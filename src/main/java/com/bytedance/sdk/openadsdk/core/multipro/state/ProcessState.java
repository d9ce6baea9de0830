/*
 * Mutable holder for one process's flags and timestamps, with chainable setters and a JSON round
 * trip. toJson writes each field under an encoded key and fromJson builds a fresh instance from
 * such an object, turning absent keys into false or 0. StateHolder lets a component expose its
 * ProcessState alongside an availability check.
 */
package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ProcessState {
    /**
     * Public fields start at false or 0, the same values fromJson yields for missing keys.
     */
    public boolean visible = false;

    public boolean active = false;

    /**
     * The timestamps are plain longs; no unit or clock is applied here, values are only stored and
     * copied.
     */
    public long lastTime = 0;

    public boolean ready = false;

    public boolean locked = false;

    public long expireTime = 0;

    public long createTime = 0;

    public boolean loaded = false;

    public ProcessState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ProcessState setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public ProcessState setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public ProcessState setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public ProcessState setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public ProcessState setActive(boolean active) {
        this.active = active;
        return this;
    }

    public ProcessState setLastTime(long lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    /**
     * Returns void unlike the other setters, so it can only end a chain, as it does in fromJson.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Put failures are swallowed, so a partly filled object may be returned rather than an
        // exception.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17486, 39, 61, 13, 33, 35, 62, 34, 43, 58, 43, 42}), visible);
            jsonObject.put(decrypt_string.decrypt(new int[]{46551,190,164,145,165,184,186,129,190,179,178,184,147,178,163,182,190,187,135,182,176,178}), ready);
            jsonObject.put(decrypt_string.decrypt(new int[]{60127,182,172,153,173,176,178,155,186,171,190,182,179,143,190,184,186}), locked);
            jsonObject.put(decrypt_string.decrypt(new int[]{54187,207,222,217,202,223,194,196,197}), createTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{58505,253,230,253,232,229,217,229,232,240,205,252,251,232,253,224,230,231}), expireTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{51229,126,104,111,111,120,115,105,77,113,124,100,77,114,110,116,105,116,114,115}), lastTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{30365,244,238,220,232,233,242,205,241,252,228}), active);
            jsonObject.put(decrypt_string.decrypt(new int[]{27098,179,169,151,175,174,191}), loaded);
        } catch (Exception ignore) {
        }
        return jsonObject;
    }

    public static ProcessState fromJson(JSONObject jsonObject) {
        // Null input gives null, not a default instance, so callers must check.
        if (jsonObject == null) {
            return null;
        }
        // Each key is read with an opt getter, so a missing or unconvertible value becomes false
        // or 0 instead of throwing.
        ProcessState state = new ProcessState();
        state.setVisible(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{
                20904,193,219,235,199,197,216,196,205,220,205,204
        })))
        .setReady(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{
                60607,214,204,249,205,208,210,233,214,219,218,208,251,218,203,222,214,211,239,222,216,218
        })))
        .setLocked(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{
                653,228,254,203,255,226,224,201,232,249,236,228,225,221,236,234,232
        })))
        .setCreateTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{
                11573,81,64,71,84,65,92,90,91
        })))
        .setExpireTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{
                64790,98,121,98,119,122,70,122,119,111,82,99,100,119,98,127,121,120
        })))
        .setLastTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{
                53821,94,72,79,79,88,83,73,109,81,92,68,109,82,78,84,73,84,82,83
        })))
        .setActive(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{
                2156,5,31,45,25,24,3,60,0,13,21
        })))
        .setLoaded(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{
                32813,68,94,96,88,89,72
        })));
        return state;
    }

    /**
     * Lets a component hand out its current ProcessState together with a separate availability
     * flag.
     */
    public interface StateHolder {

        ProcessState getState();

        boolean isAvailable();
    }
}
