package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AdDownloadRecord;

public class ComplianceRecordStore {
    private static volatile ComplianceRecordStore sInstance;

    public static ComplianceRecordStore getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceRecordStore.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceRecordStore();
                }
            }
        }
        return sInstance;
    }

    public AdDownloadRecord getRecord(long arg0) {
        return null;
    }
}
