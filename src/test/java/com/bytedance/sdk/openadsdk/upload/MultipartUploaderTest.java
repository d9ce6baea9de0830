package com.bytedance.sdk.openadsdk.upload;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultipartUploaderTest {
    @Test
    public void uploadToAPlainHttpAddressFailsLocally() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes("UTF-8"));
        out.close();
        final int[] code = {0};
        try (ServerSocket server = new ServerSocket(0)) {
            Map<String, String> fields = new HashMap<>();
            fields.put("name", "value");
            new MultipartUploader().upload("http://127.0.0.1:" + server.getLocalPort() + "/upload", file, fields,
                    new MultipartUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String response) {
                            code[0] = 200;
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            code[0] = statusCode;
                        }
                    }, new HashMap<String, String>());
        }
        // Only HTTPS connections are accepted: the request ends in the local failure code.
        assertEquals(-1, code[0]);
    }
}
