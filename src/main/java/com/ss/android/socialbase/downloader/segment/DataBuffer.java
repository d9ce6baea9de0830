package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.buffer.Buffer;

public class DataBuffer extends Buffer {
    public byte[] data;
    public int size;
    public BufferNode next;

    public DataBuffer(int arg0) {
    }

    public DataBuffer() {
    }
}
