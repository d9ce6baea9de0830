package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the channel server for the app's channel (GET url?pkg=..., answer {"channel": "..."})
 * on its own thread. The callback always hears once: the channel, or an empty one when the
 * server can't say. The address is a setting.
 */
public class NetChannelReader {
    public static String sUrl = "https://unionsdk.invalid/channel";

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(sUrl + "?pkg=" + URLEncoder.encode(packageName, "UTF-8")).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            body.write(buffer, 0, count);
                        }
                        in.close();
                        channel = new JSONObject(body.toString("UTF-8")).optString("channel", "");
                    }
                } catch (Exception e) {
                    channel = "";
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback != null) {
                    callback.onReadResult(channel);
                }
            }
        }, "NetChannelReader").start();
    }
}
