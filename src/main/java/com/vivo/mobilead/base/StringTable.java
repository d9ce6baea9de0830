/*
 * Builds a process-wide lookup map of string pairs, filled once during class initialization. Each
 * key and each value is decoded from an int array by decrypt_string.decrypt before it is stored.
 * Other code reads the public static field directly, and no method here wraps or guards it.
 */
package com.vivo.mobilead.base;

import com.common.decrypt_string;

import java.util.HashMap;

/**
 * All decoding runs in the static initializer, which the JVM runs once when the class is first
 * initialized. The JVM finishes that block before any thread can use the class, so every entry put
 * here is visible to all readers.
 */
public class StringTable {
    /**
     * The map is public, static and mutable, so any code in the process can read or change it.
     * Looking up a key that was never put returns null from HashMap.get.
     */
    public static HashMap<String, String> table = new HashMap<>();

    static {
        // Every entry has the same shape: an encoded key array, then an encoded value array. The
        // key is decoded first, because Java evaluates arguments left to right. If two keys decode
        // to the same string, HashMap keeps the value from the later put.
        table.put(decrypt_string.decrypt(new int[]{18357, 214, 218, 216, 155, 212, 219, 209, 199, 218, 220, 209, 155, 220, 219, 193, 208, 199, 219, 212, 217, 155, 218, 198, 155, 239, 204, 210, 218, 193, 208, 252, 219, 220, 193, 155, 216, 212, 220, 219}), decrypt_string.decrypt(new int[]{62937, 152}));
        table.put(decrypt_string.decrypt(new int[]{23661, 14, 2, 0, 67, 12, 3, 9, 31, 2, 4, 9, 67, 4, 3, 25, 8, 31, 3, 12, 1, 67, 2, 30, 67, 63, 24, 3, 25, 4, 0, 8, 36, 3, 4, 25, 73, 32, 8, 25, 5, 2, 9, 44, 3, 9, 44, 31, 10, 30, 46, 12, 1, 1, 8, 31, 67, 31, 24, 3}), decrypt_string.decrypt(new int[]{50686, 188}));
        table.put(decrypt_string.decrypt(new int[]{62720, 106, 97, 118, 97, 46, 108, 97, 110, 103, 46, 114, 101, 102, 108, 101, 99, 116, 46, 77, 101, 116, 104, 111, 100, 46, 105, 110, 118, 111, 107, 101}), decrypt_string.decrypt(new int[]{6890, 169}));
        table.put(decrypt_string.decrypt(new int[]{10135, 246, 249, 243, 229, 248, 254, 243, 185, 246, 231, 231, 185, 214, 244, 227, 254, 225, 254, 227, 238, 195, 255, 229, 242, 246, 243, 185, 250, 246, 254, 249}), decrypt_string.decrypt(new int[]{26872, 188}));
        table.put(decrypt_string.decrypt(new int[]{48145, 112, 127, 117, 99, 126, 120, 117, 63, 126, 98, 63, 93, 126, 126, 97, 116, 99, 63, 125, 126, 126, 97}), decrypt_string.decrypt(new int[]{4917, 112}));
        table.put(decrypt_string.decrypt(new int[]{30967, 150, 153, 147, 133, 152, 158, 147, 217, 152, 132, 217, 186, 146, 132, 132, 150, 144, 146, 166, 130, 146, 130, 146, 217, 153, 146, 143, 131}), decrypt_string.decrypt(new int[]{38035, 213}));
        table.put(decrypt_string.decrypt(new int[]{11816, 73, 70, 76, 90, 71, 65, 76, 6, 71, 91, 6, 101, 77, 91, 91, 73, 79, 77, 121, 93, 77, 93, 77, 6, 70, 73, 92, 65, 94, 77, 120, 71, 68, 68, 103, 70, 75, 77}), decrypt_string.decrypt(new int[]{19033, 30}));
        table.put(decrypt_string.decrypt(new int[]{55632, 49, 62, 52, 34, 63, 57, 52, 126, 38, 57, 53, 39, 126, 25, 62, 32, 37, 36, 21, 38, 53, 62, 36, 2, 53, 51, 53, 57, 38, 53, 34, 126, 52, 57, 35, 32, 49, 36, 51, 56, 25, 62, 32, 37, 36, 21, 38, 53, 62, 36}), decrypt_string.decrypt(new int[]{31834, 18}));
        table.put(decrypt_string.decrypt(new int[]{38252, 13, 2, 8, 30, 3, 5, 8, 66, 26, 5, 9, 27, 66, 58, 5, 9, 27, 62, 3, 3, 24, 37, 1, 28, 0, 72, 59, 5, 2, 8, 3, 27, 37, 2, 28, 25, 24, 41, 26, 9, 2, 24, 62, 9, 15, 9, 5, 26, 9, 30, 66, 3, 2, 37, 2, 28, 25, 24, 41, 26, 9, 2, 24}), decrypt_string.decrypt(new int[]{51941, 172}));
        table.put(decrypt_string.decrypt(new int[]{37018, 251, 244, 254, 232, 245, 243, 254, 180, 236, 243, 255, 237, 180, 204, 243, 255, 237, 200, 245, 245, 238, 211, 247, 234, 246, 180, 255, 244, 235, 239, 255, 239, 255, 211, 244, 234, 239, 238, 223, 236, 255, 244, 238}), decrypt_string.decrypt(new int[]{16306, 248}));
        table.put(decrypt_string.decrypt(new int[]{1806, 111, 96, 106, 124, 97, 103, 106, 32, 120, 103, 107, 121, 32, 88, 103, 107, 121, 92, 97, 97, 122, 71, 99, 126, 98, 32, 106, 97, 94, 124, 97, 109, 107, 125, 125, 71, 96, 126, 123, 122, 75, 120, 107, 96, 122, 125}), decrypt_string.decrypt(new int[]{30518, 125}));
        table.put(decrypt_string.decrypt(new int[]{32188, 221, 210, 216, 206, 211, 213, 216, 146, 202, 213, 217, 203, 146, 234, 213, 217, 203, 238, 211, 211, 200, 245, 209, 204, 208, 146, 216, 217, 208, 213, 202, 217, 206, 245, 210, 204, 201, 200, 249, 202, 217, 210, 200}), decrypt_string.decrypt(new int[]{23840, 108}));
        table.put(decrypt_string.decrypt(new int[]{22446, 207, 192, 202, 220, 193, 199, 202, 128, 216, 199, 203, 217, 128, 248, 199, 203, 217, 252, 193, 193, 218, 231, 195, 222, 194, 138, 231, 192, 222, 219, 218, 253, 218, 207, 201, 203, 128, 202, 203, 194, 199, 216, 203, 220}), decrypt_string.decrypt(new int[]{56075, 70}));
        // If decrypt throws anywhere in this block, the failure surfaces as an
        // ExceptionInInitializerError on first use of the class. Later attempts to use the class
        // then get NoClassDefFoundError, and the map is never populated.
        table.put(decrypt_string.decrypt(new int[]{48904, 105, 102, 108, 122, 103, 97, 108, 38, 126, 97, 109, 127, 38, 94, 97, 109, 127, 90, 103, 103, 124, 65, 101, 120, 100, 44, 65, 102, 120, 125, 124, 91, 124, 105, 111, 109, 38, 105, 120, 120, 100, 113}), decrypt_string.decrypt(new int[]{3471, 193}));
        table.put(decrypt_string.decrypt(new int[]{64509, 156, 147, 153, 143, 146, 148, 153, 211, 139, 148, 152, 138, 211, 171, 148, 152, 138, 175, 146, 146, 137, 180, 144, 141, 145, 217, 180, 147, 141, 136, 137, 174, 137, 156, 154, 152, 211, 155, 146, 143, 138, 156, 143, 153}), decrypt_string.decrypt(new int[]{15011, 236}));
        table.put(decrypt_string.decrypt(new int[]{1633, 0, 15, 5, 19, 14, 8, 5, 79, 23, 8, 4, 22, 79, 55, 8, 4, 22, 51, 14, 14, 21, 40, 12, 17, 13, 69, 40, 15, 17, 20, 21, 50, 21, 0, 6, 4, 79, 14, 15, 37, 4, 13, 8, 23, 4, 19, 53, 14, 47, 4, 25, 21}), decrypt_string.decrypt(new int[]{6542, 222}));
        table.put(decrypt_string.decrypt(new int[]{12382, 63, 48, 58, 44, 49, 55, 58, 112, 40, 55, 59, 41, 112, 8, 55, 59, 41, 12, 49, 49, 42, 23, 51, 46, 50, 122, 31, 45, 39, 48, 61, 23, 48, 46, 43, 42, 13, 42, 63, 57, 59, 112, 63, 46, 46, 50, 39}), decrypt_string.decrypt(new int[]{13543, 182}));
        table.put(decrypt_string.decrypt(new int[]{62649, 216, 215, 221, 203, 214, 208, 221, 151, 207, 208, 220, 206, 151, 239, 208, 220, 206, 235, 214, 214, 205, 240, 212, 201, 213, 157, 248, 202, 192, 215, 218, 240, 215, 201, 204, 205, 234, 205, 216, 222, 220, 151, 223, 214, 203, 206, 216, 203, 221}), decrypt_string.decrypt(new int[]{10117, 215}));
        table.put(decrypt_string.decrypt(new int[]{6559, 254, 241, 251, 237, 240, 246, 251, 177, 233, 246, 250, 232, 177, 201, 246, 250, 232, 205, 240, 240, 235, 214, 242, 239, 243, 187, 201, 246, 250, 232, 207, 240, 236, 235, 214, 242, 250, 214, 241, 239, 234, 235, 204, 235, 254, 248, 250, 177, 240, 241, 207, 237, 240, 252, 250, 236, 236}), decrypt_string.decrypt(new int[]{12329, 122}));
        table.put(decrypt_string.decrypt(new int[]{15370, 107, 100, 110, 120, 101, 99, 110, 36, 124, 99, 111, 125, 36, 92, 99, 111, 125, 88, 101, 101, 126, 67, 103, 122, 102, 46, 92, 99, 111, 125, 90, 101, 121, 126, 67, 103, 111, 67, 100, 122, 127, 126, 89, 126, 107, 109, 111, 36, 122, 120, 101, 105, 111, 121, 121, 90, 101, 99, 100, 126, 111, 120, 79, 124, 111, 100, 126}), decrypt_string.decrypt(new int[]{13069, 89}));
        table.put(decrypt_string.decrypt(new int[]{52090, 27, 20, 30, 8, 21, 19, 30, 84, 12, 19, 31, 13, 84, 44, 19, 31, 13, 84, 30, 19, 9, 10, 27, 14, 25, 18, 42, 21, 19, 20, 14, 31, 8, 63, 12, 31, 20, 14}), decrypt_string.decrypt(new int[]{24501, 224}));
        table.put(decrypt_string.decrypt(new int[]{64933, 198, 202, 200, 139, 196, 203, 193, 215, 202, 204, 193, 139, 204, 203, 209, 192, 215, 203, 196, 201, 139, 213, 202, 201, 204, 198, 220, 139, 225, 192, 198, 202, 215, 243, 204, 192, 210, 139, 193, 204, 214, 213, 196, 209, 198, 205, 241, 202, 208, 198, 205, 224, 211, 192, 203, 209}), decrypt_string.decrypt(new int[]{11687, 241}));
        table.put(decrypt_string.decrypt(new int[]{11441, 208, 223, 213, 195, 222, 216, 213, 159, 208, 193, 193, 159, 240, 210, 197, 216, 199, 216, 197, 200, 159, 213, 216, 194, 193, 208, 197, 210, 217, 229, 222, 196, 210, 217, 244, 199, 212, 223, 197}), decrypt_string.decrypt(new int[]{24101, 114}));
        table.put(decrypt_string.decrypt(new int[]{53145, 250, 246, 244, 183, 248, 247, 253, 235, 246, 240, 253, 183, 240, 247, 237, 252, 235, 247, 248, 245, 183, 233, 246, 245, 240, 250, 224, 183, 201, 241, 246, 247, 252, 206, 240, 247, 253, 246, 238, 183, 234, 236, 233, 252, 235, 221, 240, 234, 233, 248, 237, 250, 241, 205, 246, 236, 250, 241, 220, 239, 252, 247, 237}), decrypt_string.decrypt(new int[]{45651, 11}));
        table.put(decrypt_string.decrypt(new int[]{40120, 219, 215, 213, 150, 217, 214, 220, 202, 215, 209, 220, 150, 209, 214, 204, 221, 202, 214, 217, 212, 150, 200, 215, 212, 209, 219, 193, 150, 252, 221, 219, 215, 202, 238, 209, 221, 207, 150, 203, 205, 200, 221, 202, 252, 209, 203, 200, 217, 204, 219, 208, 236, 215, 205, 219, 208, 253, 206, 221, 214, 204}), decrypt_string.decrypt(new int[]{12489, 144}));
        table.put(decrypt_string.decrypt(new int[]{64194, 163, 172, 166, 176, 173, 171, 166, 236, 180, 171, 167, 181, 236, 148, 171, 167, 181, 133, 176, 173, 183, 178, 236, 166, 171, 177, 178, 163, 182, 161, 170, 150, 173, 183, 161, 170, 135, 180, 167, 172, 182}), decrypt_string.decrypt(new int[]{36548, 158}));
        // From this entry on, the value arrays hold three ints rather than two. The map stores
        // them the same way as the earlier entries.
        table.put(decrypt_string.decrypt(new int[]{44038, 103, 104, 98, 116, 105, 111, 98, 40, 112, 111, 99, 113, 40, 80, 111, 99, 113, 65, 116, 105, 115, 118, 40, 98, 111, 117, 118, 103, 114, 101, 110, 82, 116, 103, 104, 117, 96, 105, 116, 107, 99, 98, 82, 105, 115, 101, 110, 67, 112, 99, 104, 114}), decrypt_string.decrypt(new int[]{42365, 60, 60}));
        table.put(decrypt_string.decrypt(new int[]{36843, 138, 133, 143, 153, 132, 130, 143, 197, 157, 130, 142, 156, 197, 189, 130, 142, 156, 197, 143, 130, 152, 155, 138, 159, 136, 131, 191, 132, 158, 136, 131, 174, 157, 142, 133, 159}), decrypt_string.decrypt(new int[]{15052, 141, 142}));
        table.put(decrypt_string.decrypt(new int[]{11898, 27, 20, 30, 8, 21, 19, 30, 84, 21, 9, 84, 50, 27, 20, 30, 22, 31, 8, 84, 30, 19, 9, 10, 27, 14, 25, 18, 55, 31, 9, 9, 27, 29, 31}), decrypt_string.decrypt(new int[]{64007, 70, 68}));
        table.put(decrypt_string.decrypt(new int[]{47112, 105, 102, 108, 122, 103, 97, 108, 38, 103, 123, 38, 64, 105, 102, 108, 100, 109, 122, 38, 96, 105, 102, 108, 100, 109, 75, 105, 100, 100, 106, 105, 107, 99}), decrypt_string.decrypt(new int[]{40235, 106, 111}));
        table.put(decrypt_string.decrypt(new int[]{41409, 160, 175, 165, 179, 174, 168, 165, 239, 183, 168, 164, 182, 239, 151, 168, 164, 182, 229, 145, 164, 179, 167, 174, 179, 172, 130, 173, 168, 162, 170, 239, 179, 180, 175}), decrypt_string.decrypt(new int[]{65188, 229, 225}));
        table.put(decrypt_string.decrypt(new int[]{46669, 44, 35, 41, 63, 34, 36, 41, 99, 59, 36, 40, 58, 99, 27, 36, 40, 58, 99, 44, 46, 46, 40, 62, 62}), decrypt_string.decrypt(new int[]{44378, 27, 28}));
        table.put(decrypt_string.decrypt(new int[]{9329, 16, 31, 21, 3, 30, 24, 21, 95, 7, 24, 20, 6, 95, 39, 24, 20, 6, 95, 1, 20, 3, 23, 30, 3, 28, 50, 29, 24, 18, 26, 56, 31, 5, 20, 3, 31, 16, 29}), decrypt_string.decrypt(new int[]{2153, 40, 46}));
        table.put(decrypt_string.decrypt(new int[]{24050, 147, 156, 150, 128, 157, 155, 150, 220, 132, 155, 151, 133, 220, 164, 155, 151, 133, 220, 130, 151, 128, 148, 157, 128, 159, 177, 158, 155, 145, 153}), decrypt_string.decrypt(new int[]{45008, 145, 152}));
        table.put(decrypt_string.decrypt(new int[]{17126, 135, 136, 130, 148, 137, 143, 130, 200, 137, 149, 200, 170, 137, 137, 150, 131, 148, 200, 138, 137, 137, 150, 169, 136, 133, 131}), decrypt_string.decrypt(new int[]{62571, 42, 34}));
        table.put(decrypt_string.decrypt(new int[]{11513, 152, 151, 157, 139, 150, 144, 157, 215, 143, 144, 156, 142, 215, 175, 144, 156, 142, 215, 137, 156, 139, 159, 150, 139, 148, 182, 151, 173, 150, 140, 154, 145, 186, 152, 149, 149, 155, 152, 154, 146}), decrypt_string.decrypt(new int[]{41909, 244, 255}));
        table.put(decrypt_string.decrypt(new int[]{13789, 188, 179, 185, 175, 178, 180, 185, 243, 171, 180, 184, 170, 243, 139, 180, 184, 170, 154, 175, 178, 168, 173, 243, 185, 180, 174, 173, 188, 169, 190, 181, 137, 175, 188, 179, 174, 187, 178, 175, 176, 184, 185, 137, 178, 168, 190, 181, 152, 171, 184, 179, 169, 148, 179, 169, 184, 175, 179, 188, 177, 152, 165}), decrypt_string.decrypt(new int[]{29309, 60, 54}));
        table.put(decrypt_string.decrypt(new int[]{7004, 61, 50, 56, 46, 51, 53, 56, 114, 42, 53, 57, 43, 114, 10, 53, 57, 43, 27, 46, 51, 41, 44, 114, 56, 53, 47, 44, 61, 40, 63, 52, 8, 46, 61, 50, 47, 58, 51, 46, 49, 57, 56, 8, 51, 41, 63, 52, 25, 42, 57, 50, 40, 21, 50, 40, 57, 46, 50, 61, 48}), decrypt_string.decrypt(new int[]{36821, 148, 154}));
        // This is the last of 39 puts, so the map ends with at most 39 entries. It has fewer if
        // any decoded keys coincide.
        table.put(decrypt_string.decrypt(new int[]{61137, 176, 191, 181, 163, 190, 184, 181, 255, 167, 184, 180, 166, 255, 135, 184, 180, 166, 255, 252, 245, 245, 159, 180, 162, 165, 245, 188, 161, 180, 163, 183, 190, 163, 188, 146, 189, 184, 178, 186, 152, 191, 165, 180, 163, 191, 176, 189, 252, 252, 252, 252}), decrypt_string.decrypt(new int[]{3186, 51, 34}));
    }
}
