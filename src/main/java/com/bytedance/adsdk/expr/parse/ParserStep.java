package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.function.parser.chain.step.TokenParser;

import java.util.Deque;

/** Base of the parser steps; on its own it matches nothing and hands over to the chain. */
public class ParserStep implements TokenParser {

    /** The character at index, or 0 past the end. */
    protected char charAt(int index, String expr) {
        return index >= 0 && index < expr.length() ? expr.charAt(index) : 0;
    }

    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        return chain.parse(expr, index, parents);
    }
}
