package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;

import java.lang.ref.WeakReference;

/**
 * The ad of an ad source whose full-screen page is about to start, as the page's download
 * confirmations find it (it holds the app's confirm listener). Held weakly: a dropped ad is
 * released.
 */
public class TaskEvents extends RegistryItem {
    private volatile WeakReference<ApkDownloadComplianceInterface> owner;

    public void register(ApkDownloadComplianceInterface ad) {
        owner = ad == null ? null : new WeakReference<ApkDownloadComplianceInterface>(ad);
    }
}
