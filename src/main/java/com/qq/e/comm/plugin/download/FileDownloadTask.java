/*
 * Base for copying an input stream into a file, with the copy loop itself supplied by subclasses
 * through `transfer`. `download` opens the file for appending, delegates to `transfer`, and turns
 * each kind of failure into its own integer code and message. The output stream is closed on every
 * path. `ReadException` and `WriteException` wrap an `IOException`, so a subclass can report which
 * side of the copy failed.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class FileDownloadTask {

  protected final InputStream input;
  protected final File file;
  protected final ProgressCallback callback;
  protected String errorMessage;
  /**
   * `pause` only sets this flag. It is protected so `transfer` implementations can read it, and
   * atomic so a set made on another thread is visible.
   */
  protected AtomicBoolean paused = new AtomicBoolean(false);

  public FileDownloadTask(InputStream input, File file,
                          ProgressCallback callback) {
    this.input = input;
    this.file = file;
    this.callback = callback;
  }

  public int download() {
    FileOutputStream output;
    try {
      // Opened in append mode so that an existing partial file is continued
      output = new FileOutputStream(file, true);
    } catch (IOException e) {
      errorMessage = decrypt_string.decrypt(new int[]{28626, 135, 188, 153,
          188, 189, 165, 188, 151, 170, 177, 183, 162, 166, 187, 189, 188, 133,
          186, 187, 190, 183, 145, 160, 183, 179, 166, 183, 157, 167, 166, 162,
          167, 166, 129, 166, 160, 183, 179, 191, 148, 189, 160, 130, 179, 160,
          166, 187, 166, 187, 189, 188, 148, 187, 190, 183, 232})
          + e.getMessage();
      // A file that cannot be opened returns the same code as a `WriteException` (512), and
      // `transfer` is never called.
      return 512;
    }
    try {
      // Subclass failures are mapped below to distinct codes: socket timeout 16777216, other
      // socket error 4194304, read 524288, write 512, any other `IOException` 2.
      return transfer(output);
    } catch (SocketTimeoutException e) {
      errorMessage = decrypt_string.decrypt(new int[]{34032, 163, 159, 147,
          155, 149, 132, 164, 153, 157, 149, 159, 133, 132, 181, 136, 147, 149,
          128, 132, 153, 159, 158, 167, 152, 153, 156, 149, 180, 159, 160, 145,
          130, 132, 153, 132, 153, 159, 158, 162, 167, 202}) + e.getMessage();
      return 16777216;
    } catch (SocketException e) {
      errorMessage = decrypt_string.decrypt(new int[]{3957, 32, 27, 30, 27,
          26, 2, 38, 26, 22, 30, 16, 1, 48, 13, 22, 16, 5, 1, 28, 26, 27, 34,
          29, 28, 25, 16, 49, 26, 37, 20, 7, 1, 28, 1, 28, 26, 27, 39, 34, 79})
          + e.getMessage();
      return 4194304;
    } catch (ReadException e) {
      errorMessage = decrypt_string.decrypt(new int[]{18577, 195, 244, 240,
          245, 216, 222, 212, 233, 242, 244, 225, 229, 248, 254, 255, 198, 249,
          248, 253, 244, 213, 254, 193, 240, 227, 229, 248, 229, 248, 254, 255,
          195, 198, 171}) + e.getMessage();
      return 524288;
    } catch (WriteException e) {
      errorMessage = decrypt_string.decrypt(new int[]{576, 23, 50, 41, 52, 37,
          9, 15, 5, 56, 35, 37, 48, 52, 41, 47, 46, 23, 40, 41, 44, 37, 4, 47,
          16, 33, 50, 52, 41, 52, 41, 47, 46, 18, 23, 122}) + e.getMessage();
      return 512;
    } catch (IOException e) {
      errorMessage = decrypt_string.decrypt(new int[]{63255, 66, 121, 124,
          121, 120, 96, 94, 88, 82, 111, 116, 114, 103, 99, 126, 120, 121, 64,
          127, 126, 123, 114, 83, 120, 71, 118, 101, 99, 126, 99, 126, 120, 121,
          69, 64, 45}) + e.getMessage();
      return 2;
    } finally {
      try {
        // Errors from `close` are swallowed so they cannot replace the code already chosen by the
        // try or catch blocks.
        output.close();
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Copies `input` into the already opened append stream and returns a result code.
   * Implementations may throw the wrapper exceptions below to mark read or write failures.
   */
  protected abstract int transfer(FileOutputStream output) throws IOException;

  public String getErrorMessage() {
    return errorMessage;
  }

  public final void pause() {
    paused.set(true);
  }

  protected static class ReadException extends IOException {
    protected ReadException(IOException cause) {
      super(cause);
    }
  }

  protected static class WriteException extends IOException {
    protected WriteException(IOException cause) {
      super(cause);
    }
  }

}
