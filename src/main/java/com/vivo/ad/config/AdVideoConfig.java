/*
 * Video ad settings layered on BaseAdConfig. It reads its own count, mode, primary flag and
 * duration, with defaults 2, 2, 0 and 15. It overrides getCount, isDoubleMode and isPrimary to use
 * these fields instead of the base ones. isEnabled is overridden to return true, so the base
 * enabled value has no effect through this type.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVideoConfig extends BaseAdConfig implements Serializable {
    private int count2;
    private int mode2;
    private int primary2;
    private int duration;

    public AdVideoConfig(JSONObject jsonObject) {
        super(jsonObject);
        count2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14521,202,209,214,206,237,208,212,220}), jsonObject, 2);
        duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13914,56,40,53,45,41,63,14,51,55,63}), jsonObject, 15);
        mode2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58341,134,137,140,134,142,183,132,139,130,128,177,156,149,128}), jsonObject, 2);
        primary2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11195,200,211,212,204,248,215,212,200,222,249,207,213}), jsonObject, 0);
    }

    @Override
    public int getCount() {
        // Unlike the base getter, this returns the parsed count without clamping it at zero.
        return count2;
    }


    @Override
    public boolean isDoubleMode() {
        return mode2 == 2;
    }

    @Override
    public boolean isPrimary() {
        return primary2 == 1;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
