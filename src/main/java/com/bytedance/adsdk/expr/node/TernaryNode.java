/*
 * Evaluates a conditional expression. The condition node runs first and decides which one of the
 * two branch nodes is evaluated, so the other branch never runs. All three parts arrive through
 * the setters and must be set before eval or describe is called.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.ast.TernaryExpr;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 三目表达式实现，形如：
 *
 * <pre>
 * condition ? thenExpr : elseExpr
 * </pre>
 */
public class TernaryNode implements TernaryExpr {

    /**
     * 条件部分
     */
    private ExprNode condition;
    /**
     * 成立部分
     */
    private ExprNode whenTrue;
    /**
     * 不成立部分
     */
    private ExprNode whenFalse;

    @Override
    public Object eval(Map<String, JSONObject> data) {
        Object cond = condition.eval(data);
        // A null condition, such as a missing JSON field, makes the whole expression null without
        // evaluating either branch.
        if (cond == null) {
            return null;
        }
        // Any non-null condition that is not a Boolean throws ClassCastException here.
        if ((Boolean) cond) {
            return whenTrue.eval(data);
        } else {
            return whenFalse.eval(data);
        }
    }

    @Override
    public ValueType getType() {
        return ExprType.TERNARY;
    }

    @Override
    public void setCondition(ExprNode condition) {
        this.condition = condition;
    }

    @Override
    public void setWhenTrue(ExprNode whenTrue) {
        this.whenTrue = whenTrue;
    }

    @Override
    public void setWhenFalse(ExprNode whenFalse) {
        this.whenFalse = whenFalse;
    }

    @Override
    public String describe() {
        return condition.describe() + decrypt_string.decrypt(new int[]{22940, 163}) + whenTrue.describe() + decrypt_string.decrypt(new int[]{26364, 198}) + whenFalse.describe();
    }

    @Override
    public String toString() {
        return describe();
    }
}
