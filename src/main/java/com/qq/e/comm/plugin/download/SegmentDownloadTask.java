/*
 * Downloads one URL into a target file by splitting the byte range into segments, each written to
 * its own file by a worker that runs on the configured executor when one is given. start() runs
 * runDownload, which checks the URL and the parent directory. downloadSegments then opens one
 * connection for segment 0 to learn the length, splits the range, submits one job per segment and
 * waits for each of them; verifySegments compares file lengths with segment lengths, and
 * finishMerge appends or moves the parts into the target. Failures build up as bit flags in
 * errorFlags along with a message, and one outcome callback reports the result. pause() and
 * cancel() set a bit and stop registered workers; prepareTempFile must run before start for the
 * thread-count record to be used.
 */
package com.qq.e.comm.plugin.download;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.Download;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.ErrorCodes;
import com.qq.e.comm.plugin.download.ExtendedCallback;
import com.qq.e.comm.plugin.download.ProgressListener;
import com.qq.e.comm.plugin.download.TaskConfig;
import com.qq.e.comm.plugin.download.range.connection.ConnectionFactory;
import com.qq.e.comm.plugin.download.range.connection.HttpDownloadConnection;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the aggregate ProgressListener: the ProgressTracker built in initSegments reports
 * combined progress back through onProgress here.
 */
public class SegmentDownloadTask implements Download, ProgressListener {
  private final String url;
  private final ConnectionFactory client;
  private final ExecutorService executor;
  /**
   * The final output file; in temp-file mode it also serves as segment 0's file, and its path is
   * the prefix of every part and record file.
   */
  private final File targetFile;
  private final Splitter splitter;

  /**
   * Record file that stores the thread count; it stays null unless prepareTempFile(true) has run,
   * and each use checks for null.
   */
  private File tempFile;
  /**
   * Requested segment count; prepareTempFile replaces it with a nonzero count found on disk, so a
   * resumed download keeps the same split.
   */
  private int threadCount;
  private long totalBytes;
  /**
   * Bytes that segment files already held when initSegments ran; getRemainingBytes subtracts it.
   */
  private long preloadedBytes;
  /**
   * Stays -1 until finishMerge runs, then holds the milliseconds spent merging, as reported by
   * getStats.
   */
  private long costTime = -1;
  private long verifyTime;
  private int existingFileCount;
  /**
   * 0 when no count was found, 1 when the count came from the record file, 2 when it came from a
   * directory scan.
   */
  private int existingMode;
  private String contentType;
  /**
   * Fraction of the total to fetch; below 1 it forces a reconnect and a partial download, e.g. 0.5
   * of 1000 bytes stops at 500.
   */
  private double speedRatio = 1;
  /**
   * Set once by pauseWorkers; downloadSegments also checks it before starting and between creating
   * segments.
   */
  private AtomicBoolean pauseFlag = new AtomicBoolean(false);
  /**
   * Every worker started in downloadSegments, so pauseWorkers can reach the workers that are
   * already running.
   */
  private final List<SegmentWorker> workers = new ArrayList<>();
  private volatile boolean paused;
  /**
   * Becomes true when a partial download already holds enough bytes, which makes verifySegments
   * pass without checking.
   */
  private volatile boolean finished = false;

  /**
   * The connection for segment 0; openSegmentStream replaces it, and the first DownloadJob reads
   * from it.
   */
  private HttpDownloadConnection stream;
  /**
   * True means segment 0 writes straight into targetFile and the other parts are appended to it;
   * false means every segment gets an indexed file that is moved or merged later.
   */
  private boolean useTempFile;

  /**
   * Bitmask of failure causes that each step ORs into, so several causes can combine; zero means
   * success.
   */
  private int errorFlags;
  private String errorMessage;

  private DownloadCallback callback;
  private ProgressListener progressListener;
  private ProgressTracker progressTracker;

  private Map<String, Object> extras = new ConcurrentHashMap<>();

