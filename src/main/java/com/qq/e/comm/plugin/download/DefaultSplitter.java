package com.qq.e.comm.plugin.download;

/**
 * Equal ranges, the last one taking the remainder: 1000 bytes in 3 give 333, 333 and 334. At
 * least one range; never more ranges than bytes.
 */
class DefaultSplitter implements Splitter {
    @Override
    public Segment[] split(long total, int count) {
        int parts = (int) Math.max(1, Math.min(count, Math.max(total, 1)));
        long size = total / parts;
        Segment[] segments = new Segment[parts];
        for (int i = 0; i < parts; i++) {
            long start = i * size;
            long length = i == parts - 1 ? total - start : size;
            segments[i] = new Segment(start, length);
        }
        return segments;
    }
}
