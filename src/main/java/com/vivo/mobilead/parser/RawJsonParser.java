/*
 * Checks a response's status code and returns the whole JSON object as a string, for callers that
 * parse the content themselves. A code other than 1 throws a RequestException built by
 * ErrorMessages, and a null object returns null.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

/**
 * 将返回的广告数据原样返回
 */
public class RawJsonParser extends ResponseParser {
    @Override
    protected Object parseData(JSONObject object) throws RequestException {
        if (object == null) {
            return null;
        }
        VADLog.d(decrypt_string.decrypt(new int[]{17775, 63, 3, 26, 8, 6, 1, 63, 14, 29, 28, 10, 29}), decrypt_string.decrypt(new int[]{3142, 54, 39, 52, 53, 35, 2, 39, 50, 39, 124, 102}) + object);
        int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4620, 111, 99, 104, 105}), object);
        String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{49529, 20, 28, 10, 10, 24, 30, 28}), object);
        VADLog.d(decrypt_string.decrypt(new int[]{17775, 63, 3, 26, 8, 6, 1, 63, 14, 29, 28, 10, 29}), decrypt_string.decrypt(new int[]{65024, 112, 97, 114, 115, 101, 32, 115, 100, 107, 32, 99, 111, 110, 102, 105, 103, 44, 32, 99, 111, 100, 101, 58, 32}) + code + decrypt_string.decrypt(new int[]{55445, 181, 248, 230, 242, 175, 181}) + msg);
        if (code != 1) {
            throw new RequestException(ErrorMessages.parsePrefixedA(code),
                    ErrorMessages.getMessageOrDefault(code, msg));
        }
        // The returned String is the full response, including the status fields, and not only its
        // data part.
        return object.toString();
    }
}
