package app.device.probe;

/**
 * Stand-in for the native library's string decoder (outside code). It decodes nothing: the
 * given text comes back as it is, or the bytes as text when no text is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static Object decode(int op, int flags, long param, String text, byte[] bytes) {
        if (text != null && text.length() > 0) {
            return text;
        }
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
