package com.bytedance.adsdk.ugeno.element;

import com.common.decrypt_string;

/**
 * The event attributes a widget stores as event nodes, and the node type each is stored under.
 * The names are the widget's own (hidden) attribute names, numbered in the order the widget lists
 * them.
 */
public enum NodeTypes {
    EVENT_1(new int[]{62456, 151, 150, 188, 157, 148, 153, 129}, 1),
    EVENT_2(new int[]{46748, 243, 242, 207, 244, 253, 247, 249}, 2),
    EVENT_3(new int[]{59492, 11, 10, 55, 8, 13, 0, 1}, 3),
    EVENT_4(new int[]{60364, 163, 162, 152, 165, 161, 169, 190}, 4),
    EVENT_5(new int[]{33482, 165, 164, 158, 189, 163, 185, 190}, 5),
    EVENT_6(new int[]{39104, 175, 174, 132, 175, 183, 174}, 6),
    EVENT_7(new int[]{29863, 200, 201, 243, 198, 215}, 7),
    EVENT_8(new int[]{43190, 217, 216, 250, 217, 215, 210, 251, 217, 196, 211}, 8),
    EVENT_9(new int[]{30662, 169, 168, 131, 190, 182, 169, 181, 179, 180, 163}, 9),
    EVENT_10(new int[]{50913, 142, 143, 160, 143, 136, 140, 128, 149, 136, 142, 143}, 10),
    EVENT_11(new int[]{16169, 70, 71, 121, 92, 69, 69, 125, 70, 123, 76, 79, 91, 76, 90, 65}, 11),
    EVENT_12(new int[]{60206, 65, 64, 125, 77, 92, 65, 66, 66}, 12),
    EVENT_13(new int[]{26192, 63, 62, 28, 63, 62, 55, 4, 49, 32}, 13),
    UNKNOWN(null, 0);

    private final String name;
    private final int type;

    NodeTypes(int[] name, int type) {
        this.name = name == null ? null : decrypt_string.decrypt(name);
        this.type = type;
    }

    /** UNKNOWN (type 0) for a name that is no event attribute. */
    public static NodeTypes lookup(String name) {
        for (NodeTypes value : values()) {
            if (value.name != null && value.name.equals(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int getType() {
        return type;
    }
}
