/*
 * Adds one delayed retry for requests that fail with selected IOException types, and keeps a
 * per-request attempt counter in a request header so the retry cannot loop. Before each call
 * proceeds, intercept reads the counter from the request headers, raises it, and writes it back
 * into the same Request object by reflection. If the call throws, the exception's exact class must
 * be in the whitelist and the stored count must be below the limit. When both hold, the thread
 * sleeps one second and executes a clone of the call. Any other failure is rethrown unchanged.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpExceptionInterceptor implements Interceptor {

    protected static final String key_attempt = "AppAttemptSize";

    /**
     * Used here only for the fixed one-second pause before a retry.
     */
    private ObjLock lock = new ObjLock();
    /**
     * Copy-on-write, so exception types can be added while other threads iterate the list in
     * intercept.
     */
    private List<Class<? extends IOException>> whiteList = new CopyOnWriteArrayList<>();

    public OkHttpExceptionInterceptor() {
        // Only OkHttpAppException is retryable by default; callers widen the set through
        // addWhiteException.
        addWhiteException(OkHttpAppException.class);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();
//            (1)确认是否被拦截过的标志
            AvoidErrorCycle.addErrorMark(request);
            return chain.proceed(request);
        } catch (IOException e) {
//            (2)检查白名单
            if (isWhiteException(e)) {
//            (3)检测是否有被拦截过的标志
                if (AvoidErrorCycle.checkErrorMarkWithLog(chain.request())) {
                    return cloneCallExecute(chain);
                }
            }
            // Reached for non-whitelisted exceptions and for requests whose counter is already at
            // the limit.
            throw e;
        }
    }

    public void addWhiteException(Class<? extends IOException> exception) {
        whiteList.add(exception);
    }

    private Response cloneCallExecute(Chain chain) throws IOException {
        // Blocks the calling thread for 1000 ms before retrying.
        lock.sleep(1000);
        LogUtils.i(decrypt_string.decrypt(new int[]{22854, 39, 50, 50, 35, 43, 54, 50, 102, 35, 52, 52, 41, 52, 102, 52, 35, 55, 51, 35, 53, 50, 102}));
        // An OkHttp Call can run only once, so a clone is executed. It passes through the
        // interceptors again, including this one, and its response or exception becomes the result
        // of intercept.
        return chain.call().clone().execute();
    }

    protected boolean isWhiteException(IOException e) {
        boolean can = false;
        for (Class cls : whiteList) {
            if (e.getClass().equals(cls)) {
                can = true;
                break;
            }
        }
        LogUtils.i(decrypt_string.decrypt(new int[]{8100, 211, 204, 205, 208, 193, 132, 193, 220, 199, 193, 212, 208, 205, 203, 202, 132, 205, 215, 158, 132}), can);
        return can;
    }

    /**
     * Same check as the retry path, without logging, for code outside this class.
     */
    public static boolean canErrorAttempt(Request request) {
        return AvoidErrorCycle.checkErrorMark(request);
    }

    private static class ObjLock {
        private final Lock lock = new ReentrantLock();

        /**
         * The Condition is created on each call and never shared, so await ends only on timeout,
         * interrupt or spurious wakeup. The lock is taken first because await requires it.
         */
        public void waitTime(long time) {
            LogUtils.i(decrypt_string.decrypt(new int[]{56685, 30, 25, 12, 31, 25, 77, 1, 2, 14, 6, 67, 30, 25, 12, 31, 25, 77}), time);
            lock.lock();
            try {
                lock.newCondition().await(time, TimeUnit.MILLISECONDS);
                LogUtils.i(decrypt_string.decrypt(new int[]{45031, 148, 147, 134, 149, 147, 199, 139, 136, 132, 140, 201, 130, 137, 131, 199}), time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        public void sleep(long time) {
            LogUtils.i(decrypt_string.decrypt(new int[]{29886, 205, 202, 223, 204, 202, 158, 210, 209, 221, 213, 144, 205, 202, 223, 204, 202, 158}), time);
            try {
                Thread.sleep(time);
                LogUtils.i(decrypt_string.decrypt(new int[]{37623, 132, 131, 150, 133, 131, 215, 155, 152, 148, 156, 217, 146, 153, 147, 215}), time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过请求头中的计数标志，防止出错后循环重试
     */
    public static class AvoidErrorCycle {

        /**
         * A retry is allowed only while the stored count parses to a number below this value.
         */
        private static final int error_attempt_size = 1;

        private static void addErrorMark(Request request) {
            Headers headers = request.headers();
            String key = decrypt_string.decrypt(new int[]{34206, 223, 238, 238, 223, 234, 234, 251, 243, 238, 234, 205, 247, 228, 251});
            String attemptSize = headers.get(key);
            try {
                // A missing or empty header starts the counter at a decrypted initial value.
                if (TextUtils.isEmpty(attemptSize)) {
                    attemptSize = decrypt_string.decrypt(new int[]{394, 186});
                } else {
                    // If the stored value is not numeric, valueOf throws, the exception is
                    // printed, and the old value is written back unchanged.
                    attemptSize = (Integer.valueOf(attemptSize).intValue() + 1) + decrypt_string.decrypt(new int[]{62020});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // set replaces any existing value for the key instead of adding a second one.
            Headers.Builder builder = headers.newBuilder();
            builder.set(key, attemptSize);
            // Request headers are not mutable through the public API, so the new Headers object is
            // swapped into the existing Request in place.
            replaceOldRequestHeaders(request, builder.build());
        }

        /**
         * 替换Request的headers中的值
         *
         * @param request 重试的Request请求
         */
        private static void replaceOldRequestHeaders(Request request, Headers headers) {
            try {
                // Only the first declared field of type Headers on the request's runtime class is
                // replaced. Any reflection failure is printed and leaves the headers as they were.
                for (Field field : request.getClass().getDeclaredFields()) {
                    if (field.getType().equals(Headers.class)) {
                        field.setAccessible(true);
                        field.set(request, headers);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static boolean checkErrorMarkWithLog(Request request) {
            boolean can = checkErrorMark(request);
            LogUtils.i(decrypt_string.decrypt(new int[]{20667, 216, 211, 222, 216, 208, 155, 222, 201, 201, 212, 201, 155, 214, 218, 201, 208, 151, 213, 222, 222, 223, 155, 218, 207, 207, 222, 214, 203, 207, 129, 155}), can);
            return can;
        }

        private static boolean checkErrorMark(Request request) {
            Headers headers = request.headers();
            String key = decrypt_string.decrypt(new int[]{38593, 128, 177, 177, 128, 181, 181, 164, 172, 177, 181, 146, 168, 187, 164});
            String attemptSize = headers.get(key);
            boolean can = false;
            try {
                // A missing or non-numeric header makes parseInt throw, which yields false. A
                // stored 0 passes the check and a stored 1 does not.
                can = Integer.parseInt(attemptSize) < error_attempt_size;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return can;
        }
    }

    /**
     * Whitelisted by the constructor, so throwing it from further down the chain asks this
     * interceptor for a retry.
     */
    public static class OkHttpAppException extends IOException {

        public OkHttpAppException() {
            super();
        }

        public OkHttpAppException(String message) {
            super(message);
        }

        public OkHttpAppException(String message, Throwable cause) {
            super(message, cause);
        }

        public OkHttpAppException(Throwable cause) {
            super(cause);
        }
    }


}
