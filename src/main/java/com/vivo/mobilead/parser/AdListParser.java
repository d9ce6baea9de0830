/*
 * Turns a JSON response into a list of ads, one AdInfo per element of an array field. A status
 * code other than 1 becomes a RequestException built by ErrorMessages, and a missing array or a
 * null object becomes a RequestException with code 402121. The ad type and version given at
 * construction change behavior on only one error code.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取多条广告的解析器
 */
public class AdListParser extends ResponseParser {
    /**
     * Stored by the constructor and compared only in the error branch of parseData.
     */
    private int adType;
    private int version;

    public AdListParser(int adType , int version){
        this.adType = adType;
        this.version = version;
    }

    @Override
    protected Object parseData(JSONObject object) throws RequestException, JSONException {
        if( object != null){
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38865, 178, 190, 181, 180}), object);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16337, 188, 180, 162, 162, 176, 182, 180}), object);
            VADLog.d(decrypt_string.decrypt(new int[]{20337, 48, 21, 56, 5, 20, 28, 53, 16, 5, 16, 33, 16, 3, 2, 20, 3}), decrypt_string.decrypt(new int[]{33042, 98, 115, 96, 97, 119, 50, 83, 118, 91, 102, 119, 127, 86, 115, 102, 115, 62, 50, 113, 125, 118, 119, 40, 50}) + code + decrypt_string.decrypt(new int[]{1838, 14, 67, 93, 73, 20, 14}) + msg);
            // Status code 1 is the only success value; any other code ends parsing with an
            // exception.
            if (code != 1) {
                // For code 20240401, with ad type 5 and version 43, the exit float ad manager is
                // told there is no ad before the exception is thrown.
                if(code == 20240401){
                    if(adType == 5 && version == 43){
                        UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                    }
                }
                throw new RequestException(ErrorMessages.parsePrefixedA(code),
                        ErrorMessages.getMessageOrDefault(code, msg));
            }
            JSONArray jsonArr = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{30569, 13, 8, 29, 8}), object);
            List<AdInfo> adList = new ArrayList<>();
            // An empty array yields an empty list, while a missing array skips the return and
            // reaches the exception below.
            if (jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    adList.add(new AdInfo(jsonArr.getJSONObject(i)));
                }
                return adList;
            }
        }
        throw new RequestException(402121, decrypt_string.decrypt(new int[]{24805, 66965, 66443, 125190, 67445, 81895, 81629, 106473, 81439, 125771, 127272, 125744}));
    }
}
