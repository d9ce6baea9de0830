package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's IdSupplier (outside code, not served).
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();
}
