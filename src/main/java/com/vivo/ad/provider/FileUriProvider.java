package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileUriProvider {
    public static Uri getUriForFile(Context arg0, String arg1, File arg2) {
        return null;
    }
}
