package com.qq.e.comm.plugin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Copies a stream of unknown length into the file until it ends (or the task is paused). */
class FreshDownloadTask extends FileDownloadTask {

    FreshDownloadTask(InputStream input, File file, ProgressCallback callback) {
        super(input, file, callback);
    }

    @Override
    protected int transfer(FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        callback.onProgress(file.length());
        while (!paused.get()) {
            int read;
            try {
                read = input.read(buffer);
            } catch (IOException e) {
                throw new ReadException(e);
            }
            if (read < 0) {
                return 0;
            }
            try {
                output.write(buffer, 0, read);
            } catch (IOException e) {
                throw new WriteException(e);
            }
            callback.onProgress(file.length());
        }
        // paused before the end of the stream
        return 1 << 7;
    }
}
