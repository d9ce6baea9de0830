package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/** A number literal: an Integer when it fits, else a Long, or a Double when it has a dot. */
public class IdentifierNode implements ExprNode {
    private final String text;
    private final Number value;

    public IdentifierNode(String text) {
        this.text = text;
        if (text.indexOf('.') >= 0) {
            value = Double.valueOf(text);
        } else {
            long l = Long.parseLong(text);
            value = l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Number) Integer.valueOf((int) l) : (Number) Long.valueOf(l);
        }
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public ValueType getType() {
        return ExprType.NUMBER;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
