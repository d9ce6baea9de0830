/*
 * Parses a response into an ad object. It logs the raw JSON, reads the status code and message,
 * and throws a RequestException built by ErrorMessages when the code is not 1. Otherwise it hands
 * the nested object field to AdParserManager's parseAdCache and returns that result, and a null
 * object returns null.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdParserManager;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析并组装广告对象
 */

public class AdObjectParser extends ResponseParser {
    @Override
    protected Object parseData(JSONObject object) throws RequestException, JSONException {
        if (object != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{45681, 34, 5, 3, 16, 5, 20, 22, 8, 60, 16, 31, 16, 22, 20, 3}), decrypt_string.decrypt(new int[]{33656, 8, 25, 10, 11, 29, 60, 25, 12, 25, 66, 88}) + object);

            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8514, 33, 45, 38, 39}), object);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38060, 193, 201, 223, 223, 205, 203, 201}), object);
            VADLog.d(decrypt_string.decrypt(new int[]{45681, 34, 5, 3, 16, 5, 20, 22, 8, 60, 16, 31, 16, 22, 20, 3}), decrypt_string.decrypt(new int[]{56020, 164, 181, 166, 167, 177, 244, 167, 176, 191, 244, 183, 187, 186, 178, 189, 179, 248, 244, 183, 187, 176, 177, 238, 244}) + code + decrypt_string.decrypt(new int[]{58463, 127, 50, 44, 56, 101, 127}) + msg);

            if (code != 1) {
                throw new RequestException(ErrorMessages.parsePrefixedA(code),
                        ErrorMessages.getMessageOrDefault(code, msg));
            }
            // values may be null; it is logged either way and still passed to parseAdCache, which
            // is left to handle a missing field.
            JSONObject values = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{45737, 205, 200, 221, 200}), object);
            if (values == null) {
                VADLog.d(decrypt_string.decrypt(new int[]{45681, 34, 5, 3, 16, 5, 20, 22, 8, 60, 16, 31, 16, 22, 20, 3}), decrypt_string.decrypt(new int[]{56389, 17, 45, 32, 101, 33, 36, 49, 36, 101, 44, 54, 101, 43, 48, 41, 41}));
            } else {
                VADLog.d(decrypt_string.decrypt(new int[]{45681, 34, 5, 3, 16, 5, 20, 22, 8, 60, 16, 31, 16, 22, 20, 3}), decrypt_string.decrypt(new int[]{32736, 180, 136, 133, 192, 132, 129, 148, 129, 192, 142, 143, 148, 192, 142, 149, 140, 140}));
            }
            return AdParserManager.getInstance().parseAdCache(values);
        } else {
            // ResponseParser.parse throws for null before calling parseData, so this branch only
            // matters for direct callers.
            return null;
        }
    }
}
