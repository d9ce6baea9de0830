/*
 * Copies at most limit bytes from a stream into a file through FileDownloadTask. It reports the
 * file length as progress before the loop and after each write.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class RangeStreamCopier
        extends FileDownloadTask {

    private final long limit;

    public RangeStreamCopier(InputStream input, long limit, File file, ProgressCallback callback) {
        super(input, file, callback);
        this.limit = limit;
    }

    @Override
    public int download() {
        // A non-positive limit returns 0 without calling the parent download.
        if (limit <= 0) {
            return 0;
        }
        return super.download();
    }

    @Override
    protected int transfer(FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        long remaining = limit;
        int progress = 0;
        callback.onProgress(file.length());
        while (remaining > 0 && !paused.get()) {
            // A limit of 20000 reads 8192, 8192, then 3616 bytes.
            int toRead = (int) Math.min(remaining, buffer.length);
            try {
                // End of stream, or a pause seen right after a read, stops the loop without
                // writing that read's bytes.
                if ((progress = input.read(buffer, 0, toRead)) <= 0 || paused.get()) {
                    break;
                }
            } catch (IOException e) {
                throw new ReadException(e);
            }
            try {
                output.write(buffer, 0, progress);
            } catch (IOException e) {
                throw new WriteException(e);
            }
            callback.onProgress(file.length());
            remaining -= progress;
        }
        // Any early stop leaves remaining above 0 and returns 4194304 with an error message.
        if (remaining != 0) {
            errorMessage = decrypt_string.decrypt(new int[]{3057, 191, 148, 133, 134, 158, 131, 154, 180, 131, 131, 184, 159, 129, 132, 133, 162, 133, 131, 148, 144, 156, 181, 158, 148, 130, 191, 158, 133, 162, 132, 129, 129, 158, 131, 133, 180, 159, 158, 132, 150, 153, 179, 136, 133, 148, 130, 176, 130, 180, 137, 129, 148, 146, 133, 148, 149, 209});
            return 4194304;
        }
        return 0;
    }
}
