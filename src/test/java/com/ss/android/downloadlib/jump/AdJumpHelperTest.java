package com.ss.android.downloadlib.jump;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.ss.android.downloadlib.addownload.model.DownloadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a deep link: a uri that is not of the expected scheme is refused with code 12. */
@RunWith(RobolectricTestRunner.class)
public class AdJumpHelperTest {

    @Test
    public void refusesAUriOfAnotherScheme() {
        DownloadResult result = AdJumpHelper.openUri(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1/app"));

        assertEquals(6, result.getType());
        assertEquals(Integer.valueOf(12), result.getErrorCode());
    }
}
