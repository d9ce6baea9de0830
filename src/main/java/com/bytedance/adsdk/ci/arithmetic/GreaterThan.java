/*
 * Tests whether a left value is strictly greater than a boxed number and returns a boxed Boolean.
 * The public greaterThan accepts any Object on the left. The boxed primitive kinds are unboxed
 * directly, with Short and Byte treated as int. A String is first parsed as a float. The value
 * then goes to the private overload for its primitive type, which inspects the right operand and
 * compares after widening both to the wider type. Only the left side accepts Strings; the right
 * must already be a Number. Unsupported types on either side raise UnsupportedOperationException
 * naming the class.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class GreaterThan {
    /**
     * The int widens to the right operand's type before comparing. For example, 3 against Double
     * 2.5 becomes 3.0 > 2.5, which gives true.
     */
    private static Object greaterThan(int i, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Boolean.valueOf(i > number.intValue());
        } else if (number instanceof Long) {
            return Boolean.valueOf(((long) i) > number.longValue());
        } else if (number instanceof Float) {
            // Widening an int to float rounds above 2^24: 16777217 becomes 16777216f, so comparing
            // it against 16777216f returns false.
            return Boolean.valueOf(((float) i) > number.floatValue());
        } else if (number instanceof Double) {
            return Boolean.valueOf(((double) i) > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{7120, 132, 184, 185, 163, 240, 164, 169, 160, 181, 240, 191, 182, 240, 177, 180, 180, 185, 164, 185, 191, 190, 240, 191, 160, 181, 162, 177, 164, 185, 191, 190, 240, 185, 163, 240, 190, 191, 164, 240, 163, 165, 160, 160, 191, 162, 164, 181, 180}));
    }

    private static Object greaterThan(long j, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Boolean.valueOf(j > number.intValue());
        } else if (number instanceof Long) {
            return Boolean.valueOf(j > number.longValue());
        } else if (number instanceof Float) {
            // A long cast to float keeps only 24 significant bits, so very different large longs
            // can compare as equal here.
            return Boolean.valueOf(((float) j) > number.floatValue());
        } else if (number instanceof Double) {
            return Boolean.valueOf(((double) j) > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{1108, 0, 60, 61, 39, 116, 32, 45, 36, 49, 116, 59, 50, 116, 53, 48, 48, 61, 32, 61, 59, 58, 116, 59, 36, 49, 38, 53, 32, 61, 59, 58, 116, 61, 39, 116, 58, 59, 32, 116, 39, 33, 36, 36, 59, 38, 32, 49, 48}));
    }

    private static Object greaterThan(float f, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Boolean.valueOf(f > number.intValue());
        } else if (number instanceof Long) {
            return Boolean.valueOf(f > number.longValue());
        } else if (number instanceof Float) {
            return Boolean.valueOf(f > number.floatValue());
        } else if (number instanceof Double) {
            // The float widens to double exactly, so its full binary value is compared. For
            // example, 0.1f > 0.1d is true because 0.1f is slightly larger than 0.1d.
            return Boolean.valueOf(((double) f) > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{33336, 108, 80, 81, 75, 24, 76, 65, 72, 93, 24, 87, 94, 24, 89, 92, 92, 81, 76, 81, 87, 86, 24, 87, 72, 93, 74, 89, 76, 81, 87, 86, 24, 81, 75, 24, 86, 87, 76, 24, 75, 77, 72, 72, 87, 74, 76, 93, 92}));
    }

    private static Object greaterThan(double d, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Boolean.valueOf(d > number.intValue());
        } else if (number instanceof Long) {
            return Boolean.valueOf(d > number.longValue());
        } else if (number instanceof Float) {
            return Boolean.valueOf(d > number.floatValue());
        } else if (number instanceof Double) {
            // Every comparison involving NaN yields false, so NaN is never greater than anything,
            // and nothing is greater than NaN.
            return Boolean.valueOf(d > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{22084, 16, 44, 45, 55, 100, 48, 61, 52, 33, 100, 43, 34, 100, 37, 32, 32, 45, 48, 45, 43, 42, 100, 43, 52, 33, 54, 37, 48, 45, 43, 42, 100, 45, 55, 100, 42, 43, 48, 100, 55, 49, 52, 52, 43, 54, 48, 33, 32}));
    }

    /**
     * The left operand is typed Object rather than Number so that Strings can be accepted. A null
     * matches no branch and reaches the final else, where getClass() throws NullPointerException.
     */
    public static Object greaterThan(Object obj, Number number) {
        if ((obj instanceof Integer) || (obj instanceof Short) || (obj instanceof Byte)) {
            return greaterThan(((Number) obj).intValue(), number);
        } else if (obj instanceof Long) {
            return greaterThan(((Long) obj).longValue(), number);
        } else if (obj instanceof Float) {
            return greaterThan(((Float) obj).floatValue(), number);
        } else if (obj instanceof Double) {
            return greaterThan(((Double) obj).doubleValue(), number);
        } else if (obj instanceof String) {
            // Strings are compared by their parsed float value
            try {
                // The text always goes through float precision, so "0.1" compares as 0.1f.
                // Float.parseFloat ignores surrounding whitespace and accepts "NaN" and
                // "Infinity", which then compare by the NaN and infinity rules.
                return greaterThan(Float.parseFloat((String) obj), number);
            } catch (NumberFormatException e) {
                // A non-numeric String produces the same exception type as an unsupported class,
                // so callers see one kind of failure for both. The NumberFormatException is not
                // attached as the cause.
                throw new UnsupportedOperationException(obj.getClass().getName() + decrypt_string.decrypt(new int[]{52819, 7, 59, 58, 32, 115, 39, 42, 35, 54, 115, 60, 53, 115, 50, 55, 55, 58, 39, 58, 60, 61, 115, 60, 35, 54, 33, 50, 39, 58, 60, 61, 115, 58, 32, 115, 61, 60, 39, 115, 32, 38, 35, 35, 60, 33, 39, 54, 55}));
            }
        } else {
            // Reached for Boolean, Character, BigDecimal and any other left type not listed above.
            throw new UnsupportedOperationException(obj.getClass().getName() + decrypt_string.decrypt(new int[]{52819, 7, 59, 58, 32, 115, 39, 42, 35, 54, 115, 60, 53, 115, 50, 55, 55, 58, 39, 58, 60, 61, 115, 60, 35, 54, 33, 50, 39, 58, 60, 61, 115, 58, 32, 115, 61, 60, 39, 115, 32, 38, 35, 35, 60, 33, 39, 54, 55}));
        }
    }
}
