/*
 * Wraps one HTTP response and its request URL, and answers questions about success, headers and
 * size through DownloadUtils helpers. The status code is read once in the constructor, while file
 * size and content length are worked out on first use and kept in fields. A value of zero or less
 * in those fields means not yet known, so later calls work it out again until a positive value is
 * stored. getContentLength depends on isUnknownLength, which may in turn depend on getFileSize.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;

import java.io.IOException;

public class ResponseInfo {
    public final String url;
    public final int statusCode;
    public final HttpResponseCode response;

    private long fileSize;
    private long contentLength;

    /**
     * Any IOException from getResponseCode escapes the constructor, so no instance exists for a
     * response whose status cannot be read.
     */
    public ResponseInfo(String url, HttpResponseCode response) throws IOException {
        this.url = url;
        this.statusCode = response.getResponseCode();
        this.response = response;
    }

    /**
     * successful?
     */
    public boolean isSuccessful() {
        return DownloadUtils.isResponseSuccessful(statusCode);
    }

    public boolean isStatusHeaderAccepted() {
        // The status code and one response header are passed together, so the decision rests on
        // both rather than on the code alone.
        return DownloadUtils.checkStatusHeader(statusCode, response.getResponseHeaderField(decrypt_string.decrypt(new int[]{28955, 90, 120, 120, 126, 107, 111, 54, 73, 122, 117, 124, 126, 104})));
    }

    public String getHeaderValue() {
        return response.getResponseHeaderField(decrypt_string.decrypt(new int[]{11665, 212, 229, 240, 246}));
    }

    public String getExtraHeaderValue() {
        return response.getResponseHeaderField(decrypt_string.decrypt(new int[]{13986, 225, 205, 204, 214, 199, 204, 214, 143, 246, 219, 210, 199}));
    }

    public String getLengthHeader() {
        return DownloadUtils.getHeaderField(response, decrypt_string.decrypt(new int[]{47311, 140, 160, 161, 187, 170, 161, 187, 226, 157, 174, 161, 168, 170}));
    }

    /**
     * reads a header, falling back to a second key when the first is empty
     */
    public String getHeaderWithFallback() {
        String value = DownloadUtils.getHeaderField(response, decrypt_string.decrypt(new int[]{55306, 102, 107, 121, 126, 39, 103, 101, 110, 99, 108, 99, 111, 110}));
        // TextUtils.isEmpty treats null and "" alike, so both a missing first header and an empty
        // one lead to the second lookup.
        if (TextUtils.isEmpty(value)) {
            value = DownloadUtils.getHeaderField(response, decrypt_string.decrypt(new int[]{52781, 97, 76, 94, 89, 0, 96, 66, 73, 68, 75, 68, 72, 73}));
        }
        return value;
    }

    public String getNumericHeader() {
        return DownloadUtils.getHeaderField(response, decrypt_string.decrypt(new int[]{24272, 147, 177, 179, 184, 181, 253, 147, 191, 190, 164, 162, 191, 188}));
    }

    public long getFileSize() {
        // A parse that yields 0 or less is not kept as final, so the parse runs again on every
        // call until it gives a positive size.
        if (fileSize <= 0) {
            fileSize = DownloadUtils.parseFileSize(response);
        }
        return fileSize;
    }

    public boolean isUnknownLength() {
        // Flag 8 switches to a check made directly on the response; otherwise the parsed file size
        // decides whether the length counts as invalid.
        if (DownloadFlags.isEnabled(8)) {
            return DownloadUtils.isLengthUnknown(response);
        }
        return DownloadUtils.isInvalidLength(getFileSize());
    }

    public long getContentLength() {
        // A stored -1 also passes this check, so the unknown-length test runs again each call. If
        // the length header is empty, contentLength stays 0 and the method returns 0, not -1.
        if (contentLength <= 0) {
            if (!isUnknownLength()) {
                String header = getLengthHeader();
                if (!TextUtils.isEmpty(header)) {
                    contentLength = DownloadUtils.parseLength(header);
                }
            } else {
                // -1 marks an unknown length
                contentLength = -1;
            }
        }
        return contentLength;
    }

    public long parseNumericHeader() {
        return DownloadUtils.parseHeaderNumber(getNumericHeader());
    }

    private int contentMd5;
    private String etag;

    public int getContentMd5() {
        return contentMd5;
    }

    public String getEtag() {
        return etag;
    }
}
