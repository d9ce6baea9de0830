/*
 * Base parser that rejects a null response with a RequestException carrying code 402123 and
 * otherwise delegates to the subclass's parseData, whose returned object becomes the parse result.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回数据的解析抽象类
 * <p>
 * 即继承这个类并实现其抽象方法 就可以解析接口的返回数据 并将返回的数据组装成任意的Java对象
 */
public abstract class ResponseParser extends ConfigHolder {

    public Object parse(JSONObject object) throws RequestException, JSONException {
        if (null == object) {
            throw new RequestException(402123, decrypt_string.decrypt(new int[]{5642, 96939, 94467, 105981, 96840, 95098, 95588}));
        }
        return parseData(object);
    }

    protected abstract Object parseData(JSONObject object) throws RequestException, JSONException;
}
