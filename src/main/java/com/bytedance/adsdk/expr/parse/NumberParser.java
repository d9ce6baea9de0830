/*
 * Parser step that recognises numeric literals with an optional leading minus and at most one
 * decimal point. It pushes the number's text as a node onto the parents stack and returns the
 * index just past the consumed text. Text that does not start a number goes to the next step of
 * the chain, so the steps can be tried in order at the same position.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.node.IdentifierNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.core.type.OperatorToken;
import com.bytedance.adsdk.expr.core.util.CharClass;
import com.common.decrypt_string;

import java.util.Deque;

public class NumberParser extends ParserStep {

    /**
     * A minus counts as a sign only when there is no previous node or the previous node is an
     * operator. For example, in 3-1 the top node is the number 3, so the minus is left for the
     * operator step. A sign not followed by a digit throws, quoting the text before it.
     */
    private boolean isNumberStart(String expr, int index, Deque<ExprNode> parents) {
        char ch = charAt(index, expr);
        if ('-' == ch) {
            // 前一个节点不是运算符时，'-' 按减号处理
            if (parents.peek() != null && !OperatorToken.isOperator(parents.peek().getType())) {
                return false;
            }

            if (!CharClass.isDigit(charAt(index + 1, expr))) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        5254, 211, 232, 244, 227, 229, 233, 225, 232, 239, 252, 227, 226, 166, 171, 166, 245, 255, 235, 228, 233, 234, 170, 166, 232, 233, 242, 166, 231, 166, 232, 227, 225, 231, 242, 239, 240, 227, 166, 232, 243, 235, 228, 227, 244, 166, 233, 244, 166, 233, 246, 227, 244, 231, 242, 233, 244, 170, 166, 246, 244, 233, 228, 234, 227, 235, 166, 244, 231, 232, 225, 227, 188
                }) + expr.substring(0, index));
            }
            return true;
        }
        return CharClass.isDigit(ch);
    }

    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {
        if (!isNumberStart(expr, index, parents)) {
            return chain.parse(expr, index, parents);
        }
        final int start = index;

        if (charAt(index, expr) == '-') {
            index += 1;
        }

        boolean accept_dot = false;

        for (; ; ) {
            final char c = charAt(index, expr);
            // The first dot is consumed and sets accept_dot, and a later dot, as in 1.2.3, throws.
            // A trailing dot, as in 5., is kept in the number text.
            if (CharClass.isDigit(c) || (!accept_dot && c == '.')) {
                index += 1;
                if (c == '.') {
                    accept_dot = true;
                }
            } else if (c == '.') {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        32931, 234, 207, 207, 198, 196, 194, 207, 131, 205, 198, 196, 194, 215, 202, 213, 198, 131, 205, 214, 206, 193, 198, 209, 131, 197, 204, 209, 206, 194, 215, 143, 131, 211, 209, 204, 193, 207, 198, 206, 131, 202, 205, 215, 198, 209, 213, 194, 207, 153
                }) + expr.substring(start, index));
            } else {
                break;
            }
        }

        String num = expr.substring(start, index);
        parents.push(new IdentifierNode(num));
        return index;
    }
}
