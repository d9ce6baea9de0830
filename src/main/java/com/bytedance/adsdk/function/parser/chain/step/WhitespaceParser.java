package com.bytedance.adsdk.function.parser.chain.step;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.parse.ParserStep;

import java.util.Deque;

/** Skips white space. */
public class WhitespaceParser extends ParserStep {
    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        int i = index;
        while (i < expr.length() && Character.isWhitespace(expr.charAt(i))) {
            i++;
        }
        return i > index ? i : chain.parse(expr, index, parents);
    }
}
