/*
 * Rewrites a URL so that a fixed set of query parameters is serialized, encrypted by
 * TTEncryptUtils.a and Base64-encoded, and the result is then placed into the URL under a new
 * name, handed to the caller's pair list, or both, depending on the installed UrlEncryptConfig.
 * encryptUrl drives the flow. parseQuery splits the query into an insertion-ordered map of decoded
 * values, and extractParam moves each selected key into the list to encrypt. buildQuery then
 * serializes both lists, and buildUri reassembles the URL. The static config and disabled fields
 * are shared by every caller, and until setConfig supplies a non-null config every URL comes back
 * unchanged.
 */
package com.bytedance.url.encrypt;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.util.TTEncryptUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlEncryptor {

    /**
     * When true, encryptUrl returns its input untouched even though a config is set.
     */
    private static boolean disabled;
    /**
     * Shared by all callers; extractParam reads it without a null check, so it relies on
     * encryptUrl having checked it first.
     */
    private static UrlEncryptConfig config;

    /** Turns the encryption on with the host's settings; null turns it off again. */
    public static void setConfig(UrlEncryptConfig urlEncryptConfig) {
        config = urlEncryptConfig;
    }

    /**
     * Returns url unchanged when it is empty, when there is no config, when disabled is set, when
     * none of the selected keys are present, when encryption yields null, or when anything throws.
     * When pairList is non-null and the config is enabled, one pair is appended to it. For
     * example, with a query holding one selected key plus a key x, isKeepSource false and
     * isAppendEncrypted true, the new query is the encrypted pair followed by x alone.
     */
    public static String encryptUrl(String url, List<Pair<String, String>> pairList) {
        String charset = com.common.decrypt_string.decrypt(new int[] { 15391, 74, 75, 89, 50, 39});
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(config == null){
            return url;
        }
        if(disabled){
            return url;
        }
        String result = url;
        try {
            Uri rawUri = Uri.parse(url);
            // A LinkedHashMap keeps keys in first-appearance order, so the parameters left visible
            // are rebuilt in their original order.
            Map<String, List<String>> rawQueryMap = new LinkedHashMap<String, List<String>>();
            parseQuery(rawUri,rawQueryMap);
            List<Pair<String, List<String>>> encryptPairList = new LinkedList<Pair<String, List<String>>>();

            // Move the selected parameters into the list that gets encrypted
            String aid = com.common.decrypt_string.decrypt(new int[] { 64769, 101, 100, 119, 104, 98, 100, 94, 104, 101});
            // The order of these calls fixes the order inside the plaintext, so reordering them
            // changes the ciphertext. With isKeepSource true the values are copied rather than
            // moved.
            extractParam(rawQueryMap, encryptPairList, aid);
            String external_ab = com.common.decrypt_string.decrypt(new int[] { 29266, 54, 55, 36, 59, 49, 55, 13, 38, 43, 34, 55});
            extractParam(rawQueryMap, encryptPairList, external_ab);
            String source_ab = com.common.decrypt_string.decrypt(new int[] { 40225, 69, 68, 87, 72, 66, 68, 126, 67, 83, 64, 79, 69});
            extractParam(rawQueryMap, encryptPairList, source_ab);

            String event = com.common.decrypt_string.decrypt(new int[] { 2428, 9, 9, 21, 24});
            extractParam(rawQueryMap, encryptPairList, event);

            String session_id = com.common.decrypt_string.decrypt(new int[] { 56813, 130, 157, 136, 131, 152, 137, 132, 137});
            extractParam(rawQueryMap, encryptPairList, session_id);

            // The plaintext is joined without URL-encoding, using the values as parseQuery decoded
            // them. parseQuery gives every key at least one value, so this is empty only when none
            // of the selected keys were in the query.
            String plainQuery = buildQuery(encryptPairList, false,charset);
            if(TextUtils.isEmpty(plainQuery)){
                return url;
            }
            // getBytes() uses the platform default charset, not the one named in charset.
            byte[] raw = plainQuery.getBytes();

            // Only a null result is treated as failure, and it leaves the URL as it was.
            byte[] encryptArray = TTEncryptUtils.a(raw, raw.length);

            if(encryptArray == null){
                return url;
            }

            // NO_WRAP keeps the text on one line so it fits in a single query value. Any '+', '/'
            // or '=' characters are URL-encoded later by buildQuery.
            final String encrypted = Base64.encodeToString(encryptArray, Base64.NO_WRAP);

            List<Pair<String, List<String>>> finalParameters = new LinkedList<Pair<String, List<String>>>();


            // Added before the loop below, so the encrypted parameter comes ahead of every
            // remaining raw parameter.
            if(config.isAppendEncrypted()) {
                List<String> values = new LinkedList<String>();
                values.add(encrypted);
                Pair<String, List<String>> pair = new Pair<String, List<String>>(
                        com.common.decrypt_string.decrypt(new int[] { 7912, 155, 155, 183, 153, 157, 141, 154, 129, 141, 155}),
                       values);
                finalParameters.add(pair);
            }

            // Entries in pairList never pass through buildQuery, so the value is URL-encoded here.
            // isEnabled gates only this hand-off, not the in-URL copy.
            if(config.isEnabled() && pairList != null) {
                String encrypt = com.common.decrypt_string.decrypt(new int[] { 19216, 72, 61, 67, 67, 61, 65, 69, 85, 66, 89, 85, 67});
                String valueEncrypt = urlEncode(encrypted,charset);
                Pair<String, String> pair = new Pair<String, String>(
                         encrypt,
                         valueEncrypt);
                pairList.add(pair);

            }


            // Whatever extractParam left behind (everything, when isKeepSource is true) is carried
            // over with all of its repeated values.
            if (!rawQueryMap.isEmpty()) {
                Iterator<Map.Entry<String, List<String>>> entryIterator = rawQueryMap.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = entryIterator.next();
                    if(entry == null){
                        continue;
                    }
                    String name = entry.getKey();
                    List<String> value = entry.getValue();
                    Pair<String, List<String>> pair = new Pair<String, List<String>>(
                            name,
                            value);
                    finalParameters.add(pair);
                }
            }

            // Values that parseQuery decoded are encoded again by URLEncoder, so their spelling
            // can change: "a%20b" comes back as "a+b".
            String finalQueryString = buildQuery(finalParameters, true,charset);
                // The host is used instead of the full authority, so user info is not carried
                // over. getPort gives -1 when no port is set, and buildUri skips that.
                result = buildUri(
                    rawUri.getScheme(),
                    rawUri.getHost(),
                    rawUri.getPort(),
                    rawUri.getEncodedPath(),
                    finalQueryString,
                    rawUri.getEncodedFragment()
            ).toString();
        } catch (Throwable throwable) {
            // result still holds url at this point, so the caller gets the original back.
            throwable.printStackTrace();
        }

        return result;
    }

    /**
     * Adds a pair that holds the same value list as the map, so both refer to one list. Returns
     * whether the key was found, but encryptUrl ignores that. A null parameters list or an empty
     * key makes it do nothing.
     */
    private static boolean extractParam(Map<String, List<String>> rawQueryMap, List<Pair<String, List<String>>> parameters,
                                        String aid) throws UnsupportedEncodingException {

        if(TextUtils.isEmpty(aid))return false;
        if(parameters == null)return false;
        if(rawQueryMap.containsKey(aid)){

            parameters.add(
                    new Pair<String, List<String>>(
                            aid,
                            rawQueryMap.get(aid)
                    ));
            if(!config.isKeepSource()) {
                rawQueryMap.remove(aid);
            }
            return true;
        }
        return false;
    }

    /**
     * isEnabled gates handing the encrypted value to the caller's list, isAppendEncrypted gates
     * putting it into the URL, and isKeepSource leaves the selected parameters visible as well.
     */
    public interface UrlEncryptConfig {
        boolean isEnabled();

        boolean isAppendEncrypted();

        boolean isKeepSource();
    }

    /**
     * Throws IOException for a null uri. Does nothing for a null map or a URL with no query.
     * Repeated keys collect their values in order of appearance. Any decoding failure is rethrown
     * as the same IOException, which encryptUrl's catch turns into an unchanged URL.
     */
    public static void parseQuery(Uri uri, Map<String, List<String>> urlParameters) throws IOException {
        if (uri == null) {
            throw new IOException(com.common.decrypt_string.decrypt(new int[] { 33819, 107, 122, 105, 104, 126, 78, 105, 119, 59, 110, 105, 119, 59, 114, 104, 59, 117, 110, 119, 119, 59, 58, 58, 58}));
        }
        if (urlParameters != null) {
            try {
                String queryString = uri.getEncodedQuery();
                if (queryString == null) {
                    return;
                }
                // String.split drops trailing empty pieces, so a query ending in a separator
                // produces no extra parameter.
                String[] parameters = queryString.split( com.common.decrypt_string.decrypt(new int[] { 26758, 160}));
                for (String parameter : parameters) {
                    // Only the first occurrence splits the pair, so the value may itself contain
                    // that text.
                    int pos = parameter.indexOf( com.common.decrypt_string.decrypt(new int[] { 22891, 86}));
                    if (pos >= 0) {
                        String key = URLDecoder.decode(
                                parameter.substring(0, pos), com.common.decrypt_string.decrypt(new int[] { 4344, 173, 172, 190, 213, 192}));
                        List<String> values = urlParameters.get(key);
                        // The put below is needed the first time a key is seen. After that it
                        // stores the same list again.
                        if (values == null) {
                            values = new LinkedList<String>();
                        }
                        String value = URLDecoder.decode(
                                parameter.substring(pos + 1), com.common.decrypt_string.decrypt(new int[] { 4344, 173, 172, 190, 213, 192}));
                        values.add(value);
                        urlParameters.put(key, values);
                    } else {
                        String key = URLDecoder.decode(
                                parameter, com.common.decrypt_string.decrypt(new int[] { 4344, 173, 172, 190, 213, 192}));
                        List<String> values = urlParameters.get(key);
                        if (values == null) {
                            values = new LinkedList<String>();
                        }
                        // A parameter with no value part gets this fixed placeholder as its value.
                        values.add( com.common.decrypt_string.decrypt(new int[] { 16294}));
                        urlParameters.put(key, values);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new IOException(com.common.decrypt_string.decrypt(new int[] { 33819, 107, 122, 105, 104, 126, 78, 105, 119, 59, 110, 105, 119, 59, 114, 104, 59, 117, 110, 119, 119, 59, 58, 58, 58}));
            }
        }
    }

    /**
     * The scheme and port are written only when a host exists, and the port only when it is
     * positive. A '/' is inserted when path is null or lacks the checked prefix. encryptUrl never
     * passes a null queryString, so '?' is written even when the query is empty.
     */
    private static Uri buildUri(
            String scheme, String domain, int port, String path, String queryString, String fragment) {
        StringBuilder sb = new StringBuilder();
        if (domain != null) {
            if (scheme != null) {
                sb.append(scheme).append( com.common.decrypt_string.decrypt(new int[] { 25884, 38, 51, 51}));
            }
            sb.append(domain);
            if (port > 0) {
                sb.append(':').append(port);
            }
        }
        if (path == null || !path.startsWith( com.common.decrypt_string.decrypt(new int[] { 28799, 80}))) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        if (queryString != null) {
            sb.append('?').append(queryString);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }

        return Uri.parse(sb.toString());
    }

    /**
     * Writes one name-value entry for every value. A pair whose list is null or empty contributes
     * nothing. Separators go only between entries.
     */
    private static String buildQuery(List<Pair<String, List<String>>> parameters,boolean isEncode,String charset) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, List<String>> nameValueListPair : parameters) {
            String name = nameValueListPair.first;
            if(isEncode) {
                name = urlEncode(nameValueListPair.first,charset);
            }
            List<String> values = nameValueListPair.second;
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    if(isEncode) {
                        if (value != null) {
                            value = urlEncode(value,charset);
                        } else {
                            // Only reached when encoding. Without encoding, StringBuilder would
                            // write a null value as "null".
                            value =  com.common.decrypt_string.decrypt(new int[] { 47380});
                        }
                    }

                    if (sb.length() > 0) {
                        sb.append( com.common.decrypt_string.decrypt(new int[] { 21779, 53}));
                    }
                    sb.append(name)
                            .append( com.common.decrypt_string.decrypt(new int[] { 14786, 255}))
                            .append(value);
                }

            }
        }

        return sb.toString();
    }


    /**
     * A null charSet falls back to a fixed name. An unsupported charset becomes an
     * IllegalArgumentException, which encryptUrl's catch absorbs.
     */
    private static String urlEncode(String source,String charSet) {
        try {
            return URLEncoder.encode(source, charSet == null ? com.common.decrypt_string.decrypt(new int[] { 25045, 156, 134, 154, 248, 237, 237, 224, 236, 248, 228}) : charSet);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
