package com.ss.android.socialbase.downloader.network;

public class NetworkManager {
    private NetworkQuality currentQuality = NetworkQuality.UNKNOWN;
    private static volatile NetworkManager sInstance;

    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    public void addSample(long arg0, long arg1) {
    }

    public NetworkQuality getCurrentQuality() {
        return currentQuality;
    }
}
