package com.bytedance.sdk.component.x.f;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.utils.c;
import com.bytedance.sdk.component.database2.f;
import com.bytedance.sdk.component.log.z;
import com.bytedance.sdk.component.x.u.ci;
import com.bytedance.sdk.component.x.u.dr;
import com.bytedance.sdk.component.x.u.it;
import com.bytedance.sdk.component.x.u.ln;
import com.bytedance.sdk.component.x.u.u.u;
import com.bytedance.sdk.component.x.u.x;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * Routes each call either straight to the delegate z_3 or to a per-mode handler chosen by
 * settings.x(). The choice depends on u_4.d() and the private check u(Context, it).
 */
public class f_2 implements x {
    /**
     * Volatile so the double-checked locking in x() never hands out a partly built instance.
     */
    private static volatile u it;
    private Context f_3;
    private ci u_4;
    private dr z_3;

    public f_2(com.bytedance.sdk.component.x.u.u_2 config) {
        u(config);
    }

    public f_2() {}

    // Lazily creates the shared instance.
    public static u x() {
        if (it == null) {
            synchronized (f_2.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (it == null) {
                    it = new com.bytedance.sdk.component.x.f.ci.u();
                }
            }
        }
        return it;
    }

    public void u(ci config) {
        f(config);
    }

    @Override
    public dr ci() {
        return z_3;
    }

    /**
     * Replaces the config and rebuilds the delegate on every call, including re-registration
     * through u_2. The config must be non-null because getContext() is called on it.
     */
    public void f(ci config) {
        this.u_4 = config;
        f_3 = config.getContext();
        z_3 = new com.bytedance.sdk.component.x.f.f.f_2(this.u_4);
    }

    @Override
    public it ln() {
        ci current = this.u_4;
        if (current == null) {
            return null;
        }
        return current.it();
    }

    @Override
    public ci it() {
        ci current = this.u_4;
        return current == null ? null : current;
    }

    @Override
    public void u(ln listener) {
        ci current = this.u_4;
        if (current != null) {
            // A null listener is replaced by the default f.u, so the config always gets a non-null
            // listener.
            current.u(listener == null ? f.u : listener);
        }
    }

    @Override
    public void u(boolean enabled) {
        ci current = this.u_4;
        if (current != null) {
            current.u(enabled);
        }
    }

    // Mode 1 takes the settings' own flag; other modes ask the utility class.
    private boolean u(Context context, it settings) {
        if (context != null && settings != null) {
            if (settings.x() == 1) {
                return settings.i();
            }
            // If the utility check throws, this returns true, so callers take the direct delegate
            // path.
            try {
                return c.u(context);
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }
        }
        // Returns false when context or settings are missing.
        return false;
    }

    @Override
    public void u() {
        ci logConfig = this.u_4;
        z.u(decrypt_string.decrypt(new int[]{53324, 9, 58, 41, 34, 56, 1, 57, 32, 56, 37, 25, 56, 37, 32, 63, 108, 63,
                56, 45, 62, 56}), logConfig);
        ci config = this.u_4;
        if (config == null) {
            return;
        }
        it settings = config.it();
        // Needs settings, a context and the executor settings.ci(). Without any of them the call
        // does nothing.
        if (settings != null && this.u_4.getContext() != null && settings.ci() != null) {
            // When d() is false the delegate is always used, whatever the mode.
            if (this.u_4.d()) {
                if (u(this.u_4.getContext(), settings)) {
                    dr delegate = z_3;
                    if (delegate != null) {
                        delegate.u();
                    }
                    return;
                }
                // Work is moved off the main thread.
                if (lb()) {
                    // This runs only on the main thread. Off the main thread the mode handler runs
                    // inline on the caller's thread.
                    settings.ci().execute(new com.bytedance.sdk.component.x.f.ci.f(decrypt_string.decrypt(new int[]{9355, 248,
                            255, 234, 249, 255})) {
                        @Override
                        public void run() {
                            ci current = f_2.this.u_4;
                            z.u(decrypt_string.decrypt(new int[]{10444, 152, 152, 137, 180, 169, 175, 185, 184, 163,
                                    190, 236, 191, 184, 173, 190, 184}), current);
                            f_2.this.u(settings.x());
                        }
                    });
                } else {
                    u(settings.x());
                }
            } else {
                dr delegate = z_3;
                if (delegate != null) {
                    delegate.u();
                }
            }
        }
    }

