package com.bytedance.sdk.component.panglearmor.signing.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bytedance.sdk.component.panglearmor.apk.signing.scheme.v2.BufferUtils;
import com.bytedance.sdk.component.panglearmor.apk.signing.zip.CentralDirectory;
import com.bytedance.sdk.component.panglearmor.apkinfo.SigningBlock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SigningBlockReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : new String[]{"classes.dex", "res/a.xml"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** Puts an APK signing block holding one pair (id, value) in front of the central directory. */
    private static byte[] withSigningBlock(byte[] zip, int cdOffset, int id, byte[] value) {
        int pairLength = 4 + value.length;
        int blockSize = 8 + pairLength + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(8 + blockSize).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(pairLength).putInt(id).put(value).putLong(blockSize)
                .putLong(2334950737559900225L).putLong(3617552046287187010L);
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        int eocd = apk.capacity() - 22;
        apk.putInt(eocd + 16, cdOffset + block.capacity());
        return apk.array();
    }

    private File write(byte[] bytes) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Called directly: ApkInfoReader.readApkInfo opens the APK in a hidden file mode, so its certificate read stops there. */
    @Test
    public void findsTheCentralDirectoryAndTheSigningBlockValue() throws Exception {
        byte[] plain = zip();
        try (RandomAccessFile raf = new RandomAccessFile(write(plain), "r")) {
            SigningBlock source = new SigningBlock(raf, 0, raf.length());
            CentralDirectory cd = SigningBlockReader.readCentralDirectory(source);
            try {
                SigningBlockReader.findSigningBlock(source, cd);
                fail("a plain zip has no signing block");
            } catch (Exception expected) {
            }

            byte[] signed = withSigningBlock(plain, (int) cd.getCdStartOffset(), 0x7109871a, new byte[]{1, 2, 3});
            try (RandomAccessFile raf2 = new RandomAccessFile(write(signed), "r")) {
                SigningBlock apk = new SigningBlock(raf2, 0, raf2.length());
                CentralDirectory cd2 = SigningBlockReader.readCentralDirectory(apk);
                ByteBuffer value = BufferUtils.findSignatureBlock(apk, cd2, 0x7109871a).signatureBlock;
                assertEquals(3, value.remaining());
                assertEquals(2, value.get(1));
            }
        }
    }
}
