package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.ci.arithmetic.Add;
import com.bytedance.adsdk.ci.arithmetic.Divide;
import com.bytedance.adsdk.ci.arithmetic.EqualityOperator;
import com.bytedance.adsdk.ci.arithmetic.GreaterThan;
import com.bytedance.adsdk.ci.arithmetic.LessThanOperator;
import com.bytedance.adsdk.ci.arithmetic.Multiply;
import com.bytedance.adsdk.ci.arithmetic.Remainder;
import com.bytedance.adsdk.ci.arithmetic.SubtractOperator;
import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.OperatorToken;
import com.bytedance.adsdk.expr.core.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A binary operator. Arithmetic and comparisons go through the ci.arithmetic helpers; + joins
 * text when either side is not a number; && and || short-circuit on Boolean values.
 */
public class OperatorNode implements ExprNode {
    private final OperatorToken token;
    private ExprNode left;
    private ExprNode right;

    public OperatorNode(OperatorToken token) {
        this.token = token;
    }

    public OperatorToken getToken() {
        return token;
    }

    public void setOperands(ExprNode left, ExprNode right) {
        this.left = left;
        this.right = right;
    }

    private static boolean isTrue(Object o) {
        return Boolean.TRUE.equals(o);
    }

    private static Number number(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        if (o instanceof String) {
            return Double.valueOf((String) o);
        }
        throw new UnsupportedOperationException(String.valueOf(o));
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        if (token == OperatorToken.AND) {
            return isTrue(left.eval(data)) && isTrue(right.eval(data));
        }
        if (token == OperatorToken.OR) {
            return isTrue(left.eval(data)) || isTrue(right.eval(data));
        }
        Object l = left.eval(data);
        Object r = right.eval(data);
        switch (token) {
            case EQUAL:
                return equal(l, r);
            case NOT_EQUAL:
                return !equal(l, r);
            case GREATER:
                return GreaterThan.greaterThan(l, number(r));
            case LESS:
                return LessThanOperator.isLessThan(l, number(r));
            case GREATER_EQUAL:
                return !isTrue(LessThanOperator.isLessThan(l, number(r)));
            case LESS_EQUAL:
                return !isTrue(GreaterThan.greaterThan(l, number(r)));
            case ADD:
                if (l instanceof Number && r instanceof Number) {
                    return Add.add((Number) l, (Number) r);
                }
                return String.valueOf(l) + r;
            case SUBTRACT:
                return SubtractOperator.subtract(number(l), number(r));
            case MULTIPLY:
                return Multiply.multiply(number(l), number(r));
            case DIVIDE:
                return Divide.divide(number(l), number(r));
            case REMAINDER:
                return Remainder.remainder(number(l), number(r));
            default:
                throw new UnsupportedOperationException(token.getSymbol());
        }
    }

    private static boolean equal(Object l, Object r) {
        if (l instanceof Number && r instanceof Number) {
            return EqualityOperator.isEqual((Number) l, (Number) r);
        }
        if (l == null || r == null) {
            return l == r;
        }
        return l.equals(r) || String.valueOf(l).equals(String.valueOf(r));
    }

    @Override
    public ValueType getType() {
        return token;
    }

    @Override
    public String describe() {
        return (left == null ? "" : left.describe()) + token.getSymbol() + (right == null ? "" : right.describe());
    }

    @Override
    public String toString() {
        return describe();
    }
}
