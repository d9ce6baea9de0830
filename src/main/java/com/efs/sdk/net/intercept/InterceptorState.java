/*
 * Pairs a NetInterceptor with a tag and holds an optional response callback and a buffer for body
 * bytes written so far. hasBody and checkBody let callers test for, or require, that buffer before
 * writing to or reading it.
 */
package com.efs.sdk.net.intercept;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;

/**
 * 记录拦截状态.
 */
public final class InterceptorState {

    /**
     * 对应的拦截器.
     */
    public final NetInterceptor interceptor;

    /**
     * 回调.
     */
    public ResponseCallback callback;

    /**
     * 拦截器对应的 tag.
     */
    private final String tag;

    /**
     * 已写入的 body.
     */
    public ByteArrayOutputStream body;

    /**
     * callback and body start as null, so checkBody throws until body is assigned.
     */
    public InterceptorState(NetInterceptor interceptor, String tag) {
        this.interceptor = interceptor;
        this.tag = tag;
    }


    /**
     * 判断是否已设置 body.
     *
     * @return True: 已设置; False: 未设置
     */
    public final boolean hasBody() {
        return body != null;
    }

    /**
     * 检查是否已设置 body, 没有设置则抛出异常.
     *
     * @throws IllegalStateException 未设置 body
     */
    public final void checkBody() {
        // Throws IllegalStateException with a fixed message whenever body is still null.
        if(!hasBody()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{46508, 226, 195, 140, 206, 195, 200, 213, 140, 202, 195, 217, 194, 200, 151, 140, 196, 205, 223, 140, 207, 222, 201, 205, 216, 201, 238, 195, 200, 213, 255, 197, 194, 199, 140, 206, 201, 201, 194, 140, 207, 205, 192, 192, 201, 200, 147
            }));
        }
    }
}
