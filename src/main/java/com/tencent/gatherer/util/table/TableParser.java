package com.tencent.gatherer.util.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Finds the dex image (its table chunk) that a compiled-code container file carries.
 */
public class TableParser {
    private static final byte[] DEX_MAGIC = {'d', 'e', 'x', '\n'};
    private static final int FILE_SIZE_OFFSET = 0x20;

    private final byte[] data;

    private TableParser(byte[] data) {
        this.data = data;
    }

    public static TableParser open(byte[] data) {
        return new TableParser(data);
    }

    /**
     * The first dex image in the file, sized by its own header.
     */
    public Chunk readTableChunk() {
        for (int i = 0; i + FILE_SIZE_OFFSET + 4 <= data.length; i++) {
            if (data[i] == DEX_MAGIC[0] && data[i + 1] == DEX_MAGIC[1] && data[i + 2] == DEX_MAGIC[2]
                    && data[i + 3] == DEX_MAGIC[3]) {
                int size = ByteBuffer.wrap(data, i + FILE_SIZE_OFFSET, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (size <= 0 || i + size > data.length) {
                    throw new IllegalArgumentException("bad table chunk size " + size);
                }
                return new Chunk(Arrays.copyOfRange(data, i, i + size));
            }
        }
        throw new IllegalArgumentException("no table chunk");
    }

    public static class Chunk {
        private final byte[] data;

        Chunk(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
