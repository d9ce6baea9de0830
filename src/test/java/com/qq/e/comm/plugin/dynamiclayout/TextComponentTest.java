package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.component.widget.text.TextViewComponent;
import com.qq.e.dl.expr.ExprResult;
import com.qq.e.dl.layout.PositionStyle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The button-like text component: its inner text's padding follows the inner position style. */
@RunWith(RobolectricTestRunner.class)
public class TextComponentTest {

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void innerTextIsPaddedLeftTopRightBottom() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        TextComponent component = new TextComponent.TextComponentFactory()
                .create(new RenderContext(TemplateTestSupport.context()));
        component.attach();
        TextComponent.TextComponentBinding binding = (TextComponent.TextComponentBinding) component.getPresenter();
        TextViewComponent inner = binding.getLayoutBinder();
        // The four values as the template's keys set them (the keys are hidden strings the stand-in
        // doesn't give): 1, 2, 10% of the width and 4.
        PositionStyle style = inner.getEventDispatcher();
        set(style, "x", new ExprResult(1));
        set(style, "y", new ExprResult(2));
        set(style, "width", new ExprResult("10%"));
        set(style, "height", new ExprResult(4));
        set(style, "relative", true);

        binding.setSize(200, 100);

        View text = inner.getView();
        assertEquals(1, text.getPaddingLeft());
        assertEquals(2, text.getPaddingTop());
        assertEquals(20, text.getPaddingRight());
        assertEquals(4, text.getPaddingBottom());
    }
}
