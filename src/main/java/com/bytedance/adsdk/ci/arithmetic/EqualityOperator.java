/*
 * Compares two boxed numbers for equality by unwrapping the left operand by its runtime class,
 * then the right one. The final test is a primitive == under Java's binary numeric promotion. The
 * public isEqual(Number, Number) picks one of four private overloads by the left type, and each
 * overload picks the right operand's accessor. Only Integer, Short, Byte, Long, Float and Double
 * are accepted on either side; any other Number subclass ends in UnsupportedOperationException.
 * Byte and Short are handled as int.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

/**
 * 判断相等性
 */
public class EqualityOperator {
    /**
     * The left side is already reduced to int, and the right operand decides the comparison width.
     * With a Long the int is widened to long; with a Float or Double it is converted to that
     * floating type, so isEqual(3, 3.0d) is true.
     */
    private static boolean isEqual(int value, Number to) {
        if (to instanceof Integer || to instanceof Short || to instanceof Byte) {
            return value == to.intValue();
        } else if (to instanceof Long) {
            return value == to.longValue();
        } else if (to instanceof Float) {
            // Both sides become float here, and an int above 2^24 may round, so 16777217 compared
            // with 16777216f gives true.
            return value == to.floatValue();
        } else if (to instanceof Double) {
            return value == to.doubleValue();
        }
        // Reached for any other Number subclass, such as BigDecimal or AtomicInteger. The message
        // is the right operand's class name followed by a fixed text from decrypt_string.decrypt.
        throw new UnsupportedOperationException(to.getClass().getName() + decrypt_string.decrypt(new int[]{4264, 252, 192, 193, 219, 136, 220, 209, 216, 205, 136, 199,
                206, 136, 201, 204, 204, 193, 220, 193, 199, 198, 136, 199, 216, 205, 218, 201, 220, 193, 199,
                198, 136, 193, 219, 136, 198, 199, 220, 136, 219, 221, 216, 216, 199, 218, 220, 205, 204}));
    }

    /**
     * Same dispatch as the int overload, but with a long left side. An Integer, Short or Byte
     * right value is widened to long, so neither side is truncated before comparing.
     */
    private static boolean isEqual(long value, Number to) {
        if (to instanceof Integer || to instanceof Short || to instanceof Byte) {
            return value == to.intValue();
        } else if (to instanceof Long) {
            return value == to.longValue();
        } else if (to instanceof Float) {
            return value == to.floatValue();
        } else if (to instanceof Double) {
            // The long is converted to double, which rounds above 2^53, so 9007199254740993L
            // compared with Double 9007199254740992.0 gives true.
            return value == to.doubleValue();
        }
        throw new UnsupportedOperationException(to.getClass().getName() + decrypt_string.decrypt(new int[]{4503, 195, 255, 254, 228, 183, 227, 238, 231, 242, 183, 248,
                241, 183, 246, 243, 243, 254, 227, 254, 248, 249, 183, 248, 231, 242, 229, 246, 227, 254, 248,
                249, 183, 254, 228, 183, 249, 248, 227, 183, 228, 226, 231, 231, 248, 229, 227, 242, 243}));
    }

    private static boolean isEqual(float value, Number to) {
        if (to instanceof Integer || to instanceof Short || to instanceof Byte) {
            return value == to.intValue();
        } else if (to instanceof Long) {
            return value == to.longValue();
        } else if (to instanceof Float) {
            return value == to.floatValue();
        } else if (to instanceof Double) {
            return value == to.doubleValue();
        }
        throw new UnsupportedOperationException(to.getClass().getName() + decrypt_string.decrypt(new int[]{33067, 127, 67, 66, 88, 11, 95, 82, 91, 78, 11, 68, 77, 11,
                74, 79, 79, 66, 95, 66, 68, 69, 11, 68, 91, 78, 89, 74, 95, 66, 68, 69, 11, 66, 88, 11, 69, 68,
                95, 11, 88, 94, 91, 91, 68, 89, 95, 78, 79}));
    }

    /**
     * With a double left side every right value is widened to double, so a NaN never equals
     * anything, not even another NaN.
     */
    private static boolean isEqual(double value, Number to) {
        if (to instanceof Integer || to instanceof Short || to instanceof Byte) {
            return value == to.intValue();
        } else if (to instanceof Long) {
            return value == to.longValue();
        } else if (to instanceof Float) {
            return value == to.floatValue();
        } else if (to instanceof Double) {
            return value == to.doubleValue();
        }
        throw new UnsupportedOperationException(to.getClass().getName() + decrypt_string.decrypt(new int[]{24262, 146, 174, 175, 181, 230, 178, 191, 182, 163, 230, 169,
                160, 230, 167, 162, 162, 175, 178, 175, 169, 168, 230, 169, 182, 163, 180, 167, 178, 175, 169,
                168, 230, 175, 181, 230, 168, 169, 178, 230, 181, 179, 182, 182, 169, 180, 178, 163, 162}));
    }

    /**
     * Entry point: the left operand's runtime class selects the overload, and the right operand is
     * passed on unchanged for the second dispatch. Example: isEqual(Short 2, Long 2L) takes the
     * int path, then the Long branch, and returns 2L == 2L, which is true.
     */
    public static boolean isEqual(Number value, Number to) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return isEqual(value.intValue(), to);
        } else if (value instanceof Long) {
            return isEqual(value.longValue(), to);
        } else if (value instanceof Float) {
            return isEqual(value.floatValue(), to);
        } else if (value instanceof Double) {
            return isEqual(value.doubleValue(), to);
        }
        throw new UnsupportedOperationException(value.getClass().getName() + decrypt_string.decrypt(new int[]{59560, 252, 192, 193, 219, 136, 220, 209, 216, 205, 136, 199,
                206, 136, 201, 204, 204, 193, 220, 193, 199, 198, 136, 199, 216, 205, 218, 201, 220, 193, 199,
                198, 136, 193, 219, 136, 198, 199, 220, 136, 219, 221, 216, 216, 199, 218, 220, 205, 204}));
    }
}
