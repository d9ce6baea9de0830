/*
 * Locates two ZIP structures of an APK in sequence. First, readCentralDirectory finds the End of
 * Central Directory record and derives the central directory's offset, size and record count.
 * Second, findSigningBlock uses that CentralDirectory to find the block placed immediately before
 * the central directory. Each step checks every offset against the structure that follows it. On
 * an inconsistent layout it throws with a message assembled from decrypt_string.decrypt strings.
 * The second step returns a Section pairing the block's absolute file offset with a DataSource
 * slice covering the whole block.
 */
package com.bytedance.sdk.component.panglearmor.signing.block;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apk.signing.scheme.eocd.ZipUtils;
import com.bytedance.sdk.component.panglearmor.apk.signing.zip.CentralDirectory;
import com.bytedance.sdk.component.panglearmor.apk.signing.zip.SigningBlockException;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SigningBlockReader {

    /**
     * 从 APK 数据源中读取 Central Directory
     */
    public static CentralDirectory readCentralDirectory(DataSource dataSource) throws IOException, SigningBlockException {
        // A null pair means no EOCD record was found. Otherwise first holds the record's bytes and
        // second its offset in the file.
        Pair<ByteBuffer, Long> eocdAndOffsetInFile = ZipUtils.findEndOfCentralDirectory(dataSource);
        if (eocdAndOffsetInFile == null) {
            throw new SigningBlockException(decrypt_string.decrypt(new int[]{65382, 60, 47, 54, 70, 35, 8, 2, 70, 9, 0, 70, 37, 3, 8, 18, 20, 7, 10, 70, 34, 15, 20, 3, 5, 18, 9, 20, 31, 70, 20, 3, 5, 9, 20, 2, 70, 8, 9, 18, 70, 0, 9, 19, 8, 2}));
        }
        ByteBuffer eocd = eocdAndOffsetInFile.first;
        long eocdOffset = eocdAndOffsetInFile.second;

        // ZIP integer fields are little-endian, so the order is set on eocd before ZipUtils reads
        // the offset, size and count from it.
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        long cdStartOffset = ZipUtils.getCentralDirectoryOffset(eocd);
        // The central directory must start at or before the EOCD record. For example,
        // cdStartOffset 5000 with eocdOffset 4000 is rejected.
        if (cdStartOffset > eocdOffset) {
            throw new SigningBlockException(decrypt_string.decrypt(new int[]{57803, 145, 130, 155, 235, 136, 174, 165, 191, 185, 170, 167, 235, 143, 162, 185, 174, 168, 191, 164, 185, 178, 235, 184, 191, 170, 185, 191, 235, 164, 173, 173, 184, 174, 191, 235, 164, 190, 191, 235, 164, 173, 235, 185, 170, 165, 172, 174, 241,  235}) + cdStartOffset + decrypt_string.decrypt(new int[]{874, 68, 74, 48, 35, 58, 74, 47, 4, 14, 74, 5, 12, 74, 41, 15, 4, 30, 24, 11, 6, 74, 46, 3, 24, 15, 9, 30, 5, 24, 19, 74, 5, 12, 12, 25, 15, 30, 80, 74}) + eocdOffset);
        }

        long cdSizeBytes = ZipUtils.getCentralDirectorySize(eocd);
        // cdEndOffset is one past the directory's last byte. It may equal eocdOffset but not
        // exceed it, so a gap between the directory and EOCD is accepted here.
        long cdEndOffset = cdStartOffset + cdSizeBytes;
        if (cdEndOffset > eocdOffset) {
            throw new SigningBlockException(decrypt_string.decrypt(new int[]{48602, 128, 147, 138, 250, 153, 191, 180, 174, 168, 187, 182, 250, 158, 179, 168, 191, 185, 174, 181, 168, 163, 250, 181, 172, 191, 168, 182, 187, 170, 169, 250, 173, 179, 174, 178, 250, 159, 180, 190, 250, 181, 188, 250, 153, 191, 180, 174, 168, 187, 182, 250, 158, 179, 168, 191, 185, 174, 181, 168, 163, 244, 250, 153, 158, 250, 191, 180, 190, 224, 250}) + cdEndOffset + decrypt_string.decrypt(new int[]{51430, 202, 198, 163, 137, 165, 162, 198, 149, 146, 135, 148, 146, 220, 198}) + eocdOffset);
        }

        int numCdRecords = ZipUtils.getCentralDirectoryRecordCount(eocd);

        // The little-endian eocd buffer is kept inside the CentralDirectory along with the derived
        // values.
        return new CentralDirectory(cdStartOffset, cdSizeBytes, numCdRecords, eocdOffset, eocd);
    }

    /**
     * 从 APK 数据源和 Central Directory 中读取签名块
     */
    public static Section findSigningBlock(DataSource dataSource, CentralDirectory centralDirectory) throws IOException, Exception {

        // Unlike readCentralDirectory, this step requires the central directory to end exactly
        // where EOCD begins, so any gap between them is an error.
        long cdStartOffset = centralDirectory.getCdStartOffset();
        long cdEndOffset = cdStartOffset + centralDirectory.getCdSizeBytes();
        long eocdStartOffset = centralDirectory.getEocdOffset();
        if (cdEndOffset!= eocdStartOffset) {
            throw new Exception(decrypt_string.decrypt(new int[]{53696, 154, 137, 144, 224, 131, 165, 174, 180, 178, 161, 172, 224, 132, 169, 178, 165, 163, 180, 175, 178, 185, 224, 169, 179, 224, 174, 175, 180, 224, 169, 173, 173, 165, 164, 169, 161, 180, 165, 172, 185, 224, 166, 175, 172, 172, 175, 183, 165, 164, 224, 162, 185, 224, 133, 174, 164, 224, 175, 166, 224, 131, 165, 174, 180, 178, 161, 172, 224, 132, 169, 178, 165, 163, 180, 175, 178, 185, 238, 224, 131, 132, 224, 165, 174, 164, 250,  224}) + cdEndOffset + decrypt_string.decrypt(new int[]{1242, 246, 250, 159, 181, 153, 158, 250, 169, 174, 187, 168, 174, 224, 250}) + eocdStartOffset);
        }
        // 32 is the 24-byte footer plus the 8-byte size field at the block's start. Anything
        // smaller cannot hold the reads below.
        if (cdStartOffset < 32) {
            throw new Exception(decrypt_string.decrypt(new int[]{29252, 5, 20, 15, 100, 48, 43, 43, 100, 55, 41, 37, 40, 40, 100, 34, 43, 54, 100, 5, 20, 15, 100, 23, 45, 35, 42, 45, 42, 35, 100, 6, 40, 43, 39, 47, 106, 100, 30, 13, 20, 100, 7, 33, 42, 48, 54, 37, 40, 100, 0, 45, 54, 33, 39, 48, 43, 54, 61, 100, 43, 34, 34, 55, 33, 48, 126, 100}) + cdStartOffset);
        }

        // Read uncompressed size and magic of APK Signing Block trailer.
        ByteBuffer footer = dataSource.getByteBuffer(cdStartOffset - 24, 24);
        footer.order(ByteOrder.LITTLE_ENDIAN);

        // Both 8-byte halves of the magic are read as little-endian longs and must both match.
        // Otherwise no block precedes the central directory.
        if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L))  {
            throw new Exception(decrypt_string.decrypt(new int[]{24176, 62, 31, 80, 49, 32, 59, 80, 35, 25, 23, 30, 25, 30, 23, 80, 50, 28, 31, 19, 27, 80, 18, 21, 22, 31, 2, 21, 80, 42, 57, 32, 80, 51, 21, 30, 4, 2, 17, 28, 80, 52, 25, 2, 21, 19, 4, 31, 2, 9}));
        }

        long sizeInBytes = footer.getLong(0);
        // The footer size counts everything after the leading size field, so it must cover at
        // least the 24-byte footer. It must also stay an int after adding 8. For example, 4096
        // passes and 16 fails.
        if ((sizeInBytes < footer.capacity()) || (sizeInBytes > Integer.MAX_VALUE - 8)) {
            throw new Exception(decrypt_string.decrypt(new int[]{59928, 89, 72, 83, 56, 75, 113, 127, 118, 113, 118, 127, 56, 90, 116, 119, 123, 115, 56, 107, 113, 98, 125, 56, 119, 109, 108, 56, 119, 126, 56, 106, 121, 118, 127, 125, 34, 56}) + sizeInBytes);
        }

        // The block spans the footer size plus the 8-byte leading size field. For example, 4096
        // gives 4104 bytes ending at cdStartOffset. The upper bound checked above keeps the int
        // cast from changing the value.
        long totalSize = (int) (sizeInBytes + 8);
        long signingBlockStartOffset = cdStartOffset - totalSize;
        // A negative start means the declared size is larger than the bytes available before the
        // central directory.
        if (signingBlockStartOffset < 0) {
            throw new Exception(decrypt_string.decrypt(new int[]{34901, 20, 5, 30, 117, 6, 60, 50, 59, 60, 59, 50, 117, 23, 57, 58, 54, 62, 117, 58, 51, 51, 38, 48, 33, 117, 58, 32, 33, 117, 58, 51, 117, 39, 52, 59, 50, 48, 111, 117}) + signingBlockStartOffset);
        }

        ByteBuffer signingBlockSizeBuf = dataSource.getByteBuffer(signingBlockStartOffset, 8);
        signingBlockSizeBuf.order(ByteOrder.LITTLE_ENDIAN);
        // The size field at the block's start must repeat the footer's size. This cross-check
        // rejects a footer that only looks valid.
        long signingBlockSize = signingBlockSizeBuf.getLong(0);
        if (signingBlockSize != sizeInBytes) {
            throw new Exception(decrypt_string.decrypt(new int[]{4067, 162, 179, 168, 195, 176, 138, 132, 141, 138, 141, 132, 195, 161, 143, 140, 128, 136, 195, 144, 138, 153, 134, 144, 195, 138, 141, 195, 139, 134, 130, 135, 134, 145, 195, 130, 141, 135, 195, 133, 140, 140, 151, 134, 145, 195, 135, 140, 195, 141, 140, 151, 195, 142, 130, 151, 128, 139, 217, 195}) + signingBlockSize + decrypt_string.decrypt(new int[]{4086, 214, 128, 133, 214}) + sizeInBytes);
        }

        // The slice runs from the leading size field through the footer, i.e. the whole block.
        return new Section(signingBlockStartOffset, dataSource.slice(signingBlockStartOffset, totalSize));
    }

    /**
     * Pairs a region's absolute offset in the file with a DataSource limited to that region. Both
     * values are fixed at construction.
     */
    public static class Section {
        private final long offset;
        private final DataSource source;

        public Section(long offset, DataSource source) {
            this.offset = offset;
            this.source = source;
        }

        public long getOffset() {
            return offset;
        }

        public DataSource getSource() {
            return source;
        }
    }
}
