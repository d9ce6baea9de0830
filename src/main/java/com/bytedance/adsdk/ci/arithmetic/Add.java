/*
 * Adds two boxed numbers using Java's binary numeric promotion. The public add checks the left
 * operand's runtime type, unboxes it to int, long, float or double, and passes it to the private
 * overload for that primitive. That overload checks the right operand and picks the result type,
 * which is the wider of the two; Short and Byte count as int. The result comes back as an Object
 * boxing an Integer, Long, Float or Double. Any other Number subclass on either side ends in
 * UnsupportedOperationException, and the message begins with that operand's class name.
 */
package com.bytedance.adsdk.ci.arithmetic;

import com.common.decrypt_string;

public class Add {
    /**
     * The left operand is already an int here, so the right operand alone picks the result type.
     * For example, 2 + 3L gives Long 5 and 2 + 1.5f gives Float 3.5.
     */
    private static Object add(int i, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            // Plain int addition wraps on overflow, so Integer.MAX_VALUE + 1 yields
            // Integer.MIN_VALUE rather than widening to a Long.
            return Integer.valueOf(i + number.intValue());
        } else if (number instanceof Long) {
            return Long.valueOf(i + number.longValue());
        } else if (number instanceof Float) {
            return Float.valueOf(i + number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(i + number.doubleValue());
        }
        // Reached for Number types other than the six boxed kinds checked above, such as
        // BigDecimal or AtomicInteger. A null right operand fails every instanceof test, so
        // getClass() here throws NullPointerException instead.
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{23939, 215, 235, 234, 240, 163, 247, 250, 243, 230, 163, 236, 229, 163, 226, 231, 231, 234, 247, 234, 236, 237, 163, 236, 243, 230, 241, 226, 247, 234, 236, 237, 163, 234, 240, 163, 237, 236, 247, 163, 240, 246, 243, 243, 236, 241, 247, 230, 231}));
    }

    /**
     * Small integer types on the right widen to long, so 5L + (byte) 2 gives Long 7.
     */
    private static Object add(long j, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Long.valueOf(j + number.intValue());
        } else if (number instanceof Long) {
            return Long.valueOf(j + number.longValue());
        } else if (number instanceof Float) {
            // The long is cast to float before adding, and a float holds only 24 significant bits,
            // so longs above 2^24 can round before the sum is taken.
            return Float.valueOf(((float) j) + number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(j + number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{16519, 211, 239, 238, 244, 167, 243, 254, 247, 226, 167, 232, 225, 167, 230, 227, 227, 238, 243, 238, 232, 233, 167, 232, 247, 226, 245, 230, 243, 238, 232, 233, 167, 238, 244, 167, 233, 232, 243, 167, 244, 242, 247, 247, 232, 245, 243, 226, 227}));
    }

    private static Object add(float f, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Float.valueOf(f + number.intValue());
        } else if (number instanceof Long) {
            return Float.valueOf(f + number.longValue());
        } else if (number instanceof Float) {
            return Float.valueOf(f + number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(f + number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{7404, 184, 132, 133, 159, 204, 152, 149, 156, 137, 204, 131, 138, 204, 141, 136, 136, 133, 152, 133, 131, 130, 204, 131, 156, 137, 158, 141, 152, 133, 131, 130, 204, 133, 159, 204, 130, 131, 152, 204, 159, 153, 156, 156, 131, 158, 152, 137, 136}));
    }

    private static Object add(double d, Number number) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return Double.valueOf(d + number.intValue());
        } else if (number instanceof Long) {
            return Double.valueOf(d + number.longValue());
        } else if (number instanceof Float) {
            return Double.valueOf(d + number.floatValue());
        } else if (number instanceof Double) {
            return Double.valueOf(d + number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{31335, 51, 15, 14, 20, 71, 19, 30, 23, 2, 71, 8, 1, 71, 6, 3, 3, 14, 19, 14, 8, 9, 71, 8, 23, 2, 21, 6, 19, 14, 8, 9, 71, 14, 20, 71, 9, 8, 19, 71, 20, 18, 23, 23, 8, 21, 19, 2, 3}));
    }

    /**
     * The compile-time type of the first argument chooses the overload. Each branch passes a
     * different primitive, so the matching private method runs, and that method classifies the
     * right operand.
     */
    public static Object add(Number number, Number number2) {
        if ((number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return add(number.intValue(), number2);
        } else if (number instanceof Long) {
            return add(number.longValue(), number2);
        } else if (number instanceof Float) {
            return add(number.floatValue(), number2);
        } else if (number instanceof Double) {
            return add(number.doubleValue(), number2);
        }
        // A left operand outside the checked types, including null (through getClass()), fails
        // here before the right operand is ever examined.
        throw new UnsupportedOperationException(number.getClass().getName() + decrypt_string.decrypt(new int[]{59157, 65, 125, 124, 102, 53, 97, 108, 101, 112, 53, 122, 115, 53, 116, 113, 113, 124, 97, 124, 122, 123, 53, 122, 101, 112, 103, 116, 97, 124, 122, 123, 53, 124, 102, 53, 123, 122, 97, 53, 102, 96, 101, 101, 122, 103, 97, 112, 113}));
    }
}
