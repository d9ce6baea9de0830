package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's IIdentifierListener (outside code, not served).
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
