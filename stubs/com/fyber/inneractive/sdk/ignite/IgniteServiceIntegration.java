package com.fyber.inneractive.sdk.ignite;

/**
 * Stand-in for the ad network SDK's integration of the preinstalled service (outside code); the
 * SDK's own class also listens to the authentication service.
 */
public class IgniteServiceIntegration {
}
