package com.bytedance.adsdk.function.parser.chain.step;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;

import java.util.Deque;

/** One step of the parser chain; a step that does not match hands over to chain. */
public interface TokenParser {
    int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain);
}
