package com.bytedance.adsdk.expr.core.util;

/** Character classes of the expression syntax. */
public class CharClass {
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOperatorChar(char c) {
        return "+-*/%=!<>&|".indexOf(c) >= 0 && c != 0;
    }

    public static boolean isIdentifierStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '$';
    }

    /** Identifiers may be JSON paths: letters, digits, '_', '$', '.', and [index]. */
    public static boolean isIdentifierPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.' || c == '[' || c == ']';
    }
}
