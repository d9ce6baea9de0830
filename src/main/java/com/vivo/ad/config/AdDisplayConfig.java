/*
 * Parses display settings from a JSON object on top of the fields that BaseAdConfig reads: a
 * maximum count, a display interval and a title. The base constructor runs first. Each key is then
 * read with a fallback: 0 for the maximum count, 6 for the interval, and a string chosen by ad
 * type for the title. getLimitedCount caps the parsed maximum by the base class's getCount, so it
 * depends on both parsers having run.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayConfig extends BaseAdConfig implements Serializable {
    private String title;
    private int maxCount;
    private int interval;

    public AdDisplayConfig(JSONObject jsonObject, int whatAd) {
        super(jsonObject);
        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9607,228,235,238,228,236,213,226,240,230,245,227,196,239,230,233,224,226,196,235,238,228,236,211,238,234,226}), jsonObject, 0);

        // The fallback title has to be resolved before the title lookup, because it is passed to
        // that lookup as its default value.
        String defaultTitle = resolveKeyByType(whatAd);

        title = JsonUtil.getString(decrypt_string.decrypt(new int[]{23429,228,242,228,247,225,205,236,235,241,213,247,224,227,236,253}), jsonObject, defaultTitle);
        interval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{6814,237,234,241,236,251,221,255,242,242,252,255,253,245,216,255,247,242,205,251,253,223,233,255,236,250}), jsonObject, 6);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Example: maxCount 3 with a base count of 2 yields 2. A negative base count reads as 0 here,
     * because getCount clamps it.
     */
    public int getLimitedCount() {
        return Math.min(maxCount, getCount());
    }

    public int getInterval() {
        return interval;
    }

    // default title for the given ad type
    private String resolveKeyByType(int type) {
        // Types 3 and 4 share one fallback. Any type outside 2 to 5 falls through to the default
        // branch.
        switch (type) {
            case 2:
                return decrypt_string.decrypt(new int[]{41320,119249,127123,115297,79302,89700,121763,127827,74463,130815,129086,127961});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{1715,95754,87880,88261,84152,100814,129471,97400,87176,99588,88356,90085,87042});
            case 5:
                return decrypt_string.decrypt(new int[]{34899,129258,121256,120357,119770,65686,96095,127640,121448,68580,120772,119045,121570});
            default:
                return decrypt_string.decrypt(new int[]{59222});
        }
    }


}
