/*
 * Computes Java's % remainder for two boxed numbers. It uses the same dispatch as the sibling
 * helpers: the public remainder narrows the dividend to a primitive, and the matching private
 * overload picks the result type from the divisor. Short and Byte count as int. The result always
 * takes the sign of the dividend, as with Java's % operator. Unsupported Number types on either
 * side raise UnsupportedOperationException naming the class.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class Remainder {
    /**
     * The result keeps the dividend's sign: -7 % 3 gives Integer -1, while 7 % -3 gives Integer 1.
     */
    private static Object remainder(int i, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            // An int zero divisor throws ArithmeticException.
            return Integer.valueOf(i % number.intValue());
        } else if (number instanceof Long) {
            return Long.valueOf(i % number.longValue());
        } else if (number instanceof Float) {
            // Floating remainder never throws and handles fractions. For example, 7 % 2.5f gives
            // Float 2.0, and 5 % 0.0f gives NaN.
            return Float.valueOf(i % number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(i % number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{5719, 3, 63, 62, 36, 119, 35, 46, 39, 50, 119, 56, 49, 119, 54, 51, 51, 62, 35, 62, 56, 57, 119, 56, 39, 50, 37, 54, 35, 62, 56, 57, 119, 62, 36, 119, 57, 56, 35, 119, 36, 34, 39, 39, 56, 37, 35, 50, 51}));
    }

    private static Object remainder(long j, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Long.valueOf(j % number.intValue());
        } else if (number instanceof Long) {
            // A zero long divisor throws ArithmeticException, as with int.
            return Long.valueOf(j % number.longValue());
        } else if (number instanceof Float) {
            // The long is cast to float first, so dividends above 2^24 can round before the
            // remainder is taken.
            return Float.valueOf(((float) j) % number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(j % number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{2082, 118, 74, 75, 81, 2, 86, 91, 82, 71, 2, 77, 68, 2, 67, 70, 70, 75, 86, 75, 77, 76, 2, 77, 82, 71, 80, 67, 86, 75, 77, 76, 2, 75, 81, 2, 76, 77, 86, 2, 81, 87, 82, 82, 77, 80, 86, 71, 70}));
    }

    private static Object remainder(float f, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Float.valueOf(f % number.intValue());
        } else if (number instanceof Long) {
            return Float.valueOf(f % ((float) number.longValue()));
        } else if (number instanceof Float) {
            return Float.valueOf(f % number.floatValue());
        } else if (number instanceof Double) {
            // A Float dividend with a Double divisor is widened, so the result is a Double.
            return Double.valueOf(f % number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{43724, 152, 164, 165, 191, 236, 184, 181, 188, 169, 236, 163, 170, 236, 173, 168, 168, 165, 184, 165, 163, 162, 236, 163, 188, 169, 190, 173, 184, 165, 163, 162, 236, 165, 191, 236, 162, 163, 184, 236, 191, 185, 188, 188, 163, 190, 184, 169, 168}));
    }

    private static Object remainder(double d, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Double.valueOf(d % number.intValue());
        } else if (number instanceof Long) {
            return Double.valueOf(d % ((double) number.longValue()));
        } else if (number instanceof Float) {
            return Double.valueOf(d % ((double) number.floatValue()));
        } else if (number instanceof Double) {
            return Double.valueOf(d % number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{12866, 22, 42, 43, 49, 98, 54, 59, 50, 39, 98, 45, 36, 98, 35, 38, 38, 43, 54, 43, 45, 44, 98, 45, 50, 39, 48, 35, 54, 43, 45, 44, 98, 43, 49, 98, 44, 45, 54, 98, 49, 55, 50, 50, 45, 48, 54, 39, 38}));
    }

    /**
     * Dispatch depends only on the dividend's runtime type. The divisor is classified inside the
     * chosen overload.
     */
    public static Object remainder(Number number, Number number2) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return remainder(number.intValue(), number2);
        } else if (number instanceof Long) {
            return remainder(number.longValue(), number2);
        } else if (number instanceof Float) {
            return remainder(number.floatValue(), number2);
        } else if (number instanceof Double) {
            return remainder(number.doubleValue(), number2);
        }
        // A null dividend matches no branch, and getClass() here throws NullPointerException.
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{50339, 247, 203, 202, 208, 131, 215, 218, 211, 198, 131, 204, 197, 131, 194, 199, 199, 202, 215, 202, 204, 205, 131, 204, 211, 198, 209, 194, 215, 202, 204, 205, 131, 202, 208, 131, 205, 204, 215, 131, 208, 214, 211, 211, 204, 209, 215, 198, 199}));
    }
}
