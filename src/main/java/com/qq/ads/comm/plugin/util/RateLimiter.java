package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.common.decrypt_string;

/**
 * Token bucket. It holds mutable state without synchronization, so threads sharing one instance
 * must serialize their calls.
 */
public final class RateLimiter {
    private final int capacity;
    private long lastTime = -1;
    private int tokens;

    /**
     * Starts full. capacity is both the burst size and the number of tokens refilled per minute.
     */
    public RateLimiter(int capacity) {
        int i = capacity;
        this.capacity = i;
        this.tokens = i;
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * The first call is always allowed, does not consume a token, and only records the time.
     */
    public boolean isThrottled() {
        long last = this.lastTime;
        long now = SystemClock.elapsedRealtime();
        if (last == -1) {
            this.lastTime = now;
            return false;
        }
        // lastTime moves only when at least one whole token is refilled, throttled or not, so
        // elapsed time worth less than one token carries over to the next call.
        // refill in proportion to elapsed time, at "capacity" tokens per minute
        double fillRate = ((double) (now - last)) * (((double) this.capacity) / 60000.0d);
        if (fillRate >= 1.0d) {
            this.lastTime = now;
        }
        Logger.log(decrypt_string.decrypt(new int[]{54936, 236, 240, 234, 247, 236, 236, 244, 241, 246, 255, 184, 247, 244, 252, 162}) + this.tokens + decrypt_string.decrypt(new int[]{53617, 81, 24, 31, 18, 3, 20, 16, 2, 20, 75}) + fillRate, new Object[0]);
        // The fractional part is dropped. For example, capacity 60 with 1500 ms elapsed gives 1.5,
        // which adds 1 token.
        this.tokens = (int) (((double) this.tokens) + fillRate);
        if (this.tokens > this.capacity) {
            this.tokens = this.capacity;
        }
        // A throttled call consumes nothing.
        if (this.tokens < 1) {
            return true;
        }
        this.tokens--;
        return false;
    }
}
