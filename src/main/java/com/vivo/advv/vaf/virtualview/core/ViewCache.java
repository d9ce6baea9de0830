package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/*
 * Minimal stand-in for the virtual-view template engine that the SDK ships repackaged under
 * com.vivo.advv: only the members that the SDK calls. Templates come as compiled .bin files whose
 * format is not available here, so loading records the file and a container is found only for a
 * template that was registered in code; the callers then take their own "style failed" path.
 */
public class ViewCache {
    /** An attribute whose value is an expression, evaluated when data is bound. */
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String value;
        public final int type;

        Item(ViewBase view, int key, String value, int type) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Item(view, key, value, type));
    }

    public List<Item> getItems() {
        return items;
    }
}
