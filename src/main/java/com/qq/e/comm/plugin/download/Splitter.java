package com.qq.e.comm.plugin.download;

/** Splits a download of a known size into the byte ranges that the segment workers fetch. */
interface Splitter {
    Segment[] split(long total, int count);

    /** One byte range: its first byte and its length. */
    final class Segment {
        private final long start;
        private final long length;

        Segment(long start, long length) {
            this.start = start;
            this.length = length;
        }

        long getStart() {
            return start;
        }

        long getLength() {
            return length;
        }
    }
}
