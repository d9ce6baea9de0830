/*
 * Adapts one ElementInfo into the values a template renderer reads: sizes, margins, colors,
 * gravity, text and a render type code. The constructor copies the element's type code, suffix,
 * content, label and style map. It then chooses which style object the style getters read, based
 * on AdConfig flags, and isNodeAvailable can later swap that choice. Most getters forward to the
 * chosen style, sometimes under a different field name. getText, getSrc, getDesc, getNumber and
 * getDisplayText switch on the type code instead, and parseColor turns color strings into packed
 * ARGB ints.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TextSizeCalculator;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class TemplateAttributes {
    /**
     * getRenderType reads this element's type string and type code, and isNodeAvailable selects
     * styles from it again.
     */
    private ElementInfo source;
    /**
     * The style read by all style getters: either the element's main style or its extra style.
     * setWeight writes into it.
     */
    private DynamicTemplate info;
    /**
     * The element type code; it picks the branch taken in getText, getSrc, getDesc, getNumber and
     * getDisplayText.
     */
    public int type;
    public String text;
    public String description;
    /**
     * Always taken from the main style, even when info points at the extra one. getText looks up
     * language codes in it.
     */
    public JSONObject extras;
    private String tag;

    public TemplateAttributes(ElementInfo element) {
        this.source = element;
        this.type = element.getTypeCode();
        this.text = element.getSuffix();
        this.description = element.getContent();
        this.extras = element.getStyle().getStyles();
        this.tag = element.getLabel();
        // Compact mode prefers the extra style, but the isEnabled check runs afterwards and forces
        // the main style back. So the extra style is used only when compact mode is on and
        // AdConfig.isEnabled() is false.
        if (AdConfig.isCompactMode()) {
            info = element.getExtraStyle();
        } else {
            info = element.getStyle();
        }
        if (AdConfig.isEnabled()) {
            info = element.getStyle();
        }
    }
    public int getWidth() {
        return (int) info.getAlpha();
    }

    public int getHeight() {
        return (int) info.getMarginTop();
    }

    public int getMarginTop() {
        return (int) info.getSpacing();
    }

    public int getMarginLeft() {
        return (int) info.getHeight();
    }

    public float getWeight() {
        return info.getMargin();
    }

    /**
     * For type 0 a non-empty suffix wins. Otherwise the text is looked up in extras under the
     * device language code, and optString yields an empty string when that code is absent. Other
     * types return a fixed string.
     */
    public String getText() {
        if (type == 0) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }

            return extras.optString(DisplayUtils.getLanguageCode(AdConfig.getContext()));
        }
        return decrypt_string.decrypt(new int[]{4360});
    }

    public int getBackgroundColor() {
        return parseColor(this.info.getContent());
    }

    /**
     * Three known title values map to 17, 4 and 3; any other value, including null, gives 2.
     */
    public int getAlignType() {
        String as = info.getTitle();
        if (decrypt_string.decrypt(new int[]{41504,76,69,70,84}).equals(as)) {
            return 17;
        }
        else if (decrypt_string.decrypt(new int[]{33284,103,97,106,112,97,118}).equals(as)) {
            return 4;
        }
        else if (decrypt_string.decrypt(new int[]{60200,90,65,79,64,92}).equals(as)) {
            return 3;
        } else {
            return 2;

        }

    }

    /**
     * Uses android.view.Gravity bits. Alignment 4 gives CENTER (0x10|0x1 = 0x11) and 3 gives END
     * (0x800005). Alignment 17, 2 or anything else gives START (0x800003).
     */
    public int getGravity() {

        int align = this.getAlignType();
        if (align == 4) {
            return (0x10 | 0x1);
        } else if (align == 3) {
            return 0x800005;
        }
        return 0x800003;
    }

    /**
     * Only types 2 and 13 expose the suffix as a source; getDesc does the same for types 1 and 29.
     */
    public String getSrc() {
        switch (type) {
            case 2:
            case 13:
                return text;
            default:
                return decrypt_string.decrypt(new int[]{58309});
        }
    }


    public String getDesc() {
        switch (type) {
            case 1:
            case 29:
                return text;
            default:
                return decrypt_string.decrypt(new int[]{1386});
        }
    }

    public String getTag() {

        return tag;
    }

    /**
     * Parses the suffix only for type 11. When AdConfig.isEnabled() is false the value is
     * truncated toward zero, e.g. "4.7" gives 4.0 and "-2.5" gives -2.0. Unparseable text and
     * other types both return -1, so a parsed -1 looks the same as a failure.
     */
    public double getNumber() {
        if (type == 11) {
            try {
                double t = Double.parseDouble(text);
                if (!AdConfig.isEnabled()) {
                    t = (int) t;
                }

                return t;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public double getScale() {
        return info.getRatio();
    }

    public float getPadding() {
        return info.getOpacity();
    }

    public int getTextColor() {
        return parseColor(this.info.getText());
    }

    public float getTextSize() {
        return info.getScale();
    }

    public int getLineCount() {
        return info.getShape();
    }

    public int getMaxLength() {
        return info.getRepeat();
    }

    public boolean isClickable() {
        return info.getSkip();
    }

    public String getActionName() {
        return info.getType();
    }

    /**
     * Writes the opacity field, which getPadding returns, on whichever style info currently points
     * at.
     */
    public void setWeight(float weight) {
        info.setOpacity(weight);
    }

    public boolean isVisible() {
        return info.getFixed();
    }

    public int getOrientation() {
        return info.getCount();
    }

    public String getActionType() {
        return info.getCaption();
    }

    public String getUrl() {
        return info.getScript();
    }

    public long getDuration() {
        return info.getTimestamp();
    }
    /**
     * Checks cases in order. Three element type strings give 6 and two others give 0. Type code 10
     * with a matching style id gives 5. Tagged types give 0 when a text marker is found and 7
     * otherwise, and one more type string gives 3. Only then is the action caption examined, so
     * earlier matches win and a tagged element never reaches the caption checks.
     */
    public int getRenderType() {
        String as = info.getCaption();
        String e = source.getType();
        if (decrypt_string.decrypt(new int[]{21102,29,5,7,30,67,25,7,26,6,67,26,7,3,11,67,29,5,7,30,67,12,26,0}).equals(e)
                || decrypt_string.decrypt(new int[]{18384,163,187,185,160}).equals(source.getType())|| TextUtils.equals(decrypt_string.decrypt(new int[]{52314,41,49,51,42,119,45,51,46,50,119,57,53,47,52,46,62,53,45,52,41,119,41,49,51,42,119,56,46,52}), source.getType())) {
            return 6;
        } else if (decrypt_string.decrypt(new int[]{57078,133,157,159,134,219,129,159,130,158,219,130,159,155,147,219,149,153,131,152,130,146,153,129,152}).equals(source.getType())|| decrypt_string.decrypt(new int[]{12647,20,12,14,23,74,16,14,19,15,74,19,14,10,2}).equals(source.getType())) {
            return 0;
        } else {
            if (this.type == 10 && TextUtils.equals(info.getId(), decrypt_string.decrypt(new int[]{7678,157,146,151,157,149}))) {
                return 5;
            } else if (isTypeTagged() && hasTextMarker()) {
                return 0;
            } else if(isTypeTagged()) {
                return 7;
            }else if (decrypt_string.decrypt(new int[]{56250,220,223,223,222,216,219,217,209,151,222,211,201,214,211,209,223}).equals(source.getType())) {
                return 3;
            }else if (!TextUtils.isEmpty(as)
                    && !as.equals(decrypt_string.decrypt(new int[]{9262,64,65,64,75}))) {

                // Type code 7 with the caption that would otherwise yield 1 is caught here first
                // and gets 4. In dynamic mode a closable main style turns 4 into 11.
                if (as.equals(decrypt_string.decrypt(new int[]{6325,195,220,209,208,218})) || (this.source.getTypeCode() == 7 && TextUtils.equals(as,decrypt_string.decrypt(new int[]{38912,110,111,114,109,97,108})
                    ))) {
                    if (AdConfig.isEnabled() && this.source.getStyle() != null) {
                        if (this.source.getStyle().getClosable()) {
                            return 11;
                        }
                    }

                    return 4;
                }

                if (as.equals(decrypt_string.decrypt(new int[]{38912,110,111,114,109,97,108})  )) {
                    return 1;
                }

                if (as.equals(decrypt_string.decrypt(new int[]{63114,233,248,239,235,254,227,252,239}))) {
                    return 2;
                }

                // When no caption matches, a matching style id still gives 2; every other path
                // falls through to 0.
                String id = info.getId();

                if (decrypt_string.decrypt(new int[]{6564,215,200,205,192,193}).equals(id)) {
                    return 2;
                }
            }
        }

        return 0;
    }

    // Exact match on one of the three type tags, or containment when the dynamic mode is on.
    private boolean isTypeTagged() {
        boolean dynamic = AdConfig.isEnabled();

        String shortTag = decrypt_string.decrypt(new int[]{55439,227,224,232,224,238,235});
        String mediumTag = decrypt_string.decrypt(new int[]{54021,105,106,98,106,112,107,108,106,107});
        String longTag = decrypt_string.decrypt(new int[]{26907,119,116,124,116,54,110,117,114,116,117});
        if (dynamic) {
            if ( this.source.getType().contains(longTag) || this.source.getType().contains(mediumTag) || this.source.getType().contains(shortTag) ) {
                return true;
            }
        }

        if (longTag.equals(this.source.getType()) || mediumTag.equals(this.source.getType()) || shortTag.equals(this.source.getType())) {
            return true;
        }

        return false;
    }

    /**
     * Runs the style's url field through parseColor, so the color rules apply; e.g. an empty field
     * gives 0xff000000.
     */
    public int getRotation() {
        return parseColor(this.info.getUrl());
    }

    public double getDensity() {
        return info.getMaxHeight();
    }

    public int getMinWidth() {
        return info.getDuration();
    }

    public int getMinHeight() {
        return info.getIndex();
    }

    public int getMaxWidth() {
        return info.getMode();
    }

    public int getMaxHeight() {
        return info.getOffsetX();
    }
    public int getAlpha() {
        return info.getGravity();
    }

    public String getRatio() {
        return info.getDescription();
    }

    public String getTitle() {
        return info.getId();
    }

    /**
     * Returns false whenever AdConfig.isEnabled() is true, so in that mode getRenderType sends
     * every tagged element to 7. Otherwise it needs a non-empty suffix that contains a marker
     * substring.
     */
    private boolean hasTextMarker() {
        if (AdConfig.isEnabled()) {
            return false;
        }
        return !TextUtils.isEmpty(text) && text.contains(decrypt_string.decrypt(new int[]{133,228,225,253,191})) || AdConfig.isEnabled();
    }

    /**
     * Only type 29 returns the element content; other types get a fixed string.
     */
    public String getDisplayText() {
        if (this.type == 29) {
            return description;

        }
        return decrypt_string.decrypt(new int[]{39746});
    }

    /**
     * Empty or null gives opaque black 0xff000000, and one keyword gives 0, fully transparent.
     * Seven- or nine-character hex forms go to Color.parseColor, which throws
     * IllegalArgumentException on bad digits. A prefixed form packs four components: r, g and b
     * truncated to ints, and alpha scaled from 0–1 to 0–255 and rounded. E.g. 255, 128, 0 and 0.5
     * give alpha (int)(127.5+0.5) = 128, hence 0x80FF8000. A non-numeric component gives 0; a
     * wrong count or any other format gives opaque black.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0xff000000;
        }

        if (color.equals(decrypt_string.decrypt(new int[]{43187,199,193,210,221,192,195,210,193,214,221,199}))) {
            return 0;
        }

        if ((color.charAt(0) == '#' && color.length() == 7)) {
            return Color.parseColor(color);
        }

        if ((color.charAt(0) == '#' && color.length() == 9)) {
            return Color.parseColor(color);
        }

        if (color.startsWith(decrypt_string.decrypt(new int[]{2521,171,190,187,184}))) {
            String[] v = color.substring(color.indexOf(decrypt_string.decrypt(new int[]{40365,133}))+ 1, color.indexOf(decrypt_string.decrypt(new int[]{35042,203}))).split(decrypt_string.decrypt(new int[]{17484,96}));
            if (v != null && v.length == 4) {
                try {
                    float r, g, b, a;
                    r = Float.parseFloat(v[0]);
                    g = Float.parseFloat(v[1]);
                    b = Float.parseFloat(v[2]);
                    a = Float.parseFloat(v[3]);

                    return (int) (a * 255 + 0.5f) << 24 | (int) (r) << 16 | (int) (g) << 8 | (int) (b) << 0;
                } catch (NumberFormatException e) {
                    return 0;
                }

            }
        }

        return 0xff000000;
    }

    /**
     * Slices the text between two delimiter characters and returns four floats in parsed order, or
     * all zeros for any other component count. Unlike parseColor, a non-numeric component throws
     * NumberFormatException to the caller.
     */
    public static float[] parseFloatArray(String value) {
        String subValue = value.substring(value.indexOf(decrypt_string.decrypt(new int[]{7396,204}))+1,  value.indexOf(decrypt_string.decrypt(new int[]{55945,160})));
        String[] subV = subValue.split(decrypt_string.decrypt(new int[]{28361,229}));
        if (subV != null && subV.length == 4) {


            float r = Float.parseFloat(subV[0]);
            float b = Float.parseFloat(subV[1]);
            float g = Float.parseFloat(subV[2]);
            float a = Float.parseFloat(subV[3]);
            return new float[]{r, b, g, a};
        } else {
            return new float[]{0, 0, 0, 0};
        }
    }

    /**
     * Replaces info with the extra style for 1 and the main style otherwise, so every later getter
     * reads the new choice and the constructor's AdConfig-based choice is lost. A null source
     * returns false and leaves info unchanged.
     */
    public boolean isNodeAvailable(int type) {
        if (source == null) {
            return false;
        }

        if (type == 1) {
            info = source.getExtraStyle();
        } else {
            info = source.getStyle();
        }
        return info != null;
    }

    /**
     * Reads the selected flag of the active style, not the AdConfig flag of the same name.
     */
    public boolean isEnabled() {
        return info.getSelected();
    }

    public int getId() {
        return info.getZIndex();
    }

    public int getColumns() {
        return info.getColumns();
    }

    public String getCover() {
        return info.getCover();
    }

    public boolean isDirty() {
        return info.getDirty();
    }

    public int getRetry() {
        return info.getRetry();
    }

    public int getDepth() {
        return info.getDepth();
    }

    public int getRotationValue() {
        return info.getRotation();
    }

    public int getTint() {
        return info.getTint();
    }

    public int getBorderWidth() {
        return info.getBorderWidth();
    }

    public boolean getPinned() {
        return info.getPinned();
    }

    public String getCategory() {
        return info.getCategory();
    }

    public String getToken() {
        return info.getToken();
    }

    public String getFormatType() {
        return info.getFormat();
    }

    public boolean getVisible() {
        return info.getVisible();
    }

    public boolean getInteractive() {
        return info.getInteractive();
    }

    public String getNameValue() {
        return info.getName();
    }

    public int getMinSize() {
        return info.getMinSize();
    }

    public int getLevel() {
        return info.getLevel();
    }

    public double getSize() {
        return info.getSize();
    }

    public double getPrecision() {
        return info.getPrecision();
    }

    public int getStage() {
        return info.getStage();
    }

    public String getSummary() {
        return info.getSummary();
    }

    public String getHint() {
        return info.getHint();
    }

    public boolean getFlip() {
        return info.getFlip();
    }

    public int getGap() {
        return info.getGap();
    }

    public int getCorner() {
        return info.getCorner();
    }

    public int getLayer() {
        return info.getLayer();
    }

    /**
     * Returns the same pinned flag as getPinned.
     */
    public boolean getPinnedValue() {
        return info.getPinned();
    }

    public String getTagValue() {
        return info.getTag();
    }

    public List<String> getOptions() {
        return info.getOptions();
    }

    public boolean getReady() {
        return info.getReady();
    }
}
