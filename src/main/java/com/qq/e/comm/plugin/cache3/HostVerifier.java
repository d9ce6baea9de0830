/*
 * Checks TLS hostnames for a connection that was opened for a fixed host.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;

import com.common.decrypt_string;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class HostVerifier implements HostnameVerifier {

  final FailoverManager manager;
  final String host;

  HostVerifier(FailoverManager manager, String host) {
    this.manager = manager;
    this.host = host;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    // Passes when the stored host equals a fixed decrypted value and the peer hostname is in the
    // manager's verifyHosts and the platform verifier accepts it. Otherwise it passes when the
    // platform verifier accepts the session for the stored host.
    return (TextUtils.equals(decrypt_string.decrypt(new int[]{25760, 206, 213, 204, 204}), host) && manager.verifyHosts.contains(hostname)
        && defaultVerifier.verify(hostname, session)) ||
        defaultVerifier.verify(host, session);
  }
}
