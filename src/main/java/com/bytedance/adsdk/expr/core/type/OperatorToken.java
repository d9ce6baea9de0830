package com.bytedance.adsdk.expr.core.type;

/** Binary operators with their symbols and precedence (higher binds tighter). */
public enum OperatorToken implements ValueType {
    OR("||", 1), AND("&&", 2),
    EQUAL("==", 3), NOT_EQUAL("!=", 3),
    GREATER(">", 4), GREATER_EQUAL(">=", 4), LESS("<", 4), LESS_EQUAL("<=", 4),
    ADD("+", 5), SUBTRACT("-", 5),
    MULTIPLY("*", 6), DIVIDE("/", 6), REMAINDER("%", 6);

    private final String symbol;
    private final int precedence;

    OperatorToken(String symbol, int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPrecedence() {
        return precedence;
    }

    public static OperatorToken fromSymbol(String symbol) {
        for (OperatorToken token : values()) {
            if (token.symbol.equals(symbol)) {
                return token;
            }
        }
        return null;
    }

    public static boolean isOperator(ValueType type) {
        return type instanceof OperatorToken;
    }
}
