package com.ss.android.socialbase.downloader.model;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download's file writer: what is written reaches the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileWriterTest {

    @Test
    public void closeKeepsTheBufferedBytes() throws Exception {
        File file = File.createTempFile("part", ".tmp");
        file.deleteOnExit();
        DownloadFileWriter writer = new DownloadFileWriter(new RandomAccessFile(file, "rw"), 8192);
        writer.write(new byte[]{1, 2, 3}, 0, 3);
        writer.close();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
    }
}
