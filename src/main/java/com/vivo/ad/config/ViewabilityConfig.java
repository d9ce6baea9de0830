/*
 * Holds three public ints read in order from JSON: view width, height and duration. Each read sits
 * in its own try block. A failure returns from the constructor at once, leaving that field and
 * every later one at 0. For example, if the height read throws, width is kept while height and
 * duration stay 0.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ViewabilityConfig implements Serializable {
    public int viewWidth;
    public int viewHeight;
    public int viewDuration;

    public ViewabilityConfig(JSONObject jsonObject){
        try {
            viewWidth = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11505,146,158,159,151,152,150,162,146,148,159,148}), jsonObject);
        } catch (Exception e) {
            return;
        }

        try {
            viewHeight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27931,104,115,116,108,79,116,107,120,122,105,127,79,114,118,126,104}), jsonObject);
        } catch (Exception e) {
            return;
        }

        try {
            viewDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17413,97,96,117,100,119,113,112,119,96,81,108,104,96,118}), jsonObject);
        } catch (Exception e) {
            return;
        }
    }
}
