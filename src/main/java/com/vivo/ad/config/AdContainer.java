/*
 * Reads a type number from the JSON and, by that number, builds one of three config objects from a
 * nested JSON object. Type 1 fills firstAd, types 2 through 5 fill secondAd (which also receives
 * the type), type 6 fills thirdAd, and any other value fills none. getContent later uses the same
 * mapping to return whichever field matches the current type as a BaseAdConfig.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告类型容器实体
 */
public class AdContainer implements Serializable {

    /**
     * Raw parsed value. It may lie outside 0..6, and only getType hides that.
     */
    private int type;
    private AdLinkConfig firstAd;
    private AdDisplayConfig secondAd;
    private AdVideoConfig thirdAd;

    public AdContainer(JSONObject jsonObject) {
        // Must run before parseContent, which switches on this value. 0 is passed as the fallback,
        // and type 0 builds no content.
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 59602, 160, 183, 165, 179, 160, 182, 134, 171, 162, 183}), jsonObject, 0);
        parseContent(jsonObject);
    }

    private void parseContent(JSONObject jsonObject) {
        JSONObject itemObject;
        switch (type) {
            case 1:
                itemObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 55619, 32, 47, 42, 32, 40, 12, 45, 47, 58, 10, 45, 37, 44}), jsonObject);
                firstAd = new AdLinkConfig(itemObject);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                itemObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 59101, 175, 184, 170, 188, 175, 185, 142, 169, 164, 177, 184, 148, 179, 187, 178}), jsonObject);
                secondAd = new AdDisplayConfig(itemObject, type);
                break;
            case 6:
                itemObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 40642, 166, 167, 167, 178, 129, 180, 177, 139, 172, 177, 178, 171, 176, 167, 139, 172, 164, 173}), jsonObject);
                thirdAd = new AdVideoConfig(itemObject);
                break;
            default:
                break;
        }
    }

    public int getType() {
        // Clamps only the value returned. A parsed 9 reads back as 0 here, while getContent still
        // switches on 9 and returns null.
        if (type > 6 || type < 0) {
            return 0;
        }
        return type;
    }

    /**
     * Does not reparse the JSON. If a container built as type 1 is set to 6, getContent returns
     * thirdAd, which is still null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public BaseAdConfig getContent() {
        switch (type) {
            case 1:
                return firstAd;
            case 2:
            case 3:
            case 4:
            case 5:
                return secondAd;
            case 6:
                return thirdAd;
            default:
                break;
        }
        return null;
    }

}
