/*
 * Represents a fixed literal whose value is settled once at construction. Every evaluation returns
 * that value unchanged and ignores the data map, and the node reports itself as a constant for
 * type checks.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 常量
 */
public class ConstantNode implements ExprNode {

    private final Object value;

    /**
     * The text is compared case-insensitively against three fixed words, giving true, false or
     * null in that order. Any other text throws IllegalArgumentException, so a node is never built
     * with an unrecognised value. A null argument throws NullPointerException at the first
     * comparison.
     */
    public ConstantNode(String constant) {
        if (constant.equalsIgnoreCase(decrypt_string.decrypt(new int[]{13880, 76, 74, 77, 93}))) {
            value = true;
        } else if (constant.equalsIgnoreCase(decrypt_string.decrypt(new int[]{12831, 121, 126, 115, 108, 122}))) {
            value = false;
        } else if (constant.equalsIgnoreCase(decrypt_string.decrypt(new int[]{39475, 93, 70, 95, 95}))) {
            value = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public ValueType getType() {
        return ExprType.CONSTANT;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{59269, 206, 224, 252, 242, 234, 247, 225, 203, 234, 225, 224, 165, 222, 238, 224, 252, 242, 234, 247, 225, 211, 228, 233, 240, 224, 184}) + value +
                decrypt_string.decrypt(new int[]{5307, 230});
    }

    @Override
    public String describe() {
        return value != null ? value.toString() : decrypt_string.decrypt(new int[]{7146, 164, 191, 166, 166});
    }
}
