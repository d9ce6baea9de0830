package com.bytedance.logs.upload;

import static org.junit.Assert.assertFalse;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    @Test
    public void hangWithoutASystemAnrNoteIsNotReported() {
        LogUploader uploader = new LogUploader(RuntimeEnvironment.getApplication());
        assertFalse(uploader.report(100, null, Process.myPid()));
    }
}
