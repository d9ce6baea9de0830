package com.bytedance.adsdk.function.parser;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;

import java.util.Deque;

/** The end of the chain: no step matched, so nothing is consumed. */
public class EndChain implements ChainParser {
    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents) {
        return index;
    }
}
