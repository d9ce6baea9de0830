/*
 * Locates the ZIP end-of-central-directory record at the tail of a file and reads fields from it.
 * findEndRecord first tries a buffer of just the last 22 bytes, which fits a record with no
 * comment. Only if that fails does it reread up to 65535 extra bytes to cover a trailing comment.
 * The record is returned as a little-endian slice starting at its signature, paired with its
 * absolute file offset. readCentralDirOffset and readCentralDirSize read from that slice's
 * position, and hasZip64Locator uses the offset to check the 20 bytes before it.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ZipEndRecord {
  private static final int EOCD_SIGNATURE = 0x06054b50;
  private static final int MIN_EOCD_SIZE = 22;
  private static final int MAX_COMMENT_LEN = 65535;

  private static final int EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET = 12;

  private static final int EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16;

  private static final int EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20;

  private static final int ZIP64_LOCATOR_SIZE = 20;
  // Read with the big-endian RandomAccessFile.readInt()
  private static final int ZIP64_LOCATOR_SIG = 0x504b0607;

  public static long readCentralDirOffset(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    return readUnsignedInt(eocd, eocd.position() + EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET);
  }

  private static void checkLittleEndian(ByteBuffer buffer) {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{22793, 75, 112, 125, 108, 75, 124, 111, 111, 108, 123, 41, 107, 112, 125, 108, 41, 102, 123, 109, 108, 123, 41, 100, 124, 122, 125, 41, 107, 108, 41, 101, 96, 125, 125, 101, 108, 41, 108, 103, 109, 96, 104, 103}));
    }
  }

  /**
   * Masks into a long so values of 2^31 or more stay positive; bytes ff ff ff ff give 4294967295,
   * not -1.
   */
  private static long readUnsignedInt(ByteBuffer source, int offset) {
    return source.getInt(offset) & 0xffffffffL;
  }

  private static int readUnsignedShort(ByteBuffer source, int offset) {
    return source.getShort(offset) & 0xffff;
  }

  public static long readCentralDirSize(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    return readUnsignedInt(eocd, eocd.position() + EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET);
  }

  /**
   * Returns null when the file is under 22 bytes or when neither search finds a signature whose
   * comment length fits.
   */
  static Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile raf) throws IOException {
    if (raf.length() < MIN_EOCD_SIZE) {
      return null;
    }

    Pair<ByteBuffer, Long> result = searchEndRecord(raf, 0);

    if (result == null) {
      result = searchEndRecord(raf, MAX_COMMENT_LEN);
    }

    return result;
  }

  private static Pair<ByteBuffer, Long> searchEndRecord(RandomAccessFile raf, int maxSearchSize) throws IOException {
    if (maxSearchSize < 0 || maxSearchSize > MAX_COMMENT_LEN) {
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{10321, 60, 48, 41, 18, 62, 60, 60, 52, 63, 37, 2, 56, 43, 52, 107, 113}) + maxSearchSize);
    }

    long totalSize = raf.length();
    if (totalSize < MIN_EOCD_SIZE) {
      return null;
    }

    // The capacity is 22 plus the smaller of the search size and the bytes before a minimal
    // record. For a 100-byte file searched with 65535, that is 78 + 22 = 100, so the whole file is
    // read.
    ByteBuffer eocd = ByteBuffer
            .allocate((int) Math.min(maxSearchSize, totalSize - MIN_EOCD_SIZE) + MIN_EOCD_SIZE);
    eocd.order(ByteOrder.LITTLE_ENDIAN);

    long eocdPosOffset = totalSize - eocd.capacity();
    raf.seek(eocdPosOffset);
    raf.readFully(eocd.array(), eocd.arrayOffset(), eocd.capacity());

    int eocdPos = scanForSignature(eocd);
    if (eocdPos == -1) {
      return null;
    }

    ((Buffer) eocd).position(eocdPos);
    // The slice begins at the signature, so the field offsets 12, 16 and 20 are relative to it. A
    // slice does not keep the parent's byte order, so the order is set again.
    ByteBuffer result = eocd.slice();
    result.order(ByteOrder.LITTLE_ENDIAN);

    // The absolute position is where the buffer starts in the file plus the match index within it.
    return Pair.create(result, eocdPosOffset + eocdPos);
  }

  static final boolean hasZip64Locator(RandomAccessFile fd, long eocdPos)
          throws IOException {
    // The locator is a fixed 20-byte block directly before the record. The file pointer is left
    // just after the 4 bytes read.
    long locatorPos = eocdPos - ZIP64_LOCATOR_SIZE;
    if (locatorPos < 0) {
      return false;
    }
    fd.seek(locatorPos);
    return fd.readInt() == ZIP64_LOCATOR_SIG;
  }

  private static int scanForSignature(ByteBuffer eocd) {
    checkLittleEndian(eocd);

    int capacity = eocd.capacity();
    if (capacity < MIN_EOCD_SIZE) {
      return -1;
    }

    // Walk backwards; a match must declare a comment that reaches exactly to the end
    int eocdPos = capacity - MIN_EOCD_SIZE;
    int maxCommentLen = Math.min(eocdPos, MAX_COMMENT_LEN);
    // commentLen is the number of bytes between a candidate record's end and the buffer's end.
    // With capacity 30, the scan starts at index 8 with commentLen 0, and a signature at index 5
    // only matches if it declares a length of 3.
    for (int commentLen = 0; commentLen <= maxCommentLen; commentLen++, eocdPos--) {
      if (eocd.getInt(eocdPos) == EOCD_SIGNATURE) {
        int declaredCommentLen = readUnsignedShort(eocd, eocdPos + EOCD_COMMENT_LENGTH_FIELD_OFFSET);
        if (declaredCommentLen == commentLen) {
          return eocdPos;
        }
      }
    }

    return -1;
  }
}
