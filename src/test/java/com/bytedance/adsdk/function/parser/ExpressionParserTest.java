package com.bytedance.adsdk.function.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.function.error.ParseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionParserTest {

    private static Object eval(String expr) {
        return ExpressionParser.parse(expr).evaluate(new JSONObject());
    }

    @Test
    public void evaluatesWithPrecedenceBracketsAndTernary() {
        assertEquals(7, eval("1 + 2 * 3"));
        assertEquals(9, eval("(1 + 2) * 3"));
        assertEquals(1, eval("7 % 3"));
        assertEquals(5, eval("10 - 3 - 2"));
        assertEquals("a", eval("2 > 1 ? 'a' : 'b'"));
        assertEquals("b", eval("2 >= 3 && 1 == 1 ? 'a' : 'b'"));
        assertEquals(true, eval("1 < 2 || 1 != 1"));
        assertEquals("x1", eval("'x' + 1"));
    }

    @Test
    public void rejectsIncompleteExpressions() {
        for (String bad : new String[]{"1 +", "(1 + 2", "1 ? 2", "'open"}) {
            try {
                eval(bad);
                fail("parsed: " + bad);
            } catch (ParseException expected) {
            }
        }
    }
}
