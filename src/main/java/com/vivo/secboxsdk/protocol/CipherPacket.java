package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One encrypted request or answer. Layout (big-endian): total length (4), reserved (4),
 * header length (2), protocol version 500 (2), key version (2), encrypt type (2), key token
 * (2 + bytes), then iv, encrypted key, body, tag, padding and extra, each as length (4) + bytes.
 */
public class CipherPacket {
    public static final int VERSION = 500;
    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private byte[] tag;
    private byte[] padding;
    private byte[] extra;

    public CipherPacket(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] iv, byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public byte[] toBytes() {
        byte[] token = keyToken == null ? new byte[0] : keyToken.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeShort(header, keyVersion);
        writeShort(header, encryptType);
        writeShort(header, token.length);
        header.write(token, 0, token.length);
        ByteArrayOutputStream sections = new ByteArrayOutputStream();
        for (byte[] section : new byte[][]{iv, encryptedKey, body, tag, padding, extra}) {
            byte[] value = section == null ? new byte[0] : section;
            writeInt(sections, value.length);
            sections.write(value, 0, value.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 12 + header.size() + sections.size());
        writeInt(out, 0);
        writeShort(out, header.size());
        writeShort(out, VERSION);
        byte[] headerBytes = header.toByteArray();
        out.write(headerBytes, 0, headerBytes.length);
        byte[] sectionBytes = sections.toByteArray();
        out.write(sectionBytes, 0, sectionBytes.length);
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >> 24) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }
}
