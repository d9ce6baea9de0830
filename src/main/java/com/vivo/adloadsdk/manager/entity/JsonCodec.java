/*
 * Wraps a subclass's decode and serialize in guards. Null or empty text parses to null without
 * calling decode, and a null entity encodes to a fixed string from decrypt_string without calling
 * serialize.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.loader.ComponentBase;

public abstract class JsonCodec<T extends ComponentBase> {
    public T parse(String info) {
        if (!TextUtils.isEmpty(info)) {
            return decode(info);
        }
        return null;
    }

    public String encode(T entity) {
        if (entity == null) {
            return decrypt_string.decrypt(new int[]{21818});
        }
        return serialize(entity);
    }

    public abstract T decode(String info);

    public abstract String serialize(T entity);
}
