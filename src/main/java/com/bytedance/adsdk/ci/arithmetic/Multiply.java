/*
 * Multiplies two boxed numbers using Java's binary numeric promotion. The public multiply narrows
 * the left operand to int, long, float or double and calls the matching private overload. That
 * overload checks the right operand and returns the product boxed in the wider type, with Short
 * and Byte treated as int. Integer products wrap silently on overflow; floating products follow
 * IEEE 754. Any other Number subclass on either side ends in UnsupportedOperationException whose
 * message starts with that operand's class name.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class Multiply {
    /**
     * The right operand decides the result type. For example, 4 * 2.5 gives Double 10.0 and 4 * 3
     * gives Integer 12.
     */
    private static Object multiply(int i, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            // Both sides are int, so the product wraps: 65536 * 65536 is 2^32, which comes out as
            // Integer 0.
            return Integer.valueOf(i * number.intValue());
        } else if (number instanceof Long) {
            // The int is widened to long first, so 65536 * 65536L gives Long 4294967296 with no
            // wrap.
            return Long.valueOf(i * number.longValue());
        } else if (number instanceof Float) {
            return Float.valueOf(i * number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(i * number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{49587, 231, 219, 218, 192, 147, 199, 202, 195, 214, 147, 220, 213, 147, 210, 215, 215, 218, 199, 218, 220, 221, 147, 220, 195, 214, 193, 210, 199, 218, 220, 221, 147, 218, 192, 147, 221, 220, 199, 147, 192, 198, 195, 195, 220, 193, 199, 214, 215}));
    }

    private static Object multiply(long j, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Long.valueOf(j * number.intValue());
        } else if (number instanceof Long) {
            return Long.valueOf(j * number.longValue());
        } else if (number instanceof Float) {
            // The long is cast to float before multiplying, so magnitudes above 2^24 can lose
            // their low bits.
            return Float.valueOf(((float) j) * number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(j * number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{40578, 214, 234, 235, 241, 162, 246, 251, 242, 231, 162, 237, 228, 162, 227, 230, 230, 235, 246, 235, 237, 236, 162, 237, 242, 231, 240, 227, 246, 235, 237, 236, 162, 235, 241, 162, 236, 237, 246, 162, 241, 247, 242, 242, 237, 240, 246, 231, 230}));
    }

    private static Object multiply(float f, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Float.valueOf(f * number.intValue());
        } else if (number instanceof Long) {
            return Float.valueOf(f * ((float) number.longValue()));
        } else if (number instanceof Float) {
            return Float.valueOf(f * number.floatValue());
        } else if (number instanceof Double) {
            // A Float times a Double is computed in double and returned as a Double.
            return Double.valueOf(f * number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{17016, 44, 16, 17, 11, 88, 12, 1, 8, 29, 88, 23, 30, 88, 25, 28, 28, 17, 12, 17, 23, 22, 88, 23, 8, 29, 10, 25, 12, 17, 23, 22, 88, 17, 11, 88, 22, 23, 12, 88, 11, 13, 8, 8, 23, 10, 12, 29, 28}));
    }

    private static Object multiply(double d, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Double.valueOf(d * number.intValue());
        } else if (number instanceof Long) {
            return Double.valueOf(d * ((double) number.longValue()));
        } else if (number instanceof Float) {
            return Double.valueOf(d * ((double) number.floatValue()));
        } else if (number instanceof Double) {
            return Double.valueOf(d * number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{31411, 231, 219, 218, 192, 147, 199, 202, 195, 214, 147, 220, 213, 147, 210, 215, 215, 218, 199, 218, 220, 221, 147, 220, 195, 214, 193, 210, 199, 218, 220, 221, 147, 218, 192, 147, 221, 220, 199, 147, 192, 198, 195, 195, 220, 193, 199, 214, 215}));
    }

    /**
     * The left operand's primitive type selects the overload at compile time. The right operand is
     * inspected only inside that overload.
     */
    public static Object multiply(Number number, Number number2) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return multiply(number.intValue(), number2);
        } else if (number instanceof Long) {
            return multiply(number.longValue(), number2);
        } else if (number instanceof Float) {
            return multiply(number.floatValue(), number2);
        } else if (number instanceof Double) {
            return multiply(number.doubleValue(), number2);
        }
        // A null left operand falls through every instanceof check, and getClass() then throws
        // NullPointerException instead of this exception.
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{23964, 200, 244, 245, 239, 188, 232, 229, 236, 249, 188, 243, 250, 188, 253, 248, 248, 245, 232, 245, 243, 242, 188, 243, 236, 249, 238, 253, 232, 245, 243, 242, 188, 245, 239, 188, 242, 243, 232, 188, 239, 233, 236, 236, 243, 238, 232, 249, 248}));
    }
}
