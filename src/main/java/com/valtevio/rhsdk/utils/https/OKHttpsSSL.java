/*
 * Sets up HTTPS checks for HttpsURLConnection: a HostnameVerifier that hands every check to the
 * platform default verifier, and a method that installs an SSLContext built on the platform's
 * default trust managers as the process-wide socket factory. After trustAllHosts runs, every
 * HttpsURLConnection opened later uses that factory. If any step fails, the error is logged and
 * the earlier factory stays in place.
 */
package com.valtevio.rhsdk.utils.https;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class OKHttpsSSL {
    /**
     * Read once when the class loads, so a later setDefaultHostnameVerifier call does not change
     * what DO_NOT_VERIFY delegates to.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    // 使用系统默认的主机名校验
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    /**
     * 使用系统默认的证书校验，并设为HttpsURLConnection默认的SSLSocketFactory
     */
    public static void trustAllHosts() {
        String version = decrypt_string.decrypt(new int[]{366, 61, 61, 34});
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default set of trusted
            // certificates.
            tmf.init((KeyStore) null);
            // The protocol name comes from decrypt_string; an unknown name throws here and is
            // caught below.
            SSLContext sc = SSLContext.getInstance(version);
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{64633, 84, 84, 84, 91893, 96184, 107848, 94556, 84, 84, 84, 77, 45, 17, 28, 89, 20, 28, 10, 10, 24, 30, 28, 89, 28, 1, 26, 28, 9, 13, 16, 22, 23, 67, 89}) + e.getMessage());
        }
    }
}
