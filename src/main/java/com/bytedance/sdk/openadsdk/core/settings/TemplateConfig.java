/*
 * Holds one ad's template settings: type, size, page, render and show types, an enabled flag, a
 * template url, and a template name and path. The constructor reads them from a JSON object, and
 * writeJson writes them into another. Static queries reach the instance through
 * AdModel.getDialogInfo and answer false, 0, null or a fallback string when the model or instance
 * is missing. isValid needs a non-zero type and a non-empty url; isReady, isInteractivePage and
 * isFullMode build on it, while the other queries read fields without checking validity.
 * toUgenoModel turns the name and path into a TemplateSource.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TemplateConfig {
    /**
     * 取值 0~3，越界按 0 处理，2 按 3 处理
     */
    private int type;
    private int width;
    private int height;
    private int pageType;
    private int renderType;
    private String templateUrl;
    private String templatePath;
    private String templateName;
    private int  showType;
    private boolean enabled;
    public TemplateConfig(JSONObject jsonObject) {
        // type is set before the null check, so a null object still yields type 0 with every other
        // field at its default: null strings, zero ints and enabled false.
        this.type = 0;
        if (null == jsonObject) {
            return;
        }

        String typeKey = decrypt_string.decrypt(new int[]{1385, 27, 12, 30, 8, 27, 13, 54, 11, 27, 6, 30, 26,
                12, 54, 29, 16, 25, 12});
        this.type = jsonObject.optInt(typeKey, 0);
        if (type < 0 || type > 3) {
            type = 0;
        }
        // After this step type is never 2, so a configured 2 is reported by getType as 3 and
        // counts for isFullMode.
        if (type == 2) {
            type = 3;
        }
        JSONObject templateInfo = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{58400, 68, 73, 82, 69, 67, 84, 127,
                76, 65, 78, 68, 73, 78, 71, 127, 80, 65, 71, 69, 127, 73, 78, 70, 79}));
        // Without this nested object, templateUrl stays null and isValid fails; with it, a missing
        // url key gives an empty string, which fails too.
        if (templateInfo != null) {
            String urlKey = decrypt_string.decrypt(new int[]{7430, 98, 111, 116, 99, 101, 114, 89, 106, 103, 104,
                    98, 111, 104, 97, 89, 115, 116, 106});
            this.templateUrl = templateInfo.optString(urlKey);
            String widthKey = decrypt_string.decrypt(new int[]{13026, 134, 139, 145, 146, 142, 131, 155, 189, 134, 151,
                    144, 131, 150, 139, 141, 140});
            // Width and height default to 0; negative values are stored as read, but getWidth and
            // getHeight report them as 0.
            this.width = templateInfo.optInt(widthKey, 0);
            String heightKey = decrypt_string.decrypt(new int[]{30843, 24, 23, 20, 8, 30, 36, 15, 18, 22, 30});
            this.height = templateInfo.optInt(heightKey, 0);
            String pageTypeKey = decrypt_string.decrypt(new int[]{48981, 37, 52, 50, 48, 10, 33, 44, 37, 48});
            this.pageType = templateInfo.optInt(pageTypeKey);
            String renderTypeKey = decrypt_string.decrypt(new int[]{52609, 242, 233, 238, 246, 222, 245, 248, 241, 228});
            this.renderType = templateInfo.optInt(renderTypeKey);
            String enabledKey = decrypt_string.decrypt(new int[]{29391, 166, 188, 144, 163, 174, 161, 171, 166, 161,
                    168, 144, 184, 166, 187, 167, 144, 188, 160, 186, 161, 171});
            // enabled defaults to false, so isReady stays false unless this key holds true.
            this.enabled = templateInfo.optBoolean(enabledKey, false);
            String templateKey = decrypt_string.decrypt(new int[]{16974, 60, 43, 57, 47, 60, 42,
                    17, 44, 60, 33, 57, 61, 43, 17, 44, 47, 32, 32, 43, 60});
            JSONObject webModelTemplate = templateInfo.optJSONObject(templateKey);
            // Name and path are read only when their own nested object exists; otherwise they stay
            // null and toUgenoModel returns null.
            if (webModelTemplate != null) {
                String nameKey = decrypt_string.decrypt(new int[]{48165, 80, 66, 64, 75, 122, 80, 87, 73});
                this.templateName = webModelTemplate.optString(nameKey);
                String pathKey = decrypt_string.decrypt(new int[]{30926, 187, 169, 171, 160, 145, 163, 170, 251});
                this.templatePath = webModelTemplate.optString(pathKey);
            }
            String showTypeKey = decrypt_string.decrypt(new int[]{45446, 229, 234, 233, 245, 227, 217, 228, 242, 232,
                    217, 246, 233, 245, 239, 242, 239, 233, 232});
            this.showType = templateInfo.optInt(showTypeKey);
        }
    }

    /**
     * type is written to the top level in its own try, so a failure there does not stop the rest.
     * The other fields are grouped into a new nested object, with name and path in a further
     * object inside it. A null string, such as templateUrl after a null source object, is dropped
     * by JSONObject.put rather than written.
     */
    public void writeJson(JSONObject object) {
        String typeKey = decrypt_string.decrypt(new int[]{41136, 194, 213, 199, 209, 194, 212, 239, 210, 194, 223, 199, 195,
                213, 239, 196, 201, 192, 213});
        try {
            object.put(typeKey, this.type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject templateInfo = new JSONObject();
        String urlKey = decrypt_string.decrypt(new int[]{48912, 116, 121, 98, 117, 115, 100, 79, 124, 113, 126, 116, 121,
                126, 119, 79, 101, 98, 124});
        try {
            templateInfo.put(urlKey, templateUrl);
            String widthKey = decrypt_string.decrypt(new int[]{10975, 187, 182, 172, 175, 179, 190, 166, 128, 187, 170, 173,
                    190, 171, 182, 176, 177});
            templateInfo.put(widthKey, width);
            String heightKey = decrypt_string.decrypt(new int[]{3453, 30, 17, 18, 14, 24, 34, 9, 20, 16, 24});
            templateInfo.put(heightKey, height);
            String pageTypeKey = decrypt_string.decrypt(new int[]{59136, 112, 97, 103, 101, 95, 116, 121, 112, 101});
            templateInfo.put(pageTypeKey, pageType);
            String renderTypeKey = decrypt_string.decrypt(new int[]{21452, 191, 164, 163, 187, 147, 184, 181, 188, 169});
            templateInfo.put(renderTypeKey, renderType);
            String showTypeKey = decrypt_string.decrypt(new int[]{14169, 58, 53, 54, 42, 60, 6, 59, 45, 55, 6, 41, 54, 42, 48,
                    45, 48, 54, 55});
            templateInfo.put(showTypeKey, showType);
            String enabledKey = decrypt_string.decrypt(new int[]{20534, 95, 69, 105, 90, 87, 88, 82, 95, 88, 81, 105, 65, 95,
                    66, 94, 105, 69, 89, 67, 88, 82});
            templateInfo.put(enabledKey, enabled);
            JSONObject fullModelTemplate = new JSONObject();
            String nameKey = decrypt_string.decrypt(new int[]{21767, 114, 96, 98, 105, 88, 114, 117, 107});
            fullModelTemplate.put(nameKey, templateName);
            String pathKey = decrypt_string.decrypt(new int[]{22575, 90, 72, 74, 65, 112, 66, 75, 26});
            fullModelTemplate.put(pathKey, templatePath);
            String templateKey = decrypt_string.decrypt(new int[]{26077, 175, 184, 170, 188, 175, 185, 130, 191, 175, 178, 170,
                    174, 184, 130, 191, 188, 179, 179, 184, 175});
            templateInfo.put(templateKey, fullModelTemplate);
            String infoKey = decrypt_string.decrypt(new int[]{42217, 141, 128, 155, 140, 138, 157, 182, 133, 136, 135, 141,
                    128, 135, 142, 182, 153, 136, 142, 140, 182, 128, 135, 143, 134});
            // The nested object is attached last, so an exception before this point leaves the
            // target holding only type.
            object.put(infoKey, templateInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, type 1 with an empty url is invalid, while type 3 with a url is valid even when
     * enabled is false.
     */
    public static boolean isValid(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        return getType(model) != 0 && !TextUtils.isEmpty(ad.templateUrl);
    }
    /**
     * Adds the enabled flag to isValid; a valid config with enabled false is not ready.
     */
    public static boolean isReady(AdModel model) {
        if (isValid(model)) {
            return getEnabled(model);
        }
        return false;
    }


    // 标准模板
    public static boolean isStandardPage(AdModel model) {
        // Unlike isInteractivePage, this does not require isValid, so a type 1, page type 1 config
        // with no url still counts.
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }

        return ad.type == 1 && ad.pageType == 1;
    }

    public static boolean isInteractivePage(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        // With type 1 the non-zero type condition already holds, so this check in effect requires
        // a non-empty url.
        if (!isValid(model)) {
            return false;
        }
        return ad.type == 1 && ad.pageType == 2;
    }


    /**
     * renderType 为 3 时使用动态模版
     */
    public static boolean isDynamicRender(AdModel model) {
        // renderType is compared as stored; a missing key reads as 0 and is not dynamic.
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        return ad.renderType == 3;
    }

    public static String getTemplateUrl(AdModel model){
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            // Fallback when there is no config; an existing config returns templateUrl as stored,
            // which may be null or empty.
            return decrypt_string.decrypt(new int[]{48059});
        }
         return ad.templateUrl;
    }
    public static boolean getEnabled(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        return ad.enabled;
    }

    public static int getType(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return 0;
        }
        return ad.type;
    }

    private static TemplateConfig getAdConfig(AdModel model) {
        if (null == model) {
            return null;
        }
        return model.getDialogInfo();
    }

    public static int getWidth(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return 0;
        }
        // Negative sizes are clamped: -10 returns 0 and 320 returns 320.
        return ad.width >= 0 ? ad.width : 0;
    }

    public static int getHeight(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return 0;
        }
        return ad.height >= 0 ? ad.height : 0;
    }

    // type 为 3 且配置有效
    public static boolean isFullMode(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        return getType(model) == 3 && isValid(model);
    }

    public static TemplateSource toUgenoModel(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return null;
        }
        // Without a name there is no TemplateSource. The name is used as both id and name, and the
        // path is copied even when empty or null.
        if (TextUtils.isEmpty(ad.templateName)) {
            return null;
        }

        TemplateSource ret = new TemplateSource();
        ret.setId(ad.templateName);
        ret.setPath(ad.templatePath);
        ret.setName(ad.templateName);
        return ret;
    }

    public static boolean isShowTypeOne(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        // showType is compared as stored; a missing key reads 0, so both isShowTypeOne and
        // isShowTypeTwo return false.
        return ad.showType == 1;
    }

    public static boolean isShowTypeTwo(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return false;
        }
        return ad.showType == 2;
    }
    public static int getShowType(AdModel model) {
        TemplateConfig ad = getAdConfig(model);
        if (null == ad) {
            return 0;
        }
        return ad.showType;
    }
}