  /**
   * Only stores the configuration and builds the connection factory; no file or network work
   * happens until start().
   */
  public SegmentDownloadTask(String url, File targetFile, int threadCount, TaskConfig config, boolean useTempFile, String referer) {
    this.url = url;
    this.targetFile = targetFile;
    this.threadCount = threadCount;

    this.client = new ConnectionFactory(
        config.getConnectTimeout(),
        config.getReadTimeout(),
        config.isRangeEnabled()
    );
    this.splitter = new DefaultSplitter();
    this.executor = config.getExecutor();
    this.useTempFile = useTempFile;

    client.setReferer(referer);
  }

  private File getSegmentFile(int index) {
    // In temp-file mode index 0 maps to targetFile itself; otherwise each index, including 0, gets
    // an indexed part file.
    return useTempFile ? getTempFile(index) : buildSegmentFile(index);
  }

  private Future<Pair<Integer, String>> submitTask(WorkerCallable downloader) {
    // Without an executor the callable goes into a CompletedFuture instead of a thread pool.
    if (null == executor) {
      return new CompletedFuture<>(downloader);
    }
    return executor.submit(downloader);
  }

  /**
   * Gives the tracker each segment's length and the bytes already on disk; e.g. two segments of
   * 500 with 200 and 0 bytes present make preloadedBytes 200.
   */
  private void initSegments(long total, Splitter.Segment[] segments) {
    preloadedBytes = 0;
    long[] lengths = new long[segments.length];
    long[] existing = new long[segments.length];

    for (int i = 0; i < lengths.length; i++) {
      lengths[i] = segments[i].getLength();
      File f = getSegmentFile(i);
      // File.length() returns 0 for a file that does not exist, so fresh segments start at zero.
      existing[i] = f != null ? f.length() : 0L;
      preloadedBytes += existing[i];
    }

    progressTracker = new ProgressTracker(total, lengths, existing);
    progressTracker.attach(this);
  }

  private void deleteFiles(List<File> files) {
    // The target is deleted even when the list is empty, because in temp-file mode it holds
    // segment 0's data.
    if (targetFile.exists()) {
      targetFile.delete();
    }

    if (files.isEmpty()) {
      return;
    }

    for (File file : files) {
      if (file.exists()) {
        file.delete();
      }
    }
  }

  /**
   * Copies files[offset..] in order into the target, truncating or appending, then deletes only
   * the copied sources; if offset is at least size, it logs offset and size and leaves the target
   * untouched.
   */
  private void mergeFiles(List<File> files, int offset, boolean append) throws IOException {
    int size = files.size();
    if (offset >= size) {
      Logger.log(decrypt_string.decrypt(new int[]{49100,129,185,160,184,165,152,164,190,169,173,168,138,165,160,169,136,163,187,162,160,163,173,168,169,190,236,161,169,190,171,169,141,162,168,136,169,160,169,184,169,236,169,190,190,163,190,236,188,173,190,173,161,191,236,191,184,173,190,184,133,162,168,169,180,246,236}) + offset
          + decrypt_string.decrypt(new int[]{36117,57,53,102,124,111,112,47,53}) + size);
      return;
    }

    FileOutputStream fos = new FileOutputStream(targetFile, append);
    byte[] buffer = new byte[8 * 1024];
    int num;

    for (int i = offset; i < size; i++) {
      FileInputStream fin = new FileInputStream(files.get(i));
      while ((num = fin.read(buffer)) > 0) {
        fos.write(buffer, 0, num);
      }
      fin.close();
    }

    fos.close();

    // Sources are removed only after every copy has been written and the output closed.
    for (int i = offset; i < size; i++) {
      files.get(i).delete();
    }
  }


  /**
   * Calls onPrepare first and then takes the content type from whichever stream is currently open.
   */
  private void notifyFinished(boolean resume) {
    DownloadCallback cb = getCallback();
    cb.onPrepare(totalBytes, resume);
    contentType = stream.getContentType();
    if (cb instanceof ExtendedCallback) {
      ((ExtendedCallback) cb).onUrlReady(contentType, totalBytes);
    }
  }

