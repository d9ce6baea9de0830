package com.ss.android.socialbase.downloader.buffer;

public class Buffer {
    public int length;
    public byte[] data;
}
