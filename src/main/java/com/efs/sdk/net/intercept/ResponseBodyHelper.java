/*
 * Measures request body sizes and copies a response stream, so the body can be stored on the URL's
 * NetRecord while the caller still gets the same bytes. wrapResponseStream decides by tag whether
 * to capture. If it does, readBody drains the whole stream into memory, decodes it to text line by
 * line (gunzipping for one content-encoding value), and records the size and, under config and tag
 * conditions, the text. The buffered bytes are then replayed ahead of the original stream.
 * requestTimes is filled per URL by HttpLogInterceptor.
 */
package com.efs.sdk.net.intercept;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HTTP 响应 body 抓取器.
 */
public final class ResponseBodyHelper {

    /**
     * 记录每个 url 的请求时间戳.
     */
    Map<String, Long> requestTimes = new HashMap<>();


    /**
     * 获取请求信息的 body 大小.
     *
     * @param requestInfo 请求信息.
     * @return body 大小.
     */
    static long getBodySize(NetInterceptor.RequestInfo requestInfo) {
        try {
            byte[] json = requestInfo.body();
            if (json != null) {
                // A null body, an IOException or an OutOfMemoryError all give 0.
                return json.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 复制响应流, 返回一个内容相同的新 InputStream, 不影响原有数据.
     *
     * @param url             该请求的 URL
     * @param tag             该请求的 tag
     * @param outputStream    HTTP 响应的输入流
     * @param contentEncoding HTTP 响应的头.
     * @return 包装过后的流, 可读取到原来流的数据.
     */
    public static InputStream wrapResponseStream(String url, String tag, String contentEncoding, InputStream outputStream) {
        String LOG_TAG = decrypt_string.decrypt(new int[]{9516, 98, 73, 88, 120, 94, 77, 79, 73, 1, 101, 66, 88, 73, 94, 79, 73, 92, 88, 67, 94
        });
        Log.i(LOG_TAG, decrypt_string.decrypt(new int[]{63827, 32, 50, 37, 54, 115, 58, 61, 39, 54, 33, 35, 33, 54, 39, 115, 33, 54, 32, 35, 60, 61, 32, 54, 115, 32, 39, 33, 54, 50, 62
        }));
        // 新建 NetRecord
        NetRecord record = NetRecordFactory.getInstance().getRecord(url);
        record.tag = tag;
        // Capture requires a non-null tag containing either of two fixed substrings.
        boolean shouldCapture = tag != null && (tag.contains(decrypt_string.decrypt(new int[]{62973, 137, 152, 133, 137}
        )) || tag.contains(decrypt_string.decrypt(new int[]{37954, 40, 49, 45, 44}
        )));
        // tag 不匹配时直接返回原来的流对象.
        if(!shouldCapture) {
            // An uncaptured response gets size 0, and the original stream is returned untouched.
            record.responseSize = 0;
            return outputStream;
        }
        // 读取完整的响应体.
        ByteArrayOutputStream body = readBody(outputStream, record, contentEncoding);
        // 将读取到的数据转为新的 InputStream 返回.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(body.toByteArray());
        try {
            body.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, decrypt_string.decrypt(new int[]{56976, 227, 241, 230, 245, 176, 249, 254, 228, 245, 226, 224, 226, 245, 228, 176, 226, 245, 227, 224, 255, 254, 227, 245, 176, 227, 228, 226, 245, 241, 253, 188, 176, 245, 176, 249, 227, 176
            }) + e);
        }
        // 原始流放在副本之后: 读取中断时调用方会继续读原始流, 从而收到剩余数据或原来的异常.
        return new SequenceInputStream(inputStream, outputStream);
    }


    /**
     * 读取流中的响应体.
     *
     * @param record          该请求的抓包记录
     * @param contentEncoding HTTP 响应的头.
     */
    private static ByteArrayOutputStream readBody(InputStream outputStream, NetRecord record, String contentEncoding) {
        // Holds the raw bytes, never decompressed, so the replayed stream matches what the server
        // sent.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int length;
            // Loops until read returns -1; a zero-length read just continues.
            while ((length = outputStream.read(buf)) >= 0) {
                out.write(buf, 0, length);
            }
            out.flush();
            ByteArrayInputStream body = new ByteArrayInputStream(out.toByteArray());
            BufferedReader in;
            // Exact, case-sensitive match on contentEncoding; null takes the plain branch, and
            // both branches decode with the platform default charset.
            if(decrypt_string.decrypt(new int[]{56822, 145, 140, 159, 134
            }).equals(contentEncoding)) {
                GZIPInputStream gzipInputStream = new GZIPInputStream(body);
                in = new BufferedReader(new InputStreamReader(gzipInputStream));
            } else {
                in = new BufferedReader(new InputStreamReader(body));
            }
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                // Every line gains "\n", so the size below counts this text rather than the wire
                // bytes: raw "ab" (2 bytes) becomes "ab\n" and gives responseSize 3.
                stringBuilder.append(line + "\n");
            }
            //这是response Body
            String ret = stringBuilder.toString();

            try {
                // The body is stored only when response body collection is on, the text is under
                // 10240 bytes, and the tag contains one of three fixed substrings; record.tag is
                // non-null here because capture required it.
                if(NetManager.getNetConfigManager().getNetResponseBodyCollectState() && ret.getBytes().length < 10240 &&
                        (record.tag.contains(decrypt_string.decrypt(new int[]{50545, 16, 1, 1, 29, 24, 18, 16, 5, 24, 30, 31, 94, 27, 2, 30, 31
                        })) || record.tag.contains(decrypt_string.decrypt(new int[]{33422, 239, 254, 254, 226, 231, 237, 239, 250, 231, 225, 224, 161, 246, 163, 249, 249, 249, 163, 232, 225, 252, 227, 163, 251, 252, 226, 235, 224, 237, 225, 234, 235, 234
                        })) || record.tag.contains(decrypt_string.decrypt(new int[]{11316, 64, 81, 76, 64, 27, 68, 88, 85, 93, 90
                        })))) {
                    record.responseBody = ret;
                }
            } catch (Throwable ignored) {
                // 采集响应体出错时仍记录响应大小.
            }
            // Outside the inner try, so the size is still recorded if the config lookup throws; an
            // IOException earlier, such as invalid gzip data, skips it.
            record.responseSize = ret.getBytes().length;
        } catch (IOException e) {
            // On IOException the method logs and still returns the bytes read so far.
            Log.e(decrypt_string.decrypt(new int[]{31381, 219, 240, 225, 193, 231, 244, 246, 240, 184, 220, 251, 225, 240, 231, 246, 240, 229, 225, 250, 231
            }), decrypt_string.decrypt(new int[]{2143, 47, 62, 45, 44, 58, 127, 62, 49, 59, 127, 44, 62, 41, 58, 127, 61, 48, 59, 38, 115, 127, 58, 127, 54, 44, 127
            }) + e);
        }
        return out;
    }
}
