package com.bytedance.adsdk.function.parser.eval;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.bytedance.adsdk.expr.node.FunctionCall;
import com.bytedance.adsdk.expr.node.OperatorNode;
import com.bytedance.adsdk.expr.node.TernaryNode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the node tree from the tokens in source order: brackets, function-call arguments,
 * binary operators by precedence (left to right within one level) and the ternary operator.
 */
public class ExpressionFactory {

    /** A punctuation token: ( ) , ? : */
    public static class Mark implements ExprNode {
        public final char symbol;

        public Mark(char symbol) {
            this.symbol = symbol;
        }

        @Override
        public Object eval(Map<String, JSONObject> data) {
            throw new IllegalStateException(String.valueOf(symbol));
        }

        @Override
        public ValueType getType() {
            return ExprType.PUNCTUATION;
        }

        @Override
        public String describe() {
            return String.valueOf(symbol);
        }
    }

    private final List<ExprNode> tokens;
    private final String expression;
    private int pos;

    private ExpressionFactory(List<ExprNode> tokens, String expression) {
        this.tokens = tokens;
        this.expression = expression;
    }

    public static ExprNode create(List<ExprNode> tokens, String expression, int parsedIndex) {
        if (tokens == null || tokens.isEmpty()) {
            throw new IllegalArgumentException("empty expression: " + expression);
        }
        ExpressionFactory factory = new ExpressionFactory(tokens, expression);
        ExprNode root = factory.ternary();
        if (factory.pos != tokens.size()) {
            throw factory.error("unexpected " + tokens.get(factory.pos).describe());
        }
        return root;
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException(what + " in " + expression);
    }

    private boolean isMark(char symbol) {
        return pos < tokens.size() && tokens.get(pos) instanceof Mark && ((Mark) tokens.get(pos)).symbol == symbol;
    }

    private void expect(char symbol) {
        if (!isMark(symbol)) {
            throw error("missing " + symbol);
        }
        pos++;
    }

    private ExprNode ternary() {
        ExprNode condition = binary(1);
        if (!isMark('?')) {
            return condition;
        }
        pos++;
        ExprNode whenTrue = ternary();
        expect(':');
        ExprNode whenFalse = ternary();
        TernaryNode node = new TernaryNode();
        node.setCondition(condition);
        node.setWhenTrue(whenTrue);
        node.setWhenFalse(whenFalse);
        return node;
    }

    private ExprNode binary(int minPrecedence) {
        ExprNode left = primary();
        while (pos < tokens.size() && tokens.get(pos) instanceof OperatorNode
                && ((OperatorNode) tokens.get(pos)).getToken().getPrecedence() >= minPrecedence) {
            OperatorNode op = (OperatorNode) tokens.get(pos++);
            ExprNode right = binary(op.getToken().getPrecedence() + 1);
            op.setOperands(left, right);
            left = op;
        }
        return left;
    }

    private ExprNode primary() {
        if (pos >= tokens.size()) {
            throw error("missing operand");
        }
        ExprNode token = tokens.get(pos);
        if (isMark('(')) {
            pos++;
            ExprNode inner = ternary();
            expect(')');
            return inner;
        }
        if (token instanceof Mark || token instanceof OperatorNode) {
            throw error("unexpected " + token.describe());
        }
        pos++;
        if (token instanceof FunctionCall) {
            expect('(');
            List<ExprNode> args = new ArrayList<>();
            if (!isMark(')')) {
                args.add(ternary());
                while (isMark(',')) {
                    pos++;
                    args.add(ternary());
                }
            }
            expect(')');
            ((FunctionCall) token).setArgs(args.toArray(new ExprNode[0]));
        }
        return token;
    }
}
