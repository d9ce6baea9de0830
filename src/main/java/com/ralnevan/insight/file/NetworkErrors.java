/*
 * Classifies failures as network errors in two independent ways: a fixed set of name strings built
 * once at class load and exposed through getKnownErrorNames, and isNetworkException, which tests a
 * throwable against socket, connection, protocol, SSL and HttpClient timeout exception types.
 * isNetworkException never consults the set.
 */
package com.ralnevan.insight.file;

import com.common.decrypt_string;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkErrors {
  /**
   * Filled once in the static initializer below; being a HashSet it keeps no order and stores a
   * repeated string only once.
   */
  private static final Set<String> knownErrorNames = new HashSet<>();

  static {
    // Each entry is produced by decrypt_string.decrypt; the blank lines split entries into groups
    // but have no effect on lookups.
    knownErrorNames.add(decrypt_string.decrypt(new int[]{27801,209,252,248,233,205,248,234,242,221,248,252,244,246,247}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{31750,82,110,116,99,103,98,86,106,115,117}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{37500,61,12,21,56,21,15,12,29,8,31,20,25,14}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{19986,83,98,123,94,125,113,115,126,86,123,97,98,115,102,113,122,119,96}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{52304,17,35,41,62,51,28,63,49,52,53,34}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{5412,101,87,93,74,71,112,69,87,79}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{34518,148,191,184,178,179,164}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{57909,101,84,86,94,84,82,80,101,71,90,86,80,70,70,90,71}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{39032,43,29,12,12,17,22,31,11,55,26,11,29,10,14,29,10}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{9797,18,44,35,44,8,36,43,36,34,32,55}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{60204,102,77,90,77,110,94,69,72,75,73}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{58513,210,254,252,225,248,253,244,227}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{18226,97,91,85,92,83,94,18,113,83,70,81,90,87,64}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{31285,114,118}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{18044,46,25,26,25,14,25,18,31,25,45,9,25,9,25,56,29,25,17,19,18}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{60399,169,134,129,142,131,134,149,138,157,171,142,138,130,128,129}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{21643,205,226,229,234,231,226,241,238,249,220,234,255,232,227,239,228,236,207,234,238,230,228,229}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{18682,185,149,149,145,147,159,169,131,148,153,183,155,148,155,157,159,136}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{7654,180,131,128,183,147,131,147,131,177,137,148,141,131,148}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{18521,26,53,60,56,55,44,41,11,60,63,60,43,60,55,58,60}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{28296,222,225,236,237,231,197,233,230,233,239,237,250}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{65069,105,111,101,72,65,93,72,95,0,108,94,84,67,78,98,93}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{11482,147,180,169,174,187,182,182,191,190,155,170,170,142,168,187,185,177,191,168,232}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{7917,172,157,157,169,140,153,140,192,172,158,148,131,142,162,157}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{42503,78,99,107,98,68,104,105,105,98,100,115,110,104,105,74,104,105,110,115,104,117}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{10794,102,69,77,120,79,75,90,79,88}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{13443,194,224,247,234,236,237,209,230,226,243,230,241}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{60241,30,58,56,62,113,6,48,37,50,57,53,62,54}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{52435,144,187,182,176,184,132,178,186,167,186,189,180,130,166,182,166,182}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{22291,93,67,71,91,62,80,97,114,96,123,71,122,126,118,97}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{59881,167,185,189,161,196,163,136,159,136,170,136,133,133,139,136,138,130}));

    knownErrorNames.add(decrypt_string.decrypt(new int[]{52314,20,10,14,18,119,22,53,57,59,54,10,59,40,41,63,40}));
    knownErrorNames.add(decrypt_string.decrypt(new int[]{53263,78,65,93,80,73,70,67,74,80,66,64,75,70,73,86}));
  }

  /**
   * Returns the live set itself, so a caller that adds or removes entries changes what every other
   * caller sees.
   */
  public static  Set<String> getKnownErrorNames() {
    return knownErrorNames;
  }

  /**
   * Only the given throwable is examined, not its cause chain, so an IOException wrapping a
   * SocketException returns false; instanceof also accepts subclasses of each listed type.
   */
  public static boolean isNetworkException(Throwable throwable) {
    if(throwable == null) return false;
    // HttpClient
    if (throwable instanceof org.apache.http.conn.ConnectTimeoutException) return true;
    if (throwable instanceof SocketTimeoutException) return true;
    // Java Net
    if (throwable instanceof BindException) return true;
    if (throwable instanceof ConnectException) return true;
    if (throwable instanceof NoRouteToHostException) return true;
    if (throwable instanceof PortUnreachableException) return true;
    // ConnectException, BindException, NoRouteToHostException and PortUnreachableException all
    // extend SocketException, so the order of these checks does not change the result.
    if (throwable instanceof SocketException) return true;
    if (throwable instanceof UnknownHostException) return true;
    if (throwable instanceof ProtocolException) return true;

    // javax.ssl
    if(throwable instanceof SSLException) return true;

    // Anything else, including a plain IOException, is not treated as network-related.
    return false;
  }
}
