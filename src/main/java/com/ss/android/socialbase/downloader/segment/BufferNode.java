package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;

/**
 * One buffer of a download stream: its bytes, how many of them are filled (-1 marks the end of the
 * stream), the writer that takes them and the next node in its queue.
 */
public class BufferNode {
    public final byte[] data;
    public int size;
    public BufferNode next;
    public BufferSource writer;

    public BufferNode(int capacity) {
        this.data = new byte[capacity];
    }
}
