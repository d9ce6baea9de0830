package com.kwad.sdk.api;

/**
 * Stand-in for the kwad ad SDK's install dialog listener (outside code).
 */
public interface KsExitInstallListener {
    void onDialogClose();

    void onInstallClick();
}
