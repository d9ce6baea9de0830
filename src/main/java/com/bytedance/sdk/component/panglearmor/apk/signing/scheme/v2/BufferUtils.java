package com.bytedance.sdk.component.panglearmor.apk.signing.scheme.v2;

import com.bytedance.sdk.component.panglearmor.apk.signing.zip.CentralDirectory;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.signing.block.SigningBlockReader;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the ID-value pairs of the APK signing block and its length-prefixed fields. */
public class BufferUtils {

    /** The value stored under one block id, and where the signing block starts in the file. */
    public static class SignatureInfo {
        public final ByteBuffer signatureBlock;
        public final long signingBlockOffset;

        SignatureInfo(ByteBuffer signatureBlock, long signingBlockOffset) {
            this.signatureBlock = signatureBlock;
            this.signingBlockOffset = signingBlockOffset;
        }
    }

    public static SignatureInfo findSignatureBlock(DataSource source, CentralDirectory cd, int blockId) throws Exception {
        SigningBlockReader.Section section = SigningBlockReader.findSigningBlock(source, cd);
        DataSource block = section.getSource();
        ByteBuffer buffer = block.getByteBuffer(0, (int) block.size());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // size (8) | pairs | size (8) | magic (16)
        ByteBuffer pairs = slice(buffer, 8, buffer.capacity() - 24);
        int entry = 0;
        while (pairs.hasRemaining()) {
            entry++;
            if (pairs.remaining() < 8) {
                throw new Exception("insufficient data for pair " + entry);
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new Exception("bad length of pair " + entry + ": " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            if (id == blockId) {
                return new SignatureInfo(getByteBuffer(pairs, (int) length - 4), section.getOffset());
            }
            pairs.position(next);
        }
        throw new Exception("no block with id " + Integer.toHexString(blockId));
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        ByteBuffer result = copy.slice();
        result.order(source.order());
        return result;
    }

    private static ByteBuffer getByteBuffer(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        int limit = source.limit();
        int position = source.position();
        source.limit(position + size);
        ByteBuffer result = source.slice();
        result.order(source.order());
        source.position(position + size);
        source.limit(limit);
        return result;
    }

    /** The next field: a little-endian 32-bit length followed by that many bytes. */
    public static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws Exception {
        source.order(ByteOrder.LITTLE_ENDIAN);
        if (source.remaining() < 4) {
            throw new Exception("remaining too small for length: " + source.remaining());
        }
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new Exception("bad length: " + length + ", remaining: " + source.remaining());
        }
        return getByteBuffer(source, length);
    }

    public static byte[] readLengthPrefixedByteArray(ByteBuffer buffer) throws Exception {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new Exception("bad length: " + length + ", remaining: " + buffer.remaining());
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }
}
