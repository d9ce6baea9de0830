package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An ad image file to a bitmap: a regular image decodes at its size; AVIF files are told by their header. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pngDecodesAndAvifIsToldByItsHeader() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        ImageView view = new ImageView(application);

        File png = folder.newFile("ad.png");
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(ImageUtil.toPngBytes(source, false));
        }
        assertFalse(ImageUtil.isAvif(png));
        Bitmap decoded = ImageUtil.loadImage(png, view, false);
        assertNotNull(decoded);
        assertEquals(8, decoded.getWidth());

        // an AVIF file is told by its header
        File avif = folder.newFile("ad.avif");
        try (FileOutputStream out = new FileOutputStream(avif)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f', 1, 2, 3, 4});
        }
        assertTrue(ImageUtil.isAvif(avif));
    }
}
