package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_variable.Observer;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A numeric expression of a scene attribute: numbers, variables ("#name" or "@name"), the
 * operators + - * / %, comparisons (== != > >= < <= or eq ne gt ge lt le), logic (&& || ! or and
 * or), parentheses and functions (ifelse, min, max, abs, round, int, floor, ceil, sqrt, sin, cos,
 * tan, rand). It watches the variables it reads and tells its listeners the new value under its
 * name when one of them changes.
 */
public class Expression implements Observer {

    /** Told of the new value of an expression, under the expression's name. */
    public interface ExpressionListener {
        void onValueChanged(String name, float value);
    }

    private final SceneEngine context;
    public final String name;
    private final String source;
    /** The source text as written in the scene. */
    public final String text;
    private final float defaultValue;
    private final boolean scaled;
    private final ArrayList<ExpressionListener> listeners = new ArrayList<>();
    private float value;
    private boolean constant;
    private boolean watching;
    /** The names of the variables the expression reads. */
    public final HashSet<String> dependencies = new HashSet<>();
    private final ArrayList<String> variables = new ArrayList<>();
    private int pos;

    /**
     * @param scaled the expression is a place or size in the scene's design units (the units of its
     *               variables), so its value is taken times the scene's scale into screen pixels;
     *               such an expression also watches its variables
     */
    public Expression(SceneEngine context, String name, String source, float defaultValue,
                      ExpressionListener listener, boolean scaled) {
        this.context = context;
        this.name = name;
        this.text = source;
        this.source = source == null ? null : source.trim();
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        if (listener != null) {
            listeners.add(listener);
        }
        if (this.source == null || this.source.isEmpty()) {
            constant = true;
            value = defaultValue;
            return;
        }
        collectVariables(this.source);
        if (scaled || listener != null) {
            watchVariables();
        }
        value = compute();
    }

    public float getValue() {
        return value;
    }

    /** Computes the value again from the variables' current values. */
    public float evaluate() {
        if (!constant) {
            value = compute();
        }
        return value;
    }

    /** Sets the value directly; the listeners are told of a change. */
    public void setValue(float newValue) {
        if (newValue != value) {
            value = newValue;
            notifyListeners();
        }
    }

