/*
 * Tracks one inclusive byte range of a download: a fixed start, an end that is -1 when open, a
 * current offset that write paths advance, and a latest offset that an attached ChunkProgress can
 * push further. Remaining bytes are end minus latest plus one, and the current offset as read is
 * capped at end + 1. The range round-trips through JSON under three short keys holding start,
 * current and end. index and useCount are plain fields with no synchronization.
 */
package com.ss.android.socialbase.downloader.segment;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ByteRange {

    /**
     * Atomic, so advance and addOffset can add bytes from writing threads without losing updates.
     */
    private final AtomicLong currentOffset = new AtomicLong();

    private final long startOffset;

    private int index;

    // -1 when the range has no known end.
    private long endOffset;

    private volatile long latestOffset;

    /**
     * When set, an offset it reports beyond latestOffset becomes the latest offset.
     */
    volatile ChunkProgress chunkProgress;

    /**
     * A single JSONObject is reused, so each toJson call overwrites the object returned by earlier
     * calls.
     */
    private JSONObject json;

    int useCount = 0;

    public ByteRange(long startOffset, long endOffset) {
        this.startOffset = startOffset;
        this.currentOffset.set(startOffset);
        this.latestOffset = startOffset;
        // An end before the start makes the range open: for example (100, 50) stores end -1.
        if (endOffset >= startOffset) {
            this.endOffset = endOffset;
        } else {
            this.endOffset = -1L;
        }
    }

    /**
     * The copy takes start, end, current offset and index; its latest offset restarts at the
     * copied current offset, and chunkProgress, useCount and the cached JSON are not carried over.
     */
    public ByteRange(ByteRange byteRange) {
        this.startOffset = byteRange.startOffset;
        this.endOffset = byteRange.endOffset;
        this.currentOffset.set(byteRange.currentOffset.get());
        this.latestOffset = this.currentOffset.get();
        this.index = byteRange.index;
    }

    public ByteRange(JSONObject jSONObject) {
        // Missing keys read as 0. The end is set before the current offset so setCurrentOffset can
        // clamp against it; index is not restored.
        this.startOffset = jSONObject.optLong(decrypt_string.decrypt(new int[]{50945, 114, 117}));
        setEndOffset(jSONObject.optLong(decrypt_string.decrypt(new int[]{43377, 20, 31})));
        setCurrentOffset(jSONObject.optLong(decrypt_string.decrypt(new int[]{25560, 187, 173})));
        setLatestOffset(getCurrentOffset());
    }

    public long getDownloadedBytes() {
        // Uses the raw counter, which is not capped at end + 1.
        return this.currentOffset.get() - this.startOffset;
    }

    public long getRemainingBytes() {
        long end = this.endOffset;
        if (end >= this.startOffset) {
            // Example: start 0, end 99, latest 40 gives 99 - 40 + 1 = 60 bytes remaining.
            return (end - getLatestOffset()) + 1;
        }
        return -1L;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    // Current offset, never past one byte after the end of the range.
    public long getCurrentOffset() {
        long current = this.currentOffset.get();
        long end = this.endOffset;
        // An end of 0 or below means no cap. Example: end 99 and current 120 reads as 100.
        return (end <= 0 || current <= end + 1) ? current : end + 1;
    }

    public long getLatestOffset() {
        ChunkProgress progress = this.chunkProgress;
        if (progress != null) {
            long offset = progress.getOffset();
            // Returns whichever is larger, the ChunkProgress offset or the stored latest offset.
            if (offset > this.latestOffset) {
                return offset;
            }
        }
        return this.latestOffset;
    }

    public void setCurrentOffset(long offset) {
        long start = this.startOffset;
        // Clamped into [start, end + 1]: for start 100 and end 199, 250 becomes 200 and 50 becomes
        // 100.
        if (offset < start) {
            offset = start;
        }
        long end = this.endOffset;
        if (end > 0 && offset > end + 1) {
            offset = end + 1;
        }
        this.currentOffset.set(offset);
    }

    void advance(long bytes) {
        // Not clamped here; getCurrentOffset applies the cap when the value is read.
        this.currentOffset.addAndGet(bytes);
    }

    public long getEndOffset() {
        return this.endOffset;
    }

    void setEndOffset(long end) {
        if (end >= this.startOffset) {
            this.endOffset = end;
            return;
        }
        Log.w(decrypt_string.decrypt(new int[]{52102, 213, 227, 225, 235, 227, 232, 242}), decrypt_string.decrypt(new int[]{13576, 123, 109, 124, 77, 102, 108, 71, 110, 110, 123, 109, 124, 50, 40, 109, 102, 108, 71, 110, 110, 123, 109, 124, 40, 53, 40}) + end + decrypt_string.decrypt(new int[]{56912, 124, 112, 35, 53, 55, 61, 53, 62, 36, 112, 109, 112}) + this);
        // For an end before the start, only -1 is stored, which opens the range; any other such
        // value is logged and leaves the end unchanged.
        if (end == -1) {
            this.endOffset = end;
        }
    }

    public void setLatestOffset(long offset) {
        // A value below the current offset is ignored, so latest never drops behind current.
        if (offset >= this.currentOffset.get()) {
            this.latestOffset = offset;
        }
    }

    public int getIndex() {
        return this.index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void incrementUseCount() {
        this.useCount++;
    }

    void decrementUseCount() {
        this.useCount--;
    }

    int getUseCount() {
        return this.useCount;
    }

    void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{27328, 147, 165, 167, 173, 165, 174, 180, 187, 179, 180, 161, 178, 180, 143, 166, 166, 179, 165, 180, 253}) + this.startOffset + decrypt_string.decrypt(new int[]{14667, 103, 66, 107, 40, 62, 57, 57, 46, 37, 63, 4, 45, 45, 56, 46, 63, 118}) + this.currentOffset + decrypt_string.decrypt(new int[]{4, 40, 13, 36, 103, 113, 118, 118, 97, 106, 112, 75, 98, 98, 119, 97, 112, 86, 97, 101, 96, 57}) + getLatestOffset() + decrypt_string.decrypt(new int[]{40853, 185, 156, 181, 240, 251, 241, 218, 243, 243, 230, 240, 225, 168}) + this.endOffset + '}';
    }

    // Sorts the ranges by start offset and joins their descriptions.
    public static String rangesToString(List<ByteRange> list) {
        // Returns null for a null or empty list. Otherwise the caller's list is sorted in place.
        if (list == null || list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<ByteRange>() {
            @Override
            public int compare(ByteRange byteRange, ByteRange byteRange2) {
                return compareRanges(byteRange, byteRange2);
            }

            public int compareRanges(ByteRange byteRange, ByteRange byteRange2) {
                return Long.compare(byteRange.getStartOffset(), byteRange2.getStartOffset());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (ByteRange byteRange : list) {
            // The separator is appended after every range, including the last.
            sb.append(byteRange).append(decrypt_string.decrypt(new int[]{47313, 220, 219}));
        }
        return sb.toString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = this.json;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
            this.json = jSONObject;
        }
        jSONObject.put(decrypt_string.decrypt(new int[]{8507, 72, 79}), getStartOffset());
        // The clamped current offset is saved, so a range read back never starts past end + 1.
        jSONObject.put(decrypt_string.decrypt(new int[]{62956, 143, 153}), getCurrentOffset());
        jSONObject.put(decrypt_string.decrypt(new int[]{29754, 95, 84}), getEndOffset());
        return jSONObject;
    }

    /** The range's index in its task; ChunkScheduler renumbers ranges in order. */
    public void setState(int index) {
        this.index = index;
    }

    public void setEnd(long endOffset) {
        // Unlike setEndOffset, this stores any value without checking it against the start.
        this.endOffset = endOffset;
    }

    /** Bytes written at the current offset move it on. */
    public void addOffset(long bytes) {
        // Like advance, this is not clamped.
        currentOffset.addAndGet(bytes);
    }

    /** The ranges as a JSON array, each as toJson gives it. */
    public static JSONArray toJson(List<ByteRange> ranges) throws JSONException {
        JSONArray array = new JSONArray();
        // A null list yields an empty array.
        if (ranges != null) {
            for (ByteRange range : ranges) {
                array.put(range.toJson());
            }
        }
        return array;
    }
}
