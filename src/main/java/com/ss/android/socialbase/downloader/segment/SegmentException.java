/*
 * A download error that always carries code 1072 and a message joining a fixed prefix, the segment
 * error code and the given text. The segment code is also kept in a field.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;

class SegmentException extends BaseException {

    private int segmentErrorCode;

    SegmentException(int code, String message) {
        super(1072, decrypt_string.decrypt(new int[]{5399, 118, 103, 103, 123, 110, 84, 120, 115, 114, 42}) + code + decrypt_string.decrypt(new int[]{4106, 38, 42}) + message);
        this.segmentErrorCode = code;
    }
}
