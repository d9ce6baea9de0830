package com.bykv.vk.openvk.component.video.proxy;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A player's request to the local proxy: the request line, the headers to pass on, and what the
 * proxy URL carries (built by buildUrl): the token, the cache key and the video's URLs. A path
 * segment "1" marks a request for the remote-config store.
 */
public class HlsPlaylist {
    static final String PARAM_TOKEN = "t";
    static final String PARAM_KEY = "k";
    static final String PARAM_URL = "u";

    /** A header: name and value. */
    public static class HlsAttribute {
        public final String name;
        public final String value;

        public HlsAttribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + ": " + value;
        }
    }

    /** The request line. */
    public static class RequestLine {
        public final String method;
        public final String path;
        public final String version;

        RequestLine(String method, String path, String version) {
            this.method = method;
            this.path = path;
            this.version = version;
        }
    }

    /** What the proxy needs to serve the request. */
    public static class StreamInfo {
        /** 1 selects the store of the remote config, else the proxy store. */
        public int bandwidth;
        /** The token the proxy URL was made for. */
        public String codecs;
        /** The cache key. */
        public String resolution;
        /** The video's URLs, tried in order. */
        public List<String> urls = new ArrayList<>();
        /** First byte asked for (Range start), 0 for the whole file. */
        public int width;
        /** One past the last byte asked for, or 0 for up to the end. */
        public int height;
        /** The source type of the cache entry; the same flag as bandwidth. */
        public int header;
    }

    /** The request is not one that the proxy made a URL for. */
    public static class PlaylistException extends Exception {
        PlaylistException(String message) {
            super(message);
        }
    }

    public final RequestLine header;
    public final List<HlsAttribute> attributes;
    public final StreamInfo streamInfo;

    private HlsPlaylist(RequestLine header, List<HlsAttribute> attributes, StreamInfo streamInfo) {
        this.header = header;
        this.attributes = attributes;
        this.streamInfo = streamInfo;
    }

    /** The path and query for the proxy URL of the given token, cache key and video URLs. */
    public static String buildUrl(String token, String key, List<String> urls) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(key) || urls == null || urls.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("video?");
        sb.append(PARAM_TOKEN).append('=').append(Uri.encode(token));
        sb.append('&').append(PARAM_KEY).append('=').append(Uri.encode(key));
        for (String url : urls) {
            sb.append('&').append(PARAM_URL).append('=').append(Uri.encode(url));
        }
        return sb.toString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
            if (line.size() > 16 * 1024) {
                throw new IOException("line too long");
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    /** Reads the request line and headers from the player's socket. */
    public static HlsPlaylist parse(InputStream in) throws IOException, PlaylistException {
        String first = readLine(in);
        if (first == null) {
            throw new PlaylistException("empty request");
        }
        String[] parts = first.split(" ");
        if (parts.length != 3) {
            throw new PlaylistException("bad request line: " + first);
        }
        RequestLine line = new RequestLine(parts[0], parts[1], parts[2]);
        List<HlsAttribute> attributes = new ArrayList<>();
        StreamInfo info = new StreamInfo();
        String text;
        while ((text = readLine(in)) != null && !text.isEmpty()) {
            int colon = text.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = text.substring(0, colon).trim();
            String value = text.substring(colon + 1).trim();
            attributes.add(new HlsAttribute(name, value));
            if ("range".equals(name.toLowerCase(Locale.US))) {
                parseRange(value, info);
            }
        }
        Uri uri = Uri.parse("http://proxy" + (line.path.startsWith("/") ? "" : "/") + line.path);
        for (String segment : uri.getPathSegments()) {
            if ("1".equals(segment)) {
                info.bandwidth = 1;
            }
        }
        info.header = info.bandwidth;
        info.codecs = uri.getQueryParameter(PARAM_TOKEN);
        info.resolution = uri.getQueryParameter(PARAM_KEY);
        info.urls.addAll(uri.getQueryParameters(PARAM_URL));
        if (TextUtils.isEmpty(info.resolution) || info.urls.isEmpty()) {
            throw new PlaylistException("not a proxy URL: " + line.path);
        }
        return new HlsPlaylist(line, attributes, info);
    }

    private static void parseRange(String value, StreamInfo info) throws PlaylistException {
        String v = value.trim();
        int eq = v.indexOf('=');
        int dash = v.indexOf('-');
        if (eq < 0 || dash < eq) {
            return;
        }
        try {
            String start = v.substring(eq + 1, dash).trim();
            String end = v.substring(dash + 1).trim();
            info.width = start.isEmpty() ? 0 : Integer.parseInt(start);
            info.height = end.isEmpty() ? 0 : Integer.parseInt(end) + 1;
        } catch (NumberFormatException e) {
            throw new PlaylistException("bad range: " + value);
        }
    }

    @Override
    public String toString() {
        return header.method + " key=" + streamInfo.resolution + " urls=" + streamInfo.urls
                + " range=" + streamInfo.width + "-" + streamInfo.height + " type=" + streamInfo.bandwidth;
    }
}
