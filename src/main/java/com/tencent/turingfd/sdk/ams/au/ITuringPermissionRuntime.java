package com.tencent.turingfd.sdk.ams.au;

/**
 * Asked by the host whether the permission-dependent checks may run.
 */
public interface ITuringPermissionRuntime {
    boolean a();
}
