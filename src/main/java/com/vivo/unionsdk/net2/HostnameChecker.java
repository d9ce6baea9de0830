/*
 * Checks, as a HostnameVerifier, whether the server certificate of a TLS session covers the host
 * being connected to. verify takes the first peer certificate and passes it to verifyHostname.
 * That method uses the compiled pattern to send the host either to an exact case-insensitive
 * comparison against IP-type subject alternative names, or to a DNS path that lowercases the host
 * and tries each DNS-type name through the wildcard matcher. The only state is strictWildcards,
 * fixed at construction, which tightens when a wildcard is accepted.
 */
package com.vivo.unionsdk.net2;

import com.common.decrypt_string;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameChecker implements HostnameVerifier {
    private static final Pattern ipAddressPattern = Pattern.compile(decrypt_string.decrypt(new int[]{40190, 214, 165, 206, 211, 199, 159, 211, 152, 191, 211, 184, 163, 212, 196, 165, 206, 211, 199, 159, 211, 152, 191, 211, 184, 196, 208, 163, 212, 215, 130, 214, 165, 162, 154, 208, 163, 213, 215}));
    /**
     * When true, a wildcard name is refused unless the text between its first two characters and
     * its final character contains a dot, as checked in matchWildcardName.
     */
    private final boolean strictWildcards;

    public HostnameChecker(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    static boolean isIpAddress(String host) {
        return ipAddressPattern.matcher(host).matches();
    }

    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        // subject alternative name type 7: IP address
        List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        return isIpAddress(host) ? verifyIpAddress(host, certificate) : verifyDnsName(host, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first entry of the peer chain is checked; a session whose peer cannot be
            // established raises SSLException and is reported as not matching.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean verifyDnsName(String host, X509Certificate certificate) {
        // Hosts containing spaces, control characters or any non-ASCII character are rejected
        // before any certificate name is read.
        if (!isAsciiPrintable(host)) {
            return false;
        }
        String lowerCase = host.toLowerCase(Locale.US);
        // subject alternative name type 2: DNS name
        List<String> subjectAltNames = getSubjectAltNames(certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchWildcardName(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the string values of subject alternative names of one type. Each entry is a list
     * whose element 0 is the Integer type and element 1 the value; entries shorter than two, or
     * with a null type or null value, are skipped. A certificate without the extension, or one
     * that fails to parse, yields an empty list, which makes both callers return false.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == type) {
                        String name = (String) list.get(1);
                        if (name != null) {
                            arrayList.add(name);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns whether the already lowercased host is covered by one certificate name. Both sides
     * are first screened for their leading and trailing forms, then given a trailing dot so that
     * names written with and without it compare alike.
     */
    private boolean matchWildcardName(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0) {
            return false;
        }
        String boundary = decrypt_string.decrypt(new int[]{34353, 31});
        if (hostname.startsWith(boundary)) {
            return false;
        }
        String invalidSuffix = decrypt_string.decrypt(new int[]{60685, 35, 35});
        if (hostname.endsWith(invalidSuffix)) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(boundary) || pattern.endsWith(invalidSuffix)) {
            return false;
        }
        if (!hostname.endsWith(boundary)) {
            hostname = hostname + ".";
        }
        if (!pattern.endsWith(boundary)) {
            pattern = pattern + ".";
        }
        if (!isAsciiPrintable(pattern)) {
            return false;
        }
        String lowerCase = pattern.toLowerCase(Locale.US);
        // Without the wildcard marker the name must equal the host exactly, after both were
        // normalised above.
        if (!lowerCase.contains(decrypt_string.decrypt(new int[]{12798, 212}))) {
            return hostname.equals(lowerCase);
        }
        String patternPrefix = decrypt_string.decrypt(new int[]{1669, 175, 171});
        // A wildcard is honoured only as the name's prefix. A '*' beyond index 0, a host shorter
        // than the pattern, or a pattern that is nothing but the prefix is refused.
        if (!lowerCase.startsWith(patternPrefix) || lowerCase.indexOf(42, 1) != -1 || hostname.length() < lowerCase.length() || patternPrefix.equals(lowerCase)) {
            return false;
        }
        if (this.strictWildcards && lowerCase.substring(2, lowerCase.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // The pattern minus its first character must end the host, and the part of the host before
        // that suffix must hold no dot, so the wildcard covers exactly one label. With suffix
        // .example.com., host a.example.com. leaves length 1 and lastIndexOf finds no dot, so it
        // matches; a.b.example.com. leaves length 3 with a dot at index 1 and fails.
        String substring = lowerCase.substring(1);
        if (!hostname.endsWith(substring)) {
            return false;
        }
        int length = hostname.length() - substring.length();
        return length <= 0 || hostname.lastIndexOf(46, length + -1) == -1;
    }

    /**
     * Accepts only characters from '!' to '~'; null gives false, while an empty string passes the
     * loop and returns true.
     */
    static boolean isAsciiPrintable(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
