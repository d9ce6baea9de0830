/*
 * Holds a ten-field record that travels through a tagged binary format. writeTo emits each field
 * through Draco under tags 1 to 10, and readFrom reads the same tags back through Dorado in the
 * same order, so the two methods must change together. Equality compares every field, and the
 * payload is compared by content. If a read fails, the payload is logged as hex and the failure is
 * rethrown, so callers get an exception instead of a normal return.
 */
package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class Apricot extends Eridanus {
    public static byte[] emptyBytes;
    public static Map<String, String> sharedStrings;
    /**
     * Set to true in the static block, so a failed super.clone makes clone return null rather than
     * throw AssertionError.
     */
    private static final boolean assertionsOff;
    public int count;
    public Map<String, String> extraLabels;
    public Map<String, String> extras;
    public byte flag;
    public int mode;
    public String name;
    public byte[] payload;
    public int sequence;
    public String token;
    public short version;

    static {
        assertionsOff = true;
    }

    /**
     * Leaves payload, extras and extraLabels null. writeTo needs name, token and payload set
     * first, because Draco's writeString and writeBytes dereference them, while null maps are
     * written as empty.
     */
    public Apricot() {
        this.version = 0;
        this.flag = 0;
        this.count = 0;
        this.mode = 0;
        this.name = null;
        this.token = null;
        this.sequence = 0;
    }

    @Override
    public Object clone() {
        Object copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!!assertionsOff) {
                copy = null;
            } else {
                throw new AssertionError();
            }
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Apricot)) {
            return false;
        }
        Apricot other = (Apricot) obj;
        // Primitive fields go through Equuleus.isEqual and references through null-tolerant
        // Objects.equals. The payload goes through Arrays.equals, so two distinct arrays holding
        // the same bytes count as equal.
        return Equuleus.isEqual(this.version, other.version) && Equuleus.isEqual(this.flag, other.flag) && Equuleus.isEqual(this.count, other.count) && Equuleus.isEqual(this.mode, other.mode) && Objects.equals(this.name, other.name) && Objects.equals(this.token, other.token) && Arrays.equals(this.payload, other.payload) && Equuleus.isEqual(this.sequence, other.sequence) && Objects.equals(this.extras, other.extras) && Objects.equals(this.extraLabels, other.extraLabels);
    }

    @Override
    public void readFrom(Dorado dorado) {
        try {
            // Each read passes the field's current value, the tag that writeTo uses for that
            // field, and true.
            this.version = dorado.readShort(this.version, 1, true);
            this.flag = dorado.readByte(this.flag, 2, true);
            this.count = dorado.readInt(this.count, 3, true);
            this.mode = dorado.readInt(this.mode, 4, true);
            this.name = dorado.readString(5, true);
            this.token = dorado.readString(6, true);
            if (emptyBytes == null) {
                emptyBytes = new byte[]{0};
            }
            this.payload = dorado.readBytes(7, true);
            this.sequence = dorado.readInt(this.sequence, 8, true);
            String placeholder = decrypt_string.decrypt(new int[]{51435});
            // A one-entry map serves as the type template for reading the maps
            if (sharedStrings == null) {
                sharedStrings = new HashMap();
                sharedStrings.put(placeholder, placeholder);
            }
            this.extras = (Map) dorado.readValue(sharedStrings, 9, true);
            if (sharedStrings == null) {
                sharedStrings = new HashMap();
                sharedStrings.put(placeholder, placeholder);
            }
            this.extraLabels = (Map) dorado.readValue(sharedStrings, 10, true);
        } catch (Exception e) {
            e.printStackTrace();
            PrintStream printStream = System.out;
            // The message gets the payload in hex appended. When payload is null or empty, hex
            // stays null and StringBuilder appends the text "null".
            StringBuilder builder = Apple.newBuilder(decrypt_string.decrypt(new int[]{29287, 53, 2, 22, 18, 2, 20, 19, 55,
                    6, 4, 12, 2, 19, 71, 3, 2, 4, 8, 3, 2, 71, 2, 21, 21, 8, 21, 71}));
            byte[] bytes = this.payload;
            String hex = null;
            if (!(bytes == null || bytes.length == 0)) {
                char[] chars = new char[(bytes.length * 2)];
                int i = 0;
                // Each byte becomes two characters from Mangosteen.hexDigits, high nibble first:
                // byte 0x3A uses index 3 for the first character and index 10 for the second.
                for (byte b : bytes) {
                    int pos = i * 2;
                    chars[pos + 1] = Mangosteen.hexDigits[b & 15];
                    chars[pos] = Mangosteen.hexDigits[(b >>> 4) & 15];
                    i++;
                }
                hex = new String(chars);
            }
            printStream.println(builder.append(hex).toString());
            // Wrapping the failure in RuntimeException lets any exception leave readFrom, whose
            // signature declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void writeTo(Draco draco) {
        // The tags and their order mirror readFrom. Draco narrows version, count, mode and
        // sequence to the smallest encoding that holds each value.
        draco.writeShort(this.version, 1);
        draco.writeByte(this.flag, 2);
        draco.writeInt(this.count, 3);
        draco.writeInt(this.mode, 4);
        draco.writeString(this.name, 5);
        draco.writeString(this.token, 6);
        draco.writeBytes(this.payload, 7);
        draco.writeInt(this.sequence, 8);
        draco.writeMap(this.extras, 9);
        draco.writeMap(this.extraLabels, 10);
    }
}
