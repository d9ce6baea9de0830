package com.bytedance.adsdk.mp4.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class BoxParserTest {
    // the signatures and type the code reads (same hidden arrays as the code)
    private static byte[] bytes(int... hidden) {
        return decrypt_string.decrypt(hidden).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void readsTheBoxesAfterTheSignatureAndRefusesDataWithoutIt() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(bytes(5285, 44, 245, 235, 226));
        data.write(bytes(60597, 184, 191, 175, 191));
        data.write(new byte[]{0, 0, 0, 4});
        data.write(bytes(37021, 251, 249, 220, 201));
        data.write(new byte[]{0, 0, 0, 7, 0, 0, 0, 9});
        List<Box> boxes = BoxParser.parseAll(new BoxReader(data.toByteArray()));
        assertEquals(1, boxes.size());
        assertEquals(7, ((SingleIntBox) boxes.get(0)).value);
        assertEquals(9, boxes.get(0).trailer);

        try {
            BoxParser.parseAll(new BoxReader(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}));
            fail("parsed data without the signature");
        } catch (IOException expected) {
        }
    }
}
