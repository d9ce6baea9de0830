/*
 * Parser step for single-quoted string literals. It copies every character after the opening quote
 * up to the next single quote into a string node and returns the index just past the closing
 * quote. There is no escape handling, so the text cannot contain a single quote. Input that does
 * not start with a quote goes to the next step of the chain.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.node.StringLiteral;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.expr.error.ExprException;
import com.common.decrypt_string;

import java.util.Deque;

public class QuotedStringParser extends ParserStep {
    @Override
    public int parse(final String expr, int index, final Deque<ExprNode> parents, final ChainParser chain) {
        //标识字符串起始的单引号
        char quoteChar = 0;

        //跳过字符串起始的单引号
        if ('\'' == charAt(index, expr)) {
            quoteChar = '\'';
            index += 1;
        } 
        else {
            return chain.parse(expr, index, parents);
        }

        final int contentStart = index;
        final StringBuilder builder = new StringBuilder();
        final int expressionLength = expr.length();

        //读取到结束的单引号为止
        while (index < expressionLength && charAt(index, expr) != quoteChar) {
            builder.append(charAt(index, expr));
            index += 1;
        }

        // 这里index指向的是结束符的位置，跳过index
        if (charAt(index, expr) != quoteChar) {
            String hint = expr.substring(contentStart - 1);
            String prefix = decrypt_string.decrypt(new int[]{55009, 178, 149, 147, 136, 143, 134, 193, 132, 153, 145, 147, 132, 146, 146, 136, 142, 143, 193, 143, 142, 149, 193, 146, 148, 147, 147, 142, 148, 143, 133, 132, 133, 193, 131, 152, 193, 198});
            throw new ExprException(prefix, hint);
        }

        index += 1;
        parents.push(new StringLiteral(builder.toString()));
        return index;
    }
}
