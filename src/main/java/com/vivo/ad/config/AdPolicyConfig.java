/*
 * Parses a policy object from JSON in the constructor. It holds six long timing values (duration,
 * delay, expiry, interval, timeout, max age), four float rates, three integer counts and an
 * optional nested AdRuleSet. Every field is set once during construction and exposed only through
 * getters; the class has no setters. Callers must handle getExtra returning null when the nested
 * object is absent.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdPolicyConfig implements Serializable {
    private long timeout;
    /**
     * These initial zeros are overwritten in the constructor. That read also passes 0 as the
     * default, so a missing key still leaves 0.
     */
    private int retryCount = 0;
    private int pollCount = 0;
    private int weight = 0;

    private long maxAge;

    private long duration;

    private long delay;
    private long expireTime;
    private long interval;
    private float rateA;
    private float rateB;
    private float rateC;
    private float rateD;

    /**
     * Stays null when the JSON carries no rule-set object.
     */
    private AdRuleSet extra;

    public AdPolicyConfig(JSONObject object) {
        // The long and float fields use the two-argument helpers with no explicit default, unlike
        // the int counts below, which pass 0.
        duration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{7967,124,115,116,90,103,111,112,75,118,114,122,91,118,121,121,122,109,122,113,124,122}), object);
        delay = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{1705,202,198,196,217,228,192,199,230,217,200,202,192,221,208}), object);
        expireTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{41947,184,180,182,171,140,178,191,175,179,150,186,163}), object);
        interval = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{4775,196,200,202,215,240,206,195,211,207,234,206,201}), object);
        timeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{1386,9,5,7,26,34,15,3,13,2,30,39,11,18}), object);
        maxAge = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{10891,232,228,230,251,195,238,226,236,227,255,198,226,229}), object);

        // The four rates are stored as given, with no range check or clamping.
        rateA = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{7596,207,195,193,220,255,207,205,192,201,244,225,205,212}), object);
        rateB = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{32592,51,63,61,32,3,51,49,60,53,8,29,57,62}), object);
        rateC = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{47718,5,9,11,22,53,5,7,10,3,63,43,7,30}), object);
        rateD = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{34999,212,216,218,199,228,212,214,219,210,238,250,222,217}), object);

        // The nested rule set is built only when its object is present. Otherwise extra stays
        // null.
        JSONObject ruleSetJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{59966,76,87,77,85,108,91,93,74,125,81,80,90,87,74,87,81,80}), object);
        if (ruleSetJson != null) {
            extra = new AdRuleSet(ruleSetJson);
        }

        retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34567,102,99,101,68,107,110,100,108,83,111,117,98,111,104,107,99}), object, 0);
        pollCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{23692,237,232,238,207,227,250,233,254,207,248,224}), object, 0);
        weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3987,240,255,252,224,246,208,255,250,240,248,219,252,231,199,251,225,246,251,252,255,247}), object, 0);
    }




    public int getRetryCount() {
        return retryCount;
    }

    public int getPollCount() {
        return pollCount;
    }

    public long getDuration() {
        return duration;
    }

    public int getWeight() {
        return weight;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public long getDelay() {
        return delay;
    }

    public float getRateA() {
        return rateA;
    }

    public float getRateB() {
        return rateB;
    }

    public float getRateC() {
        return rateC;
    }

    public float getRateD() {
        return rateD;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getInterval() {
        return interval;
    }

    public AdRuleSet getExtra() {
        return extra;
    }

}
