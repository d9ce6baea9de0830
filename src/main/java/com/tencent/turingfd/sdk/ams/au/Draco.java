/*
 * Serializes values into a growable ByteBuffer as tagged fields. Each field starts with a header
 * holding a type code and a tag, followed by a body whose size depends on the type. Numeric
 * writers narrow each value to the smallest form that holds it. writeValue dispatches any
 * supported object to the matching writer, and containers and structs recurse back into it, using
 * tag 0 (and tag 1 for map values) for their elements. Callers write fields in sequence, then call
 * toByteArray to take the bytes written so far.
 */
package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Draco {
    /**
     * Position marks the end of written data. ensureCapacity may replace this buffer, so a
     * reference taken earlier can go stale.
     */
    public ByteBuffer buffer;
    /**
     * Charset used by writeString; if the runtime rejects it, the platform default is used
     * instead.
     */
    public String charsetName = decrypt_string.decrypt(new int[]{36562, 149, 144, 153});

    public Draco(int initialSize) {
        this.buffer = ByteBuffer.allocate(initialSize);
    }

    public void writeByte(byte value, int tag) {
        // Three bytes cover the worst case: a two-byte header plus one value byte.
        ensureCapacity(3);
        // Zero is stored as type 12 with no body; any other value uses type 0 plus one byte.
        if (value == (byte) 0) {
            writeHeader((byte) 12, tag);
            return;
        }
        writeHeader((byte) 0, tag);
        this.buffer.put(value);
    }

    public void writeFloat(float value, int tag) {
        ensureCapacity(6);
        writeHeader((byte) 4, tag);
        this.buffer.putFloat(value);
    }

    /**
     * Growth allocates (capacity plus need) times two and copies only the written prefix. With
     * capacity 16, position 12 and need 10, remaining is 4, so a 52-byte buffer receives the first
     * 12 bytes and keeps position 12.
     */
    public void ensureCapacity(int need) {
        if (this.buffer.remaining() < need) {
            ByteBuffer grown = ByteBuffer.allocate((this.buffer.capacity() + need) * 2);
            grown.put(this.buffer.array(), 0, this.buffer.position());
            this.buffer = grown;
        }
    }

    public void writeInt(int value, int tag) {
        ensureCapacity(6);
        // Values outside the short range take type 2 and four bytes; others narrow through
        // writeShort. So 40000 uses type 2, 300 becomes a type 1 short, 100 a single byte, and 0
        // only a header.
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            writeHeader((byte) 2, tag);
            this.buffer.putInt(value);
            return;
        }
        writeShort((short) value, tag);
    }

    public void writeLong(long value, int tag) {
        ensureCapacity(10);
        // The same narrowing one level up: only values outside the int range spend type 3 and
        // eight bytes.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            writeHeader((byte) 3, tag);
            this.buffer.putLong(value);
            return;
        }
        writeInt((int) value, tag);
    }

    /**
     * A struct is framed by a type 10 header carrying the tag and a type 11 header with tag 0. The
     * nested writeTo writes its fields between the two, into this same writer.
     */
    public void writeStruct(Eridanus eridanus, int tag) {
        ensureCapacity(2);
        writeHeader((byte) 10, tag);
        eridanus.writeTo(this);
        ensureCapacity(2);
        writeHeader((byte) 11, 0);
    }

    public void writeValue(Object obj, int tag) {
        if (obj instanceof Byte) {
            writeByte(((Byte) obj).byteValue(), tag);
        } else if (obj instanceof Boolean) {
            // Booleans have no type code of their own and are written as byte 1 or 0.
            writeByte((byte) (((Boolean) obj).booleanValue() ? 1 : 0), tag);
        } else if (obj instanceof Short) {
            writeShort(((Short) obj).shortValue(), tag);
        } else if (obj instanceof Integer) {
            writeInt(((Integer) obj).intValue(), tag);
        } else if (obj instanceof Long) {
            writeLong(((Long) obj).longValue(), tag);
        } else if (obj instanceof Float) {
            writeFloat(((Float) obj).floatValue(), tag);
        } else {
            int index = 0;
            if (obj instanceof Double) {
                double value = ((Double) obj).doubleValue();
                ensureCapacity(10);
                writeHeader((byte) 5, tag);
                this.buffer.putDouble(value);
            } else if (obj instanceof String) {
                writeString((String) obj, tag);
            } else if (obj instanceof Map) {
                writeMap((Map) obj, tag);
            } else if (obj instanceof List) {
                writeList((List) obj, tag);
            } else if (obj instanceof Eridanus) {
                writeStruct((Eridanus) obj, tag);
            } else if (obj instanceof byte[]) {
                writeBytes((byte[]) obj, tag);
            } else if (obj instanceof boolean[]) {
                // Primitive arrays are written like lists: a type 9 header, the element count as
                // an int with tag 0, then each element with tag 0.
                boolean[] values = (boolean[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    writeByte((byte) (values[index] ? 1 : 0), 0);
                    index++;
                }
            } else if (obj instanceof short[]) {
                short[] values = (short[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    writeShort(values[index], 0);
                    index++;
                }
            } else if (obj instanceof int[]) {
                int[] values = (int[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    writeInt(values[index], 0);
                    index++;
                }
            } else if (obj instanceof long[]) {
                long[] values = (long[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    writeLong(values[index], 0);
                    index++;
                }
            } else if (obj instanceof float[]) {
                float[] values = (float[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    writeFloat(values[index], 0);
                    index++;
                }
            } else if (obj instanceof double[]) {
                double[] values = (double[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                int length = values.length;
                while (index < length) {
                    double d = values[index];
                    ensureCapacity(10);
                    writeHeader((byte) 5, 0);
                    this.buffer.putDouble(d);
                    index++;
                }
            } else if (obj.getClass().isArray()) {
                Object[] values = (Object[]) obj;
                ensureCapacity(8);
                writeHeader((byte) 9, tag);
                writeInt(values.length, 0);
                for (Object item : values) {
                    writeValue(item, 0);
                }
            } else if (obj instanceof Collection) {
                writeList((Collection) obj, tag);
            } else {
                // Any other type raises Crux with the class appended to the message. Fields
                // written earlier stay in the buffer.
                StringBuilder builder = Apple.newBuilder(decrypt_string.decrypt(new int[]{63669, 194, 199, 220, 193,
                        208, 149, 218, 215, 223, 208, 214, 193, 149, 208, 199, 199, 218, 199, 143, 149, 192, 219, 198,
                        192, 197, 197, 218, 199, 193, 149, 193, 204, 197, 208, 155, 149}));
                builder.append(obj.getClass());
                throw new Crux(builder.toString());
            }
        }
    }

    public void writeString(String str, int tag) {
        byte[] bytes;
        try {
            // The length is measured in encoded bytes rather than characters, so multi-byte
            // characters count in full.
            bytes = str.getBytes(this.charsetName);
        } catch (UnsupportedEncodingException ignored) {
            bytes = str.getBytes();
        }
        ensureCapacity(bytes.length + 10);
        // Up to 255 bytes, the length fits in one byte under type 6; longer strings use type 7
        // with a four-byte length. A 300-byte string therefore costs a header, four length bytes
        // and 300 data bytes.
        if (bytes.length > 255) {
            writeHeader((byte) 7, tag);
            this.buffer.putInt(bytes.length);
        } else {
            writeHeader((byte) 6, tag);
            this.buffer.put((byte) bytes.length);
        }
        this.buffer.put(bytes);
    }

    public <T> void writeList(Collection<T> collection, int tag) {
        ensureCapacity(8);
        writeHeader((byte) 9, tag);
        // A null collection is written as an empty list: count 0 and no elements.
        writeInt(collection == null ? 0 : collection.size(), 0);
        if (collection != null) {
            for (T item : collection) {
                writeValue(item, 0);
            }
        }
    }

    public <K, V> void writeMap(Map<K, V> map, int tag) {
        ensureCapacity(8);
        writeHeader((byte) 8, tag);
        writeInt(map == null ? 0 : map.size(), 0);
        if (map != null) {
            // Each entry writes its key with tag 0 and its value with tag 1, so the count is the
            // number of pairs, not of items.
            for (Map.Entry<K, V> entry : map.entrySet()) {
                writeValue(entry.getKey(), 0);
                writeValue(entry.getValue(), 1);
            }
        }
    }

    public void writeShort(short value, int tag) {
        ensureCapacity(4);
        // Shorts within the byte range collapse to writeByte.
        if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
            writeHeader((byte) 1, tag);
            this.buffer.putShort(value);
            return;
        }
        writeByte((byte) value, tag);
    }

    public void writeBytes(byte[] bytes, int tag) {
        // Byte arrays use type 13, then an extra type 0 header with tag 0, then the length through
        // writeInt, then the raw bytes.
        ensureCapacity(bytes.length + 8);
        writeHeader((byte) 13, tag);
        writeHeader((byte) 0, 0);
        writeInt(bytes.length, 0);
        this.buffer.put(bytes);
    }

    public byte[] toByteArray() {
        // Copies only up to position, so unused capacity is left out and the writer stays usable
        // afterwards.
        byte[] result = new byte[this.buffer.position()];
        System.arraycopy(this.buffer.array(), 0, result, 0, this.buffer.position());
        return result;
    }

    // Tags below 15 share the type byte; larger tags follow in a second byte
    public void writeHeader(byte type, int tag) {
        // Tag 3 with type 2 packs into the single byte 0x32. Tags 15 to 255 need two bytes, so tag
        // 20 with type 6 gives 0xF6 then 20. Tags of 256 or more raise Crux.
        if (tag < 15) {
            this.buffer.put((byte) ((tag << 4) | type));
        } else if (tag < 256) {
            this.buffer.put((byte) (type | 240));
            this.buffer.put((byte) tag);
        } else {
            throw new Crux(Cygnus.concat(decrypt_string.decrypt(new int[]{34264, 172, 185, 191, 248, 177, 171, 248,
                    172, 183, 183, 248, 180, 185, 170, 191, 189, 226, 248}), tag));
        }
    }
}
