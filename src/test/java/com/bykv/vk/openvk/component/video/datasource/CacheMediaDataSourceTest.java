package com.bykv.vk.openvk.component.video.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The player reads a downloaded video from the cache through the media data source. */
@RunWith(RobolectricTestRunner.class)
public class CacheMediaDataSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsTheCachedFileBackToItsEnd() throws Exception {
        File dir = tmp.newFolder("videos");
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2};
        try (FileOutputStream out = new FileOutputStream(new File(dir, "k1"))) {
            out.write(video);
        }
        VideoInfo info = new VideoInfo();
        info.setUrl("http://video.example/v.mp4");
        info.setCacheKey("k1");
        info.setSize(video.length);
        CacheMediaDataSource source = CacheMediaDataSource.create(RuntimeEnvironment.getApplication(),
                new VideoConfig(dir.getPath(), info, info, 0, 0));

        assertEquals(video.length, source.getSize());
        byte[] read = new byte[video.length];
        assertEquals(6, source.readAt(4, read, 0, 6));
        assertEquals('f', read[0]);
        assertEquals(video.length, source.readAt(0, read, 0, read.length));
        assertArrayEquals(video, read);
        assertEquals(-1, source.readAt(video.length, read, 0, 4));
        source.close();
        assertEquals(null, CacheMediaDataSource.instances.get("k1"));
    }
}
