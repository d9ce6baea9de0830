/*
 * Subtracts one boxed number from another and returns the boxed difference, dispatching first on
 * the left operand's runtime class and then on the right's. The result type follows Java's binary
 * numeric promotion rather than either input type. Two int-sized values give Integer, and a long
 * with an integral partner gives Long. A Float with no Double gives Float, and any Double gives
 * Double. Only the six boxed primitive types are accepted; others raise
 * UnsupportedOperationException.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class SubtractOperator {
    /**
     * int arithmetic wraps on overflow, so Integer.MIN_VALUE minus Integer 1 returns
     * Integer.MAX_VALUE, not a Long. Short and Byte operands arrive here as int, so Short 5 minus
     * Byte 2 returns Integer 3.
     */
    private static Object subtract(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            // The int is widened to long before subtracting, so 1 - 5000000000L gives Long
            // -4999999999.
            return left - right.longValue();
        } else if (right instanceof Float) {
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{53327, 27, 39, 38, 60, 111, 59, 54, 63, 42, 111, 32, 41, 111,
                46, 43, 43, 38, 59, 38, 32, 33, 111, 32, 63, 42, 61, 46, 59, 38, 32, 33, 111, 38, 60, 111, 33,
                32, 59, 111, 60, 58, 63, 63, 32, 61, 59, 42, 43}));
    }

    /**
     * With a long left side, integral right operands give a Long that wraps at the long range.
     */
    private static Object subtract(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            return left - right.longValue();
        } else if (right instanceof Float) {
            // long minus float is computed in float, so a large long loses precision: 16777217L -
            // 0f returns Float 1.6777216E7.
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{25794, 150, 170, 171, 177, 226, 182, 187, 178, 167, 226, 173,
                164, 226, 163, 166, 166, 171, 182, 171, 173, 172, 226, 173, 178, 167, 176, 163, 182, 171, 173,
                172, 226, 171, 177, 226, 172, 173, 182, 226, 177, 183, 178, 178, 173, 176, 182, 167, 166}));
    }

    /**
     * With a float left side, integral right values are converted to float, while a Double right
     * value promotes the whole subtraction to double.
     */
    private static Object subtract(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            return left - right.longValue();
        } else if (right instanceof Float) {
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{14901, 97, 93, 92, 70, 21, 65, 76, 69, 80, 21, 90, 83, 21,
                84, 81, 81, 92, 65, 92, 90, 91, 21, 90, 69, 80, 71, 84, 65, 92, 90, 91, 21, 92, 70, 21, 91, 90,
                65, 21, 70, 64, 69, 69, 90, 71, 65, 80, 81}));
    }

    /**
     * With a double left side every case yields a Double, whatever the right operand's type.
     */
    private static Object subtract(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            return left - right.longValue();
        } else if (right instanceof Float) {
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        }
        throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{53164, 248, 196, 197, 223, 140, 216, 213, 220, 201, 140, 195,
                202, 140, 205, 200, 200, 197, 216, 197, 195, 194, 140, 195, 220, 201, 222, 205, 216, 197, 195,
                194, 140, 197, 223, 140, 194, 195, 216, 140, 223, 217, 220, 220, 195, 222, 216, 201, 200}));
    }

    /**
     * Entry point; callers must check the returned Object's runtime type, which can be Integer,
     * Long, Float or Double. Example: subtract(Float 1.5f, Long 1L) takes the float path and
     * returns Float 0.5f.
     */
    public static Object subtract(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return subtract(left.intValue(), right);
        } else if (left instanceof Long) {
            return subtract(left.longValue(), right);
        } else if (left instanceof Float) {
            return subtract(left.floatValue(), right);
        } else if (left instanceof Double) {
            return subtract(left.doubleValue(), right);
        }
        throw new UnsupportedOperationException(left.getClass().getName() + decrypt_string.decrypt(new int[]{58409, 125, 65, 64, 90, 9, 93, 80, 89, 76, 9, 70, 79, 9, 72,
                77, 77, 64, 93, 64, 70, 71, 9, 70, 89, 76, 91, 72, 93, 64, 70, 71, 9, 64, 90, 9, 71, 70, 93, 9,
                90, 92, 89, 89, 70, 91, 93, 76, 77}));
    }
}
