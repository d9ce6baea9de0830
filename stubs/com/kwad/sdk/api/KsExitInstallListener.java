package com.kwad.sdk.api;

/**
 * Stand-in for the kwad ad SDK's install dialog listener (outside code): only handed on to the SDK.
 */
public interface KsExitInstallListener {
}
