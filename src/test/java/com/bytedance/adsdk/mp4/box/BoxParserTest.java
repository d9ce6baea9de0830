package com.bytedance.adsdk.mp4.box;

import static org.junit.Assert.fail;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;

import org.junit.Test;

import java.io.IOException;

public class BoxParserTest {
    @Test
    public void refusesDataWithoutTheSignature() throws Exception {
        try {
            BoxParser.parseAll(new BoxReader(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}));
            fail("parsed data without the signature");
        } catch (IOException expected) {
        }
    }
}
