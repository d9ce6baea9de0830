package com.ralnevan.insight.upload;

import com.ralnevan.insight.file.FileUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes one multipart POST body through either a chunked or a plain stream. Parts must be added
 * before send, which closes the body and reads the reply.
 */
public final class MultipartUploader {
    private final String boundary;
    private ChunkedOutput chunkedOut;
    private HttpURLConnection connection;
    private PlainOutput plainOut;
    private boolean chunked;
    private String tag;

    public MultipartUploader(String urlStr, String tag, boolean useChunked) throws IOException {
        this.tag = tag;
        this.chunked = useChunked;
        // The boundary includes the current time, so it differs between uploaders created at
        // different milliseconds.
        this.boundary = decrypt_string.decrypt(new int[]{13887, 126, 126, 126})
                + System.currentTimeMillis()
                + decrypt_string.decrypt(new int[]{13887, 126, 126, 126});
        // All request properties are set before getOutputStream. HttpURLConnection rejects them
        // once the connection is open.
        connection = (HttpURLConnection) new URL(urlStr).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
                decrypt_string.decrypt(new int[]{23441, 210, 254, 255, 229, 244, 255, 229, 188, 197, 232, 225, 244}),
                decrypt_string.decrypt(new int[]{33630, 51, 43, 50, 42, 55, 46, 63, 44, 42, 113, 56, 49, 44, 51, 115, 58, 63, 42, 63, 101, 126, 60, 49, 43, 48, 58, 63, 44, 39, 99})
                        + boundary);
        // Exactly one of chunkedOut and plainOut is created here, and every write later branches
        // on chunked to pick it.
        if (useChunked) {
            connection.setRequestProperty(
                    decrypt_string.decrypt(new int[]{52808, 11, 39, 38, 60, 45, 38, 60, 101, 13, 38, 43, 39, 44, 33, 38, 47}),
                    decrypt_string.decrypt(new int[]{195, 164, 185, 170, 179}));
            chunkedOut = new ChunkedOutput(connection.getOutputStream());
        } else {
            plainOut = new PlainOutput(connection.getOutputStream());
        }
    }

    /**
     * Writes the closing boundary and finishes the stream. Nothing may be written after this call.
     */
    public final String send() throws IOException {
        ArrayList lines = new ArrayList();
        byte[] bytes = (decrypt_string.decrypt(new int[]{46384, 61, 58, 29, 29}) + boundary + decrypt_string.decrypt(new int[]{59565, 128, 128, 160, 167})).getBytes();
        if (chunked) {
            chunkedOut.write(bytes);
            chunkedOut.flushChunks();
            chunkedOut.finish();
        } else {
            plainOut.write(bytes);
            plainOut.flush();
            plainOut.finish();
        }
        int responseCode = connection.getResponseCode();
        // Any status other than 200 throws with the code, and the body is not read.
        if (responseCode != 200) {
            throw new IOException(decrypt_string.decrypt(new int[]{44485, 150, 160, 183, 179, 160, 183, 229, 183, 160, 177, 176, 183, 171, 160, 161, 229, 171, 170, 171, 232, 138, 142, 229, 182, 177, 164, 177, 176, 182, 255, 229}) + responseCode);
        }
        InputStream inputStream = connection.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                lines.add(line);
            } else {
                bufferedReader.close();
                connection.disconnect();
                StringBuilder builder = new StringBuilder();
                Iterator iterator = lines.iterator();
                while (iterator.hasNext()) {
                    // readLine strips line terminators, so the lines are joined with no separator.
                    builder.append((String) iterator.next());
                }
                return builder.toString();
            }
        }
    }

    /**
     * Writes one file part with its field and file name. Each entry of map adds a key/value pair
     * to the part header, and an empty map adds none.
     */
    public final void addFile(String fieldName, File file, Map<String, String> map) throws IOException {
        String name = file.getName();
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{43921, 188, 188}));
        builder.append(boundary);
        builder.append(decrypt_string.decrypt(new int[]{36046, 195, 196, 141, 161, 160, 186, 171, 160, 186, 227, 138, 167, 189, 190, 161, 189, 167, 186, 167, 161, 160, 244, 238, 168, 161, 188, 163, 227, 170, 175, 186, 175, 245, 238, 160, 175, 163, 171, 243, 236}));
        builder.append(fieldName);
        builder.append(decrypt_string.decrypt(new int[]{16484, 70, 95, 68, 2, 13, 8, 1, 10, 5, 9, 1, 89, 70}));
        builder.append(name);
        builder.append(decrypt_string.decrypt(new int[]{45386, 104}));
        for (Map.Entry<String, String> byKey : map.entrySet()) {
            builder.append(decrypt_string.decrypt(new int[]{52374, 173, 182}));
            builder.append(byKey.getKey());
            builder.append(decrypt_string.decrypt(new int[]{20090, 71, 88}));
            builder.append(byKey.getValue());
            builder.append(decrypt_string.decrypt(new int[]{45386, 104}));
        }
        builder.append(decrypt_string.decrypt(new int[]{32979, 222, 217, 144, 188, 189, 167, 182, 189, 167, 254, 135, 161, 178, 189, 160, 181, 182, 161, 254, 150, 189, 176, 188, 183, 186, 189, 180, 233, 243, 177, 186, 189, 178, 161, 170, 222, 217, 222, 217}));
        if (chunked) {
            chunkedOut.write(builder.toString().getBytes());
        } else {
            plainOut.write(builder.toString().getBytes());
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        // Streams the file in 8 KB reads, so the whole file is never held in memory.
        byte[] buffer = new byte[8192];
        while (true) {
            int read = fileInputStream.read(buffer);
            if (read == -1) {
                fileInputStream.close();
                // Only the plain stream is flushed after the part. The chunked stream is flushed
                // in send.
                if (chunked) {
                    chunkedOut.write(decrypt_string.decrypt(new int[]{465, 220, 219}).getBytes());
                    return;
                } else {
                    plainOut.write(decrypt_string.decrypt(new int[]{465, 220, 219}).getBytes());
                    plainOut.flush();
                    return;
                }
            } else if (chunked) {
                chunkedOut.write(buffer, 0, read);
            } else {
                plainOut.write(buffer, 0, read);
            }
        }
    }

    public final void addField(String name, String value) {
        writeField(name, value);
    }

    /**
     * The field name is used both as the part name and as its file name.
     */
    public final void addFiles(String fieldName, File... files) throws IOException {
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{52760, 53, 53}));
        builder.append(boundary);
        builder.append(decrypt_string.decrypt(new int[]{48226, 111, 104, 33, 13, 12, 22, 7, 12, 22, 79, 38, 11, 17, 18, 13, 17, 11, 22, 11, 13, 12, 88, 66, 4, 13, 16, 15, 79, 6, 3, 22, 3, 89, 66, 12, 3, 15, 7, 95, 64}));
        builder.append(fieldName);
        builder.append(decrypt_string.decrypt(new int[]{6341, 231, 254, 229, 163, 172, 169, 160, 171, 164, 168, 160, 248, 231}));
        builder.append(fieldName);
        builder.append(decrypt_string.decrypt(new int[]{23603, 17, 62, 57, 112, 92, 93, 71, 86, 93, 71, 30, 103, 65, 82, 93, 64, 85, 86, 65, 30, 118, 93, 80, 92, 87, 90, 93, 84, 9, 19, 81, 90, 93, 82, 65, 74, 62, 57, 62, 57}));
        if (chunked) {
            chunkedOut.write(builder.toString().getBytes());
        } else {
            plainOut.write(builder.toString().getBytes());
        }
        // The files go through FileUtils.zipFiles into whichever stream is active.
        FileUtils.zipFiles(chunked ? chunkedOut : plainOut, files);
        if (chunked) {
            chunkedOut.write(decrypt_string.decrypt(new int[]{52289, 76, 75}).getBytes());
            return;
        }
        plainOut.write(decrypt_string.decrypt(new int[]{52289, 76, 75}).getBytes());
        plainOut.flush();
    }

    /**
     * Write errors are swallowed here, which is why addField declares no exception.
     */
    public final void writeField(String name, String value) {
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{38517, 88, 88}));
        builder.append(boundary);
        builder.append(decrypt_string.decrypt(new int[]{57332, 249, 254, 183, 155, 154, 128, 145, 154, 128, 217, 176, 157, 135, 132, 155, 135, 157, 128, 157, 155, 154, 206, 212, 146, 155, 134, 153, 217, 144, 149, 128, 149, 207, 212, 154, 149, 153, 145, 201, 214}));
        builder.append(name);
        builder.append(decrypt_string.decrypt(new int[]{31294, 28, 51, 52, 125, 81, 80, 74, 91, 80, 74, 19, 106, 71, 78, 91, 4, 30, 74, 91, 70, 74, 17, 78, 82, 95, 87, 80, 5, 30, 93, 86, 95, 76, 77, 91, 74, 3}));
        // The uploader's tag is written into the part header, before the value.
        builder.append(tag);
        builder.append(decrypt_string.decrypt(new int[]{50958, 3, 4, 3, 4}));
        try {
            if (chunked) {
                chunkedOut.write(builder.toString().getBytes());
            } else {
                plainOut.write(builder.toString().getBytes());
            }
        } catch (IOException ignored) {}
        byte[] bytes = value.getBytes();
        try {
            if (chunked) {
                chunkedOut.write(bytes);
                chunkedOut.write(decrypt_string.decrypt(new int[]{50796, 97, 102}).getBytes());
                return;
            }
            plainOut.write(bytes);
            plainOut.write(decrypt_string.decrypt(new int[]{50796, 97, 102}).getBytes());
        } catch (IOException ignored) {}
    }
}
