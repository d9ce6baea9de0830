/*
 * Tests whether a value is strictly less than a number, using the same two-step type dispatch as
 * the equality check. The public isLessThan picks a primitive overload from the left value's
 * runtime class, and that overload picks the right operand's accessor before applying <. Unlike
 * the equality check, the left side may also be a String, which is parsed as a float first.
 * Results come back as Object, so callers receive a boxed Boolean. Unsupported types on either
 * side raise UnsupportedOperationException.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class LessThanOperator {
    /**
     * With an int left side the comparison runs in int, long, float or double, chosen by the right
     * operand's class. For example, 2 < 2.5f promotes 2 to float and yields true.
     */
    private static Object isLessThan(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        // Any right operand outside the six boxed primitive types lands here, with its class name
        // leading the message.
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{7351, 227, 223, 222, 196, 151, 195, 206, 199, 210, 151, 216,
                209, 151, 214, 211, 211, 222, 195, 222, 216, 217, 151, 216, 199, 210, 197, 214, 195, 222, 216,
                217, 151, 222, 196, 151, 217, 216, 195, 151, 196, 194, 199, 199, 216, 197, 195, 210, 211}));
    }

    /**
     * With a long left side, integral right values are widened to long, while Float or Double
     * right values turn the comparison into float or double arithmetic.
     */
    private static Object isLessThan(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{20057, 13, 49, 48, 42, 121, 45, 32, 41, 60, 121, 54, 63, 121,
                56, 61, 61, 48, 45, 48, 54, 55, 121, 54, 41, 60, 43, 56, 45, 48, 54, 55, 121, 48, 42, 121, 55,
                54, 45, 121, 42, 44, 41, 41, 54, 43, 45, 60, 61}));
    }

    /**
     * Reached both for Float values and for strings parsed by the public method.
     */
    private static Object isLessThan(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{18407, 179, 143, 142, 148, 199, 147, 158, 151, 130, 199, 136,
                129, 199, 134, 131, 131, 142, 147, 142, 136, 137, 199, 136, 151, 130, 149, 134, 147, 142, 136,
                137, 199, 142, 148, 199, 137, 136, 147, 199, 148, 146, 151, 151, 136, 149, 147, 130, 131}));
    }

    /**
     * With a double on the left, a NaN on either side makes < false, so NaN is never reported as
     * smaller or larger.
     */
    private static Object isLessThan(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{40575, 43, 23, 22, 12, 95, 11, 6, 15, 26, 95, 16, 25, 95, 30,
                27, 27, 22, 11, 22, 16, 17, 95, 16, 15, 26, 13, 30, 11, 22, 16, 17, 95, 22, 12, 95, 17, 16, 11,
                95, 12, 10, 15, 15, 16, 13, 11, 26, 27}));
    }

    /**
     * The second parameter is the right-hand bound of a strict comparison, and equal values do not
     * count as less, so isLessThan(3, 3) returns false.
     */
    public static Object isLessThan(Object value, Number orEquals) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return isLessThan(((Number) value).intValue(), orEquals);
        } else if (value instanceof Long) {
            return isLessThan(((Long) value).longValue(), orEquals);
        } else if (value instanceof Float) {
            return isLessThan(((Float) value).floatValue(), orEquals);
        } else if (value instanceof Double) {
            return isLessThan(((Double) value).doubleValue(), orEquals);
        } else if (value instanceof String) {
            // A String left value is parsed with Float.parseFloat and compared through the float
            // overload, so "2.5" against Integer 3 gives 2.5f < 3, which is true. Parsing to float
            // also rounds long digit strings: "16777217" becomes 16777216f before comparing.
            try {
                return isLessThan(Float.parseFloat((String) value), orEquals);
            } catch (NumberFormatException e) {
                // 无法解析为数字时，抛出下方的不支持异常
            }
        }
        // Non-numeric strings arrive here after the parse error is dropped, so the reported class
        // is java.lang.String rather than the parse failure. A Boolean or any other non-number
        // left value also ends here.
        throw new UnsupportedOperationException(value.getClass().getName() + decrypt_string.decrypt(new int[]{63114, 222, 226, 227, 249, 170, 254, 243, 250, 239, 170, 229,
                236, 170, 235, 238, 238, 227, 254, 227, 229, 228, 170, 229, 250, 239, 248, 235, 254, 227, 229, 228,
                170, 227, 249, 170, 228, 229, 254, 170, 249, 255, 250, 250, 229, 248, 254, 239, 238}));
    }
}
