/*
 * Turns throwables, thread dumps and log files into text, digests, frame arrays and JSON for crash
 * reports. printCauseChain and printNestedChain write a throwable, its suppressed throwables and
 * its cause chain to a PrintWriter. They cut long traces down to a head and a tail, and a visited
 * set stops them on cycles. toStackString sends that output into a string, and stackTraceDigest
 * sends it through a DigestPrintStream and hex-encodes the digest. collectFrames and
 * collectNestedFrames walk the chain the same way but build a flat StackTraceElement list with
 * UNKNOWN_FRAME as a separator, while the writeNative methods write a similar layout to a file
 * descriptor through NativeImpl.writeString. The remaining helpers read a file's head and tail,
 * dump every thread's stack to JSON, mark runs of matching frames as StackRange JSON, and search
 * cause chains for OutOfMemoryError.
 */
package com.ralnevan.insight.file;

import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashStackUtils {

    private static final StackTraceElement UNKNOWN_FRAME = new StackTraceElement(decrypt_string.decrypt(new int[]{23619}), decrypt_string.decrypt(new int[]{23619}), decrypt_string.decrypt(new int[]{23619}), 0);

    public static String readHeadAndTail(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        LinkedList<String> head = new LinkedList<>();
        LinkedList<String> tail = new LinkedList<>();
        StringBuilder sb = new StringBuilder();
        int tailSize = 256;
        int currIndex = 0;
        int ignored = 0;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Because of <= the head holds indices 0 through 256, which is 257 lines, not
                // tailSize lines.
                if (currIndex <= tailSize) {
                    head.add(line);
                    sb.append(line);
                    sb.append('\n');
                } else {
                    tail.add(line);
                    // tail is a rolling window: once it holds more than 256 lines, the oldest is
                    // removed and counted in ignored.
                    if (tail.size() > tailSize) {
                        tail.poll();
                        ignored++;
                    }
                }
                currIndex++;
            }
        } catch (Throwable e) {
            // keep whatever was read before the failure
        } finally {
            IoUtils.closeQuietly(reader);
        }

        if (!tail.isEmpty()) {
            // A file of 258 to 513 lines drops nothing, so its tail is appended with no marker.
            // Example: 400 lines give 143 tail lines and ignored = 0.
            if (ignored != 0) {
                sb.append(decrypt_string.decrypt(new int[]{20181, 220, 251, 251, 251, 245, 166, 190, 188, 165, 245}))
                        .append(ignored)
                        .append(decrypt_string.decrypt(new int[]{17370, 250, 182, 179, 180, 191, 169, 208}));
            }
            for (String str : tail) {
                sb.append(str);
                sb.append('\n');
            }
        }

        return sb.toString();
    }

    /**
     * A null throwable gives an empty string, because printCauseChain returns at once. If printing
     * throws, a fixed decrypt_string text is returned instead of the partial output. The writer is
     * closed in every case.
     */
    public static String toStackString(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        String result;
        try {
            printCauseChain(e, writer);
            result = stringWriter.toString();
        } catch (Throwable t) {
            result = decrypt_string.decrypt(new int[]{10707});
        } finally {
            writer.close();
        }
        return result;
    }

    /**
     * The printed chain goes through a DigestPrintStream built from the original stream, the
     * digest and the config. The digest result is then turned into lowercase hex. If getInstance
     * fails, digest stays null: the chain is still printed, but the method returns null.
     */
    public static String stackTraceDigest(Throwable e, PrintStream original, DigestPrintStream.PrintConfig config) {
        MessageDigest digest = null;
        try {
            // A failure to create the digest is swallowed here so that printing through dps still
            // happens.
            digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{45830, 75, 66, 51}));
        } catch (Throwable ignore) {
        }

        DigestPrintStream dps = new DigestPrintStream(original, digest, config);
        try {
            printCauseChain(e, dps);
        } catch (Throwable ignore) {
        }
        // dps is closed before digest() is called. digest() finishes the hash and resets the
        // MessageDigest, so it is read only once.
        dps.close();

        String result = null;
        if (digest != null) {
            byte[] bytes = digest.digest();
            if (bytes == null || bytes.length <= 0) {
                // An empty digest result returns a fixed decrypt_string text rather than an empty
                // hex string.
                return decrypt_string.decrypt(new int[]{44501});
            }

            final char[] DIGITS_LOWER =
                    {'0', '1', '2', '3', '4', '5',
                            '6', '7', '8', '9', 'a', 'b',
                            'c', 'd', 'e', 'f'};
            // Each byte becomes two hex characters, so the output is twice the byte count.
            final char[] out = new char[bytes.length << 1];

            // two characters form the hex value.
            for (int i = 0, j = 0; i < bytes.length; i++) {
                // The mask is applied before the shift so a negative byte does not sign-extend
                // into an out-of-range index. Example: byte -1 gives (0xF0 & -1) >>> 4 = 15 and
                // 0x0F & -1 = 15, which is "ff".
                out[j++] = DIGITS_LOWER[(0xF0 & bytes[i]) >>> 4];
                out[j++] = DIGITS_LOWER[0x0F & bytes[i]];
            }

            result = new String(out);

        }
        return result;
    }

    /**
     * Joins the appendElement text of every element in order and adds no separator of its own. A
     * null array throws.
     */
    public static String formatElements(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            appendElement(element, sb);
        }
        return sb.toString();
    }

    /**
     * Appends class, method, file name and line number with fixed decrypt_string separators
     * between them. A null file name is appended as "null" by StringBuilder. It returns the same
     * builder so calls can be chained.
     */
    public static StringBuilder appendElement(StackTraceElement element, StringBuilder sb) {
        String clazz = element.getClassName();
        sb.append(decrypt_string.decrypt(new int[]{26396, 60, 60, 125, 104, 60}));
        sb.append(clazz);
        sb.append(decrypt_string.decrypt(new int[]{28206, 0}));
        sb.append(element.getMethodName());
        sb.append(decrypt_string.decrypt(new int[]{24631, 31}));
        sb.append(element.getFileName());
        sb.append(decrypt_string.decrypt(new int[]{44598, 12}));
        sb.append(element.getLineNumber());
        sb.append(decrypt_string.decrypt(new int[]{45071, 38, 5}));
        return sb;
    }

    /**
     * Finds each maximal run of consecutive frames whose class name contains any keyword. Each run
     * becomes a StackRange whose start is inclusive and whose end is the first index after the
     * run. Example: in 9 frames where indices 2, 3, 4 and 7 match, the result is {2,5} and {7,8}.
     * Null includes never match, so the array is empty.
     */
    public static JSONArray buildIncludedRanges(StackTraceElement[] stack, String[] includes) {
        StackRange range = new StackRange(-1, -1);
        JSONArray array = new JSONArray();

        for (int i = 0; i < stack.length; i++) {
            if (range.start == -1) {
                StackTraceElement e = stack[i];
                if (matchesAny(e.getClassName(), includes)) {
                    range.start = i;
                    range.end = i;
                }
            } else {
                if (matchesAny(stack[i].getClassName(), includes)) {
                    // While a run is open, matching frames only extend it. end is not updated
                    // until the run closes.
                    continue;
                }
                // The first non-matching index closes the run as an exclusive end. That index is
                // not checked as a new start, which is harmless because it does not match.
                range.end = i;
                array.put(range.toJson());
                range = new StackRange(-1, -1);
            }
        }

        // A run still open after the loop reaches the last frame, so its end is the stack length.
        if (range.start != -1) {
            range.end = stack.length;
            array.put(range.toJson());
        }
        return array;
    }

    /**
     * Works the same way as buildIncludedRanges, but over plain strings instead of frame class
     * names. Null or empty entries never match, so they always end or skip a run.
     */
    public static JSONArray buildRangesFromNames(String[] names, String[] includes) {
        StackRange range = new StackRange(-1, -1);
        JSONArray array = new JSONArray();

        for (int i = 0; i < names.length; i++) {
            if (range.start == -1) {
                String e = names[i];
                if (matchesAny(e, includes)) {
                    range.start = i;
                    range.end = i;
                }
            } else {
                if (matchesAny(names[i], includes)) {
                    continue;
                }
                range.end = i;
                array.put(range.toJson());
                range = new StackRange(-1, -1);
            }
        }

        if (range.start != -1) {
            range.end = names.length;
            array.put(range.toJson());
        }
        return array;
    }

    /**
     * Writes one frame: a prefix, the class, a separator, the method, an optional location part,
     * the closing text and a terminator. Any write failure is swallowed, so a partly written frame
     * can remain in the output.
     */
    private static void writeNativeFrame(StackTraceElement el, int fd) {
        try {
            NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{4626, 27, 115, 102, 50}));
            NativeImpl.writeString(fd, el.getClassName());
            NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{62239, 49}));
            NativeImpl.writeString(fd, el.getMethodName());
            // closing is the text that closes the frame. It is replaced for native methods and for
            // frames that have neither a file name nor a line number. location is written only when
            // one of those is known.
            String closing = decrypt_string.decrypt(new int[]{60097, 232});
            String location;
            // The native check comes first, so a native frame never writes a file or a line
            // number, even if they are present.
            if (el.isNativeMethod()) {
                closing = decrypt_string.decrypt(new int[]{26278, 142, 232, 199, 210, 207, 208, 195, 134, 235, 195, 210, 206, 201, 194, 143});
            } else {
                if (el.getFileName() != null) {
                    // The file and the line are both known: the file, a separator and the line
                    // number are written.
                    if (el.getLineNumber() >= 0) {
                        NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{61639, 239}));
                        NativeImpl.writeString(fd, el.getFileName());
                        NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{33984, 250}));
                        location = String.valueOf(el.getLineNumber());
                    } else {
                        NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{61639, 239}));
                        location = el.getFileName();
                    }
                } else {
                    // No file name: a fixed text is written before the line number, or, if the
                    // line is also negative, the closing is replaced and nothing is written.
                    if (el.getLineNumber() >= 0) {
                        NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{215, 255, 130, 185, 188, 185, 184, 160, 185, 247, 132, 184, 162, 165, 180, 178, 237}));
                        location = String.valueOf(el.getLineNumber());
                    } else {
                        closing = decrypt_string.decrypt(new int[]{21373, 85, 40, 19, 22, 19, 18, 10, 19, 93, 46, 18, 8, 15, 30, 24, 84});
                        location = null;
                    }
                }
                if (location != null) {
                    NativeImpl.writeString(fd, location);
                }
            }
            NativeImpl.writeString(fd, closing);
            NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{52464, 250}));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Requires a non-null throwable and fd > 0, so fd 0 is also skipped. It writes the exception
     * line and all frames, then each suppressed throwable, then the cause chain. Nothing is
     * trimmed, so every frame is written. The first failure silently stops the rest of the output.
     */
    public static void writeNativeStack(Throwable e, int fd) {
        if (e != null && fd > 0) {
            try {
                CrashStackUtils.writeNativeException(e, fd);
                StackTraceElement[] elements = e.getStackTrace();
                int len = elements.length;
                for (int i = 0; i < len; i++) {
                    StackTraceElement el = elements[i];
                    CrashStackUtils.writeNativeFrame(el, fd);
                }

                Throwable[] suppress = e.getSuppressed();
                int suppressSize = suppress.length;
                for (int i = 0; i < suppressSize; i++) {
                    Throwable suppressedItem = suppress[i];
                    writeNativeCauseChain(suppressedItem, fd, decrypt_string.decrypt(new int[]{61056, 211, 245, 240, 240, 242, 229, 243, 243, 229, 228, 186, 160}), decrypt_string.decrypt(new int[]{50783, 86}));
                }
                Throwable cause = e.getCause();
                if (cause != null) {
                    writeNativeCauseChain(cause, fd, decrypt_string.decrypt(new int[]{59306, 233, 203, 223, 217, 207, 206, 138, 200, 211, 144, 138}), decrypt_string.decrypt(new int[]{15687}));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * For each throwable down the cause chain, it writes the indent and header, the exception line
     * and every frame. It then writes its suppressed throwables recursively with a longer indent.
     * The indent is the same for the whole chain.
     */
    private static void writeNativeCauseChain(Throwable throwable, int fd, String header, String indent) {
        do {
            StackTraceElement[] elements = throwable.getStackTrace();
            try {
                NativeImpl.writeString(fd, indent);
                NativeImpl.writeString(fd, header);
            } catch (Throwable ignored) {
            }
            writeNativeException(throwable, fd);
            for (StackTraceElement el : elements) {
                CrashStackUtils.writeNativeFrame(el, fd);
            }

            Throwable[] suppressed = throwable.getSuppressed();
            for (int i = 0, suppressedSize = suppressed.length; i < suppressedSize; i++) {
                Throwable suppressedThrowable = suppressed[i];
                String outerIndent = indent + decrypt_string.decrypt(new int[]{27470, 71});
                writeNativeCauseChain(suppressedThrowable, fd, decrypt_string.decrypt(new int[]{35042, 177, 151, 146, 146, 144, 135, 145, 145, 135, 134, 216, 194}), outerIndent);
            }

            throwable = throwable.getCause();
            // After the first throwable the header becomes a fixed cause header, so the header
            // passed in labels only the first one.
            header = decrypt_string.decrypt(new int[]{27651, 64, 98, 118, 112, 102, 103, 35, 97, 122, 57, 35});
        } while (throwable != null);

    }

    /**
     * Prints e and its frames, then its suppressed throwables and its cause through
     * printNestedChain, each with cutoff 128. dejaVu is an identity set seeded with e, so a chain
     * that loops back to the top throwable is caught and stops.
     */
    private static void printCauseChain(Throwable e, PrintWriter stream) {
        if (e == null) {
            return;
        }
        Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(e);
        stream.println(e);
        final StackTraceElement[] trace = e.getStackTrace();
        // A trace is trimmed only when it has more than 384 frames. Shorter traces are printed in
        // full.
        int limit = trace.length > 128 * 3 ? 1 : 0;
        int len = trace.length;
        String caption = decrypt_string.decrypt(new int[]{28055, 158, 246, 227, 183});
        for (int i = 0; i < len; i++) {
            StackTraceElement traceElement = trace[i];
            // Example with 500 frames: indices 0–256 are printed, and at i = 257 the marker
            // reports 500 − 257 − 128 = 115 skipped frames. The last 128 frames (372–499) follow,
            // which accounts for all 500.
            if (limit != 0 && i > 256) {
                stream.println(new StringBuilder(decrypt_string.decrypt(new int[]{6028, 133, 162, 162, 162, 172, 255, 231, 229, 252, 172})).append(trace.length - i - 128).append(decrypt_string.decrypt(new int[]{47637, 53, 121, 124, 123, 112, 102})).toString());
                break;
            }
            stream.println(caption + traceElement);
        }
        if (limit != 0) {
            // The tail loop prints the last 128 frames after the marker.
            for (int i = trace.length - 128; i < trace.length; i++) {
                stream.println(new StringBuilder(caption).append(trace[i]).toString());
            }
        }

        Throwable[] suppress = e.getSuppressed();
        len = suppress.length;
        for (int i = 0; i < len; i++) {
            Throwable suppressedItem = suppress[i];
            CrashStackUtils.printNestedChain(suppressedItem, stream,
                    decrypt_string.decrypt(new int[]{37989, 54, 16, 21, 21, 23, 0, 22, 22, 0, 1, 95, 69}), decrypt_string.decrypt(new int[]{42866, 123}),
                    dejaVu, 128);
        }

        Throwable cause = e.getCause();
        if (cause != null) {
            CrashStackUtils.printNestedChain(cause, stream,
                    decrypt_string.decrypt(new int[]{26396, 95, 125, 105, 111, 121, 120, 60, 126, 101, 38, 60}), decrypt_string.decrypt(new int[]{48043}),
                    dejaVu, 128);
        }
    }

    /**
     * Walks down the cause chain until it meets a throwable already in dejaVu. For each throwable
     * it prints indent plus label plus the throwable, then its frames trimmed by cutoff, then its
     * suppressed throwables. A null cause ends the walk quietly. A repeated throwable instead
     * prints a fixed line containing it and stops.
     */
    private static void printNestedChain(Throwable e, PrintWriter stream, String cause,
                                         String indent, Set<Throwable> dejaVu, int cutoff) {
        while (!dejaVu.contains(e)) {
            dejaVu.add(e);
            final StackTraceElement[] trace = e.getStackTrace();
            int mid = trace.length;
            // Trimming applies when the trace is longer than cutoff. Frames 0 to cutoff are
            // printed, then a count marker, then the last cutoff/2 frames. Example: cutoff 128
            // with 300 frames prints 129 frames, reports 300 − 129 − 64 = 107 skipped, and then
            // prints frames 236–299.
            int limit = mid > cutoff ? 1 : 0;
            stream.println(indent + cause + e);
            int len = trace.length;
            String caption = decrypt_string.decrypt(new int[]{36331, 226, 138, 159, 203});
            for (int i = 0; i < len; i++) {
                StackTraceElement traceElement = trace[i];
                if (limit != 0 && i > cutoff) {
                    stream.println(new StringBuilder(decrypt_string.decrypt(new int[]{7111, 206, 233, 233, 233, 231, 180, 172, 174, 183, 231})).append(trace.length - i - cutoff / 2).append(decrypt_string.decrypt(new int[]{2549, 213, 153, 156, 155, 144, 134})).toString());
                    break;
                }
                stream.println(caption + traceElement);
            }

            if (limit != 0) {
                for (int i = trace.length - cutoff / 2; i < trace.length; i++) {
                    stream.println(new StringBuilder(caption).append(trace[i]).toString());
                }
            }

            Throwable[] suppress = e.getSuppressed();
            len = suppress.length;
            for (int t = 0; t < len; t++) {
                Throwable suppressedItem = suppress[t];
                String sub = indent + decrypt_string.decrypt(new int[]{60008, 97});
                // Suppressed throwables get half the cutoff with a floor of 10. Example: 128 gives
                // 64, and 16 gives 10, not 8.
                int half = cutoff / 2;
                int subCutoff;
                subCutoff = (half > 10) ? half : 10;
                CrashStackUtils.printNestedChain(suppressedItem, stream,
                        decrypt_string.decrypt(new int[]{21545, 122, 92, 89, 89, 91, 76, 90, 90, 76, 77, 19, 9}), sub, dejaVu, subCutoff);
            }
            e = e.getCause();
            if (e == null) {
                return;
            }
            // Each step down the cause chain halves the cutoff with a floor of 10: 128, 64, 32,
            // 16, 10, 10 and so on.
            cutoff /= 2;
            if (cutoff <= 10) {
                cutoff = 10;
            }
            // Every throwable after the first uses the fixed cause label instead of the label
            // passed in.
            cause = decrypt_string.decrypt(new int[]{42155, 232, 202, 222, 216, 206, 207, 139, 201, 210, 145, 139});
        }
        stream.println(new StringBuilder(decrypt_string.decrypt(new int[]{60901, 236, 190, 166, 172, 183, 166, 176, 169, 164, 183, 197, 183, 160, 163, 160, 183, 160, 171, 166, 160, 223})).append(e).append(decrypt_string.decrypt(new int[]{29432, 165})).toString());
    }

    /**
     * Follows printCauseChain's walk but stores frames instead of text. It adds UNKNOWN_FRAME
     * before the frames and UNKNOWN_FRAME at the cut. Example: 500 frames add 1 + 257 + 1 + 128 =
     * 387 elements. A null throwable adds nothing.
     */
    private static void collectFrames(Throwable topLevelThrowable, List<StackTraceElement> out) {
        if (topLevelThrowable == null) {
            return;
        }
        Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(topLevelThrowable);
        out.add(UNKNOWN_FRAME);
        final StackTraceElement[] trace = topLevelThrowable.getStackTrace();
        int limit = trace.length > 128 * 3 ? 1 : 0;
        int index = 0;
        for (StackTraceElement traceElement : trace) {
            // As in printCauseChain, frames 0–256 are kept before the cut when the trace has more
            // than 384 frames.
            if (limit != 0 && index > 256) {
                out.add(UNKNOWN_FRAME);
                break;
            }
            out.add(traceElement);
            index++;
        }

        if (limit != 0) {
            for (int i = trace.length - 128; i < trace.length; i++) {
                out.add(trace[i]);
            }
        }

        Throwable[] suppress = topLevelThrowable.getSuppressed();
        int len = suppress.length;
        for (int i = 0; i < len; i++) {
            Throwable suppressedItem = suppress[i];
            CrashStackUtils.collectNestedFrames(suppressedItem, out, decrypt_string.decrypt(new int[]{7199, 22}), dejaVu, 128);
        }

        Throwable cause = topLevelThrowable.getCause();
        if (cause != null) {
            CrashStackUtils.collectNestedFrames(cause, out, decrypt_string.decrypt(new int[]{13049}), dejaVu, 128);
        }
    }

    /**
     * Like printNestedChain, this adds a leading UNKNOWN_FRAME, frames 0 to cutoff, another
     * UNKNOWN_FRAME and the last cutoff/2 frames when the trace exceeds cutoff. Suppressed
     * throwables and the next cause get half the cutoff with a floor of 10. A null cause returns.
     * A throwable already seen adds a single UNKNOWN_FRAME instead.
     */
    private static void collectNestedFrames(Throwable throwable, List<StackTraceElement> out, String prefix, Set<Throwable> dejaVu, int cutoff) {
        while (!dejaVu.contains(throwable)) {
            dejaVu.add(throwable);
            final StackTraceElement[] trace = throwable.getStackTrace();
            int limit = (trace.length > cutoff) ? 1 : 0;
            out.add(UNKNOWN_FRAME);
            int count = 0;
            for (StackTraceElement traceElement : trace) {
                if (limit != 0 && count > cutoff) {
                    out.add(UNKNOWN_FRAME);
                    break;
                }

                out.add(traceElement);
                count++;
            }
            if (limit != 0) {
                for (int i = trace.length - cutoff / 2; i < trace.length; i++) {
                    out.add(trace[i]);
                }
            }
            Throwable[] suppress = throwable.getSuppressed();
            int len = suppress.length;
            for (int i = 0; i < len; i++) {
                Throwable suppressedItem = suppress[i];
                String sub = prefix + decrypt_string.decrypt(new int[]{47300, 205});
                int half = cutoff / 2;
                int subCutoff;
                // 最小吐栈深度为10
                subCutoff = (half > 10) ? half : 10;
                CrashStackUtils.collectNestedFrames(suppressedItem, out, sub, dejaVu, subCutoff);
            }
            throwable = throwable.getCause();
            if (throwable == null) {
                return;
            }
            // The cutoff is halved for each further cause, for example 128, 64, 32, 16, 10.
            int half = cutoff / 2;
            cutoff = half > 10 ? half : 10;
        }
        out.add(UNKNOWN_FRAME);
    }

    /**
     * Returns false for null keywords or an empty line. Otherwise it returns true on the first
     * keyword found as a substring. A null entry in keywords makes String.contains throw.
     */
    private static boolean matchesAny(final String line, final String[] keywords) {
        if (keywords == null || TextUtils.isEmpty(line)) {
            return false;
        }
        for (String keyword : keywords) {
            if (line.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes one snapshot of all thread stacks and builds JSON holding the thread count and an
     * array of thread entries. Each entry has name-with-id text and class/method/line strings. Any
     * exception returns null.
     */
    public static JSONObject buildThreadsJson(String threadNameFilter) {
        try {
            Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
            JSONObject json = new JSONObject();
            if (all == null) {
                return null;
            }
            // The count is the size of the whole snapshot, taken before filtering, so it can
            // exceed the number of entries written.
            json.put(decrypt_string.decrypt(new int[]{12010, 158, 130, 152, 143, 139, 142, 181, 139, 134, 134, 181, 137, 133, 159, 132, 158}), all.size());
            JSONArray threads = new JSONArray();
            boolean hasThread;
            for (Map.Entry<Thread, StackTraceElement[]> entry : all.entrySet()) {
                hasThread = false;
                JSONObject trackJson = new JSONObject();
                Thread t = entry.getKey();
                String tName = t.getName();
                // Threads on the ignore list are skipped, and so are threads whose name equals,
                // starts with or ends with the filter. A null filter skips none.
                if (isIgnoredThread(tName)) {
                    continue;
                } else if (threadNameFilter != null && (threadNameFilter.equals(tName) || tName.startsWith(threadNameFilter) || tName.endsWith(threadNameFilter))) {
                    continue;
                }
                trackJson.put(decrypt_string.decrypt(new int[]{2480, 196, 216, 194, 213, 209, 212, 239, 222, 209, 221, 213}),
                        new StringBuilder()
                                .append(t.getName())
                                .append(decrypt_string.decrypt(new int[]{59909, 45}))
                                .append(t.getId())
                                .append(decrypt_string.decrypt(new int[]{13237, 156}))
                                .toString());
                StackTraceElement[] stackTraceElement = entry.getValue();
                if (stackTraceElement != null) {
                    JSONArray stackTraceArray = new JSONArray();
                    for (StackTraceElement e : stackTraceElement) {
                        stackTraceArray.put(new StringBuilder()
                                .append(e.getClassName())
                                .append(decrypt_string.decrypt(new int[]{29812, 90}))
                                .append(e.getMethodName())
                                .append(decrypt_string.decrypt(new int[]{59909, 45}))
                                .append(e.getLineNumber())
                                .append(decrypt_string.decrypt(new int[]{13237, 156}))
                                .toString());
                    }
                    trackJson.put(decrypt_string.decrypt(new int[]{65169, 229, 249, 227, 244, 240, 245, 206, 226, 229, 240, 242, 250}), stackTraceArray);
                    // A thread whose stack array is empty is dropped. A thread whose stack is null
                    // is kept, with no frame array.
                    if (stackTraceArray.length() > 0) {
                        hasThread = true;
                    }
                } else {
                    hasThread = true;
                }
                if (hasThread) {
                    threads.put(trackJson);
                }
            }
            json.put(decrypt_string.decrypt(new int[]{48344, 172, 176, 170, 189, 185, 188, 135, 171, 172, 185, 187, 179, 171}), threads);
            return json;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The throwable must not be null, because getClass runs before the try and would throw to the
     * caller. It writes the class name, then a separator and the localized message if there is
     * one, then a terminator.
     */
    public static void writeNativeException(Throwable throwable, int fd) {
        String smallDesc = throwable.getClass().getName();
        String desc = throwable.getLocalizedMessage();
        try {
            NativeImpl.writeString(fd, throwable.getClass().getName());
            if (desc != null) {
                NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{19107, 153, 131}));
                NativeImpl.writeString(fd, desc);
            }
            NativeImpl.writeString(fd, decrypt_string.decrypt(new int[]{27242, 96}));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Any failure during collection is swallowed, so the frames gathered up to that point are
     * returned. A null throwable gives an empty array.
     */
    public static StackTraceElement[] collectStackTrace(Throwable e) {
        List<StackTraceElement> list = new ArrayList<>();
        try {
            collectFrames(e, list);
        } catch (Throwable ignored) {
        }
        return list.toArray(new StackTraceElement[0]);
    }

    /**
     * A thread is ignored if its name is in the set from NetworkErrors.getKnownErrorNames(), or if
     * it starts with any name in that set. An empty name can only match exactly.
     */
    private static boolean isIgnoredThread(String threadName) {
        Set<String> errors = NetworkErrors.getKnownErrorNames();
        boolean ig = errors.contains(threadName);
        if (!ig) {
            for (String t : errors) {
                if (!TextUtils.isEmpty(threadName)) {
                    if (threadName.startsWith(t)) {
                        return true;
                    }
                }
            }
        }
        return ig;
    }

    /**
     * Checks e and up to 21 causes below it, 22 throwables in all, then gives up, so a cyclic
     * cause chain cannot loop forever. An exception during the walk returns false.
     */
    public static boolean isOutOfMemory(Throwable e) {
        if (e == null) return false;
        int max = 0;
        while (e != null) {
            try {
                if (e instanceof OutOfMemoryError) {
                    return true;
                } else {
                    if (max > 20) {
                        break;
                    }
                    e = e.getCause();
                    max++;
                }
            } catch (Throwable t) {
                break;
            }
        }
        return false;
    }

    /**
     * Counts only an OutOfMemoryError whose message contains one of two fixed decrypt_string
     * texts. A null message makes contains throw, and the catch then returns true. Like
     * isOutOfMemory, it checks at most 22 throwables.
     */
    public static boolean isOomRelated(Throwable e) {
        if (e == null) return false;
        int max = 0;
        while (e != null) {
            try {
                if ((e instanceof OutOfMemoryError)
                        && (e.getMessage().contains(decrypt_string.decrypt(new int[]{15189, 52, 57, 57, 58, 54, 52, 33, 48}))
                        || e.getMessage().contains(decrypt_string.decrypt(new int[]{6223, 59, 39, 61, 32, 56, 33})))) {
                    return true;
                } else {
                    if (max > 20) {
                        break;
                    }
                    e = e.getCause();
                    max++;
                }
            } catch (Throwable t) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mutable index pair. The range builders use start == -1 to mean that no run is open. end is
     * exclusive once the run is closed.
     */
    public static final class StackRange {

        public int start;
        public int end;

        public StackRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Puts start and end under two fixed keys. A JSON error is swallowed and may leave the
         * object partly filled.
         */
        public final JSONObject toJson() {
            JSONObject ret = new JSONObject();

            try {
                ret.put(decrypt_string.decrypt(new int[]{21756, 143, 136, 157, 142, 136}), this.start);
                ret.put(decrypt_string.decrypt(new int[]{18977, 68, 79, 69}), this.end);
            } catch (Throwable ignore) {

            }
            return ret;
        }
    }
}
