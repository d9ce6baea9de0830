package com.vivo.mobilead.util.manifest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: integration checks stay in force: the check runs first on the SDK's required permissions,
 * and one the app does not declare fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestVerifierTest {

    @Test
    public void undeclaredPermissionFailsTheCheck() {
        try {
            ManifestVerifier.getInstance().verifyAll(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(RequiredPermissions.requiredPermissions[0]));
        }
    }
}
