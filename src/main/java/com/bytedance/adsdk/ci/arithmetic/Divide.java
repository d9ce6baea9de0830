/*
 * Divides one boxed number by another using Java's promotion rules. It uses the same two-step
 * dispatch as the other arithmetic helpers: the public divide narrows the dividend to a primitive
 * and picks an overload, and that overload inspects the divisor to choose the result type.
 * Quotients of int or long type truncate toward zero. Float and double quotients follow IEEE 754.
 * Unsupported Number types on either side raise UnsupportedOperationException naming the class.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class Divide {
    /**
     * The divisor's type sets the result type. 7 / 2 gives Integer 3 because the fraction is
     * truncated, while 7 / 2.0f gives Float 3.5.
     */
    private static Object divide(int i, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            // An int zero divisor throws ArithmeticException. Integer.MIN_VALUE / -1 overflows and
            // returns Integer.MIN_VALUE.
            return Integer.valueOf(i / number.intValue());
        } else if (number instanceof Long) {
            return Long.valueOf(i / number.longValue());
        } else if (number instanceof Float) {
            // Floating division never throws on zero: 1 / 0.0f gives Float Infinity and 0 / 0.0f
            // gives NaN.
            return Float.valueOf(i / number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(i / number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{63755, 95, 99, 98, 120, 43, 127, 114, 123, 110, 43, 100, 109, 43, 106, 111, 111, 98, 127, 98, 100, 101, 43, 100, 123, 110, 121, 106, 127, 98, 100, 101, 43, 98, 120, 43, 101, 100, 127, 43, 120, 126, 123, 123, 100, 121, 127, 110, 111}));
    }

    private static Object divide(long j, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Long.valueOf(j / number.intValue());
        } else if (number instanceof Long) {
            // As with any long division, a zero divisor throws ArithmeticException.
            return Long.valueOf(j / number.longValue());
        } else if (number instanceof Float) {
            // The long dividend is cast to float first, so values above 2^24 can round before
            // dividing.
            return Float.valueOf(((float) j) / number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(j / number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{36467, 39, 27, 26, 0, 83, 7, 10, 3, 22, 83, 28, 21, 83, 18, 23, 23, 26, 7, 26, 28, 29, 83, 28, 3, 22, 1, 18, 7, 26, 28, 29, 83, 26, 0, 83, 29, 28, 7, 83, 0, 6, 3, 3, 28, 1, 7, 22, 23}));
    }

    private static Object divide(float f, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Float.valueOf(f / number.intValue());
        } else if (number instanceof Long) {
            return Float.valueOf(f / ((float) number.longValue()));
        } else if (number instanceof Float) {
            return Float.valueOf(f / number.floatValue());
        } else if (number instanceof Double) {
            // A Float dividend with a Double divisor is widened to double, so the result is a
            // Double and not a Float.
            return Double.valueOf(f / number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{64537, 77, 113, 112, 106, 57, 109, 96, 105, 124, 57, 118, 127, 57, 120, 125, 125, 112, 109, 112, 118, 119, 57, 118, 105, 124, 107, 120, 109, 112, 118, 119, 57, 112, 106, 57, 119, 118, 109, 57, 106, 108, 105, 105, 118, 107, 109, 124, 125}));
    }

    private static Object divide(double d, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Double.valueOf(d / number.intValue());
        } else if (number instanceof Long) {
            return Double.valueOf(d / ((double) number.longValue()));
        } else if (number instanceof Float) {
            return Double.valueOf(d / ((double) number.floatValue()));
        } else if (number instanceof Double) {
            return Double.valueOf(d / number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{16952, 108, 80, 81, 75, 24, 76, 65, 72, 93, 24, 87, 94, 24, 89, 92, 92, 81, 76, 81, 87, 86, 24, 87, 72, 93, 74, 89, 76, 81, 87, 86, 24, 81, 75, 24, 86, 87, 76, 24, 75, 77, 72, 72, 87, 74, 76, 93, 92}));
    }

    /**
     * Dispatch depends only on the dividend's type. The divisor is classified inside the chosen
     * overload, and integer division by zero surfaces there as ArithmeticException.
     */
    public static Object divide(Number number, Number number2) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return divide(number.intValue(), number2);
        } else if (number instanceof Long) {
            return divide(number.longValue(), number2);
        } else if (number instanceof Float) {
            return divide(number.floatValue(), number2);
        } else if (number instanceof Double) {
            return divide(number.doubleValue(), number2);
        }
        // A null dividend fails every instanceof test, and getClass() here then throws
        // NullPointerException.
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{17716, 96, 92, 93, 71, 20, 64, 77, 68, 81, 20, 91, 82, 20, 85, 80, 80, 93, 64, 93, 91, 90, 20, 91, 68, 81, 70, 85, 64, 93, 91, 90, 20, 93, 71, 20, 90, 91, 64, 20, 71, 65, 68, 68, 91, 70, 64, 81, 80}));
    }
}
