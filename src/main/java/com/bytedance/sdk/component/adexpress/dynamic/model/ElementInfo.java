/*
 * Describes what a layout element is: a type string with an optional suffix, content, a label, and
 * a main and an extra DynamicTemplate style. getTypeCode turns the type into an integer code
 * through the static typeCodes table, which the static block fills once when the class loads. Many
 * type strings share one code. The main style backs getOrder here and, through DynamicLayout, most
 * of that class's measurements.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ElementInfo {
    /**
     * Public and mutable, and shared by every instance; a later put for the same string replaces
     * the earlier code. Strings not in the table look up as null, which getTypeCode turns into -1.
     */
    public static final Map<String, Integer> typeCodes = new HashMap();
    private String content;
    /**
     * Second style, which this class only stores, returns and prints.
     */
    private DynamicTemplate extraStyle;
    private String label;
    private DynamicTemplate style;
    private String suffix;
    private String type;

    static {
        // Each line maps one type string to its code. The same code goes to several strings, so a
        // code alone does not tell which string produced it.
        typeCodes.put(decrypt_string.decrypt(new int[]{15068, 174, 179, 179, 168}), 8);
        // Holds the code 6 that several of the entries below reuse.
        int i = 6;
        typeCodes.put(decrypt_string.decrypt(new int[]{38340, 162, 171, 171, 176, 161, 182}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{4309, 176, 184, 165, 161, 172}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{61150, 170, 183, 170, 178, 187}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{43965, 206, 200, 223, 201, 212, 201, 209, 216}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{6504, 27, 7, 29, 26, 11, 13}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{33661, 14, 30, 18, 15, 24, 80, 30, 18, 8, 19, 9}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{17959, 83, 66, 95, 83, 120, 84, 83, 70, 85}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{45542, 146, 131, 158, 146}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{41811, 39, 50, 52, 126, 52, 33, 60, 38, 35}), 17);
        typeCodes.put(decrypt_string.decrypt(new int[]{13782, 183, 166, 166, 251, 160, 179, 164, 165, 191, 185, 184}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{9044, 48, 49, 34, 49, 56, 59, 36, 57, 49, 58, 32, 121, 58, 53, 57, 49}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{18501, 53, 55, 44, 51, 36, 38, 60, 104, 33, 32, 49, 36, 44, 41}), 23);
        typeCodes.put(decrypt_string.decrypt(new int[]{43693, 196, 192, 204, 202, 200}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{3603, 122, 126, 114, 116, 118, 62, 100, 122, 119, 118}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{18628, 173, 169, 165, 163, 161, 233, 183, 181, 177, 165, 182, 161}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{28301, 228, 224, 236, 234, 232, 160, 225, 226, 227, 234}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{63602, 27, 31, 19, 21, 23, 95, 1, 2, 30, 19, 1, 26}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{26340, 141, 137, 133, 131, 129, 201, 135, 139, 146, 129, 150}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{23028, 149, 132, 132, 217, 157, 151, 155, 154}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{54536, 97, 107, 103, 102, 37, 108, 103, 127, 102, 100, 103, 105, 108}), 1);
        // Codes 4 and 5 are also what getTypeCode returns from its suffix check, so these codes
        // can come either from this table or from that check.
        typeCodes.put(decrypt_string.decrypt(new int[]{11148, 224, 227, 235, 227, 237, 232}), 4);
        typeCodes.put(decrypt_string.decrypt(new int[]{14917, 41, 42, 34, 42, 48, 43, 44, 42, 43}), 5);
        typeCodes.put(decrypt_string.decrypt(new int[]{58613, 153, 154, 146, 154, 216, 128, 155, 156, 154, 155}), 9);
        typeCodes.put(decrypt_string.decrypt(new int[]{56436, 16, 29, 7, 24, 29, 31, 17}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{39135, 188, 179, 176, 172, 186}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{4419, 32, 47, 44, 48, 38, 110, 37, 42, 47, 47}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{26902, 97, 115, 116, 96, 127, 115, 97, 59, 117, 122, 121, 101, 115}), 22);
        typeCodes.put(decrypt_string.decrypt(new int[]{35409, 55, 52, 52, 53, 51, 48, 50, 58, 124, 53, 56, 34, 61, 56, 58, 52}), 12);
        typeCodes.put(decrypt_string.decrypt(new int[]{5524, 246, 225, 224, 224, 251, 250}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{64154, 254, 245, 237, 244, 246, 245, 251, 254, 205, 243, 238, 242, 211, 249, 245, 244}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{58888, 108, 103, 127, 102, 100, 103, 105, 108, 74, 125, 124, 124, 103, 102}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{5313, 167, 168, 173, 173, 131, 180, 181, 181, 174, 175}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{58804, 216, 213, 215, 209, 246, 193, 192, 192, 219, 218}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{46586, 153, 155, 136, 158, 184, 143, 142, 142, 149, 148}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{36266, 201, 197, 198, 197, 223, 216, 231, 195, 210, 222, 223, 216, 207, 232, 223, 222, 222, 197, 196}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{1921, 224, 243, 243, 238, 246, 195, 244, 245, 245, 238, 239}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{30177, 133, 142, 150, 143, 141, 142, 128, 133, 204, 145, 147, 142, 134, 147, 132, 146, 146, 204, 131, 148, 149, 149, 142, 143}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{10496, 118, 101, 115, 115, 101, 108}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{32980, 189, 185, 181, 179, 177, 249, 179, 166, 187, 161, 164}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{26705, 50, 36, 34, 37, 62, 60, 124, 50, 62, 60, 33, 62, 63, 52, 63, 37, 124, 39, 52, 34, 34, 52, 61}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{17745, 50, 48, 35, 62, 36, 34, 52, 61}), 24);
        typeCodes.put(decrypt_string.decrypt(new int[]{20767, 124, 126, 109, 112, 106, 108, 122, 115, 50, 105, 122, 108, 108, 122, 115}), 26);
        typeCodes.put(decrypt_string.decrypt(new int[]{5965, 33, 40, 36, 62, 56, 63, 40, 96, 36, 35, 57, 40, 63, 44, 46, 57}), 25);
        typeCodes.put(decrypt_string.decrypt(new int[]{22513, 135, 152, 149, 148, 158, 220, 153, 149}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{6676, 98, 125, 112, 113, 123}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{38663, 113, 110, 99, 98, 104, 42, 113, 99}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{39242, 60, 35, 46, 47, 37, 103, 57, 59}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{56326, 107, 115, 114, 99, 98}), 10);
        typeCodes.put(decrypt_string.decrypt(new int[]{14453, 6, 1, 20, 7}), 11);
        typeCodes.put(decrypt_string.decrypt(new int[]{35929, 42, 50, 48, 41, 116, 58, 54, 44, 55, 45, 61, 54, 46, 55, 42}), 19);
        typeCodes.put(decrypt_string.decrypt(new int[]{24816, 131, 155, 153, 128, 221, 135, 153, 132, 152, 221, 147, 159, 133, 158, 132, 148, 159, 135, 158, 131, 221, 131, 155, 153, 128, 221, 146, 132, 158}), 21);
        typeCodes.put(decrypt_string.decrypt(new int[]{33048, 107, 115, 113, 104, 53, 111, 113, 108, 112, 53, 123, 119, 109, 118, 108, 124, 119, 111, 118, 107, 53, 110, 113, 124, 125, 119, 53, 123, 119, 109, 118, 108, 124, 119, 111, 118}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{29987, 80, 72, 74, 83, 14, 84, 74, 87, 75, 14, 64, 76, 86, 77, 87, 71, 76, 84, 77, 80, 14, 80, 72, 74, 83, 14, 64, 76, 86, 77, 87, 71, 76, 84, 77}), 20);
        typeCodes.put(decrypt_string.decrypt(new int[]{39624, 187, 163, 161, 184, 229, 191, 161, 188, 160, 229, 188, 161, 165, 173}), 14);
        typeCodes.put(decrypt_string.decrypt(new int[]{5122, 113, 105, 107, 114, 47, 117, 107, 118, 106, 47, 118, 107, 111, 103, 47, 97, 109, 119, 108, 118, 102, 109, 117, 108}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{62445, 158, 134, 132, 157, 192, 154, 132, 153, 133, 192, 153, 132, 128, 136, 192, 158, 134, 132, 157, 192, 143, 153, 131}), 15);
        typeCodes.put(decrypt_string.decrypt(new int[]{43376, 3, 27, 25, 0}), 27);
        typeCodes.put(decrypt_string.decrypt(new int[]{7179, 127, 98, 102, 110, 111, 100, 124, 101}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{31193, 176, 186, 182, 183}), 16);
        typeCodes.put(decrypt_string.decrypt(new int[]{23857, 66, 82, 94, 67, 84, 114, 94, 68, 95, 69, 102, 88, 69, 89, 120, 82, 94, 95}), Integer.valueOf(i));
        typeCodes.put(decrypt_string.decrypt(new int[]{48943, 92, 95, 67, 70, 91, 2, 67, 70, 65, 74}), 18);
        typeCodes.put(decrypt_string.decrypt(new int[]{26266, 249, 232, 255, 251, 238, 243, 236, 255, 183, 234, 246, 251, 227, 251, 248, 246, 255, 183, 248, 251, 243, 238}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{38875, 168, 184, 180, 169, 190, 246, 184, 180, 174, 181, 175, 246, 175, 162, 171, 190, 246, 233}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{51977, 101, 102, 125, 125, 96, 108}), 28);
        typeCodes.put(decrypt_string.decrypt(new int[]{24804, 141, 137, 133, 131, 129, 201, 130, 136, 141, 148, 201, 151, 136, 141, 128, 129}), 29);
    }

    /**
     * Returns 0 for a null or empty type. For the special type it returns 4 or 5 when the joined
     * type-and-suffix text contains one of two marker strings. Otherwise it returns the table code
     * when the (possibly joined) type is a key, and -1 when it is not. Code 0 is also a table
     * value, so 0 alone does not mean the type was empty.
     */
    public int getTypeCode() {
        String type = this.type;
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        // The branch joins type and suffix in a local, so the stored type stays as it was and
        // every call gives the same code. A null suffix is appended as the text "null".
        if (type.equals(decrypt_string.decrypt(new int[]{58820, 168, 171, 163, 171}))) {
            // the suffix is appended to a copy of the type
            type += this.suffix;
            // Checked before the second marker, so text that holds both markers gives 4.
            if (type.contains(decrypt_string.decrypt(new int[]{14295, 187, 184, 176, 184, 182, 179}))) {
                return 4;
            }
            if (type.contains(decrypt_string.decrypt(new int[]{64586, 38, 37, 45, 37, 63, 36, 35, 37, 36}))) {
                return 5;
            }
        }
        // For the special type this looks up the joined text, not the bare type. For example, type
        // T with suffix S is looked up as TS, so a match needs a table key spelled with the
        // suffix.
        if (typeCodes.get(type) != null) {
            return typeCodes.get(type).intValue();
        }
        return -1;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public DynamicTemplate getStyle() {
        return this.style;
    }

    /**
     * Delegates to the main style, so style must be set first.
     */
    public int getOrder() {
        return this.style.getOrder();
    }

    public void setStyle(DynamicTemplate dynamicTemplate) {
        this.style = dynamicTemplate;
    }

    public void setExtraStyle(DynamicTemplate dynamicTemplate) {
        this.extraStyle = dynamicTemplate;
    }

    public DynamicTemplate getExtraStyle() {
        return this.extraStyle;
    }

    @Override
    public String toString() {
        // Prints type, suffix, style, extraStyle and label but not content; the two styles print
        // through their own toString.
        return decrypt_string.decrypt(new int[]{45726, 218, 231, 240, 255, 243, 247, 253, 210, 255, 231, 241, 235, 234, 220, 236, 247, 253, 245, 229, 234, 231, 238, 251, 163, 185}) + this.type + '\'' + decrypt_string.decrypt(new int[]{13903, 99, 111, 43, 46, 59, 46, 114, 104}) + this.suffix + '\'' + decrypt_string.decrypt(new int[]{43778, 46, 34, 116, 99, 110, 119, 103, 63}) + this.style + decrypt_string.decrypt(new int[]{20303, 99, 111, 59, 39, 42, 34, 42, 25, 46, 35, 58, 42, 114}) + this.extraStyle + decrypt_string.decrypt(new int[]{35791, 227, 239, 171, 174, 187, 174, 138, 183, 187, 189, 174, 134, 161, 169, 160, 242, 232}) + this.label + '\'' + '}';
    }
}
