package com.vivo.mobilead.model;

import android.graphics.Bitmap;
import java.io.File;

public class LoadResult {
    public GalbeTecError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
