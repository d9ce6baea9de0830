package com.vivo.mobilead.model;


public class LoadResult {
    public Object error;
    public Object bitmap;
    public Object bytes;
    public Object file;
}
