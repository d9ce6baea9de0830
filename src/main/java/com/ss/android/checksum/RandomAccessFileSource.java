/*
 * Adapts a RandomAccessFile to the DataSource interface that FileMd5 hashes from. The file is
 * opened in the constructor and stays open until close, and each method delegates directly to it.
 */
package com.ss.android.checksum;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileSource implements DataSource {
    private final RandomAccessFile file;

    @Override // com.ss.android.checksum.DataSource
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // Returns -1 at end of file, which updateDigest treats as a failure.
        return this.file.read(buffer, offset, count);
    }

    @Override // com.ss.android.checksum.DataSource
    public void seek(long position, long size) throws IOException {
        // Only the position is used; the size argument is ignored.
        this.file.seek(position);
    }

    /**
     * Throws FileNotFoundException when the file cannot be opened in the mode named by the
     * decrypted string.
     */
    public RandomAccessFileSource(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{21922, 208}));
    }

    @Override // com.ss.android.checksum.DataSource
    public long length() throws IOException {
        return this.file.length();
    }

    @Override // com.ss.android.checksum.DataSource
    public void close() throws IOException {
        this.file.close();
    }
}
