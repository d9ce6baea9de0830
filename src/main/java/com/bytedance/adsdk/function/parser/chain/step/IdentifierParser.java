package com.bytedance.adsdk.function.parser.chain.step;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.core.util.CharClass;
import com.bytedance.adsdk.expr.node.FunctionCall;
import com.bytedance.adsdk.expr.node.JsonFieldNode;
import com.bytedance.adsdk.expr.parse.ParserStep;

import java.util.Deque;

/**
 * Reads a name: followed by ( it is a function call, else a JSON path such as a.b[0].c.
 * The keywords are left to KeywordParser.
 */
public class IdentifierParser extends ParserStep {
    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        if (!CharClass.isIdentifierStart(charAt(index, expr)) || KeywordParser.keywordAt(expr, index) != null) {
            return chain.parse(expr, index, parents);
        }
        int end = index;
        while (end < expr.length() && CharClass.isIdentifierPart(expr.charAt(end))) {
            end++;
        }
        String name = expr.substring(index, end);
        int next = end;
        while (next < expr.length() && Character.isWhitespace(expr.charAt(next))) {
            next++;
        }
        if (charAt(next, expr) == '(') {
            parents.push(new FunctionCall(name));
        } else {
            parents.push(new JsonFieldNode(name));
        }
        return end;
    }
}
