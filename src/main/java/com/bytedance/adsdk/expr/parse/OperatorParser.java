/*
 * Parser step that turns operator characters into operator nodes on the parents stack and hands
 * any other character to the next step of the chain. The longest symbol is matched first: the
 * current and next characters are looked up as a pair, and only if that fails is the single
 * current character tried.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.node.OperatorNode;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.core.type.OperatorToken;
import com.bytedance.adsdk.expr.core.util.CharClass;
import com.common.decrypt_string;

import java.util.Deque;

public class OperatorParser extends ParserStep {

    @Override
    public int parse(String expr, int index, Deque<ExprNode> parents, ChainParser chain) {

        final char currentChar = charAt(index, expr);

        if (!CharClass.isOperatorChar(currentChar)) {
            return chain.parse(expr, index, parents);
        }

        String next = new String(new char[] {charAt(index, expr), charAt(index + 1, expr)});
        // Trying the pair first keeps a two-character operator from being split into two
        // one-character ones, and the returned index skips both characters.
        if (OperatorToken.fromSymbol(next) != null) {
            OperatorToken operatorToken = OperatorToken.fromSymbol(next);
            OperatorNode operatorNode = new OperatorNode(operatorToken);
            parents.push(operatorNode);
            return index + 2;
        } else {
            next = String.valueOf(charAt(index, expr));
            if (OperatorToken.fromSymbol(next) != null) {
                OperatorToken operatorToken = OperatorToken.fromSymbol(next);
                OperatorNode operatorNode = new OperatorNode(operatorToken);
                parents.push(operatorNode);
                return index + 1;
            }

            // An operator character that forms no known symbol, alone or paired with the next one,
            // throws. The message quotes the symbol and the text before it.
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                    61259, 30, 37, 57, 46, 40, 36, 44, 37, 34, 49, 46, 47, 113
            }) + next + decrypt_string.decrypt(new int[]{36222, 27, 6, 31, 19, 23, 16, 27, 68}) + expr.substring(0, index));
        }
    }
}