    public void setListener(ExpressionListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
            watchVariables();
        }
    }

    public void addListener(ExpressionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            watchVariables();
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public void onVariableChanged(String variable, String newValue) {
        float old = value;
        value = compute();
        if (old != value) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged(name, value);
        }
    }

    /** The arguments of a function call, split at the commas outside parentheses and quotes. */
    public static ArrayList<String> splitArgs(String args) {
        ArrayList<String> result = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                result.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        result.add(args.substring(start).trim());
        return result;
    }

    /** Watches the variables read, once; an expression told of no listener is read once only. */
    private void watchVariables() {
        if (watching || constant) {
            return;
        }
        watching = true;
        for (String variable : variables) {
            context.setVariable(variable, this);
        }
    }

    private void collectVariables(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '#' || c == '@') {
                int end = i + 1;
                while (end < text.length() && isNameChar(text.charAt(end))) {
                    end++;
                }
                if (end > i + 1) {
                    variables.add(text.substring(i + 1, end));
                    dependencies.add(text.substring(i + 1, end));
                }
                i = end - 1;
            }
        }
    }

    private float compute() {
        try {
            pos = 0;
            float result = parseOr();
            skipSpaces();
            return pos == source.length() ? (scaled ? result * context.scale : result) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private float parseOr() {
        float left = parseAnd();
        while (accept("||") || acceptWord("or")) {
            float right = parseAnd();
            left = (left != 0 || right != 0) ? 1 : 0;
        }
        return left;
    }

    private float parseAnd() {
        float left = parseComparison();
        while (accept("&&") || acceptWord("and")) {
            float right = parseComparison();
            left = (left != 0 && right != 0) ? 1 : 0;
        }
        return left;
    }

    private float parseComparison() {
        float left = parseSum();
        while (true) {
            if (accept("==") || acceptWord("eq")) {
                left = left == parseSum() ? 1 : 0;
            } else if (accept("!=") || acceptWord("ne")) {
                left = left != parseSum() ? 1 : 0;
            } else if (accept(">=") || acceptWord("ge")) {
                left = left >= parseSum() ? 1 : 0;
            } else if (accept("<=") || acceptWord("le")) {
                left = left <= parseSum() ? 1 : 0;
            } else if (accept(">") || acceptWord("gt")) {
                left = left > parseSum() ? 1 : 0;
            } else if (accept("<") || acceptWord("lt")) {
                left = left < parseSum() ? 1 : 0;
            } else {
                return left;
            }
        }
    }

    private float parseSum() {
        float left = parseProduct();
        while (true) {
            if (accept("+")) {
                left += parseProduct();
            } else if (accept("-")) {
                left -= parseProduct();
            } else {
                return left;
            }
        }
    }

    private float parseProduct() {
        float left = parseUnary();
        while (true) {
            if (accept("*")) {
                left *= parseUnary();
            } else if (accept("/")) {
                left /= parseUnary();
            } else if (accept("%")) {
                left %= parseUnary();
            } else {
                return left;
            }
        }
    }

    private float parseUnary() {
        if (accept("-")) {
            return -parseUnary();
        }
        if (accept("!")) {
            return parseUnary() == 0 ? 1 : 0;
        }
        return parsePrimary();
    }

    private float parsePrimary() {
        skipSpaces();
        if (accept("(")) {
            float inner = parseOr();
            expect(')');
            return inner;
        }
        char c = source.charAt(pos);
        if (c == '#' || c == '@') {
            int start = ++pos;
            while (pos < source.length() && isNameChar(source.charAt(pos))) {
                pos++;
            }
            return toFloat(context.variableStore.getValue(source.substring(start, pos)));
        }
        if (Character.isDigit(c) || c == '.') {
            int start = pos;
            while (pos < source.length() && (Character.isDigit(source.charAt(pos)) || source.charAt(pos) == '.')) {
                pos++;
            }
            return Float.parseFloat(source.substring(start, pos));
        }
        if (Character.isLetter(c)) {
            int start = pos;
            while (pos < source.length() && isNameChar(source.charAt(pos))) {
                pos++;
            }
            String function = source.substring(start, pos);
            expect('(');
            ArrayList<Float> args = new ArrayList<>();
            skipSpaces();
            if (!accept(")")) {
                do {
                    args.add(parseOr());
                } while (accept(","));
                expect(')');
            }
            return call(function, args);
        }
        throw new IllegalArgumentException("unexpected '" + c + "' in " + source);
    }

    private static float call(String function, ArrayList<Float> args) {
        switch (function) {
            case "ifelse":
                for (int i = 0; i + 1 < args.size(); i += 2) {
                    if (args.get(i) != 0) {
                        return args.get(i + 1);
                    }
                }
                return args.size() % 2 == 1 ? args.get(args.size() - 1) : 0;
            case "min":
                return Math.min(args.get(0), args.get(1));
            case "max":
                return Math.max(args.get(0), args.get(1));
            case "abs":
                return Math.abs(args.get(0));
            case "round":
                return Math.round(args.get(0));
            case "int":
                return (int) (float) args.get(0);
            case "floor":
                return (float) Math.floor(args.get(0));
            case "ceil":
                return (float) Math.ceil(args.get(0));
            case "sqrt":
                return (float) Math.sqrt(args.get(0));
            case "sin":
                return (float) Math.sin(args.get(0));
            case "cos":
                return (float) Math.cos(args.get(0));
            case "tan":
                return (float) Math.tan(args.get(0));
            case "rand":
                return (float) Math.random();
            default:
                throw new IllegalArgumentException("unknown function " + function);
        }
    }

    private static float toFloat(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    private void skipSpaces() {
        while (pos < source.length() && Character.isWhitespace(source.charAt(pos))) {
            pos++;
        }
    }

    private boolean accept(String token) {
        skipSpaces();
        if (source.startsWith(token, pos)) {
            // "=" alone is not "==", "|" alone is not "||"
            pos += token.length();
            return true;
        }
        return false;
    }

    private boolean acceptWord(String word) {
        skipSpaces();
        int end = pos + word.length();
        if (source.startsWith(word, pos) && (end >= source.length() || !isNameChar(source.charAt(end)))) {
            pos = end;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        skipSpaces();
        if (pos >= source.length() || source.charAt(pos) != c) {
            throw new IllegalArgumentException("expected '" + c + "' in " + source);
        }
        pos++;
    }
}
