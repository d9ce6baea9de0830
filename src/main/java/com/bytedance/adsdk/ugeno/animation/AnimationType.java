package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

/**
 * The properties a widget's keyframe animation can drive: the key a template names them by, the
 * Android view property they animate and the kind of value their keyframes hold (one number, a
 * pair of numbers for the two axes, or a colour).
 */
public enum AnimationType {
    TRANSLATE("translate", "translation", Kind.PAIR),
    SCALE("scale", "scale", Kind.PAIR),
    ROTATE("rotate", "rotation", Kind.NUMBER),
    ALPHA("alpha", "alpha", Kind.NUMBER),
    BACKGROUND_COLOR("backgroundColor", "backgroundColor", Kind.COLOR),
    UNKNOWN("", "", Kind.NONE);

    private enum Kind {
        // the value-type names AnimatorController picks the keyframe animator by
        NUMBER(decrypt_string.decrypt(new int[]{43454, 215, 208, 202})),
        COLOR(decrypt_string.decrypt(new int[]{56299, 141, 135, 132, 138, 159})),
        PAIR(decrypt_string.decrypt(new int[]{39937, 113, 110, 104, 111, 117})),
        NONE("");

        private final String valueType;

        Kind(String valueType) {
            this.valueType = valueType;
        }
    }

    private final String key;
    private final String propertyPrefix;
    private final Kind kind;

    AnimationType(String key, String propertyPrefix, Kind kind) {
        this.key = key;
        this.propertyPrefix = propertyPrefix;
        this.kind = kind;
    }

    /** UNKNOWN for a key no property has. */
    public static AnimationType fromKey(String key) {
        for (AnimationType type : values()) {
            if (type != UNKNOWN && type.key.equals(key)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getValueType() {
        return kind.valueType;
    }

    /** The view property's name, or for a pair the part before its axis letter. */
    public String getPropertyPrefix() {
        return propertyPrefix;
    }
}