  /**
   * Closes any earlier connection before opening a new one with the file's current length and the
   * requested length; returns false after recording flags and a message.
   */
  private boolean openSegmentStream(File file, long length, boolean rangeRequest) {
    try {
      if (null != stream) {
        stream.close();
      }

      stream = client.createConnection(url, file.length(), length, rangeRequest);
    } catch (IOException e) {
      String msgError = e.toString();
      Logger.log(decrypt_string.decrypt(new int[]{28100,169,165,173,170,228,161,188,167,161,180,176,173,171,170,254,228,225,183}), msgError);
      // An IOException while creating the connection sets bit 19.
      errorFlags |= 1 << 19;
      errorMessage = decrypt_string.decrypt(new int[]{18832,217,223,213,232,243,245,224,228,249,255,254,199,248,249,252,245,211,226,245,241,228,245,211,255,254,254,245,243,228,249,255,254,176}) + e.getMessage();
      return false;
    }

    if (!stream.connect()) {
      errorFlags |= stream.getStatus();
      errorMessage = stream.getMessage();
      stream.close();

      // After a fatal status the partial file is deleted, so the next attempt cannot build on data
      // the server rejected.
      if (ErrorCodes.isFatal(errorFlags) && file.exists()) {
        file.delete();
      }

      Logger.log(decrypt_string.decrypt(new int[]{26891,102,106,98,101,43,109,106,98,103,39,43,104,100,111,110,43,54,43,46,111,39,43,102,120,108,43,54,43,46,120}),
          stream.getStatus(), stream.getMessage());
      return false;
    }

    // Stores a numeric header value from the response in the shared extras map.
    extras.put(decrypt_string.decrypt(new int[]{58233,28,18,24,16,22}), stream.getHeaderValueAsLong());
    return true;
  }

  /**
   * Returns true right away when a partial download already finished; a mismatch in count or
   * length deletes every part, and in temp-file mode that includes targetFile.
   */
  private boolean verifySegments(List<File> files, List<Splitter.Segment> segments) {
    if (finished) {
      return true;
    }

    boolean verified = false;

    // The do-while(false) acts as a block that the count check can leave with break.
    do {
      if (segments.size() != files.size()) {
        errorFlags |= 1 << 0;
        errorMessage = decrypt_string.decrypt(new int[]{55511,133,182,185,176,178,148,184,162,185,163,246,234,135,182,165,163,190,163,190,184,185,145,190,187,178,148,184,162,185,163});
        break;
      }

      boolean lengthsMatch = true;
      for (int i = 0; i < segments.size(); i++) {
        long expect = segments.get(i).getLength();
        // A non-positive length means the size is unknown, so this segment and all later ones go
        // unchecked.
        if (expect <= 0) {
          // 不校验stream
          break;
        } else {
          long actual = files.get(i).length();
          // Checking continues after a mismatch, so the message describes the last mismatching
          // segment while bit 4 stays set.
          if (expect != actual) {
            errorFlags |= 1 << 4;
            errorMessage = decrypt_string.decrypt(new int[]{44924,44,29,14,8,21,8,21,19,18,58,21,16,25,47,21,6,25,93,65,46,29,18,27,25,47,21,6,25,80}) + actual + decrypt_string.decrypt(new int[]{9363,191}) + expect;
            lengthsMatch = false;
          }
        }
      }

      verified = lengthsMatch;
    } while (false);

    if (!verified) {
      for (File file : files) {
        file.delete();
      }
    }

    return verified;
  }


  private File buildSegmentFile(int index) {
    // Part file in the target's directory, named from the target's name plus a fixed suffix and
    // the index.
    return new File(targetFile.getParentFile(), targetFile.getName() + decrypt_string.decrypt(new int[]{1809,78}) + index);
  }

