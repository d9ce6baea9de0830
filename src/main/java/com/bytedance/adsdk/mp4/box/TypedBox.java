/*
 * Box subclass adding only a type code; its body is skipped.
 */
package com.bytedance.adsdk.mp4.box;

import com.common.decrypt_string;

class TypedBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{65241, 144, 156, 151, 157}));
}
