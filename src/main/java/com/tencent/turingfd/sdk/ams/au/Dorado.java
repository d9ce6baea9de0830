package com.tencent.turingfd.sdk.ams.au;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Tagged binary reader for what Draco writes. Each field is a header (type in the low four bits,
 * tag in the high four, or 15 and a tag byte) and then its payload. Fields are read in tag order:
 * a field asked for is looked up from the current position, and fields of lower tags are skipped.
 */
public class Dorado {
    private static final int BYTE = 0;
    private static final int SHORT = 1;
    private static final int INT = 2;
    private static final int LONG = 3;
    private static final int FLOAT = 4;
    private static final int DOUBLE = 5;
    private static final int STRING1 = 6;
    private static final int STRING4 = 7;
    private static final int MAP = 8;
    private static final int LIST = 9;
    private static final int STRUCT_BEGIN = 10;
    private static final int STRUCT_END = 11;
    private static final int ZERO = 12;
    private static final int SIMPLE_LIST = 13;

    public ByteBuffer buffer;
    public String charsetName;

    public Dorado(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
        this.charsetName = new Draco(0).charsetName;
    }

    public byte readByte(byte def, int tag, boolean required) {
        return (byte) readNumber(def, tag, required, BYTE);
    }

    public short readShort(short def, int tag, boolean required) {
        return (short) readNumber(def, tag, required, SHORT);
    }

    public int readInt(int def, int tag, boolean required) {
        return (int) readNumber(def, tag, required, INT);
    }

    // A number written in the narrowest fitting type, up to widest (BYTE, SHORT or INT).
    private long readNumber(long def, int tag, boolean required, int widest) {
        int type = seek(tag, required);
        if (type < 0) {
            return def;
        }
        if (type == ZERO) {
            return 0;
        }
        if (type > widest) {
            throw new Crux("type mismatch for tag " + tag + ": " + type);
        }
        switch (type) {
            case BYTE:
                return buffer.get();
            case SHORT:
                return buffer.getShort();
            default:
                return buffer.getInt();
        }
    }

    public long readLong(long def, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return def;
        }
        if (type == LONG) {
            return buffer.getLong();
        }
        buffer.position(buffer.position() - headerSize(tag));
        return readInt((int) def, tag, required);
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        int length;
        if (type == STRING1) {
            length = buffer.get() & 0xff;
        } else if (type == STRING4) {
            length = buffer.getInt();
        } else {
            throw new Crux("type mismatch for tag " + tag + ": " + type);
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        try {
            return new String(bytes, charsetName);
        } catch (Exception unknownCharset) {
            // Draco falls back to the platform charset in the same case.
            return new String(bytes);
        }
    }

    public byte[] readBytes(int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        if (type == SIMPLE_LIST) {
            int elementType = readHeaderType();
            if (elementType != BYTE) {
                throw new Crux("type mismatch in byte list: " + elementType);
            }
            int length = readInt(0, 0, true);
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            return bytes;
        }
        if (type == LIST) {
            int length = readInt(0, 0, true);
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = readByte((byte) 0, 0, true);
            }
            return bytes;
        }
        throw new Crux("type mismatch for tag " + tag + ": " + type);
    }

    /**
     * Reads a field shaped like the template: a map (whose one entry gives the key and value
     * shapes), a string, a number or a byte array.
     */
    public Object readValue(Object template, int tag, boolean required) {
        if (template instanceof Map) {
            int type = seek(tag, required);
            if (type < 0) {
                return null;
            }
            if (type != MAP) {
                throw new Crux("type mismatch for tag " + tag + ": " + type);
            }
            Map.Entry<?, ?> shape = ((Map<?, ?>) template).entrySet().iterator().next();
            int size = readInt(0, 0, true);
            HashMap<Object, Object> map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                Object key = readValue(shape.getKey(), 0, true);
                map.put(key, readValue(shape.getValue(), 1, true));
            }
            return map;
        }
        if (template instanceof String) {
            return readString(tag, required);
        }
        if (template instanceof Byte) {
            return readByte((Byte) template, tag, required);
        }
        if (template instanceof Short) {
            return readShort((Short) template, tag, required);
        }
        if (template instanceof Integer) {
            return readInt((Integer) template, tag, required);
        }
        if (template instanceof Long) {
            return readLong((Long) template, tag, required);
        }
        if (template instanceof byte[]) {
            return readBytes(tag, required);
        }
        throw new Crux("unsupported template " + (template == null ? null : template.getClass()));
    }

    // Moves to the field of the tag and returns its type, or -1 (position unchanged) when it is
    // not there and not required.
    private int seek(int tag, boolean required) {
        while (buffer.hasRemaining()) {
            int start = buffer.position();
            int header = buffer.get() & 0xff;
            int type = header & 15;
            int fieldTag = header >> 4;
            if (fieldTag == 15) {
                fieldTag = buffer.get() & 0xff;
            }
            if (type == STRUCT_END || fieldTag > tag) {
                buffer.position(start);
                break;
            }
            if (fieldTag == tag) {
                return type;
            }
            skip(type);
        }
        if (required) {
            throw new Crux("require field not exist, tag " + tag);
        }
        return -1;
    }

    private int readHeaderType() {
        int header = buffer.get() & 0xff;
        if ((header >> 4) == 15) {
            buffer.get();
        }
        return header & 15;
    }

    private static int headerSize(int tag) {
        return tag < 15 ? 1 : 2;
    }

    private void skipField() {
        skip(readHeaderType());
    }

    private void skip(int type) {
        switch (type) {
            case BYTE:
                buffer.position(buffer.position() + 1);
                break;
            case SHORT:
                buffer.position(buffer.position() + 2);
                break;
            case INT:
            case FLOAT:
                buffer.position(buffer.position() + 4);
                break;
            case LONG:
            case DOUBLE:
                buffer.position(buffer.position() + 8);
                break;
            case STRING1:
                buffer.position(buffer.position() + (buffer.get() & 0xff));
                break;
            case STRING4:
                buffer.position(buffer.position() + buffer.getInt());
                break;
            case MAP: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case LIST: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case STRUCT_BEGIN: {
                int next;
                while ((next = readHeaderType()) != STRUCT_END) {
                    skip(next);
                }
                break;
            }
            case STRUCT_END:
            case ZERO:
                break;
            case SIMPLE_LIST: {
                readHeaderType();
                int length = readInt(0, 0, true);
                buffer.position(buffer.position() + length);
                break;
            }
            default:
                throw new Crux("unknown type " + type);
        }
    }
}