  /**
   * Returns true only if the target exists afterwards; the finally block records costTime even
   * when the early return is taken.
   */
  private boolean finishMerge(List<File> files) {
    long s = System.currentTimeMillis();
    boolean merged = false;

    try {
      if (useTempFile) {
        appendSegments(files);
      } else if (!moveSingleFile(files)) {
        return merged;
      }

      if (targetFile.exists()) {
        merged = true;
      } else {
        errorFlags |= 1 << 15;
        errorMessage = decrypt_string.decrypt(new int[]{23089,117,94,70,95,93,94,80,85,119,88,93,84,127,94,69,116,73,88,66,69});
      }
    } catch (IOException e) {
      errorFlags |= 1 << 9;
      errorMessage = decrypt_string.decrypt(new int[]{11676,201,242,247,242,243,235,242,213,211,217,228,255,249,236,232,245,243,242,203,244,245,240,249,209,249,238,251,249,166}) + e.getMessage();
    } catch (Throwable t) {
      errorFlags |= 1;
      errorMessage = decrypt_string.decrypt(new int[]{22922,223,228,225,228,229,253,228,207,242,233,239,250,254,227,229,228,221,226,227,230,239,199,239,248,237,239,176}) + t.getMessage();
    } finally {
      costTime = System.currentTimeMillis() - s;
    }

    return merged;
  }

  private boolean downloadSegments(List<File> files, List<Splitter.Segment> segments) {
    File segmentFile = getSegmentFile(0);

    // A pause before any connection opens sets bit 7 and returns without touching the network.
    if (pauseFlag.get()) {
      errorFlags |= 1 << 7;
      Logger.log(decrypt_string.decrypt(new int[]{9552,52,63,39,62,60,63,49,52,112,32,49,37,35,53,52,124,112,33,37,57,36}));
      return false;
    }

    // 最新检查是否经已下载足够字节，
    // 若足够, 走正常onPrepare流程，返回下载完成
    // 若不足, 断线重连后，走下载剩余流程

    boolean forceReconnect = speedRatio < 1;

    // Opens segment 0 with length -1; the result decides between the split path and the
    // single-stream path.
    if (!openSegmentStream(segmentFile, -1, forceReconnect)) {
      return false;
    }

    Splitter.Segment[] splits;
    boolean mediaResponse = stream.isDownloadable();
    List<Future<Pair<Integer, String>>> futures = new ArrayList<>();

    if (mediaResponse) {
      // Total is what the server still sends plus what is already on disk; e.g. 700 remaining and
      // 300 present give 1000.
      totalBytes = stream.getContentLength() + segmentFile.length();
      long splitTotal = totalBytes;

      if (forceReconnect) {
        // With ratio 0.5, a total of 1000 and 300 on disk, forceTotal is 500 and forceLength is
        // 200; with 600 on disk forceLength would be -100, so the download finishes without
        // fetching.
        long forceTotal = (long) (speedRatio * totalBytes);
        long forceLength = forceTotal - segmentFile.length();

        if (forceLength <= 0) {
          finished = true;
          notifyFinished(true);
          getCallback().onProgress(forceTotal, totalBytes, (int) (speedRatio * 100));
          stream.close();
          return true;
        }

        // Reopens segment 0 bounded to forceLength so that only the missing part up to the ratio
        // is fetched.
        if (!openSegmentStream(segmentFile, forceLength, false)) {
          return false;
        }
        splitTotal = forceTotal;
      }

      notifyFinished(true);
      splits = splitter.split(splitTotal, threadCount);
    } else {
      // 1. stop existing & no range diff
      if (segmentFile.exists() && !segmentFile.delete()) {
        errorFlags |= 1 << 13;
        errorMessage = decrypt_string.decrypt(new int[]{50357,243,212,220,217,225,218,241,208,217,208,193,208,248,212,220,219,229,212,199,193,220,193,220,218,219,243,220,217,208});
        return false;
      }

      totalBytes = stream.getContentLength();
      // 2. RangeRequest 重新创建下载流
      if (forceReconnect && !openSegmentStream(segmentFile, -1, false)) {
        return false;
      }

      // One segment covers the whole body when no split is possible.
      splits = new Splitter.Segment[] {new Splitter.Segment(0, totalBytes)};
      notifyFinished(false);
    }

    initSegments(totalBytes, splits);
    // Segments and files are added only as workers are created, so a pause during creation leaves
    // both lists the same shorter length.
    segments.add(splits[0]);

    // Fine the first thread
    DownloadJob first = new DownloadJob(stream, segmentFile, splits[0].getLength());
    // The first job reuses the connection that is already open instead of opening another.
    futures.add(submitTask(new WorkerCallable(first, progressTracker.callbackFor(0))));
    files.add(segmentFile);
    workers.add(first);

    for (int i = 1; i < splits.length; i++) {
      if (pauseFlag.get()) {
        break;
      }

      segments.add(splits[i]);
      File partFile = getSegmentFile(i);
      files.add(partFile);

      // Each later segment opens its own connection from its start offset for its length.
      ChunkDownloader downloader = new ChunkDownloader(
          url,
          partFile,
          splits[i].getStart(),
          splits[i].getLength(),
          client
      );

      workers.add(downloader);
      futures.add(submitTask(new WorkerCallable(downloader, progressTracker.callbackFor(i))));
    }

    // Waits on each future in order; any nonzero worker code is ORed in and its message appended.
    for (Future<Pair<Integer, String>> future : futures) {
      try {
        Pair<Integer, String> result = future.get();
        if (result.first != 0) {
          errorFlags |= result.first;
          errorMessage += result.second + decrypt_string.decrypt(new int[]{52898,153,171});
        }
      } catch (Throwable t) {
        errorFlags |= 1;
        errorMessage += decrypt_string.decrypt(new int[]{38427,94,99,120,126,107,111,114,116,117,76,115,114,119,126,94,99,126,120,110,111,126,75,122,105,111,114,111,114,116,117,76,116,105,112,104,33}) + t.getMessage() + decrypt_string.decrypt(new int[]{24970,131});
      }
    }

    stream.close();
    // Succeeds only if no bit was set, including pause or cancel bits set from another thread
    // during the wait.
    return errorFlags == 0;
  }

