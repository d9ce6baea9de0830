/*
 * Reads an identifier through reflection. It loads a class whose name is decoded at runtime,
 * creates an instance with the no-arg constructor, invokes a decoded public method taking a
 * Context, and casts the result to String. Any failure, including a missing class or a non-String
 * result, returns a decoded fallback string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 反射读取标识
 */
public final class ReflectionIdReader extends IdProvider {

    private Context context;

    ReflectionIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String loadId() {
        try {
            Class clientClass = Class.forName(decrypt_string.decrypt(new int[]{12699, 248, 244, 246, 181, 250, 245, 255, 233, 244, 242, 255, 181, 242, 255, 181, 242, 246, 235, 247, 181, 210, 255, 203, 233, 244, 237, 242, 255, 254, 233, 210, 246, 235, 247}));
            Object localObject = clientClass.newInstance();
            Method method = clientClass.getMethod(decrypt_string.decrypt(new int[]{59402, 109, 111, 126, 69, 75, 67, 78}), new Class[]{Context.class});
            Object result = method.invoke(localObject, context);
            // A null result from the invoked method is returned as null, not as the fallback.
            return (String) result;
        } catch (Exception e) {
        }
        return decrypt_string.decrypt(new int[]{14113});
    }

}
