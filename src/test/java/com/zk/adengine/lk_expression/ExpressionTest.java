package com.zk.adengine.lk_expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene's expressions over its variables: an expression told of no listener is read once, and
 * follows its variables from the moment a listener is set (as groups do after parsing and
 * variables once their dependencies are accepted).
 * Built directly: a scene's layout is read under hidden names (its file and tags), so no scene load reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {

    private SceneEngine scene() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The scene measures the screen through a system service named by a hidden string.
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
        return new SceneEngine(context, null);
    }

    @Test
    public void followsItsVariablesOnceListenedTo() {
        SceneEngine scene = scene();
        scene.setVariableValue("count", "3");
        Expression expression = new Expression(scene, "total", "#count*2+1", 0.0F, null, false);
        assertEquals(7.0F, expression.getValue(), 0.0F);
        assertTrue(expression.dependencies.contains("count"));

        scene.setVariableValue("count", "4");
        assertEquals(7.0F, expression.getValue(), 0.0F);

        List<Float> heard = new ArrayList<>();
        expression.setListener((name, value) -> heard.add(value));
        scene.setVariableValue("count", "5");
        assertEquals(11.0F, expression.getValue(), 0.0F);
        assertEquals(1, heard.size());
        assertEquals(11.0F, heard.get(0), 0.0F);
    }

    @Test
    public void conditionalTextWithNoTrueConditionShowsItsDefault() {
        SceneEngine scene = scene();
        // The conditional's name and the quote mark as the strings stand-in gives them
        // (TextExpression's hidden strings, copied).
        String conditional = decrypt_string.decrypt(new int[]{45561, 144, 159, 156, 149, 138, 156});
        String q = decrypt_string.decrypt(new int[]{49289, 174});

        assertEquals("yes", new TextExpression(scene, conditional + "(0," + q + "no" + q + "," + q + "yes" + q + ")", null).getText());
        assertEquals("only", new TextExpression(scene, conditional + "(" + q + "only" + q + ")", null).getText());
    }
}