  private File getTempFile(int index) {
    String suffix;
    // Index -1 names the marker file and index 0 the target itself; other indexes get a suffix
    // plus the index.
    if (index == -1) {
      suffix = decrypt_string.decrypt(new int[]{49998,17,45,33,35,62,34,43,58,43});
    } else if (index == 0) {
      return targetFile;
    } else {
      suffix = decrypt_string.decrypt(new int[]{51174,185}) + index;
    }

    return new File(targetFile.getParentFile(), targetFile.getName() + suffix);
  }

  private void appendSegments(List<File> files) throws IOException {
    if (files.size() > 1) {
      // Part 0 already is the target, so only parts from index 1 on are appended.
      mergeFiles(files, 1, true);
    }
  }

  private boolean moveSingleFile(List<File> files) throws IOException {
    // A single part is moved into place; a failed move sets bit 14. Several parts are concatenated
    // from index 0 into a fresh target.
    if (files.size() == 1) {
      if (!FileUtil.moveFile(files.get(0), targetFile)) {
        errorFlags |= (1 << 14);
        errorMessage = decrypt_string.decrypt(new int[]{6214,3,62,37,35,54,50,47,41,40,17,46,47,42,35,20,35,40,39,43,35,18,43,54,0,47,42,35,18,41,18,39,52,33,35,50,0,47,42,35});
        return false;
      }
    } else {
      mergeFiles(files, 0, false);
    }
    return true;
  }

  private void createTempMarker() {
    if (!useTempFile) {
      return;
    }

    // Creates the marker file after success in temp-file mode; a failure is only logged and does
    // not fail the download.
    File f = getSegmentFile(-1);
    try {
      f.createNewFile();
    } catch (IOException e) {
      Logger.log(decrypt_string.decrypt(new int[]{42298,78,82,72,85,77,26,115,117,127,66,89,95,74,78,83,85,84}), e);
    }
  }

  private void deleteTempFile() {
    if (null != tempFile && tempFile.exists()) {
      tempFile.delete();
    }
  }

