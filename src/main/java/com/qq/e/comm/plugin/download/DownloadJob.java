/*
 * Downloads one connection's stream into a local file, resuming from the file's current length
 * when the expected total is known. `download` picks a `FreshDownloadTask` when the expected
 * length is zero or negative, and otherwise a `RangeStreamCopier` for the missing bytes. It then
 * ORs the task's result code into `status` and copies the task's message. An `IOException` or
 * `IllegalStateException` raised while getting the stream or running the task sets its own bit
 * instead. `pause` flags the running task and closes the connection.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.range.connection.HttpDownloadConnection;

import java.io.File;
import java.io.IOException;

class DownloadJob implements SegmentWorker {

  private final HttpDownloadConnection source;
  private final File file;
  private final long expectedLength;
  private FileDownloadTask task;
  /**
   * Bit set of result codes, built with OR and never cleared, so codes from repeated `download`
   * calls accumulate; zero means no error was recorded.
   */
  private int status;
  private String resultMessage;

  public DownloadJob(HttpDownloadConnection source, File file,
                     long expectedLength) {
    this.source = source;
    this.file = file;
    this.expectedLength = expectedLength;
  }

  @Override
  public int download(ProgressCallback callback) {
    try {
      // `File.length()` is 0 for a missing file, so a fresh download starts with the full length
      // to fetch; for example, 1000 expected with 400 on disk leaves 600.
      long alreadyDownloaded = file.length();
      long needDownloadLength = expectedLength - alreadyDownloaded;
      // Only a known, positive total that is already fully on disk skips the network; progress is
      // reported once and 0 is returned without touching the stream.
      if (needDownloadLength == 0 && expectedLength > 0) {
        callback.onProgress(alreadyDownloaded);
        return 0;
      }
      // Unknown total length: plain download; otherwise fetch only the remainder
      task = expectedLength <= 0 ? new FreshDownloadTask(source.getInputStream(), file, callback) : new
          RangeStreamCopier(source.getInputStream(), needDownloadLength,
          file, callback);
      status |= task.download();
      this.resultMessage = task.getErrorMessage();
    } catch (IOException e) {
      this.resultMessage = decrypt_string.decrypt(new int[]{199, 146, 169,
          172, 169, 168, 176, 169, 137, 162, 179, 176, 168, 181, 172, 130, 191,
          164, 162, 183, 179, 174, 168, 169, 144, 175, 174, 171, 162, 131, 168,
          138, 166, 174, 169, 151, 166, 181, 179, 174, 179, 174, 168, 169, 131,
          168, 176, 169, 171, 168, 166, 163, 162, 181, 144, 168, 181, 172})
          + e.getMessage();
      // Unlike the task's own failure codes, these bits come from errors outside the task's copy.
      status |= 0x400000;
    } catch (IllegalStateException e) {
      status |= 0x800000;
      this.resultMessage = decrypt_string.decrypt(new int[]{8215, 94, 123,
          123, 114, 112, 118, 123, 68, 99, 118, 99, 114, 82, 111, 116, 114, 103,
          99, 126, 120, 121, 64, 127, 126, 123, 114, 83, 120, 90, 118, 126, 121,
          71, 118, 101, 99, 126, 99, 126, 120, 121, 83, 120, 96, 121, 123, 120,
          118, 115, 114, 101, 64, 120, 101, 124});
    }
    return status;
  }

  @Override
  public String getErrorMessage() {
    return resultMessage;
  }

  @Override
  public int getErrorCode() {
    return status;
  }

  @Override
  public void pause() {
    // Reads the field once so the null check and the call use the same task reference.
    FileDownloadTask task = this.task;
    if (null != task) {
      task.pause();
    }
    final HttpDownloadConnection source = this.source;
    if (null != source) {
      source.close();
    }
  }

}
