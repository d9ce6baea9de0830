/*
 * Unchecked exception with a fixed message, given to queued requests when binding fails.
 */
package com.google.android.play.core.review.internal;

import com.common.decrypt_string;

public final class zzu extends RuntimeException {
    public zzu() {
        super(decrypt_string.decrypt(new int[]{17683, 85, 114, 122, 127, 118, 119, 51, 103, 124, 51, 113, 122, 125, 119, 51, 103, 124, 51, 103, 123, 118, 51, 96, 118, 97, 101, 122, 112, 118, 61}));
    }
}
