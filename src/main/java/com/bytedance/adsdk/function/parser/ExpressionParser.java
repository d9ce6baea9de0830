/*
 * Turns an expression string into an ExprNode tree once, at construction, and evaluates that tree
 * against JSON contexts any number of times. Tokenizing uses a chain of step parsers built once in
 * the static initializer and shared by every instance. buildTree feeds the string through that
 * chain until all of it is consumed, then hands the collected tokens to ExpressionFactory to form
 * the root. Any failure during construction surfaces as a ParseException carrying the expression.
 */
package com.bytedance.adsdk.function.parser;

import com.bytedance.adsdk.function.error.ParseException;
import com.bytedance.adsdk.expr.core.parse.ChainParser;
import com.bytedance.adsdk.function.parser.chain.step.BracketParser;
import com.bytedance.adsdk.function.parser.chain.step.IdentifierParser;
import com.bytedance.adsdk.function.parser.chain.step.KeywordParser;
import com.bytedance.adsdk.expr.parse.NumberParser;
import com.bytedance.adsdk.expr.parse.OperatorParser;
import com.bytedance.adsdk.expr.parse.ParserOperator;
import com.bytedance.adsdk.expr.parse.ParserStep;
import com.bytedance.adsdk.expr.parse.QuotedStringParser;
import com.bytedance.adsdk.function.parser.chain.step.TokenParser;
import com.bytedance.adsdk.function.parser.chain.step.WhitespaceParser;
import com.bytedance.adsdk.function.parser.eval.ExpressionFactory;
import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 表达式解析器：将表达式字符串解析为节点树，并基于上下文 JSON 求值
 */
public class ExpressionParser {

    private static final ChainParser defaultChain;

    static {
        ChainParser chainParser = new EndChain();
        TokenParser[] steps = new TokenParser[]{
                new WhitespaceParser(),
                new BracketParser(),
                new ParserStep(),
                new QuotedStringParser(),
                new ParserOperator(),
                new IdentifierParser(),
                new NumberParser(),
                new KeywordParser(),
                new OperatorParser()
        };
        // Wrapping from the last step back to the first makes steps[0] the outermost StepChain and
        // EndChain the innermost link. The chain therefore lists the steps in array order, and
        // moving an entry in the array changes its place in the chain.
        for (int i = steps.length - 1; i >= 0; i--) {
            chainParser = new StepChain(steps[i], chainParser);
        }
        defaultChain = chainParser;
    }

    private final ChainParser chain;
    private String expression;
    private Deque<ExprNode> tokens = new LinkedList<>();
    private ExprNode root;

    private ExpressionParser(String expr, ChainParser chain) {
        this.chain = chain;
        this.expression = expr;
        // Parsing happens eagerly, so a bad expression fails in parse() rather than in evaluate();
        // the IllegalArgumentException from a stalled pass is wrapped here as well.
        try {
            buildTree();
        } catch (Exception e) {
            throw new ParseException(expr, e);
        }
    }

    public static ExpressionParser parse(String expr) {
        return new ExpressionParser(expr, defaultChain);
    }

    /**
     * 将表达式解析为节点，根节点保存在root变量中
     */
    private void buildTree() {
        int len = expression.length();
        int parsedIndex = 0;
        // Each pass must advance parsedIndex; the chain returns the index after what it consumed
        // and may add tokens to the deque. A pass that consumes nothing would loop forever, so it
        // throws instead, with the already consumed prefix in the message.
        while (parsedIndex < len) {
            int oldParsedIndex = parsedIndex;
            ChainParser tmpCh = chain;
            parsedIndex = tmpCh.parse(expression, parsedIndex, tokens);
            if (parsedIndex == oldParsedIndex) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48117, 160, 155, 135, 144, 150, 154,
                        146, 155, 156, 143, 144, 145, 213, 144, 141, 133, 135, 144, 134, 134, 156, 154, 155, 217, 213,
                        128, 155, 135, 144, 150, 154, 146, 155, 156, 143, 144, 145, 213, 150, 157, 148, 135, 148, 150,
                        129, 144, 135, 134, 213, 144, 155, 150, 154, 128, 155, 129, 144, 135, 144, 145, 213, 145, 128,
                        135, 156, 155, 146, 213, 133, 148, 135, 134, 156, 155, 146, 207}) + expression.substring(0, parsedIndex));
            }
        }
        List<ExprNode> ps = new ArrayList<>();
        // Draining with pollFirst while inserting at index 0 reverses the deque: tokens held as
        // [a, b, c] become the list [c, b, a] handed to the factory.
        for (ExprNode s; (s = tokens.pollFirst()) != null; ) {
            ps.add(0, s);
        }
        // An empty expression skips the loop and passes an empty list with index 0. The deque is
        // dropped afterwards, since only root is used from here on.
        root = ExpressionFactory.create(ps, expression, parsedIndex);
        tokens = null;
    }

    public <T> T evaluate(JSONObject rm) {
        Map<String, JSONObject> context = new HashMap<>();
        // The given JSON is stored under one fixed key in a fresh map, so nodes reach it through
        // that key.
        context.put(decrypt_string.decrypt(new int[]{16328, 172, 173, 174, 169, 189, 164, 188, 151, 163, 173, 177}), rm);
        return evaluate(context);
    }


    public <T> T evaluate(Map<String, JSONObject> context) {
        // The cast is unchecked: a T that does not match the node's result fails with
        // ClassCastException at the caller's assignment, not here.
        T t = (T) root.eval(context);
        return t;
    }
}
