/*
 * Maps numeric error codes to message strings held in a static SparseArray that is filled on the
 * first lookup by either synchronized getter. getMessage falls back to a fixed message, and
 * getMessageOrDefault to the caller's text, when a code is missing or maps to an empty string. The
 * parsePrefixed methods form new codes by placing a fixed prefix in front of a code's decimal
 * digits.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;

public class ErrorMessages {
    /**
     * Written only by initMessages, which runs under the class lock held by both getters, so
     * concurrent first calls fill the table only once.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Joins the prefix and the code's decimal text and parses the result. If that text is not a
     * valid int, for instance when the joined digits exceed the int range, the code is returned
     * unchanged rather than throwing.
     */
    public static int parsePrefixedA(int code) {
        try {
            return Integer.parseInt(decrypt_string.decrypt(new int[]{34756, 242, 244}) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * parsePrefixedB, C, D and F follow the same scheme as parsePrefixedA, each with its own
     * prefix.
     */
    public static int parsePrefixedB(int code) {
        try {
            return Integer.parseInt(decrypt_string.decrypt(new int[]{16881, 198, 193}) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parsePrefixedC(int code) {
        try {
            return Integer.parseInt(decrypt_string.decrypt(new int[]{3895, 2, 7}) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parsePrefixedD(int code) {
        try {
            return Integer.parseInt(decrypt_string.decrypt(new int[]{46970, 78, 74, 75}) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parsePrefixedF(int code) {
        try {
            return Integer.parseInt(decrypt_string.decrypt(new int[]{51885, 153, 157, 159, 159}) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * An empty table is the trigger for filling it, so the first lookup pays the setup cost.
     */
    public static synchronized String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }

        // A missing code and a code stored as an empty string both give the fixed fallback
        // message.
        String result = messages.get(code);
        return TextUtils.isEmpty(result) ? decrypt_string.decrypt(new int[]{24974, 68911, 67207, 81905, 79300, 66814, 66272, 106114, 81780, 125472, 72579, 79232, 127043, 125531}) : result;
    }

    public static synchronized String getMessageOrDefault(int code, String defMsg) {
        if (messages.size() == 0) {
            initMessages();
        }

        String result = messages.get(code);
        // defMsg is returned exactly as passed, including null.
        return TextUtils.isEmpty(result) ? defMsg : result;
    }

    /**
     * Registers a fixed set of nine codes; any other code is absent from the table and takes the
     * fallback in the getters.
     */
    private static void initMessages() {
        messages.put(2, decrypt_string.decrypt(new int[]{35987, 67428, 123987, 125814, 115352, 119532, 121049, 115678, 250, 247, 125628, 121013, 120779, 121787}));
        messages.put(4, decrypt_string.decrypt(new int[]{8427, 97940, 95393, 109340, 85161, 82683, 94836, 122855, 94125, 94980, 106518, 83211, 97940, 95393, 96384, 94638, 122855, 97809, 109381, 96753, 94940, 94475, 84938}));
        messages.put(5, decrypt_string.decrypt(new int[]{58288, 114127, 112634, 92231, 102386, 111178, 102400, 113842, 114056, 72892, 113994, 92190, 94845, 92261, 111184, 95229}));
        messages.put(20001, decrypt_string.decrypt(new int[]{1340, 90030, 84591, 85, 88, 90332, 90228}));
        messages.put(20002, decrypt_string.decrypt(new int[]{56441, 100075, 103210, 102268, 100468, 100597, 110737, 101877, 102268, 100468, 103028, 103033, 89485}));
        messages.put(20003, decrypt_string.decrypt(new int[]{62745, 109414, 106835, 113236, 112, 125, 106901, 109414, 106835, 100706, 107154, 113428, 108064, 91220}));
        messages.put(20005, decrypt_string.decrypt(new int[]{30687, 130145, 77528, 74845, 74393, 80338, 70384, 70878, 100563, 130088, 73503, 69690, 71060, 69861, 74845, 74393}));
        messages.put(20006, decrypt_string.decrypt(new int[]{2150, 99217, 91172, 100257, 86396, 128874, 99217, 106038, 88656, 91049, 86351, 98018, 99217, 91172, 104873}));
        messages.put(20007, decrypt_string.decrypt(new int[]{27639, 122880, 66359, 68626, 69080, 81873, 68862, 124992, 79905, 158, 154, 146, 158, 68788, 130471, 103675, 67414, 68862, 65683, 68788, 130471, 103675, 69143, 67362, 124992, 79905, 79240, 81853}));
    }
}
