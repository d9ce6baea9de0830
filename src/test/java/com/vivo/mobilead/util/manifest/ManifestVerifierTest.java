package com.vivo.mobilead.util.manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: integration checks stay in force: without the SDK's meta-data the check throws. */
@RunWith(RobolectricTestRunner.class)
public class ManifestVerifierTest {

    @Test(expected = IllegalStateException.class)
    public void missingDeclarationsFailTheCheck() {
        ManifestVerifier.getInstance().verifyAll(RuntimeEnvironment.getApplication());
    }
}