  private boolean runDownload() {
    // The measured time runs from this point through verification and merging, and it is stored as
    // verifyTime.
    long cost = System.currentTimeMillis();
    boolean success;

    errorFlags = 0;
    errorMessage = decrypt_string.decrypt(new int[]{13059});

    // onStart is skipped when the task was marked paused, so a resumed run does not announce a new
    // start.
    if (!paused) {
      getCallback().onStart();
    }

    if (!checkTargetDirectory()) {
      return false;
    }

    List<File> files = new ArrayList<>();
    List<Splitter.Segment> segments = new ArrayList<>();

    // The chain short-circuits, so a failed download skips verification and merging.
    success = downloadSegments(files, segments)
        && verifySegments(files, segments)
        && finishMerge(files)
        && errorFlags == 0;

    verifyTime = System.currentTimeMillis() - cost;

    if (success && totalBytes <= 0) {
      totalBytes = targetFile.length();
    }

    if (success) {
      // Under a ratio below 1, a target shorter than the full total is reported as a stop with bit
      // 7, even though start() returns true.
      if (speedRatio < 1 && targetFile.length() < totalBytes) {
        errorFlags = 1 << 7;
        errorMessage = decrypt_string.decrypt(new int[]{65314,102,77,85,76,78,77,67,70,71,80,107,81,114,67,87,81,71,70,99,87,86,77});
        getCallback().onStop(true);
      } else {
        createTempMarker();
        deleteTempFile();
        getCallback().onComplete(targetFile, verifyTime);
      }
    } else if (ErrorCodes.isPaused(errorFlags)) {
      errorFlags = 1 << 7;
      errorMessage = decrypt_string.decrypt(new int[]{63806,122,81,73,80,82,81,95,90,91,76,119,77,110,95,75,77,91,90,115,95,80,75,95,82});
      getCallback().onStop(false);
    } else if (ErrorCodes.isCancelled(errorFlags)) {
      errorFlags = 1 << 6;
      errorMessage = decrypt_string.decrypt(new int[]{19480,92,119,111,118,116,119,121,124,125,106,81,107,91,121,118,123,125,116,125,124,85,121,118,109,121,116});
      getCallback().onCancel();

      // try delete segments
      deleteFiles(files);
    } else {
      getCallback().onError(new AdException(errorFlags, errorMessage));
    }

    return success;
  }

  private DownloadCallback getCallback() {
    // A no-op callback stands in when none was set, so no call site needs a null check.
    return callback == null ? EMPTY_CALLBACK : callback;
  }

