/*
 * Box subclass adding only a type code, so Box.readBody skips its whole body.
 */
package com.bytedance.adsdk.mp4.box;

import com.common.decrypt_string;

class FreeSpaceBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{60721, 120, 117, 112, 101}));
}
