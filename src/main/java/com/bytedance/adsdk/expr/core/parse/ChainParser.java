package com.bytedance.adsdk.expr.core.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;

import java.util.Deque;

/** The rest of the parser chain: reads one token at index, pushes its node and returns the new index. */
public interface ChainParser {
    int parse(String expr, int index, Deque<ExprNode> parents);
}
