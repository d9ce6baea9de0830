package com.bytedance.sdk.component.x.f.u;

import com.bytedance.sdk.component.net.queue.f;
import com.bytedance.sdk.component.net.queue.u;
import com.bytedance.sdk.component.net.queue.x;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * Queue-based counterpart of it: one handler per enabled backend, all sharing the same queue and
 * config. Constructor order sets their priority.
 */
public class ln implements ci {
    private List<u> u = new ArrayList<>();

    public ln(Queue<String> queue, com.bytedance.sdk.component.x.u.ci config) {
        if (com.bytedance.sdk.component.x.f.f.u_2.u(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.x();
            this.u.add(new com.bytedance.sdk.component.x.f.u.f.z(source, queue, config));
        }

        // The source from config.u() is preferred over config.lb().
        if (com.bytedance.sdk.component.x.f.f.u_2.ci(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.lb();
            source = config.u() != null ? config.u() : config.lb();
            this.u.add(new com.bytedance.sdk.component.x.f.u.f.it(source, queue, config));
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.f(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.lb();
            this.u.add(new com.bytedance.sdk.component.x.f.u.f.ci(source, queue, config));
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.z(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.lb();
            this.u.add(new com.bytedance.sdk.component.x.f.u.f.ln(source, queue, config));
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.it(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.dr();
            this.u.add(new f(source, queue, config));
        }

        if (com.bytedance.sdk.component.x.f.f.u_2.ln(config)) {
            com.bytedance.sdk.component.x.f.it.f.u source = config.ln();
            this.u.add(new x(source, queue, config));
        }

    }

    @Override
    public void u(com.bytedance.sdk.component.x.u.f entry, int type) {
        Iterator<u> iterator = this.u.iterator();

        while(iterator.hasNext()) {
            u handler = iterator.next();
            handler.f(entry);
        }

    }

    @Override
    public f_2 u(int type, List<com.bytedance.sdk.component.x.u.f> entries) {
        f_2 result = null;

        // Ask each handler in turn until one reports success
        Iterator<u> iterator = this.u.iterator();
        while(iterator.hasNext()) {
            u handler = iterator.next();
            result = handler.u(type, entries);
            if (result.u()) {
                break;
            }
        }

        return result;
    }

    @Override
    public List<com.bytedance.sdk.component.x.u.f> u(int type, com.bytedance.sdk.component.x.u.f entry, List<String> keys) {
        Iterator<u> iterator = this.u.iterator();

        List<com.bytedance.sdk.component.x.u.f> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            u handler = iterator.next();
            records = handler.u(type, entry, keys, decrypt_string.decrypt(new int[]{15384, 127, 125, 108}));
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public boolean u(int type, boolean flag, String key, com.bytedance.sdk.component.x.u.f entry) {
        Iterator<u> iterator = this.u.iterator();

        u handler;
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
