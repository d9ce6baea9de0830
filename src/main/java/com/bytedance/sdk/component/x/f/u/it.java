package com.bytedance.sdk.component.x.f.u;

import android.content.Context;

import com.bytedance.sdk.component.x.util.bounds.u;
import com.bytedance.sdk.component.cache.db.f;
import com.bytedance.sdk.component.cache.db.lb;
import com.bytedance.sdk.component.cache.db.x;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps every storage backend enabled in config behind one interface. Handlers are added in
 * constructor order, and that order decides which handler answers first in the query methods.
 */
public class it implements ci {
    private List<f> p = new ArrayList<>();
    private com.bytedance.sdk.component.x.u.ci ns;
    private u x;
    private com.bytedance.sdk.component.x.f.u.u.f.it u;
    private u dr;
    private com.bytedance.sdk.component.x.f.u.u.f.ci z_3;
    private u lb;
    private com.bytedance.sdk.component.x.f.u.u.f.ln f_3;
    private u oe;
    private x it;
    private u d;
    private com.bytedance.sdk.component.x.f.u.u.f.u ci;
    private u xz;
    private lb ln;

    public it(com.bytedance.sdk.component.x.u.ci config) {
        this.ns = config;
        Context context = config.getContext();
        if (com.bytedance.sdk.component.x.f.f.u_2.u(config)) {
            this.x = this.ns.x();
            this.u = new com.bytedance.sdk.component.x.f.u.u.f.it(context, this.x, this.ns);
            this.p.add(this.u);
        }

        // The source from ns.u() is used when present, otherwise ns.lb().
        if (com.bytedance.sdk.component.x.f.f.u_2.ci(config)) {
            if (this.ns.u() != null) {
                this.dr = this.ns.u();
            } else {
                this.dr = this.ns.lb();
            }

            this.z_3 = new com.bytedance.sdk.component.x.f.u.u.f.ci(context, this.dr, this.ns);
            this.p.add(this.z_3);
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.f(config)) {
            this.lb = this.ns.lb();
            this.f_3 = new com.bytedance.sdk.component.x.f.u.u.f.ln(context, this.lb, this.ns);
            this.p.add(this.f_3);
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.z(config)) {
            this.oe = this.ns.lb();
            this.it = new x(context, this.oe, this.ns);
            this.p.add(this.it);
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.it(config)) {
            this.d = this.ns.dr();
            this.ci = new com.bytedance.sdk.component.x.f.u.u.f.u(context, this.d, this.ns);
            this.p.add(this.ci);
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.ln(config)) {
            this.xz = this.ns.ln();
            this.ln = new lb(context, this.xz, this.ns);
            this.p.add(this.ln);
        }

    }

    @Override
    public void u(com.bytedance.sdk.component.x.u.f entry, int type) {
        if (entry != null) {
            try {
                entry.f(System.currentTimeMillis());
                Iterator<f> iterator = this.p.iterator();

                while(iterator.hasNext()) {
                    f handler = iterator.next();
                    handler.f(entry);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                com.bytedance.sdk.component.x.f.z.f.u(com.bytedance.sdk.component.x.f.f.f_2.u.z(), 1, this.ns);
            }

        }
    }

    @Override
    public f_2 u(int type, List<com.bytedance.sdk.component.x.u.f> entries) {
        com.bytedance.sdk.component.x.f.z.z.u(decrypt_string.decrypt(new int[]{62923, 175, 169, 136, 170, 168, 163, 174, 235, 163, 170, 165, 175, 167, 174, 153, 174, 184, 190, 167, 191, 235, 184, 191, 170, 185, 191}), this.ns);
        f_2 result = null;

        // Ask each handler in turn until one reports success
        Iterator<f> iterator = this.p.iterator();
        while(iterator.hasNext()) {
            f handler = iterator.next();
            result = handler.u(type, entries);
            if (result.u()) {
                break;
            }
        }

        com.bytedance.sdk.component.x.f.z.z.u(decrypt_string.decrypt(new int[]{36743, 227, 229, 196, 230, 228, 239, 226, 167, 239, 230, 233, 227, 235, 226, 213, 226, 244, 242, 235, 243, 167, 226, 233, 227}), this.ns);
        return result;
    }

    /**
     * Returns the first non-empty list in handler order. Returns null when every handler gives
     * null or empty, or when none is enabled.
     */
    public List<com.bytedance.sdk.component.x.u.f> u(com.bytedance.sdk.component.x.u.f entry, int count, int type) {
        Iterator<f> iterator = this.p.iterator();

        List<com.bytedance.sdk.component.x.u.f> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            f handler = iterator.next();
            records = handler.u(type, count, entry);
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public List<com.bytedance.sdk.component.x.u.f> u(int type, com.bytedance.sdk.component.x.u.f entry, List<String> keys) {
        Iterator<f> iterator = this.p.iterator();

        List<com.bytedance.sdk.component.x.u.f> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            f handler = iterator.next();
            records = handler.u(type, entry, keys, decrypt_string.decrypt(new int[]{46593, 101, 99}));
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public boolean u(int type, boolean flag, String key, com.bytedance.sdk.component.x.u.f entry) {
        Iterator<f> iterator = this.p.iterator();

        f handler;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            handler = iterator.next();
        } while(!handler.u(type, key, entry));

        return true;
    }

    @Override
    public List<com.bytedance.sdk.component.x.u.f> u(int type, com.bytedance.sdk.component.x.u.f entry, String key) {
        return null;
    }
}
