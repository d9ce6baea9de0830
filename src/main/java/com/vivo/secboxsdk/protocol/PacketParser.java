package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a packet written by CipherPacket. A packet that is cut short gives a null header.
 */
public class PacketParser {
    private CryptoHeader header;
    private byte[] iv;
    private byte[] encryptedKey;
    private byte[] body;
    private byte[] tag;
    private byte[] padding;
    private byte[] extra;

    public PacketParser(byte[] data) {
        try {
            int headerLength = ByteReader.readUInt16(data, 8);
            int offset = 12;
            int keyVersion = ByteReader.readUInt16(data, offset);
            int encryptType = ByteReader.readUInt16(data, offset + 2);
            int tokenLength = ByteReader.readUInt16(data, offset + 4);
            String token = new String(data, offset + 6, tokenLength, StandardCharsets.UTF_8);
            offset += headerLength;
            byte[][] sections = new byte[6][];
            for (int i = 0; i < sections.length; i++) {
                int length = ByteReader.readInt32(data, offset);
                if (length < 0 || offset + 4 + length > data.length) {
                    return;
                }
                sections[i] = Arrays.copyOfRange(data, offset + 4, offset + 4 + length);
                offset += 4 + length;
            }
            iv = sections[0];
            encryptedKey = sections[1];
            body = sections[2].length == 0 ? null : sections[2];
            tag = sections[3];
            padding = sections[4];
            extra = sections[5];
            header = new CryptoHeader(token, keyVersion, encryptType);
        } catch (RuntimeException e) {
            header = null;
        }
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getPadding() {
        return padding;
    }

    public byte[] getExtra() {
        return extra;
    }
}
