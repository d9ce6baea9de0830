/*
 * Models one byte range of a download. It is persisted to SQLite through a Cursor, ContentValues
 * or a bound statement, and passed across processes as a Parcel. A segment can be split into child
 * segments that share its range: the parent keeps the list, each child points back to it, and the
 * downloaded-byte and readiness queries walk that list. Progress, status and the pause flag are
 * atomics. The Parcel form carries seven scalar fields only, leaving out lastProgress, parent,
 * children, listener and the pause flag.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.executor.DownloadRunnable;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadSegment implements Parcelable {

    private static final String TAG = "f";

    public static final Parcelable.Creator<DownloadSegment> CREATOR = new Parcelable.Creator<DownloadSegment>() {
        @Override
        public DownloadSegment createFromParcel(Parcel source) {
            return new DownloadSegment(source);
        }

        @Override
        public DownloadSegment[] newArray(int size) {
            return new DownloadSegment[size];
        }
    };

    private int downloadId;

    private long startOffset;
    /**
     * Holds an absolute file position, not a count: isChunkFilled, getRemainingBytes and
     * calculateRemainingBytes subtract startOffset or lastProgress from it.
     */
    private AtomicLong currentBytes;
    private long endOffset;
    private long chunkSize;
    private int index;
    /**
     * Snapshot of getDownloadedBytes taken by updateLastProgress, which setListener also calls.
     * calculateRemainingBytes and isChunkFilled measure progress from this snapshot.
     */
    private long lastProgress;

    /**
     * The value -1 makes isUnset true, which is what lets getDownloadedBytes aggregate children
     * and lets split run. setParent overwrites it with the parent's index.
     */
    private AtomicInteger status;

    private DownloadSegment parent;
    private List<DownloadSegment> children;
    private boolean segmented;

    private DownloadRunnable listener;
    private AtomicBoolean paused;

    /**
     * Running placeholder position for bindToStatement, reset to 0 on each call.
     */
    private int bindIndex;

    /**
     * When a column is missing from the cursor, the field falls back: currentBytes to 0, status to
     * -1, chunkSize to 0. downloadId, index, startOffset and endOffset are read with no such
     * check. A null cursor leaves every field at its default, including null atomics, which the
     * getters treat as 0 or -1.
     */
    public DownloadSegment(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        downloadId = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{29744, 111, 89, 84})));
        index = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{30433, 130, 137, 148, 143, 138, 168, 143, 133, 132, 153})));
        startOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{12537, 138, 141, 152, 139, 141, 182, 159, 159, 138, 156, 141})));
        int currentBytesIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39249, 50, 36, 35, 30, 55, 55, 34, 52, 37}));
        if (currentBytesIndex != -1) {
            currentBytes = new AtomicLong(cursor.getLong(currentBytesIndex));
        } else {
            currentBytes = new AtomicLong(0);
        }
        endOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{33825, 68, 79, 69, 110, 71, 71, 82, 68, 85})));
        int statusIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32804, 76, 75, 87, 80, 103, 76, 81, 74, 79, 109, 74, 64, 65, 92}));
        if (statusIndex != -1) {
            status = new AtomicInteger(cursor.getInt(statusIndex));
        } else {
            status = new AtomicInteger(-1);
        }
        int chunkSizeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53823, 92, 87, 74, 81, 84, 124, 80, 81, 75, 90, 81, 75, 115, 90, 81}));
        if (chunkSizeIndex != -1) {
            chunkSize = cursor.getLong(chunkSizeIndex);
        }
        paused = new AtomicBoolean(false);
    }

    /**
     * Status always starts at -1 and is then replaced by the parent's index when the builder has a
     * parent. Children are never set here.
     */
    private DownloadSegment(Builder builder) {
        if (builder == null) {
            return;
        }
        downloadId = builder.downloadId;
        startOffset = builder.startOffset;
        currentBytes = new AtomicLong(builder.currentBytes);
        endOffset = builder.endOffset;
        chunkSize = builder.chunkSize;
        index = builder.index;
        lastProgress = builder.lastProgress;
        status = new AtomicInteger(-1);
        setParent(builder.parent);
        paused = new AtomicBoolean(false);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. paused stays null, which
     * isPaused reads as false.
     */
    protected DownloadSegment(Parcel in) {
        this.downloadId = in.readInt();
        this.startOffset = in.readLong();
        this.currentBytes = new AtomicLong(in.readLong());
        this.endOffset = in.readLong();
        this.chunkSize = in.readLong();
        this.index = in.readInt();
        this.status = new AtomicInteger(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.downloadId);
        dest.writeLong(this.startOffset);
        // A null atomic is written as 0 for bytes and -1 for status, the same defaults the getters
        // return.
        dest.writeLong(this.currentBytes != null ? this.currentBytes.get() : 0);
        dest.writeLong(this.endOffset);
        dest.writeLong(this.chunkSize);
        dest.writeInt(this.index);
        dest.writeInt(this.status != null ? this.status.get() : -1);
    }

    /**
     * Stores getDownloadedBytes rather than the raw counter, so a parent with status -1 and
     * children saves the value aggregated from them.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{37884, 163, 149, 152}), downloadId);
        values.put(decrypt_string.decrypt(new int[]{42404, 199, 204, 209, 202, 207, 237, 202, 192, 193, 220}), index);
        values.put(decrypt_string.decrypt(new int[]{54944, 211, 212, 193, 210, 212, 239, 198, 198, 211, 197, 212}), startOffset);
        values.put(decrypt_string.decrypt(new int[]{15752, 235, 253, 250, 199, 238, 238, 251, 237, 252}), getDownloadedBytes());
        values.put(decrypt_string.decrypt(new int[]{47764, 241, 250, 240, 219, 242, 242, 231, 241, 224}), endOffset);
        values.put(decrypt_string.decrypt(new int[]{28952, 123, 112, 109, 118, 115, 91, 119, 118, 108, 125, 118, 108, 84, 125, 118}), chunkSize);
        values.put(decrypt_string.decrypt(new int[]{16069, 173, 170, 182, 177, 134, 173, 176, 171, 174, 140, 171, 161, 160, 189}), getStatus());
        return values;
    }

    /**
     * Binds seven values at positions 1 to 7, in the same order as toContentValues. The caller's
     * statement must list its placeholders in that order.
     */
    public void bindToStatement(SQLiteStatement statement) {
        if (statement == null) {
            return;
        }
        bindIndex = 0;
        statement.clearBindings();
        statement.bindLong(++bindIndex, downloadId);
        statement.bindLong(++bindIndex, index);
        statement.bindLong(++bindIndex, startOffset);
        statement.bindLong(++bindIndex, getDownloadedBytes());
        statement.bindLong(++bindIndex, endOffset);
        statement.bindLong(++bindIndex, chunkSize);
        statement.bindLong(++bindIndex, getStatus());
    }

    public int getStatus() {
        return status == null ? -1 : status.get();
    }

    public void setStatus(int status) {
        if (this.status == null) {
            this.status = new AtomicInteger(status);
        } else {
            this.status.set(status);
        }
    }

    public boolean isPaused() {
        return paused == null ? false : paused.get();
    }

    /**
     * Also snapshots lastProgress, so later calls to calculateRemainingBytes count from this
     * moment.
     */
    public void setListener(DownloadRunnable listener) {
        this.listener = listener;
        updateLastProgress();
    }

    /**
     * Changing the pause flag in either direction also drops the listener, so split stops
     * reporting to it until setListener is called again.
     */
    public void setPaused(boolean paused) {
        if (this.paused == null) {
            this.paused = new AtomicBoolean(paused);
        } else {
            this.paused.set(paused);
        }
        listener = null;
    }

    /**
     * The child's status becomes the parent's index. A parent whose index is -1 therefore yields a
     * child for which isUnset is true.
     */
    public void setParent(DownloadSegment parent) {
        this.parent = parent;
        if (parent != null) {
            setStatus(parent.getIndex());
        }
    }

    public boolean isUnset() {
        return getStatus() == -1;
    }

    /**
     * A segment with status -1 looks in its own children. Any other segment looks in its parent's
     * list, so siblings get the same first child. Returns null when there is no list or the list
     * is empty.
     */
    public DownloadSegment getFirstChild() {
        DownloadSegment owner = !isUnset() ? parent : this;
        if (owner != null && owner.hasChildren()) {
            return owner.getChildren().get(0);
        }
        return null;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public void setChildren(List<DownloadSegment> children) {
        this.children = children;
    }

    public List<DownloadSegment> getChildren() {
        return children;
    }



    /**
     * A segment without a parent can always start. A child can start only once every non-null
     * sibling before it has filled its chunk: with children [A, B, C], C waits until both A and B
     * pass isChunkFilled. Returns false if the parent has no children or this segment is not in
     * the list.
     */
    public boolean isReadyToStart() {
        if (parent == null) {
            return true;
        }
        if (!parent.hasChildren()) {
            return false;
        }
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadSegment child = parent.getChildren().get(i);
            if (child == null) {
                continue;
            }
            int currentIndex = parent.getChildren().indexOf(this);
            if (currentIndex > i && !child.isChunkFilled()) {
                return false;
            } else if (currentIndex == i) {
                return true;
            }
        }
        return false;
    }

    public void setSegmented(boolean segmented) {
        this.segmented = segmented;
    }

    /**
     * For a status -1 segment whose lastProgress is past startOffset, measurement starts from
     * lastProgress instead. Example: startOffset 0, lastProgress 400, downloaded 900, chunkSize
     * 500 gives 900 - 400 = 500, which is at least 500, so the chunk is filled.
     */
    public boolean isChunkFilled() {
        long startOffset = this.startOffset;
        if (isUnset() && lastProgress > this.startOffset) {
            startOffset = lastProgress;
        }
        return (getDownloadedBytes() - startOffset) >= chunkSize;
    }

    /**
     * Returns getDownloadedBytes of the first non-null sibling after this one. Returns -1 for a
     * segment with no parent or no list, for the last child, and for a segment not found in the
     * list.
     */
    public long getNextChunkProgress() {
        if (parent != null && parent.getChildren() != null) {
            boolean ready = false;
            int index = parent.getChildren().indexOf(this);
            for (int i = 0; i < parent.getChildren().size(); i++) {
                DownloadSegment child = parent.getChildren().get(i);
                if (child == null) {
                    continue;
                }
                if (ready) {
                    return child.getDownloadedBytes();
                }
                if (index == i) {
                    ready = true;
                }
            }
        }
        return -1;
    }



    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getCurrentBytes() {
        return currentBytes != null ? currentBytes.get() : 0;
    }

    /**
     * A status -1 segment with children walks them in order. It returns the current bytes of the
     * first unfilled child, or the largest current bytes if every child is filled. Example: filled
     * children at 100 and 300 followed by an unfilled child at 250 give 250. Any other segment
     * returns its own counter.
     */
    public long getDownloadedBytes() {
        if (isUnset() && hasChildren()) {
            long downloadedBytes = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadSegment child = children.get(i);
                if (child == null) {
                    continue;
                }
                if (!child.isChunkFilled()) {
                    return child.getCurrentBytes();
                }
                if (downloadedBytes < child.getCurrentBytes()) {
                    downloadedBytes = child.getCurrentBytes();
                }
            }
            return downloadedBytes;
        }
        return getCurrentBytes();
    }

    public void setCurrentBytes(long currentBytes) {
        if (this.currentBytes != null) {
            this.currentBytes.set(currentBytes);
        } else {
            this.currentBytes = new AtomicLong(currentBytes);
        }
    }

    /**
     * The result is bytes written past the start, not bytes still to fetch. With children, the
     * segment's own value is replaced by the children's sum: children going 0 to 100 and 500 to
     * 650 give 100 + 150 = 250.
     */
    public long getRemainingBytes() {
        long remainingBytes = getDownloadedBytes() - startOffset;
        if (hasChildren()) {
            remainingBytes = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadSegment child = children.get(i);
                if (child == null) {
                    continue;
                }
                remainingBytes += child.getDownloadedBytes() - child.getStartOffset();
            }
        }
        return remainingBytes;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void updateLastProgress() {
        lastProgress = getDownloadedBytes();
    }

    /**
     * Returns chunkSize minus the progress made since lastProgress. When this is not a
     * parent-chunk call and nothing has moved since the snapshot, progress is measured from
     * startOffset instead. The result is clamped at 0. Example: chunkSize 1000, lastProgress 200,
     * downloaded 500 gives 700.
     */
    public long calculateRemainingBytes(boolean parentChunk) {
        long downloaded = getDownloadedBytes();
        long remainingBytes = chunkSize - (downloaded - lastProgress);
        if (!parentChunk && downloaded == lastProgress) {
            remainingBytes = chunkSize - (downloaded - startOffset);
        }
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{64976, 148, 191, 167, 190, 188, 191, 177, 180, 147, 184, 165, 190, 187}), decrypt_string.decrypt(new int[]{21447, 164, 168, 169, 179, 162, 169, 179, 139, 162, 169, 160, 179, 175, 253}) + chunkSize + decrypt_string.decrypt(new int[]{55702, 182, 245, 227, 228, 217, 240, 240, 229, 243, 226, 172}) + getDownloadedBytes() + decrypt_string.decrypt(new int[]{21218, 194, 141, 142, 134, 173, 132, 132, 145, 135, 150, 216}) + lastProgress + decrypt_string.decrypt(new int[]{12732, 156, 206, 217, 200, 221, 213, 210, 240, 217, 210, 134}) + remainingBytes);
        return remainingBytes < 0 ? 0 : remainingBytes;
    }

    /**
     * Only a status -1 segment without children splits; any other segment gets null. count must be
     * at least 1, because 0 makes the long division throw ArithmeticException. The children are
     * numbered -1, -2 and onward, and the first child later takes this segment's index.
     */
    public List<DownloadSegment> split(int count, long totalBytes) {
        if (isUnset() && !hasChildren()) {
            List<DownloadSegment> splitSegments = new ArrayList<>();
            long remainingBytes = calculateRemainingBytes(true);
            // Integer division leaves the remainder to the last child. Example: 1000 remaining and
            // count 3 give cs 333, and the children begin at current, current + 333 and current +
            // 666.
            long cs = remainingBytes / count;
            long latestOffset = getCurrentBytes();
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{10203, 169, 190, 175, 186, 178, 181, 151, 190, 181, 225}) + remainingBytes + decrypt_string.decrypt(new int[]{18752, 96, 36, 41, 54, 41, 36, 37, 3, 40, 53, 46, 43, 6, 47, 50, 18, 37, 53, 51, 37, 96, 35, 40, 53, 46, 43, 19, 41, 58, 37, 122}) + cs + decrypt_string.decrypt(new int[]{28168, 40, 107, 125, 122, 122, 109, 102, 124, 40, 96, 103, 123, 124, 40, 108, 103, 127, 102, 100, 103, 105, 108, 75, 96, 125, 102, 99, 40, 97, 102, 108, 109, 112, 50}) + index);
            for (int i = 0; i < count; i++) {
                long chunkStartOffset;
                long chunkEndOffset;
                long chunkBytes;
                // The first child keeps this segment's startOffset even though its progress marks
                // begin at the current position. Its chunk size is recomputed after the loop.
                if (i == 0) {
                    chunkStartOffset = getStartOffset();
                    chunkEndOffset = latestOffset + cs - 1;
                    chunkBytes = cs;
                } else if (i == count - 1) {
                    chunkStartOffset = latestOffset;
                    chunkEndOffset = getEndOffset();
                    chunkBytes = chunkEndOffset > latestOffset ? (chunkEndOffset - chunkStartOffset + 1) : remainingBytes - (i * cs);
                } else {
                    chunkStartOffset = latestOffset;
                    chunkEndOffset = latestOffset + cs - 1;
                    chunkBytes = cs;
                }
                // Each child's currentBytes and lastProgress both equal its starting position. The
                // builder's setParent gives the child this segment's index as its status.
                DownloadSegment chunk = new Builder(downloadId).setIndex(-i - 1).setStartOffset(chunkStartOffset).setCurrentBytes(latestOffset).setLastProgress(latestOffset).setEndOffset(chunkEndOffset).setChunkSize(chunkBytes).setParent(this).build();
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{35978, 238, 227, 252, 227, 238, 239, 170, 249, 255, 232, 170, 233, 226, 255, 228, 225, 170, 176, 170}) + i + decrypt_string.decrypt(new int[]{42078, 126, 45, 42, 63, 44, 42, 17, 56, 56, 45, 59, 42, 100}) + chunkStartOffset + decrypt_string.decrypt(new int[]{28163, 35, 96, 118, 113, 76, 101, 101, 112, 102, 119, 57}) + latestOffset + decrypt_string.decrypt(new int[]{32056, 24, 93, 86, 92, 119, 94, 94, 75, 93, 76, 2}) + chunkEndOffset + decrypt_string.decrypt(new int[]{51394, 226, 161, 173, 172, 182, 167, 172, 182, 142, 167, 172, 248}) + chunkBytes);
                splitSegments.add(chunk);
                latestOffset += cs;
            }
            long segmentsBytes = 0;
            // Sums the chunk sizes of children 1 to count - 1, skipping the first child on
            // purpose.
            for (int i = splitSegments.size() - 1; i > 0; i--) {
                DownloadSegment segment = splitSegments.get(i);
                if (segment == null) {
                    continue;
                }
                segmentsBytes += segment.getChunkSize();
            }
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{20313, 43, 60, 44, 42, 60, 26, 49, 44, 55, 50, 26, 54, 55, 45, 60, 55, 45, 21, 60, 55, 99}) + segmentsBytes);
            DownloadSegment segment = splitSegments.get(0);
            if (segment != null) {
                // the first child covers the part of this range the other children do not
                long chunkSize = (getEndOffset() == 0 ? (totalBytes - getStartOffset()) : (getEndOffset() - getStartOffset() + 1)) - segmentsBytes;
                segment.setChunkSize(chunkSize);
                // The first child takes over this segment's index in place of -1.
                segment.setIndex(index);
                if (listener != null) {
                    // The listener receives the first child's end offset and this segment's chunk
                    // size minus the later children's sizes.
                    listener.onProgress(segment.getEndOffset(), getChunkSize() - segmentsBytes);
                }
            }
            // Once the list is stored, this segment reports progress through its children and will
            // not split again.
            setChildren(splitSegments);
            return splitSegments;
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Fields left unset stay 0 and the parent stays null. build passes everything through the
     * private constructor, which sets status to -1 or to the parent's index.
     */
    public static class Builder {
        private int index;
        private int downloadId;

        private long startOffset;
        private long currentBytes;
        private long endOffset;
        private long chunkSize;
        private long lastProgress;

        private DownloadSegment parent;

        public Builder(int downloadId) {
            this.downloadId = downloadId;
        }

        public DownloadSegment.Builder setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public DownloadSegment.Builder setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
            return this;
        }

        public DownloadSegment.Builder setEndOffset(long endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public DownloadSegment.Builder setChunkSize(long chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public DownloadSegment.Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public DownloadSegment.Builder setParent(DownloadSegment parent) {
            this.parent = parent;
            return this;
        }

        public DownloadSegment.Builder setLastProgress(long lastProgress) {
            this.lastProgress = lastProgress;
            return this;
        }

        public DownloadSegment build() {
            return new DownloadSegment(this);
        }
    }
}
