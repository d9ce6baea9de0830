/*
 * Decides whether a URL may receive the SDK's cookies. isTrustedUrl checks that the URL is
 * non-empty and has an allowed prefix, then passes a fixed two-entry domain list to matchesDomain.
 * matchesDomain escapes characters that java.net.URI would reject, takes the host and tests it
 * against each domain suffix. Every parsing error ends in isTrustedUrl returning false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class UrlFilter {
    /**
     * Maps each character that URI refuses in raw form to a replacement string, filled once in the
     * static block and only read afterwards.
     */
    private static final HashMap<Character, String> charEscapes = new HashMap();

    static {
        charEscapes.put('|', decrypt_string.decrypt(new int[]{50998, 19, 1, 117}));
        charEscapes.put('>', decrypt_string.decrypt(new int[]{26447, 106, 124, 10}));
        charEscapes.put('<', decrypt_string.decrypt(new int[]{16463, 106, 124, 12}));
        charEscapes.put('%', decrypt_string.decrypt(new int[]{7305, 172, 187, 188}));
        charEscapes.put('{', decrypt_string.decrypt(new int[]{50623, 154, 136, 253}));
        charEscapes.put('}', decrypt_string.decrypt(new int[]{26840, 253, 239, 156}));
        charEscapes.put('^', decrypt_string.decrypt(new int[]{4148, 17, 1, 113}));
        charEscapes.put('`', decrypt_string.decrypt(new int[]{12230, 227, 240, 246}));
        charEscapes.put(' ', decrypt_string.decrypt(new int[]{51633, 148, 131, 129}));
        charEscapes.put('\"', decrypt_string.decrypt(new int[]{34200, 189, 170, 170}));
    }

    /**
     * SneakyThrows lets URISyntaxException leave without a throws clause; isTrustedUrl catches it.
     * A null URL or domain list throws a NullPointerException.
     */
    @SneakyThrows
    public static boolean matchesDomain(String url, ArrayList<String> domains) {
        if (!url.startsWith(decrypt_string.decrypt(new int[]{61750, 94, 66, 66, 70, 69, 12, 25, 25}))) {
            return false;
        }
        url = escapeUrl(url);
        // Escaping first keeps spaces, quotes, braces and similar characters from making the URI
        // constructor throw; a URL without a parseable host returns false.
        String host = (new URI(url)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The same marker is put before the host and before each domain lacking it, so endsWith
        // compares both strings from the same starting marker.
        String mainUrl = decrypt_string.decrypt(new int[]{58100, 218}) + host;

        for (final String domain : domains) {
            String dom = domain;
            if (!domain.startsWith(decrypt_string.decrypt(new int[]{58100, 218}))) {
                dom = decrypt_string.decrypt(new int[]{58100, 218}) + domain;
            }
            // Returns on the first matching domain; the length check rejects a domain that is
            // shorter than two characters after the marker is added.
            if (mainUrl.endsWith(dom) && dom.length() >= 2 ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the URL character by character, swapping only characters found in charEscapes.
     */
    private static String escapeUrl(String url) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < url.length(); ++i) {
            char c = url.charAt(i);
            if (charEscapes.containsKey(c)) {
                String escape = charEscapes.get(c);
                sb.append(escape);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(decrypt_string.decrypt(new int[]{25617, 121, 101, 101, 97, 43, 62, 62})) && !url.startsWith(decrypt_string.decrypt(new int[]{43299, 75, 87, 87, 83, 80, 25, 12, 12}))) {
            return false;
        }
        // The list is rebuilt on every call and holds exactly two domains.
        ArrayList<String> domains = new ArrayList<String>();
        domains.add(decrypt_string.decrypt(new int[]{43690, 132, 220, 195, 220, 197, 132, 201, 197, 199, 132, 201, 196}));
        domains.add(decrypt_string.decrypt(new int[]{64963, 237, 181, 170, 181, 172, 237, 160, 172, 174}));

        try {
            return matchesDomain(url, domains);
        }
        catch (Exception e) {
            // Any exception from matchesDomain, including the sneaky URISyntaxException, is logged
            // and treated as untrusted.
            LOG.e(decrypt_string.decrypt(new int[]{41022, 122, 81, 83, 95, 87, 80, 125, 86, 91, 93, 85, 91, 76}), decrypt_string.decrypt(new int[]{38960, 89, 67, 100, 66, 69, 67, 68, 85, 84, 116, 95, 93, 81, 89, 94}), e);
            return false;
        }
    }
}
