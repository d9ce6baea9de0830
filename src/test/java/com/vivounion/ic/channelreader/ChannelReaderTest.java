package com.vivounion.ic.channelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel id: read from the APK's zip comment (v1); an APK without one gives none. */
public class ChannelReaderTest {
    private static File apk(String comment) throws Exception {
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return file;
    }

    @Test
    public void channelComesFromTheZipCommentOfAV1Apk() throws Exception {
        File withChannel = apk("ch_001");
        assertEquals(1, ChannelReaderUtil.getMode(withChannel, "p"));
        ChannalInfo info = ChannelReaderUtil.readChannel(withChannel, "p");
        assertEquals("ch_001", info.getChannel());

        assertFalse(ChannelReaderUtil.readChannel(apk(null), "p").isRight());
        assertEquals(0, ChannelReaderUtil.getMode(File.createTempFile("notzip", ".apk"), "p"));
    }
}
