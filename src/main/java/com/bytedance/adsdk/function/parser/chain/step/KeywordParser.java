package com.bytedance.adsdk.function.parser.chain.step;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.node.ConstantNode;
import com.bytedance.adsdk.expr.parse.ParserStep;

import java.util.Deque;

/** Reads the constants true, false and null. */
public class KeywordParser extends ParserStep {
    static final String[] KEYWORDS = {"true", "false", "null"};

    static String keywordAt(String expr, int index) {
        for (String word : KEYWORDS) {
            int end = index + word.length();
            if (expr.regionMatches(true, index, word, 0, word.length())
                    && (end >= expr.length() || !Character.isLetterOrDigit(expr.charAt(end)) && expr.charAt(end) != '_')) {
                return expr.substring(index, end);
            }
        }
        return null;
    }

    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        String word = keywordAt(expr, index);
        if (word == null) {
            return chain.parse(expr, index, parents);
        }
        parents.push(new ConstantNode(word));
        return index + word.length();
    }
}
