package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;

public class BufferNode extends DataBuffer {
    public byte[] data;
    public Object size;
    public BufferNode next;
    public int count;
    public BufferSource writer;

    public BufferNode(int arg0) {
    }
}
