package com.bytedance.sdk.component.x.util.bounds;

import com.common.decrypt_string;

/**
 * 整数的上下界
 */
public class IntBounds {

    private int min;
    private int max;

    /**
     * 获取 IntBounds 的最小值
     */
    public int getMin() {
        return min;
    }

    /**
     * 获取 IntBounds 的最大值
     */
    public int getMax() {
        return max;
    }

    /**
     *
     * IntBounds 的构造函数
     *
     * @param min 最小值
     * @param max 最大值.
     * @param timeOut 未使用.
     */
    IntBounds(int min, int max, long timeOut) {
        // Equal bounds are accepted; only max < min is rejected, so a single-value range is valid.
        if (max < min) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{169, 200, 221, 228, 198, 218, 221, 235, 200, 221, 202, 193, 250, 204, 199, 205, 234, 198, 220, 199, 221, 137, 218, 193, 198, 220, 197, 205, 137, 196, 204, 204, 221, 137, 200, 137, 202, 198, 199, 205, 192, 221, 192, 198, 199, 137, 129, 200, 221, 228, 198, 218, 221, 235, 200, 221, 202, 193, 250, 204, 199, 205, 234, 198, 220, 199, 221, 137, 151, 148, 137, 196, 200, 209, 234, 200, 202, 193, 204, 234, 198, 220, 199, 221, 128}));
        }
        // timeOut is never stored, so the value a caller passes has no effect on the instance.
        this.min = min;
        this.max = max;
    }

    /**
     * 创建一个具象的 IntBounds
     *
     * @param min 最小值
     * @param max 最大值.
     *
     */
    public static IntBounds of(final int min, final int max) {
        // 2 * 24 * 60 * 60 * 1000 is 172,800,000, which fits in int, but the constructor ignores
        // it.
        return new IntBounds(min, max, 2 * 24 * 60 * 60 * 1000);
    }

    /**
     * 创建默认的IntBounds对象 min=1 max=100
     */
    public static IntBounds defaults() {
        // Default range is 1..100 inclusive of both ends.
        return new IntBounds(1, 100, 2 * 24 * 60 * 60 * 1000);
    }

}
