/*
 * Gives random-access reads over a cached file that FileCacheManager looks up by key, along with
 * the content type and total length it records for that key. The constructor opens the file only
 * when the manager does not report the key as pending. Otherwise raf stays null, so read and
 * getLength throw and hasNewData returns false. Callers poll hasNewData and isComplete to follow
 * the file's length, read from any offset, and call close to release the handle. A Listener, if
 * set, is told on each read whether the entry is pending.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class CacheFile {
    private final String key;
    private final File file;
    /**
     * Full length from the manager's cache info, or 0 until loadCacheInfo finds an entry;
     * getTotalLength reloads while it is 0 or less.
     */
    private long totalLength;
    /**
     * Content type from the same cache info, null until loaded; getContentType reloads while it is
     * null or empty.
     */
    private String contentType;
    // file length seen by the last hasNewData() call
    private long knownLength;
    private Listener listener;
    /**
     * Open handle on file; it stays null when the key was pending at construction, and every
     * method that reads through it checks for that first.
     */
    private RandomAccessFile raf;

    CacheFile(String key) throws ProxyException {
        super();
        this.key = key;
        file = FileCacheManager.getInstance().getFile(key);
        // A pending key leaves raf null without throwing, so construction succeeds and the failure
        // only shows up on the first read or getLength.
        if (isInvalid()) return;
        Logger.debug(decrypt_string.decrypt((new int[]{
            59155, 69, 122, 119, 118, 124, 80, 114, 112, 123, 
            118, 76, 122, 125, 122, 103, 51, 85, 122, 127, 
            118, 80, 114, 112, 123, 118, 51, 119, 122, 97, 
            41, 51
        })) + FileUtil.getSdkTempDir() + decrypt_string.decrypt((new int[]{
            25924, 104, 100, 42, 37, 41, 33, 126, 100
        })) + FileUtil.toSafeFileName(key), new Object[] {});
        Logger.debug(decrypt_string.decrypt((new int[]{
            49245, 11, 52, 57, 56, 50, 30, 60, 62, 53, 
            56, 2, 52, 51, 52, 41, 125, 27, 52, 49, 
            56, 30, 60, 62, 53, 56, 125
        })) + file, new Object[] {});
        // Access mode string handed straight to RandomAccessFile.
        String mode = decrypt_string.decrypt((new int[]{
            17619, 161
        }));
        try {
            raf = new RandomAccessFile(file, mode);
            // Cache info is loaded only after the file opened, so a failed open skips it and
            // reaches the catch below.
            loadCacheInfo();
        } catch (FileNotFoundException e1) {
            String message =  decrypt_string.decrypt(new int[]{57119,90,109,109,112,109,63,112,111,122,113,118,113,120,63,124,112,113,113,122,124,107,118,112,113,51,63,112,111,122,113,63,121,118,115,122,63,121,112,109,63});
            message = message + key;
            // The FileNotFoundException is kept as the cause so callers see why opening failed.
            throw new ProxyException(message, e1);
        }
    }

    /**
     * Copies content type and total length from the manager's pair for this key; first must be a
     * String and second a Long. When the manager has no pair, both fields keep their previous
     * values.
     */
    private void loadCacheInfo() {
        Pair pair = FileCacheManager.getInstance().getInfo(key);
        if (pair != null) {
            contentType = (String) ((Pair) pair).first;
            totalLength = ((Long) ((Pair) pair).second).longValue();
        }
        Logger.debug(
                decrypt_string.decrypt((
                        new int[]{56765, 235, 212, 217, 216, 210, 254, 220, 222, 213, 216, 226, 219, 216, 201, 222, 213, 254, 210, 211, 201, 216, 211, 201, 244, 211, 219, 210, 157, 208, 212, 208, 216, 135}
                )) + contentType + decrypt_string.decrypt((
                        new int[]{53100, 64, 76, 24, 3, 24, 13, 0, 32, 9, 2, 11, 24, 4, 86}
                )) + totalLength,
                new Object[]{}
        );
    }

    /**
     * Reads up to length bytes starting at the absolute file offset position into buffer from
     * index 0, returning the count from RandomAccessFile.read, which is -1 at end of file.
     */
    public int read(byte[] buffer, long position, int length) throws ProxyException {
        String prefix = decrypt_string.decrypt((
                new int[]{17461, 112, 71, 71, 90, 71, 21, 71, 80, 84, 81, 92, 91, 82, 21, 81, 84, 65, 84, 21, 83, 71, 90, 88, 21}
        ));
        if(this.raf == null) {
            String currentKey = this.key;
            throw new ProxyException(prefix + currentKey + decrypt_string.decrypt((
                    new int[]{30250, 10, 76, 67, 70, 79, 10, 67, 89, 10, 68, 95, 70, 70}
            )));
        }

        // The pending state is checked on every read, not only at construction, so an entry that
        // becomes pending later fails here.
        if(this.isInvalid()) {
            if(this.listener != null) {
                ((Listener)this.listener).onResult(true);
            }

            throw new ProxyException( decrypt_string.decrypt((
                    new int[]{22683, 221, 242, 247, 254, 187, 255, 244, 236, 245, 247, 244, 250, 255, 187, 254, 233, 233, 244, 233}
            )));
        }

        if(this.listener != null) {
            ((Listener)this.listener).onResult(false);
        }

        try {
            // Seeking on every call lets callers read at any offset, in any order.
            this.raf.seek(position);
            return ((RandomAccessFile)this.raf).read(buffer, 0, length);
        }
        catch(IOException e) {
            throw new ProxyException(prefix + this.key + decrypt_string.decrypt((
                    new int[]{46340, 36, 118, 97, 101, 96, 36, 97, 124, 103, 97, 116, 112, 109, 107, 106}
            )));
        }
    }

    /**
     * Returns the file's current on-disk length, which hasNewData and isComplete compare against;
     * throws IOException when the file was never opened.
     */
    public long getLength() throws IOException {
        if (this.raf == null) {
            throw new IOException("File not opened for key " + this.key);
        }
        return this.raf.length();
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    public void close() throws ProxyException {
        if(this.raf != null) {
            try {
                ((RandomAccessFile)this.raf).close();
            }
            catch(IOException e) {
                throw new ProxyException(decrypt_string.decrypt((
                        new int[]{26635, 78, 121, 121, 100, 121, 43, 104, 103, 100, 120, 98, 101, 108, 43, 109, 98, 103, 110, 43, 
                                109, 100, 121, 43}
                )) + this.key,
                        ((Throwable)e));
            }
        }

    }

    /**
     * Loads cache info lazily, because the manager may have had no entry when the constructor ran.
     */
    String getContentType() {
        if(TextUtils.isEmpty(this.contentType)) {
            this.loadCacheInfo();
        }

        return this.contentType;
    }

    /**
     * Returns true only when the file is longer than at the previous true result and records the
     * new length. For example, knownLength 4096 and length 8192 gives true and stores 8192; a
     * second call at 8192 gives false. A file that was never opened always gives false.
     */
    boolean hasNewData() throws IOException {
        boolean result = false;
        if(this.file != null && this.raf != null) {
            long length = this.getLength();
            if(this.knownLength >= length) {
                Logger.debug(decrypt_string.decrypt((
                        new int[]{31465, 191, 128, 141, 140, 134, 170, 136, 138, 129, 140, 182, 128, 154, 170, 136, 138, 129, 140, 168, 159, 136, 128, 133, 136, 139, 133, 140, 201, 133, 
                                136, 154, 157, 168, 159, 136, 128, 133, 136, 139, 133, 140, 165, 140, 135, 142, 157, 129, 211}
                )) + this.knownLength + decrypt_string.decrypt((
                        new int[]{33903, 67, 79, 12, 26, 29, 29, 10, 1, 27, 46, 25, 14, 6, 3, 14, 13, 3, 10, 35, 10, 1, 8, 
                                27, 7, 85}
                )) + length,
                        new Object[]{});
            }
            else {
                this.knownLength = length;
                result = true;
            }
        }
        else {
            Logger.debug(decrypt_string.decrypt((
                            new int[]{14978, 212, 235, 230, 231, 237, 193, 227, 225, 234, 231, 221, 235, 241, 193, 227, 225, 234, 231, 195, 244, 227, 235, 238, 227, 224,
                                    238, 231, 162, 228, 235, 238, 231, 184}
                    )) + file + decrypt_string.decrypt((
                            new int[]{17525, 89, 85, 7, 20, 27, 17, 26, 24, 52, 22, 22, 16, 6, 6, 51, 28, 25, 16, 79}
                            )) + raf,
                    new Object[]{});
        }

        return result;
    }

    /**
     * Compares the current length with totalLength as last loaded, without reloading it, and needs
     * the file to be open.
     */
    boolean isComplete() throws IOException {
        boolean result;
        long length = this.getLength();
        result = length == this.totalLength;
        return result;
    }

    public boolean isInvalid() {
        return FileCacheManager.getInstance().isPending(this.key);
    }

    public long getTotalLength() {
        if(this.totalLength <= 0) {
            this.loadCacheInfo();
        }
        return totalLength;
    }

    /**
     * Callback that read fires on every call, with true when the key is pending and false
     * otherwise.
     */
    interface Listener {
        void onResult(boolean invalid);
    }
}
