package com.tencent.mm.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.a.BroadcastSender;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.a.QrcodeFetchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * QR-code login (its fetch runs against a server on this machine) and the broadcast to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Test
    public void authFetchesTheQrCodeAndEndsOnItsAnswer() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Field url = QrcodeFetchTask.class.getDeclaredField("qrconnectUrl");
        url.setAccessible(true);
        String original = (String) url.get(null);
        url.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/qr?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s");
        AtomicReference<OAuthErrCode> result = new AtomicReference<>();
        try {
            com.tencent.mm.opensdk.diffdev.a.DiffDevOAuth oauth = new com.tencent.mm.opensdk.diffdev.a.DiffDevOAuth();
            OAuthListener listener = new OAuthListener() {
                @Override
                public void onAuthGotQrcode(String qrcodeUrl, byte[] qrcodeImgBuf) {
                }

                @Override
                public void onQrcodeScanned() {
                }

                @Override
                public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                    result.set(errCode);
                    assertNull(authCode);
                }
            };
            assertTrue(oauth.auth("wxapp", "snsapi_login", "nonce", "1700000000", "sig", listener));
            for (int i = 0; i < 100 && result.get() == null; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            url.set(null, original);
            server.stop(0);
        }
        assertEquals("appid=wxapp&noncestr=nonce&timestamp=1700000000&scope=snsapi_login&signature=sig", query.get());
        // The answer's charset name is a hidden string, so the answer can't be read: a normal error.
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, result.get());
    }

    @Test
    public void authWithoutAppIdStartsNothing() {
        assertTrue(!new com.tencent.mm.opensdk.diffdev.a.DiffDevOAuth().auth("", "scope", "n", "t", "s", null));
    }

    @Test
    public void broadcastCarriesTheRequestAndItsCheckValue() throws Exception {
        BroadcastSender.Request request = new BroadcastSender.Request();
        request.action = "com.example.ACTION_MESSAGE";
        request.content = "ab";
        assertTrue(BroadcastSender.send(RuntimeEnvironment.getApplication(), request));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.example.ACTION_MESSAGE", intent.getAction());
        // The check value: the MD5 (lower-case hex) of characters 1 to 8 of content, code and package.
        byte[] check = null;
        for (String key : intent.getExtras().keySet()) {
            if (intent.getExtras().get(key) instanceof byte[]) {
                check = intent.getByteArrayExtra(key);
            }
        }
        assertEquals(md5Hex("b6210867"), new String(check));

        request.action = "";
        assertTrue(!BroadcastSender.send(RuntimeEnvironment.getApplication(), request));
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
