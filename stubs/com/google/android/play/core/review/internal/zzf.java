package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Play Core's review service interface (not served as a jar).
 */
public interface zzf extends IInterface {

    void zzc(String packageName, Bundle bundle, zzh callback) throws RemoteException;
}