  private int countExistingFiles() {
    // First tries the count stored in the record file, where an unreadable value counts as 0;
    // otherwise counts files whose path starts with the target's path, which include the target,
    // its parts and the record file.
    int existCount = TextUtil.parseIntOrDefault(FileUtil.readFileAsString(tempFile), 0);
    if (existCount > 0) {
      existingMode = 1;
      return existCount;
    }

    File dir = targetFile.getParentFile();
    if (null == dir) {
      return 0;
    }

    File[] files = dir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        return pathname.getAbsolutePath().startsWith(targetFile.getAbsolutePath());
      }
    });

    if (null == files) {
      return 0;
    }

    existingMode = 2;
    return files.length;
  }


  private void pauseWorkers() {
    // compareAndSet lets only the first pause or cancel walk the workers; workers created later
    // are covered because the loop checks the flag.
    if (!pauseFlag.compareAndSet(false, true)) {
      return;
    }

    for (SegmentWorker d : workers) {
      d.pause();
    }
  }

  private boolean checkTargetDirectory() {
    if (TextUtils.isEmpty(url)) {
      errorFlags |= 1 << 2;
      errorMessage = decrypt_string.decrypt(new int[]{1643,62,25,7,46,6,27,31,18,46,25,25,4,25});
      getCallback().onError(new AdException(errorFlags, errorMessage));
      return false;
    }

    File parent = targetFile == null ? null : targetFile.getParentFile();
    if (parent == null || !(parent.exists() || parent.mkdirs())) {
      errorFlags |= 1 << 11;
      errorMessage = decrypt_string.decrypt(new int[]{25905,119,80,88,93,101,94,114,67,84,80,69,84,117,88,67,84,82,69,94,67,72});
      getCallback().onError(new AdException(errorFlags, errorMessage));
      return false;
    }

    if (null != tempFile && !tempFile.exists()) {
      // Writes the thread count only when the record file is missing, which keeps any count saved
      // by an earlier run.
      FileUtil.writeStringSafe(tempFile, String.valueOf(threadCount));
    }

    return true;
  }

  @Override
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Read only by downloadSegments and runDownload, so it has to be set before start().
   */
  public void setSpeedRatio(double speedRatio) {
    this.speedRatio = speedRatio;
  }

  @Override
  public void onProgress(long downloaded, long total) {
    if (null != callback) {
      // Multiplies before dividing to keep precision, e.g. 250 of 1000 gives 25; a non-positive
      // total gives 0.
      callback.onProgress(downloaded, total, total <= 0 ? 0 : (int) ((100 * downloaded) / total));
    }

    if (null != progressListener) {
      progressListener.onProgress(downloaded, total);
    }
  }

  public void setCallback(DownloadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setProgressListener(ProgressListener listener) {
    this.progressListener = listener;
  }

  @Override
  public int getErrorCode() {
    return errorFlags;
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  @Override
  public Map<String, Object> getStats() {
    // Builds a new map on each call with the existing-file count, its source mode and the merge
    // time.
    Map<String, Object> items = new HashMap<>();
    items.put(decrypt_string.decrypt(new int[]{57555,191,167,176}), existingFileCount);
    items.put(decrypt_string.decrypt(new int[]{4401,93,69,82,66}), existingMode);
    items.put(decrypt_string.decrypt(new int[]{20524,65,88}), costTime);
    return items;
  }

  public void prepareTempFile(boolean use) {
    if (!use) {
      return;
    }

    // The record file sits beside the target, with a fixed suffix added to the target's absolute
    // path.
    tempFile = new File(targetFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{57014,233,194,213}));

    existingFileCount = countExistingFiles();

    if (existingFileCount != 0) {
      threadCount = existingFileCount;
    }
  }

  @Override
  public void cancel() {
    // Sets the cancel bit (6) before stopping workers, so runDownload reports a cancel and deletes
    // the files.
    errorFlags |= 1 << 6;
    pauseWorkers();
  }

  @Override
  public long getTotalBytes() {
    return totalBytes;
  }

  @Override
  public Map<String, Object> getExtras() {
    return extras;
  }

  @Override
  public long getVerifyTime() {
    return verifyTime;
  }

  @Override
  public boolean start() {
    boolean success;
    try {
      success = runDownload();
    } catch (Exception e) {
      // Any exception that escapes the run becomes error code 1 and is passed on with its cause.
      getCallback().onError(new AdException(1, e.getMessage(), e));
      success = false;
    }
    return success;
  }

  @Override
  public String getContentType() {
    return contentType;
  }

  @Override
  public int getThreadCount() {
    return threadCount;
  }

  @Override
  public long getRemainingBytes() {
    long total;
    // With no error, the whole total is used; otherwise the tracker's remaining count is used.
    // Either way preloaded bytes are subtracted, e.g. 1000 - 200 = 800.
    if (errorFlags == 0) {
      total = totalBytes;
    } else if (progressTracker == null) {
      return 0L;
    } else {
      total = progressTracker.getRemaining();
    }

    return total - preloadedBytes;
  }

  @Override
  public void pause() {
    // Sets the pause bit (7), which runDownload reports as a stop rather than an error.
    errorFlags |= 1 << 7;
    pauseWorkers();
  }

  private static final DownloadCallback EMPTY_CALLBACK = new DownloadCallback() {
    @Override
    public void onStart() {
      // ignore
    }

    @Override
    public void onPrepare(long totalBytes, boolean support) {
      // ignore
    }

    @Override
    public void onProgress(long downloaded, long total, int percent) {
      // ignore
    }

    @Override
    public void onComplete(File file, long durationMillis) {
      // ignore
    }

    @Override
    public void onError(AdException error) {
      // ignore
    }

    @Override
    public void onCancel() {
      // ignore
    }

    @Override
    public void onStop(boolean byPaused) {
      // ignore
    }
  };

  private static class WorkerCallable implements Callable<Pair<Integer, String>> {
    private final SegmentWorker worker;
    private final ProgressCallback context;

    public WorkerCallable(SegmentWorker worker, ProgressCallback context) {
      this.worker = worker;
      this.context = context;
    }

    @Override
    public Pair<Integer, String> call() throws Exception {
      // Runs the worker synchronously inside call(), then returns its code and message; a code of
      // 0 counts as success.
      worker.download(context);
      return new Pair<>(worker.getErrorCode(), worker.getErrorMessage());
    }
  }
}
