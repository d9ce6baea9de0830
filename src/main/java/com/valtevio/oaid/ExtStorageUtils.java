/*
 * Creates, finds, writes and reads entries in Android's shared MediaStore, and loads a text asset.
 * The create and query methods yield content Uris that writeByUri and readByUri then stream
 * through the ContentResolver. The two query methods match rows by a substring of the name column
 * rather than by equality, so they can return entries other than the one intended. All methods are
 * static and share no mutable state. Many failures are swallowed and turned into null, a fallback
 * string or a log entry.
 */
package com.valtevio.oaid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provide some utils to create, query, read and write data in shared media storage.
 */
public class ExtStorageUtils {

    private static final String TAG = "Oaid_ExtStorageUtils";

    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM/YDTX";

    /**
     * 按名称查询媒体库 uri，尽量不用，因为名称可以重复，可能取到非预期 uri
     *
     * @param context Context
     * @param displayName 文件名称
     * @return 匹配的 uri 列表，查询失败或无记录时返回 null
     */
    public static List<String> queryUriInDCIM(Context context, String displayName) {
        // Separator placed between the logged column values of each row.
        String text = decrypt_string.decrypt(new int[]{0xce03, 0x23});
        String tag = decrypt_string.decrypt(new int[]{0x9dcb, 0x84, 0xaa, 0xa2, 0xaf, 0x94, 0x8e, 0xb3, 0xbf, 0x98, 0xbf, 0xa4, 0xb9, 0xaa, 0xac, 0xae, 0x9e, 0xbf, 0xa2, 0xa7, 0xb8});
        List<String> images = new ArrayList<>();
        // Scans the external image collection; the third query argument is a selection clause that
        // narrows rows before the substring check below.
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            // A null cursor makes the next line throw NullPointerException, which the catch turns
            // into a null return.
            cursor = context.getContentResolver().query(external, null, decrypt_string.decrypt(new int[]{0x269c, 0xee, 0xf9, 0xf0, 0xfd, 0xe8, 0xf5, 0xea, 0xf9, 0xc3, 0xec, 0xfd, 0xe8, 0xf4, 0xbc, 0xf0, 0xf5, 0xf7, 0xf9, 0xbc, 0xbb, 0xd8, 0xdf, 0xd5, 0xd1, 0xb3, 0xc5, 0xd8, 0xc8, 0xc4, 0xb3, 0xb9, 0xbb}), null, null);
            int columnNameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0xf7cb, 0x94, 0xaf, 0xa2, 0xb8, 0xbb, 0xa7, 0xaa, 0xb2, 0x94, 0xa5, 0xaa, 0xa6, 0xae}));
            int columnPathIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0x931f, 0x6d, 0x7a, 0x73, 0x7e, 0x6b, 0x76, 0x69, 0x7a, 0x40, 0x6f, 0x7e, 0x6b, 0x77}));
            int columnIdIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0xcd10, 0x4f, 0x79, 0x74}));
            // An empty result returns null, not an empty list, while a non-empty result with no
            // match returns an empty list.
            if (!cursor.moveToFirst()) {
                return null;
            }
            do {
                String path = cursor.getString(columnNameIndex);
                String relativePath = cursor.getString(columnPathIndex);
                String id = cursor.getString(columnIdIndex);
                String str = decrypt_string.decrypt(new int[]{0x8ef1, 0x80, 0x84, 0x94, 0x83, 0x88, 0xa4, 0x83, 0x98, 0xb8, 0x9f, 0xb5, 0xb2, 0xb8, 0xbc, 0xcb, 0xd1});
                Log.d(tag, str + path + text + relativePath + text + id);
                // Substring match: a displayName of "a.png" also matches a row named "data.png",
                // so several Uris can come back; a null name value throws and ends in a null
                // return.
                if (path.contains(displayName)) {
                    String uri = external + File.separator + id;
                    Log.d(tag, decrypt_string.decrypt(new int[]{0xb029, 0x58, 0x5c, 0x4c, 0x5b, 0x50, 0x7c, 0x5b, 0x40, 0x60, 0x47, 0x6d, 0x6a, 0x60, 0x64, 0x9, 0x5b, 0x4c, 0x5d, 0x13, 0x9}) + uri);
                    images.add(uri);
                }
            }
            while (cursor.moveToNext());
            return images;
        }
        catch (Exception e) {
        }
        finally {
            // Runs on every path, including the early null return, so the cursor is closed
            // whenever one was obtained.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception was swallowed, so partial matches are discarded.
        return null;
    }

    /**
     * Inserts a new row with three column values into the external image collection and returns
     * its Uri, or null when insert throws or returns null; file content comes only from a later
     * writeByUri on that Uri.
     */
    public static Uri createInDCIM(Context context, String fileName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{0xcd62, 0xf, 0xb, 0xf, 0x7, 0x3d, 0x16, 0x1b, 0x12, 0x7}), decrypt_string.decrypt(new int[]{0x1288, 0xe1, 0xe5, 0xe9, 0xef, 0xed, 0xa7, 0xf8, 0xe6, 0xef}));
        contentValues.put(decrypt_string.decrypt(new int[]{0x2e0f, 0x50, 0x6b, 0x66, 0x7c, 0x7f, 0x63, 0x6e, 0x76, 0x50, 0x61, 0x6e, 0x62, 0x6a}), fileName);
        contentValues.put(decrypt_string.decrypt(new int[]{0xec4d, 0x3f, 0x28, 0x21, 0x2c, 0x39, 0x24, 0x3b, 0x28, 0x12, 0x3d, 0x2c, 0x39, 0x25}), decrypt_string.decrypt(new int[]{0x7614, 0x50, 0x57, 0x5d, 0x59, 0x3b, 0x4d, 0x50, 0x40, 0x4c}));
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = contentResolver.insert(external, contentValues);
        } catch (Exception ignored) {
        }
        Log.d(decrypt_string.decrypt(new int[]{0xd98b, 0xc4, 0xea, 0xe2, 0xef, 0xd4, 0xce, 0xf3, 0xff, 0xd8, 0xff, 0xe4, 0xf9, 0xea, 0xec, 0xee, 0xde, 0xff, 0xe2, 0xe7, 0xf8}), decrypt_string.decrypt(new int[]{0x659, 0x3a, 0x2b, 0x3c, 0x38, 0x2d, 0x3c, 0xd, 0x3c, 0x21, 0x2d, 0x10, 0x37, 0x1d, 0x1a, 0x10, 0x14, 0x79, 0x2c, 0x2b, 0x30, 0x63, 0x79}) + uri);
        return uri;
    }

    /**
     * Same insert pattern as createInDCIM, but against the MediaStore.Files collection of the
     * volume named by the decrypted string, which is not limited to image rows.
     */
    public static Uri createDeviceInDownload(Context context, String fileName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{0x915, 0x78, 0x7c, 0x78, 0x70, 0x4a, 0x61, 0x6c, 0x65, 0x70}), decrypt_string.decrypt(new int[]{0x2f6b, 0x1f, 0xe, 0x13, 0x1f, 0x44, 0x1b, 0x7, 0xa, 0x2, 0x5}));
        contentValues.put(decrypt_string.decrypt(new int[]{0x3dd6, 0x89, 0xb2, 0xbf, 0xa5, 0xa6, 0xba, 0xb7, 0xaf, 0x89, 0xb8, 0xb7, 0xbb, 0xb3}), fileName);
        contentValues.put(decrypt_string.decrypt(new int[]{0xbdcf, 0xbd, 0xaa, 0xa3, 0xae, 0xbb, 0xa6, 0xb9, 0xaa, 0x90, 0xbf, 0xae, 0xbb, 0xa7}), decrypt_string.decrypt(new int[]{0xb414, 0x50, 0x7b, 0x63, 0x7a, 0x78, 0x7b, 0x75, 0x70, 0x3b, 0x4d, 0x50, 0x40, 0x4c}));
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{0x1955, 0x30, 0x2d, 0x21, 0x30, 0x27, 0x3b, 0x34, 0x39}));
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = contentResolver.insert(external, contentValues);
        } catch (Exception ignored) {
        }
        Log.d(decrypt_string.decrypt(new int[]{0x93a0, 0xef, 0xc1, 0xc9, 0xc4, 0xff, 0xe5, 0xd8, 0xd4, 0xf3, 0xd4, 0xcf, 0xd2, 0xc1, 0xc7, 0xc5, 0xf5, 0xd4, 0xc9, 0xcc, 0xd3}), decrypt_string.decrypt(new int[]{0xcc86, 0xe5, 0xf4, 0xe3, 0xe7, 0xf2, 0xe3, 0xcf, 0xe8, 0xc2, 0xe9, 0xf1, 0xe8, 0xea, 0xe9, 0xe7, 0xe2, 0xa6, 0xf3, 0xf4, 0xef, 0xbc, 0xa6}) + uri);
        return uri;
    }

    /**
     * Unlike queryUriInDCIM there is no catch here: a null cursor or a null name value throws
     * NullPointerException to the caller, though finally still runs.
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        Uri fileUri = null;
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{0xa21f, 0x7a, 0x67, 0x6b, 0x7a, 0x6d, 0x71, 0x7e, 0x73}));
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(external, null, decrypt_string.decrypt(new int[]{0x99b, 0xe9, 0xfe, 0xf7, 0xfa, 0xef, 0xf2, 0xed, 0xfe, 0xc4, 0xeb, 0xfa, 0xef, 0xf3, 0xbb, 0xf7, 0xf2, 0xf0, 0xfe, 0xbb, 0xbc, 0xdf, 0xf4, 0xec, 0xf5, 0xf7, 0xf4, 0xfa, 0xff, 0xb4, 0xbe, 0xbc}), null, null);

        try {
            int columnNameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0xfb7c, 0x23, 0x18, 0x15, 0xf, 0xc, 0x10, 0x1d, 0x5, 0x23, 0x12, 0x1d, 0x11, 0x19}));
            int columnPathIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0x8e49, 0x3b, 0x2c, 0x25, 0x28, 0x3d, 0x20, 0x3f, 0x2c, 0x16, 0x39, 0x28, 0x3d, 0x21}));
            int columnIdIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0xcb18, 0x47, 0x71, 0x7c}));
            // The result is ignored; the loop below positions the cursor itself with
            // moveToPosition.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Every row is checked and fileUri is overwritten on each match, so the last
                // matching row in cursor order wins; no match yields null.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String path = cursor.getString(columnNameIndex);
                    // Read and discarded; only the name and id columns take part in matching.
                    cursor.getString(columnPathIndex);
                    String id = cursor.getString(columnIdIndex);
                    // A fixed suffix is appended to the caller's name before the substring test.
                    if (path.contains(fileName + decrypt_string.decrypt(new int[]{0x5583, 0xad, 0xf7, 0xfb, 0xf7}))) {
                        // Returns a parsed Uri, whereas queryUriInDCIM returns plain strings.
                        fileUri = Uri.parse(external + File.separator + id);
                    }
                }
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileUri;
    }

    /**
     * Writes content through the resolver's output stream for the Uri; a null uri or a null stream
     * makes the call do nothing.
     */
    public static void writeByUri(Context context, Uri uri, String content) {
        OutputStream out = null;
        try {
            if (uri != null) {
                out = context.getContentResolver().openOutputStream(uri);
            }
            if (out != null) {
                // getBytes uses the platform default charset.
                out.write(content.getBytes());
                out.flush();
                // Closing here releases the stream on success; the finally close covers a failed
                // write. Only IOException is caught, so a null content throws to the caller after
                // finally runs.
                out.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the fallback when the uri is null, the stream cannot be opened, or reading
     * fails. Partially read text is discarded in those cases.
     */
    public static String readByUri(Context context, Uri uri) {
        StringBuffer result = new StringBuffer();
        String fallback = decrypt_string.decrypt(new int[]{0x6833});
        InputStream in = null;
        try {
            if (uri != null) {
                in = context.getContentResolver().openInputStream(uri);
            }
            if (in != null) {
                // The charset name comes from a decrypted string; the reader decodes the stream
                // one char at a time.
                InputStreamReader inputStreamReader = new InputStreamReader(in, decrypt_string.decrypt(new int[]{0xf2be, 0xeb, 0xea, 0xf8, 0x93, 0x86}));
                while (true) {
                    int c = 0;
                    // read returns -1 at end of stream, ending the loop; any other value is one
                    // UTF-16 char.
                    if ((c = inputStreamReader.read()) <= -1) {
                        break;
                    }
                    result.append((char) c);
                }
                inputStreamReader.close();
                in.close();
                // Empty content returns an empty string here, not the fallback.
                return result.toString();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fallback;
    }

    /**
     * Reads an asset line by line and rejoins the lines with '\n', so "a\r\nb" comes back as
     * "a\nb\n": non-empty results always end in a newline.
     */
    public static String loadPemFromAssetFile(Context context, String assetsFileName) {
        String pemPre = decrypt_string.decrypt(new int[]{0x29f5, 0x99, 0x9a, 0x94, 0x91, 0xa5, 0x90, 0x98, 0xb3, 0x87, 0x9a, 0x98, 0xb4, 0x86, 0x86, 0x90, 0x81, 0xb3, 0x9c, 0x99, 0x90, 0xd5, 0x93, 0x94, 0x9c, 0x99, 0x90, 0x91, 0xd9, 0xbc, 0xba, 0xb0, 0x8d, 0x96, 0x90, 0x85, 0x81, 0x9c, 0x9a, 0x9b, 0xcf});
        String tag = decrypt_string.decrypt(new int[]{0x9247, 0x8, 0x26, 0x2e, 0x23, 0x18, 0x2, 0x3f, 0x33, 0x14, 0x33, 0x28, 0x35, 0x26, 0x20, 0x22, 0x12, 0x33, 0x2e, 0x2b, 0x34});
        // Uses the application context's AssetManager, so the result does not depend on which
        // Context is passed.
        AssetManager assetManager = context.getApplicationContext().getAssets();
        BufferedReader bf = null;
        InputStream stream = null;
        InputStreamReader reader = null;
        StringBuilder buf = new StringBuilder();
        try {
            stream = assetManager.open(assetsFileName);
            // No charset is given, so bytes are decoded with the platform default.
            reader = new InputStreamReader(stream);
            bf = new BufferedReader(reader);
            String line;
            while ((line = bf.readLine()) != null) {
                buf.append(line);
                buf.append('\n');
            }
        }
        catch (IOException e) {
            // An open or read failure is only logged; lines read before it are still returned, and
            // a missing asset gives an empty string.
            Log.e(tag, pemPre + e.getMessage());
        }
        finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and asset stream.
                if (bf != null) {
                    bf.close();
                }
            }
            catch (IOException e) {
                Log.e(tag, pemPre + e.getMessage());
            }
        }
        return buf.toString();
    }
}
