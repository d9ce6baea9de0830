package com.bytedance.sdk.component.utils;

/** Tells an image's format from its first bytes. */
public class ImageTypeUtils {
    private static final int HEADER_LENGTH = 12;

    /** How many leading bytes getImageType looks at. */
    public static int getHeaderLength() {
        return HEADER_LENGTH;
    }

    /** "gif", "png", "jpg", "webp", "bmp", or "unknown". */
    public static String getImageType(byte[] header) {
        if (header == null || header.length < 4) {
            return "unknown";
        }
        if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F') {
            return "gif";
        }
        if ((header[0] & 0xff) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
            return "png";
        }
        if ((header[0] & 0xff) == 0xff && (header[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (header.length >= 12 && header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
            return "webp";
        }
        if (header[0] == 'B' && header[1] == 'M') {
            return "bmp";
        }
        return "unknown";
    }
}
