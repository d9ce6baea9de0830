package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The manifest and environment check: the expected-manifest parser reads a manifest, the package
 * check without its config asset stops quietly, and the interface-name check refuses names it
 * does not know (the hidden expected names are not decoded here).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvCheckTest {
    @Test
    public void manifestParsingPackageCheckAndInterfaceCheck() {
        String xml = "<manifest><application><activity android:name=\"a.B\"/></application></manifest>";
        ManifestInfo info = ManifestParser.parseComponents(RuntimeEnvironment.getApplication(), new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertNotNull(info);
        assertTrue(info.getReceivers().isEmpty());
        assertNull(ManifestParser.parseComponents(RuntimeEnvironment.getApplication(), null));

        new PackageCheckTask(RuntimeEnvironment.getApplication()).doTask();

        try {
            EnvChecker.verifySdkInterfaces();
            throw new AssertionError("expected the interface check to refuse " + ISdkClient.class.getName());
        } catch (RuntimeException expected) {
            // the SDK's own refusal
        }
    }
}