    // Modes 0 and 2 share one handler, mode 1 uses the other.
    private void u(int mode) {
        // Modes other than 0, 1 and 2 are silently ignored.
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                com.bytedance.sdk.component.x.f.f.f.f.f(u_4);
            }
        } else {
            com.bytedance.sdk.component.x.f.f.f.u.u(u_4);
        }
    }

    @Override
    public void f() {
        ci config = this.u_4;
        if (config == null) {
            return;
        }
        it settings = config.it();
        if (settings != null && this.u_4.getContext() != null && settings.ci() != null) {
            if (this.u_4.d()) {
                if (u(this.u_4.getContext(), settings)) {
                    dr delegate = z_3;
                    if (delegate != null) {
                        delegate.f();
                    }
                    return;
                }
                if (lb()) {
                    settings.ci().execute(new com.bytedance.sdk.component.x.f.ci.f(decrypt_string.decrypt(new int[]{53705, 186,
                            189, 166, 185})) {
                        @Override
                        public void run() {
                            f_2.this.f(settings.x());
                        }
                    });
                } else {
                    f(settings.x());
                }
            } else {
                dr delegate = z_3;
                if (delegate != null) {
                    delegate.f();
                }
            }
        }
    }

    private void f(int mode) {
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                com.bytedance.sdk.component.x.f.f.f.f.z(u_4);
            }
        } else {
            com.bytedance.sdk.component.x.f.f.f.u.f(u_4);
        }
    }

    @Override
    public void u(com.bytedance.sdk.component.x.u.f request) {
        f(request);
    }

    // True when called on the main thread.
    private boolean lb() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private void f(com.bytedance.sdk.component.x.u.f request) {
        ci config = this.u_4;
        // An instance built with the no-argument constructor has no config or delegate, so it
        // reaches the error log below.
        if (config != null && z_3 != null) {
            it settings = config.it();
            if (request != null && settings != null && this.u_4.getContext() != null && settings.ci() != null) {
                if (this.u_4.d()) {
                    // Logged before branching, so both the direct and the mode-handler paths are
                    // recorded.
                    boolean direct = u(this.u_4.getContext(), settings);
                    z.u(decrypt_string.decrypt(new int[]{50406, 130, 143, 149, 150, 135, 146, 133, 142, 163, 144, 131,
                            136, 146, 198, 139, 135, 143, 136, 182, 148, 137, 133, 131, 149, 149, 220}) + direct, this.u_4);
                    if (direct) {
                        z_3.u(request);
                        return;
                    }
                    z.u(decrypt_string.decrypt(new int[]{41337, 10, 12, 27, 89, 13, 17, 11, 28, 24, 29, 89, 29, 16, 10,
                            9, 24, 13, 26, 17, 67}) + lb(), this.u_4);
                    if (lb()) {
                        settings.ci().execute(new com.bytedance.sdk.component.x.f.ci.f(decrypt_string.decrypt(new int[]{18403,
                                135, 138, 144, 147, 130, 151, 128, 139, 166, 149, 134, 141, 151})) {
                            @Override
                            public void run() {
                                f_2.this.u(request, settings.x());
                            }
                        });
                    } else {
                        u(request, settings.x());
                    }
                } else {
                    z_3.u(request);
                }
            }
            // Returns without logging when the request, settings, context or executor is missing.
            return;
        }
        Log.e(decrypt_string.decrypt(new int[]{45367, 91, 88, 80, 104, 82, 69, 69, 88, 69}),
                decrypt_string.decrypt(new int[]{35217, 245, 248, 226, 225, 240, 229, 242, 249, 177, 244, 231, 244, 255,
                229, 177, 242, 254, 255, 247, 248, 246, 220, 240, 255, 240, 246, 244, 227, 177, 248, 226, 177, 255, 228,
                253, 253}));
    }

    private void u(com.bytedance.sdk.component.x.u.f request, int mode) {
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                com.bytedance.sdk.component.x.f.f.f.f.u(request, u_4);
            }
        } else {
            com.bytedance.sdk.component.x.f.f.f.u.u(request, u_4);
        }
    }

    @Override
    public void u(String name, List<String> values, boolean flag, Map<String, String> map) {
        ci config = this.u_4;
        if (config == null) {
            Log.e(decrypt_string.decrypt(new int[]{57832, 132, 135, 143, 183, 141, 154, 154, 135, 154}),
                    decrypt_string.decrypt(new int[]{30584, 12, 10, 25, 27, 19, 88, 27, 23, 22, 30, 17, 31, 53, 25, 22,
                    25, 31, 29, 10, 88, 17, 11, 88, 22, 13, 20, 20}));
            return;
        }
        it settings = config.it();
        if (settings != null && this.u_4.getContext() != null && settings.ci() != null) {
            // When settings.dr() is false, every event is dropped before any checks.
            if (!settings.dr()) {
                return;
            }
            // Mode 1 needs only a non-empty value list. Mode 0 also needs a non-empty name. Other
            // modes skip both checks.
            if (settings.x() == 1) {
                if (values == null || values.isEmpty()) {
                    return;
                }
            } else if (settings.x() == 0 && (TextUtils.isEmpty(name) || values == null || values.isEmpty())) {
                return;
            }
            // Goes to the mode handlers only when d() is true and the check is false. The map
            // argument is not passed on this path. Every other case uses the ln.u path, which does
            // get the map.
            if (this.u_4.d() && !u(this.u_4.getContext(), settings)) {
                if (lb()) {
                    settings.ci().execute(new com.bytedance.sdk.component.x.f.ci.f(decrypt_string.decrypt(new int[]{57620, 96,
                            102, 117, 119, 127, 82, 117, 125, 120, 113, 112})) {
                        @Override
                        public void run() {
                            f_2.this.u(name, values, flag, settings.x());
                        }
                    });
                } else {
                    u(name, values, flag, settings.x());
                }
                return;
            }
            com.bytedance.sdk.component.x.f.ln.u.u(this.u_4).u(name, values, flag, map);
        }
    }

    private void u(String name, List<String> values, boolean flag, int mode) {
        // Here mode 2 does nothing, unlike the request handlers, which treat 2 like 0.
        if (mode == 0) {
            com.bytedance.sdk.component.x.f.f.f.u.u(name, values, flag, u_4);
        } else if (mode == 1) {
            com.bytedance.sdk.component.x.f.f.f.f.u(name, values, flag, u_4);
        }
    }

    @Override
    public void z() {
        com.bytedance.sdk.component.x.f.ln.u.u(u_4).u();
    }

    @Override
    public void u(String name) {
        ci config = this.u_4;
        if (config == null) {
            z.it(decrypt_string.decrypt(new int[]{36079, 131, 128, 136, 176, 138, 157, 157, 128, 157}),
                    decrypt_string.decrypt(new int[]{39726, 90, 92, 79, 77, 69, 104, 79, 71, 66, 75, 74, 123, 92, 66,
                    93, 14, 77, 65, 64, 72, 71, 73, 99, 79, 64, 79, 73, 75, 92, 14, 71, 93, 14, 64, 91, 66, 66}), config);
            return;
        }
        it settings = config.it();
        if (settings != null && this.u_4.getContext() != null && settings.ci() != null) {
            if (!settings.dr()) {
                return;
            }
            // Only mode 0 rejects an empty name. Mode 1 accepts it.
            if (settings.x() == 0 && TextUtils.isEmpty(name)) {
                return;
            }
            // Uses the same routing rule as the event method above.
            if (this.u_4.d() && !u(this.u_4.getContext(), settings)) {
                if (lb()) {
                    settings.ci().execute(new com.bytedance.sdk.component.x.f.ci.f(decrypt_string.decrypt(new int[]{11018, 126,
                            120, 107, 105, 97, 76, 107, 99, 102, 111, 110})) {
                        @Override
                        public void run() {
                            f_2.this.u(name, settings.x());
                        }
                    });
                } else {
                    u(name, settings.x());
                }
                return;
            }
            com.bytedance.sdk.component.x.f.ln.u.u(this.u_4).u(name);
        }
    }

    private void u(String name, int mode) {
        if (mode == 0) {
            com.bytedance.sdk.component.x.f.f.f.u.u(name, u_4);
        } else if (mode == 1) {
            com.bytedance.sdk.component.x.f.f.f.f.u(name, u_4);
        }
    }
}
