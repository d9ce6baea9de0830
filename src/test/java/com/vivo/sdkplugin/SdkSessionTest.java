package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The session steps: checked parameters go to the client for verification; its refusal reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {
    @Test
    public void verificationRefusalReachesTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        AuthenticCallback callback = new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int errorCode) {
                results.add("failed " + errorCode);
            }
        };
        SdkSession session = SdkSession.create(callback, activity, "app", "open", "sign", "token");
        session.start();
        SdkManager.getInstance().notifyStatus(7);
        assertEquals("failed 7", results.get(0));
    }
}
