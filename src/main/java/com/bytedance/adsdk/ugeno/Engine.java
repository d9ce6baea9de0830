package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionParser;

import org.json.JSONObject;

/** The template engine's shared services; expressions go through the SDK's expression parser. */
public class Engine {
    private static final Engine INSTANCE = new Engine();

    private final ExpressionParser expressionParser = new ExpressionParser() {
        @Override
        public Expression parse(String expression) {
            final com.bytedance.adsdk.function.parser.ExpressionParser parsed =
                    com.bytedance.adsdk.function.parser.ExpressionParser.parse(expression);
            return new Expression() {
                @Override
                public Object evaluate(JSONObject data) {
                    return parsed.evaluate(data);
                }
            };
        }
    };

    public static Engine getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }
}
