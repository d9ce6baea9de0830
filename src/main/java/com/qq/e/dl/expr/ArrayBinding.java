package com.qq.e.dl.expr;

import org.json.JSONArray;

/** A binding whose value is list data; keeps the last list it gave. */
public class ArrayBinding {
    private final Binding args;
    private JSONArray data;

    public ArrayBinding(Binding args) {
        this.args = args;
    }

    public Binding getArgs() {
        return args;
    }

    public void update(JSONArray data) {
        this.data = data;
    }

    public JSONArray getData() {
        return data;
    }
}
