/*
 * Turns an exception from an HTTP request into a numeric error code and passes it, together with
 * the request and the exception, to the subclass's onError. handleException is final, so
 * subclasses can react to the mapping but cannot change it.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.util.GDTLogger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class NetworkErrorHandler implements HttpCallback {

    public abstract void onError(HttpRequest request, int code, Exception exp);

    /**
     * The checks run in order and the first matching type wins: socket timeout gives 3002, unknown
     * host 3003, connection failure 3001, TLS handshake failure 3004, and anything else 3000. For
     * example, a SocketTimeoutException logs its message and then reaches onError with 3002.
     */
    @Override
    public final void handleException(HttpRequest request, Exception exp) {
        int code;
        if (exp instanceof SocketTimeoutException) {
            code = 3002;
            GDTLogger.e(decrypt_string.decrypt(new int[]{27416, 70729, 71108, 124573, 69358, 103426, 70729, 71108, 123119, 67418, 80610, 71848, 78874, 79136}) + exp.getMessage());
        } else if (exp instanceof UnknownHostException) {
            code = 3003;
            GDTLogger.e(decrypt_string.decrypt(new int[]{7035, 91178, 91559, 87414, 84116, 93779, 124001, 91178, 91559, 102540, 96057, 84609, 92363, 83065, 83267}) + exp.getMessage());
        } else if (exp instanceof ConnectException) {
            code = 3001;
            GDTLogger.e(decrypt_string.decrypt(new int[]{53686, 110311, 110442, 102068, 102286, 77484, 110311, 110442, 88641, 114164, 98380, 107014, 102068, 102286}) + exp.getMessage());
        } else if (exp instanceof SSLHandshakeException) {
            code = 3004;
            GDTLogger.e(decrypt_string.decrypt(new int[]{53686, 110311, 110442, 102068, 102286, 77484, 110311, 110442, 88641, 114164, 98380, 107014, 102068, 102286}) + exp.getMessage());
        } else {
            code = 3000;
            GDTLogger.e(decrypt_string.decrypt(new int[]{53686, 110311, 110442, 102068, 102286, 77484, 110311, 110442, 88641, 114164, 98380, 107014, 102068, 102286}) + exp.getMessage());
        }
        this.onError(request, code, exp);
    }
}
