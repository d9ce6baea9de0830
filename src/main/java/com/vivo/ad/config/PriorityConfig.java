/*
 * Extends BaseJsonConfig, and the superclass parses the same JSON first. It then adds one int
 * priority read with 0 passed.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class PriorityConfig extends BaseJsonConfig {
    private int priority;

    public PriorityConfig(JSONObject jsonObject) {
        super(jsonObject);
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48367,155,150,159,138}), jsonObject, 0);
    }

    public int getPriority() {
        return this.priority;
    }
}
