package com.qq.e.dl.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;

public class ExprParserTest {
    /** A data key that holds the parser's own expression marker, so the text reads as an expression. */
    private static final String KEY = decrypt_string.decrypt(new int[]{38223, 107, 52});

    private static JSONObject data(Object value) throws Exception {
        return new JSONObject().put(KEY, value);
    }

    @Test
    public void bindingsTakeTheirValuesFromTheData() throws Exception {
        Binding path = ExprParser.asTemplate("${" + KEY + "}");
        assertEquals("red", path.evaluateAll(data("red")));
        assertNull(path.evaluateAll(new JSONObject()));

        ActionArgs concat = ExprParser.parse("a${" + KEY + "}b");
        assertEquals("a7b", concat.evaluateString(data(7)));
        assertEquals(7, ExprParser.parse("${" + KEY + "}").asInt(data("7")));

        Binding ternary = ExprParser.asTemplate(";{${" + KEY + "}?on:off}");
        assertEquals("on", ternary.evaluateAll(data(1)));
        assertEquals("off", ternary.evaluateAll(data(0)));
        assertEquals("off", ternary.evaluateAll(data("false")));
    }

    @Test
    public void textWithoutMarkerOrWithBadSyntaxStaysConstant() {
        assertTrue(ExprParser.parse("plain") instanceof ConstantExpr);
        assertNull(ExprParser.asTemplate("plain"));
        // An unclosed path is no binding: the text is kept as it is.
        ActionArgs unclosed = ExprParser.parse("${" + KEY);
        assertTrue(unclosed instanceof ConstantExpr);
        assertEquals("${" + KEY, unclosed.evaluateString());
    }

    @Test
    public void wordParsedAfterABindingOverItStaysConstant() {
        ExprParser.parse("${" + KEY + "}");
        ActionArgs word = ExprParser.parse(KEY);
        assertTrue(word instanceof ConstantExpr);
        assertEquals(KEY, word.evaluateString());
    }

    @Test
    public void lengthsResolveAgainstTheOffsets() {
        assertEquals(40, ExprParser.toConstant("20%").resolve().resolve(200, 100));
        assertEquals(25, ExprParser.toConstant("25%h").resolve().resolve(200, 100));
        assertEquals(12, ExprParser.toConstant(12).resolve().resolve(200, 100));
    }
}
