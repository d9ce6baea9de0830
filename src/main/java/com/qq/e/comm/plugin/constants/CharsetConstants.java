/*
 * Holds one shared Charset, looked up by a decoded name when the interface initializes.
 */
package com.qq.e.comm.plugin.constants;

import com.common.decrypt_string;

import java.nio.charset.Charset;

public interface CharsetConstants {
    Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{
            59643, 174, 175, 189, 214, 195
    }));
}
