/*
 * Holds a fixed set of strings, built once when the class is loaded and returned by getValues.
 * Each entry is produced by decoding an int array through decrypt_string.decrypt. Nothing in this
 * class adds to or removes from the set after the static block finishes.
 */
package com.bytedance.device;

import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Set;

public final class StringSetHolder {
    /**
     * Assigned once, at the end of the static initializer, so the set is complete before any call
     * to getValues can read it.
     */
    private static final Set<String> values;

    static {
        // A HashSet keeps no insertion order and collapses equal strings. The set therefore holds
        // at most 33 entries, one per add call below, and callers iterating it get an unspecified
        // order.
        Set<String> array = new HashSet<String>();
        // Blank lines split the add calls into five groups of seven, seven, six, six and seven.
        // The grouping has no effect on the set's contents.
        array.add(decrypt_string.decrypt(new int[]{35106, 106, 71, 67, 82, 118, 67, 81, 73, 102, 67, 71, 79, 77, 76}));
        array.add(decrypt_string.decrypt(new int[]{63512, 76, 112, 106, 125, 121, 124, 72, 116, 109, 107}));
        array.add(decrypt_string.decrypt(new int[]{60137, 168, 153, 128, 173, 128, 154, 153, 136, 157, 138, 129, 140, 155}));
        array.add(decrypt_string.decrypt(new int[]{58945, 0, 49, 40, 13, 46, 34, 32, 45, 5, 40, 50, 49, 32, 53, 34, 41, 36, 51}));
        array.add(decrypt_string.decrypt(new int[]{47680, 1, 51, 57, 46, 35, 12, 47, 33, 36, 37, 50}));
        array.add(decrypt_string.decrypt(new int[]{65444, 229, 215, 221, 202, 199, 240, 197, 215, 207}));
        array.add(decrypt_string.decrypt(new int[]{25205, 55, 28, 27, 17, 16, 7}));

        array.add(decrypt_string.decrypt(new int[]{30186, 186, 139, 137, 129, 139, 141, 143, 186, 152, 133, 137, 143, 153, 153, 133, 152}));
        array.add(decrypt_string.decrypt(new int[]{43138, 209, 231, 246, 246, 235, 236, 229, 241, 205, 224, 241, 231, 240, 244, 231, 240}));
        array.add(decrypt_string.decrypt(new int[]{59379, 164, 154, 149, 154, 190, 146, 157, 146, 148, 150, 129}));
        array.add(decrypt_string.decrypt(new int[]{28904, 162, 137, 158, 137, 170, 154, 129, 140, 143, 141}));
        array.add(decrypt_string.decrypt(new int[]{26666, 105, 69, 71, 90, 67, 70, 79, 88}));
        array.add(decrypt_string.decrypt(new int[]{18722, 113, 75, 69, 76, 67, 78, 2, 97, 67, 86, 65, 74, 71, 80}));
        array.add(decrypt_string.decrypt(new int[]{29259, 12, 8}));

        array.add(decrypt_string.decrypt(new int[]{7276, 62, 9, 10, 9, 30, 9, 2, 15, 9, 61, 25, 9, 25, 9, 40, 13, 9, 1, 3, 2}));
        array.add(decrypt_string.decrypt(new int[]{17835, 237, 194, 197, 202, 199, 194, 209, 206, 217, 239, 202, 206, 198, 196, 197}));
        array.add(decrypt_string.decrypt(new int[]{42956, 138, 165, 162, 173, 160, 165, 182, 169, 190, 155, 173, 184, 175, 164, 168, 163, 171, 136, 173, 169, 161, 163, 162}));
        array.add(decrypt_string.decrypt(new int[]{47719, 36, 8, 8, 12, 14, 2, 52, 30, 9, 4, 42, 6, 9, 6, 0, 2, 21}));
        array.add(decrypt_string.decrypt(new int[]{11196, 238, 217, 218, 237, 201, 217, 201, 217, 235, 211, 206, 215, 217, 206}));
        array.add(decrypt_string.decrypt(new int[]{58935, 116, 91, 82, 86, 89, 66, 71, 101, 82, 81, 82, 69, 82, 89, 84, 82}));

        array.add(decrypt_string.decrypt(new int[]{52436, 130, 189, 176, 177, 187, 153, 181, 186, 181, 179, 177, 166}));
        array.add(decrypt_string.decrypt(new int[]{24277, 145, 151, 157, 176, 185, 165, 176, 167, 248, 148, 166, 172, 187, 182, 154, 165}));
        array.add(decrypt_string.decrypt(new int[]{26978, 43, 12, 17, 22, 3, 14, 14, 7, 6, 35, 18, 18, 54, 16, 3, 1, 9, 7, 16, 80}));
        array.add(decrypt_string.decrypt(new int[]{42508, 77, 124, 124, 72, 109, 120, 109, 33, 77, 127, 117, 98, 111, 67, 124}));
        array.add(decrypt_string.decrypt(new int[]{35308, 165, 136, 128, 137, 175, 131, 130, 130, 137, 143, 152, 133, 131, 130, 161, 131, 130, 133, 152, 131, 158}));
        array.add(decrypt_string.decrypt(new int[]{36457, 37, 6, 14, 59, 12, 8, 25, 12, 27}));

        array.add(decrypt_string.decrypt(new int[]{46957, 44, 14, 25, 4, 2, 3, 63, 8, 12, 29, 8, 31}));
        array.add(decrypt_string.decrypt(new int[]{1872, 31, 59, 57, 63, 112, 7, 49, 36, 51, 56, 52, 63, 55}));
        array.add(decrypt_string.decrypt(new int[]{29936, 179, 152, 149, 147, 155, 167, 145, 153, 132, 153, 158, 151, 161, 133, 149, 133, 149}));
        array.add(decrypt_string.decrypt(new int[]{65298, 92, 66, 70, 90, 63, 81, 96, 115, 97, 122, 70, 123, 127, 119, 96}));
        array.add(decrypt_string.decrypt(new int[]{54992, 158, 128, 132, 152, 253, 154, 177, 166, 177, 147, 177, 188, 188, 178, 177, 179, 187}));
        array.add(decrypt_string.decrypt(new int[]{21193, 135, 153, 157, 129, 228, 133, 166, 170, 168, 165, 153, 168, 187, 186, 172, 187}));
        array.add(decrypt_string.decrypt(new int[]{39875, 130, 141, 145, 156, 133, 138, 143, 134, 156, 142, 140, 135, 138, 133, 154}));
        // The field refers to the HashSet built above itself; no copy or read-only wrapper is
        // made.
        values = array;
    }

    /**
     * Returns the shared instance itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static Set<String> getValues() {
        return values;
    }
}
