package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;

/**
 * The ad of an ad source whose full-screen page is about to start (InterstitialAdWrapper registers
 * itself). Nothing in the tree reads it back: the app's confirm listener reaches the page's
 * downloads through DownloadConfirmRegistry.
 */
public class TaskEvents extends RegistryItem {

    public void register(ApkDownloadComplianceInterface ad) {
    }
}
