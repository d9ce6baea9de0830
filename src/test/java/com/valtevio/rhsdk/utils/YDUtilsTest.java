package com.valtevio.rhsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.common.decrypt_string;
import com.valtevio.rhsdk.SDKParams;
import com.valtevio.rhsdk.YDSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Properties;

/**
 * The values the SDK sends its server encoded (the real-name form's ID card and name, the device's
 * MAC) are AES-encrypted with the SDK's AES key from the encrypted settings, under the name
 * YDSDK.getAESSecretKey reads (the same hidden array).
 * Both helpers are called directly: under the strings stand-in their first-commit callers stop before
 * any value goes out or is logged (YDSDK.authenticateID at its ID-card pattern, the requests' MAC
 * header at their host URL, YDOrderUtils.getOrder at its MD5 sign, whose digest name is hidden).
 * The settings are set on YDSDK by reflection: the tree ships no settings assets to load them from.
 */
@RunWith(RobolectricTestRunner.class)
public class YDUtilsTest {

    @Test
    public void encodedValueIsEncryptedWithTheSdksAesKey() throws Exception {
        String key = "0123456789abcdef";
        Properties settings = new Properties();
        settings.setProperty(decrypt_string.decrypt(new int[]{7447, 78, 83, 69, 95, 72, 86, 82, 68, 72, 68, 114, 116, 101,
                114, 99, 92, 114, 110}), key);
        Field field = YDSDK.class.getDeclaredField("developEncryptInfo");
        field.setAccessible(true);
        Object before = field.get(YDSDK.getInstance());
        field.set(YDSDK.getInstance(), new SDKParams(settings));
        try {
            String sent = YDUtils.getEncodeValue("110101199003078515");

            assertNotEquals("110101199003078515", sent);
            assertEquals("110101199003078515", AESUtils.decrypt(sent, key));
        } finally {
            field.set(YDSDK.getInstance(), before);
        }
    }

    @Test
    public void orderPayMethodIsTheChannelsFromTheDeveloperSettings() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(decrypt_string.decrypt(new int[]{35043, 186, 167, 177, 171, 188, 179, 162, 186, 174, 166, 183,
                171, 172, 167}), "wxpay");
        Field field = YDSDK.class.getDeclaredField("developInfo");
        field.setAccessible(true);
        Object before = field.get(YDSDK.getInstance());
        field.set(YDSDK.getInstance(), new SDKParams(settings));
        try {
            assertEquals("wxpay", YDUtils.getPayMethod("vivo"));
        } finally {
            field.set(YDSDK.getInstance(), before);
        }
    }
}
