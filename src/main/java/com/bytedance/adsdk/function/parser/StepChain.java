package com.bytedance.adsdk.function.parser;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.function.parser.chain.step.TokenParser;

import java.util.Deque;

/** Runs one step with the rest of the chain behind it. */
public class StepChain implements ChainParser {
    private final TokenParser step;
    private final ChainParser next;

    public StepChain(TokenParser step, ChainParser next) {
        this.step = step;
        this.next = next;
    }

    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents) {
        return step.parse(expr, index, parents, next);
    }
}
