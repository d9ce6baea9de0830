package com.ss.android.socialbase.downloader.network;

/** The network's quality as the download reports name it; the tree gives no levels, so it stays unknown. */
public enum NetworkQuality {
    UNKNOWN
}
