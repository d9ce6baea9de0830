package com.efs.sdk.net.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.common.decrypt_string;
import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpLogInterceptorTest {
    private static final String URL = "http://127.0.0.1/capture";

    @Test
    public void requestAndResponseAreRecordedUnderTheirUrl() {
        HttpLogInterceptor interceptor = HttpLogInterceptor.getInstance();
        interceptor.onRequest(new NetInterceptor.RequestInfo() {
            public String url() { return URL; }
            public String method() { return "POST"; }
            public String contentType() { return "text/plain"; }
            public int headerCount() { return 1; }
            public String headerName(int index) { return "X-Test"; }
            public String headerValue(int index) { return "1"; }
            public byte[] body() { return new byte[] {1, 2, 3}; }
        });
        interceptor.onResponse(new NetInterceptor.ResponseInfo() {
            public String url() { return URL; }
            public int statusCode() { return 404; }
            public int headerCount() { return 1; }
            public String headerName(int index) { return "Server"; }
            public String headerValue(int index) { return "local"; }
        });
        NetRecord record = NetRecordFactory.getInstance().getRecord(URL);
        assertEquals("POST", record.method);
        assertEquals("text/plain", record.contentType);
        assertEquals(3L, record.requestSize);
        assertEquals("1", record.requestHeaders.get("X-Test"));
        assertEquals(404, record.statusCode);
        assertEquals("local", record.responseHeaders.get("Server"));

        // a response whose tag has no capture marker is handed back unread, with size 0
        InputStream in = new ByteArrayInputStream(new byte[] {9});
        assertSame(in, interceptor.onStream(URL, "other", null, in));
        assertEquals(0L, record.responseSize);
    }

    @Test
    public void aRepeatedRequestToTheUrlStartsAFreshRecord() {
        final String url = "http://127.0.0.1/again";
        HttpLogInterceptor interceptor = HttpLogInterceptor.getInstance();
        NetInterceptor.RequestInfo request = new NetInterceptor.RequestInfo() {
            public String url() { return url; }
            public String method() { return "GET"; }
            public String contentType() { return null; }
            public int headerCount() { return 0; }
            public String headerName(int index) { return null; }
            public String headerValue(int index) { return null; }
            public byte[] body() { return null; }
        };
        interceptor.onRequest(request);
        interceptor.onResponse(new NetInterceptor.ResponseInfo() {
            public String url() { return url; }
            public int statusCode() { return 500; }
            public int headerCount() { return 0; }
            public String headerName(int index) { return null; }
            public String headerValue(int index) { return null; }
        });
        NetRecord first = NetRecordFactory.getInstance().getRecord(url);

        // the second exchange has no response yet: its record holds no status of the first's
        interceptor.onRequest(request);
        NetRecord second = NetRecordFactory.getInstance().getRecord(url);
        assertEquals(500, first.statusCode);
        assertEquals(0, second.statusCode);
    }

    @Test
    public void aCapturedResponseThatBreaksOffEndsInTheReadError() throws Exception {
        InputStream broken = new InputStream() {
            private int left = 3;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };
        // a tag with the capture marker, so the body is read and copied
        String tag = decrypt_string.decrypt(new int[]{62973, 137, 152, 133, 137});
        InputStream in = HttpLogInterceptor.getInstance().onStream(URL, tag, null, broken);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1) {
                got.write(b);
            }
            fail("the cut-off body ended as if it were whole");
        } catch (IOException expected) {
        }
        assertEquals("aaa", got.toString("UTF-8"));
    }
}
