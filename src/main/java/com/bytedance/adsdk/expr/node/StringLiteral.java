/*
 * Holds a string literal that evaluates to its stored text whatever data is passed. It describes
 * itself as the text preceded by a single quote and followed by a fixed suffix.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class StringLiteral implements ExprNode {

    private final String value;

    public StringLiteral(String val) {
        this.value = val;
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        // The same stored reference is returned on each call, and a null text evaluates to null.
        return value;
    }

    @Override
    public ValueType getType() {
        return ExprType.STRING;
    }

    @Override
    public String describe() {
        return "'" + value + decrypt_string.decrypt(new int[]{43977, 238});
    }

    @Override
    public String toString() {
        return describe();
    }

}
