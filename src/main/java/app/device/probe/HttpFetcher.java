package app.device.probe;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The data store that the native side hands its requests to: the key is a URL; storing posts the
 * value there, fetching gets it, querying gets it with the from/to range. Each answers
 * {status code, body}, or {-1, message} on failure.
 */
final class HttpFetcher extends DataStore {
    @Override
    public Object[] storeData(String key, byte[] value, String type, String tag) {
        return request(key, "POST", value, type);
    }

    @Override
    public Object[] fetchData(String key, String type, String tag) {
        return request(key, "GET", null, type);
    }

    @Override
    public Object[] queryData(String key, String from, String to) {
        String url = key + (key.indexOf('?') < 0 ? "?" : "&") + "from=" + from + "&to=" + to;
        return request(url, "GET", null, null);
    }

    private Object[] request(String url, String method, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (contentType != null && contentType.length() > 0) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (body != null) {
                connection.setDoOutput(true);
                out = connection.getOutputStream();
                out.write(body);
            }
            int code = connection.getResponseCode();
            in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new Object[]{code, bytes.toByteArray()};
        } catch (Throwable e) {
            return new Object[]{-1, String.valueOf(e.getMessage())};
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
