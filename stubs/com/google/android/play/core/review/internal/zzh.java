package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Stand-in for Play Core's review callback interface (not served as a jar).
 */
public interface zzh extends IInterface {

    void zzb(Bundle bundle);
}
