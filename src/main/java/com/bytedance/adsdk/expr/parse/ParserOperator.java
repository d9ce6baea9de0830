package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.function.parser.eval.ExpressionFactory;

import java.util.Deque;

/** Reads the ternary marks ? and : and the argument separator. */
public class ParserOperator extends ParserStep {
    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        char c = charAt(index, expr);
        if (c == '?' || c == ':' || c == ',') {
            parents.push(new ExpressionFactory.Mark(c));
            return index + 1;
        }
        return chain.parse(expr, index, parents);
    }
}
