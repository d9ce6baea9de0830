/*
 * Encrypts and decrypts byte arrays with a symmetric cipher, sends byte payloads by HTTP POST, and
 * uploads a log file as a multipart form body. The cipher entry points all delegate to doCipher,
 * which can prepend a length header before encrypting. Log upload runs from tryUpload to
 * uploadFile, then readFile and upload; each step reports failure by returning false or null
 * instead of throwing. Every network method opens its own connection and releases its streams and
 * connection in a finally block, and no state is shared between calls.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CrashCipher {
    private static final boolean $assertionsDisabled = true;
    private static String text = "";

    /**
     * Encrypts after prepending the 16-byte length header, so the ciphertext carries the plaintext
     * length in its first block.
     */
    public static byte[] encrypt(byte[] input, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(input, key, true, false);
    }

    /**
     * Encrypts or decrypts the input as given; no header is added on encryption and none is
     * removed on decryption.
     */
    public static byte[] crypt(byte[] input, byte[] key, boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(input, key, encrypt, true);
    }

    /**
     * Encrypts the input exactly as given, with no length header.
     */
    public static byte[] encryptRaw(byte[] input, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(input, key, true, true);
    }

    /**
     * The algorithm and transformation names come from decrypt_string at run time. The key bytes
     * go straight into SecretKeySpec, so their length must suit that algorithm or init throws
     * InvalidKeyException.
     */
    private static byte[] doCipher(byte[] input, byte[] key, boolean encrypt, boolean raw) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data;
        // The same fixed 16-byte initialization vector is built on every call, so encryption and
        // decryption line up without the IV ever being sent.
        byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        Key keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{38766, 47, 43, 61}));
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{51223, 86, 82, 68, 56, 84, 85, 84, 56, 71, 92, 84, 68, 34, 71, 118, 115, 115, 126, 121, 112}));
        // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
        cipher.init(encrypt ? 1 : 2, keySpec, ivSpec);
        if (encrypt) {
            if (raw) {
                data = input;
            } else {
                data = padWithLength(input);
            }
            return cipher.doFinal(data);
        }
        // Decryption ignores the raw flag, so a length header added by encrypt is still present in
        // the result and the caller must strip it.
        return cipher.doFinal(input);
    }

    // Prepends a 16-byte header whose first four bytes hold the length (little endian)
    private static byte[] padWithLength(byte[] input) {
        // For a 300-byte input the array is 316 bytes long, and bytes 0 to 3 become 44, 1, 0, 0,
        // since 300 = 1 * 256 + 44.
        byte[] data = new byte[(input.length + 16)];
        data[0] = (byte) ((input.length >> 0) & 255);
        data[1] = (byte) ((input.length >> 8) & 255);
        data[2] = (byte) ((input.length >> 16) & 255);
        data[3] = (byte) ((input.length >> 24) & 255);
        for (int i = 4; i < 16; i++) {
            data[i] = 0;
        }
        // The payload starts at offset 16, just after the header.
        System.arraycopy(input, 0, data, 16, input.length);
        return data;
    }

    public static byte[] getKey() {
        return new byte[]{0, 0, 0, 0};
    }

    /**
     * Returns the response body only for status 200; any other status or any Throwable along the
     * way yields null.
     */
    public static byte[] postData(String url, byte[] data) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 5 seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{52009, 106, 70, 71, 93, 76, 71, 93, 4, 125, 80, 89, 76}), decrypt_string.decrypt(new int[]{48638, 159, 142, 142, 146, 151, 157, 159, 138, 151, 145, 144, 209, 134, 211, 137, 137, 137, 211, 152, 145, 140, 147, 211, 139, 140, 146, 155, 144, 157, 145, 154, 155, 154}));
            // The second header's value is the payload size in bytes, set before the body is
            // written.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{60664, 187, 151, 150, 140, 157, 150, 140, 213, 180, 157, 150, 159, 140, 144}), String.valueOf(data.length));
            out = conn.getOutputStream();
            out.write(data);
            // getResponseCode completes the request, so the body must already be written at this
            // point.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            // available() only sizes the buffer's starting capacity; the loop below still reads
            // until end of stream.
            outputStream = new ByteArrayOutputStream(in.available());
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            byte[] responseData = outputStream.toByteArray();
            return responseData;
        } catch (Throwable th) {
            return null;
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(outputStream);
            // disconnect runs after the streams are closed, and any error it throws is swallowed
            // so the result already chosen still returns.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Copies exactly four bytes into output starting at begin. Since $assertionsDisabled is always
     * true, the length check is never evaluated and the AssertionError cannot be thrown. The input
     * needs at least 4 bytes and output needs room up to begin + 3, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static void copyInto(byte[] output, int begin, byte[] input) {
        if ($assertionsDisabled || input.length == 4) {
            for (int i = 0; i < 4; i++) {
                output[begin + i] = input[i];
            }
            return;
        }
        throw new AssertionError();
    }

    /**
     * Returns null for a path that is not a regular file, or when reading throws; the exception is
     * logged first.
     */
    private static byte[] readFile(File logFile) {
        if (!logFile.isFile()) {
            return null;
        }
        InputStream stream = null;
        byte[] fileData = null;
        InputStream input = null;
        try {
            // The long length is cast to int, which limits the file size this method can handle.
            int fileLength = (int) logFile.length();
            input = new FileInputStream(logFile);
            stream = new BufferedInputStream(input);
            fileData = new byte[fileLength];
            int read;
            // read may return fewer bytes than asked, so the loop keeps reading until the array is
            // full. If the stream ends early, the rest of the array stays zero and the array is
            // still returned.
            for (int hasRead = 0; hasRead < fileLength; hasRead += read) {
                read = stream.read(fileData, hasRead, fileLength - hasRead);
                if (-1 == read) {
                    break;
                }
            }
            return fileData;
        } catch (Exception e) {
            FileUtils.logErrorAlways(e);
            return null;
        } finally {
            FileUtils.closeQuietly(stream);
            FileUtils.closeQuietly(input);
        }
    }

    /**
     * Makes at most two attempts. After each failure, including the last one, memInfo is logged
     * before the method moves on.
     */
    public static boolean tryUpload(File logFile, String memInfo, String receiveUrl) {
        for (int i = 0; i < 2; i++) {
            if (uploadFile(logFile, memInfo, receiveUrl)) {
                return true;
            }
            SdkLog.logInfo(decrypt_string.decrypt(new int[]{3228, 255, 238, 253, 239, 244, 239, 248, 247}), new StringBuilder(decrypt_string.decrypt(new int[]{54664, 253, 248, 228, 231, 233, 236, 168, 252, 250, 241, 168, 233, 239, 233, 225, 230, 178, 168})).append(memInfo).toString());
        }
        return false;
    }

    private static boolean uploadFile(File logFile, String memInfo, String receiveUrl) {
        try {
            byte[] fileData = readFile(logFile);
            if (fileData == null) {
                return false;
            }
            // An empty file counts as a failure and never reaches the network.
            if (fileData.length == 0) {
                return false;
            }
            return upload(fileData, memInfo, receiveUrl);
        } catch (Exception e) {
            FileUtils.logError(e);
            return false;
        }
    }

    // Sends the data as a multipart body
    private static boolean upload(byte[] data, String receiveInfo, String receiveUrl) {
        // Returns true only when the server answers 200; the response body is then logged but not
        // checked.
        String TAG = decrypt_string.decrypt(new int[]{4267, 200, 217, 202, 216, 195, 216, 207, 192});
        SdkLog.logDebug(new StringBuilder(decrypt_string.decrypt(new int[]{39091, 230, 195, 223, 220, 210, 215, 218, 221, 212, 147, 199, 220, 147})).append(receiveUrl).toString());
        OutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        ByteArrayOutputStream responseOut = null;
        try {
            conn = (HttpURLConnection) new URL(receiveUrl).openConnection();
            // The 60-second read timeout is much longer than postData's 5 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            StringBuilder requestContent = new StringBuilder();
            // The body prefix is joined from the decoded pieces, with receiveInfo inserted in the
            // middle; it comes before the file bytes.
            requestContent.append(decrypt_string.decrypt(new int[]{7958, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 127, 108, 71, 36, 47, 38, 125, 94, 126, 32, 113, 37, 79, 120, 36, 95, 115, 111, 92, 85, 121, 117, 27, 28}));
            requestContent.append(decrypt_string.decrypt(new int[]{63021, 110, 66, 67, 89, 72, 67, 89, 0, 105, 68, 94, 93, 66, 94, 68, 89, 68, 66, 67, 23, 13, 75, 66, 95, 64, 0, 73, 76, 89, 76, 22, 13, 67, 76, 64, 72, 16, 15, 75, 68, 65, 72, 15, 22}));
            requestContent.append(decrypt_string.decrypt(new int[]{57365, 53, 115, 124, 121, 112, 123, 116, 120, 112, 40, 55})).append(receiveInfo).append(decrypt_string.decrypt(new int[]{43739, 249, 214, 209}));
            requestContent.append(decrypt_string.decrypt(new int[]{54255, 172, 128, 129, 155, 138, 129, 155, 194, 187, 150, 159, 138, 213, 207, 142, 159, 159, 131, 134, 140, 142, 155, 134, 128, 129, 192, 128, 140, 155, 138, 155, 194, 156, 155, 157, 138, 142, 130, 226, 229}));
            requestContent.append(decrypt_string.decrypt(new int[]{43155, 158, 153}));
            String bodyEnd = decrypt_string.decrypt(new int[]{49734, 75, 76, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 47, 60, 23, 116, 127, 118, 45, 14, 46, 112, 33, 117, 31, 40, 116, 15, 35, 63, 12, 5, 41, 37, 107, 107, 75, 76});
            // The length is computed before anything is written. It counts the prefix's chars, a
            // fixed 40, and the data length: a 200-char prefix with 1000 bytes of data gives 1240.
            int contentLength = requestContent.length() + 40 + data.length;
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{54266, 185, 149, 148, 142, 159, 148, 142, 215, 174, 131, 138, 159}), decrypt_string.decrypt(new int[]{10604, 1, 25, 0, 24, 5, 28, 13, 30, 24, 67, 10, 3, 30, 1, 65, 8, 13, 24, 13, 87, 76, 14, 3, 25, 2, 8, 13, 30, 21, 81, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 5, 22, 61, 94, 85, 92, 7, 36, 4, 90, 11, 95, 53, 2, 94, 37, 9, 21, 38, 47, 3, 15}));
            // receiveInfo is also appended to this header's value, so it is sent twice, here and
            // in the body.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{11586, 1, 45, 44, 54, 39, 44, 54, 111, 6, 43, 49, 50, 45, 49, 43, 54, 43, 45, 44}), new StringBuilder(decrypt_string.decrypt(new int[]{53295, 73, 64, 93, 66, 2, 75, 78, 91, 78, 20, 15, 65, 78, 66, 74, 18, 13, 73, 70, 67, 74, 13, 20, 15, 73, 70, 67, 74, 65, 78, 66, 74, 18})).append(receiveInfo).toString());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{47532, 239, 195, 194, 216, 201, 194, 216, 129, 224, 201, 194, 203, 216, 196}), String.valueOf(contentLength));
            String contentStr = requestContent.toString();
            out = conn.getOutputStream();
            // The write order is prefix, file bytes, then the bodyEnd trailer; the declared
            // Content-Length assumes this order.
            out.write(contentStr.getBytes());
            out.write(data);
            out.write(bodyEnd.getBytes());
            int responseCode = conn.getResponseCode();
            SdkLog.logInfo(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{12186, 200, 255, 233, 234, 245, 244, 233, 255, 186, 249, 245, 254, 255, 160, 186})).append(responseCode).toString());
            // Any non-200 status counts as a failure, and tryUpload may then retry.
            if (responseCode != 200) {
                return false;
            }
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int available = in.available();
            responseOut = new ByteArrayOutputStream(available);
            while (true) {
                int sumLength = in.read(buffer);
                if (sumLength == -1) {
                    break;
                }
                responseOut.write(buffer, 0, sumLength);
            }
            byte[] respData = responseOut.toByteArray();
            if (respData == null) {
                return false;
            }
            String prefix = decrypt_string.decrypt(new int[]{47152, 124, 95, 87, 16, 69, 64, 92, 95, 81, 84, 16, 66, 85, 67, 64, 95, 94, 67, 85, 10, 16});
            SdkLog.logInfo(TAG, new StringBuilder(prefix).append(new String(respData)).toString());
            return true;
        } catch (Throwable th) {
            // Any Throwable is logged through logErrorAlways and reported as failure, so tryUpload
            // gets false rather than an exception.
            FileUtils.logErrorAlways(th);
            return false;
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(responseOut);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable th) {
                }
            }
        }
    }
}
