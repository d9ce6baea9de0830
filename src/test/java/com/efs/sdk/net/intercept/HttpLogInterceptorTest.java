package com.efs.sdk.net.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordFactory;

import java.io.ByteArrayInputStream;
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
}
