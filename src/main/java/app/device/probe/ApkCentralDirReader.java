package app.device.probe;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the id-value pairs of an APK's signing block (the block just before the central
 * directory), each value as text.
 */
final class ApkCentralDirReader {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkCentralDirReader() {
    }

    /** The monitoring SDK that SdkMonitorImpl reports to is present. */
    static boolean isSupported() {
        try {
            Class.forName("com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The pairs by id, or null when the file has no signing block or can't be read. */
    static Map<Integer, String> readStringTable(String apkPath) {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long length = file.length();
            int tailSize = (int) Math.min(length, 65535 + 22);
            byte[] tail = new byte[tailSize];
            file.seek(length - tailSize);
            file.readFully(tail);
            ByteBuffer buf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tailSize - 22; i >= 0; i--) {
                if (buf.getInt(i) == EOCD_SIGNATURE) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDir = buf.getInt(eocd + 16) & 0xffffffffL;
            if (centralDir < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            file.seek(centralDir - 24);
            file.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (foot.getLong(8) != MAGIC_LO || foot.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = foot.getLong(0);
            if (blockSize < 24 || blockSize > centralDir - 8) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(centralDir - blockSize);
            file.readFully(pairs);
            ByteBuffer in = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            Map<Integer, String> table = new HashMap<>();
            while (in.remaining() >= 12) {
                long pairLength = in.getLong();
                if (pairLength < 4 || pairLength > in.remaining()) {
                    return null;
                }
                int id = in.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                in.get(value);
                table.put(id, new String(value, StandardCharsets.UTF_8));
            }
            return table;
        } catch (Throwable e) {
            return null;
        }
    }
}
