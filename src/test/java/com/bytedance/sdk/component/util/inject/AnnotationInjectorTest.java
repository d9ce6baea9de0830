package com.bytedance.sdk.component.util.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AnnotationInjectorTest {
    @ComponentAnnotation("card")
    static class Card {
        @FieldKeyAnnotation(key = "count")
        int count;
        @FieldKeyAnnotation(key = "title")
        String title;
        @FieldKeyAnnotation(key = "missing")
        String missing;
        String untouched;
    }

    static class Plain {
        @FieldKeyAnnotation(key = "title")
        String title;
    }

    @Test
    public void fillsAnnotatedFieldsOfAnnotatedClassesOnly() {
        Map<String, Object> values = new HashMap<>();
        values.put("count", "12");
        values.put("title", "hello");
        values.put("untouched", "x");
        Card card = new Card();
        AnnotationInjector.getInstance().injectFields(card, values);
        assertEquals(12, card.count);
        assertEquals("hello", card.title);
        assertNull(card.missing);
        assertNull(card.untouched);

        Plain plain = new Plain();
        AnnotationInjector.getInstance().injectFields(plain, values);
        assertNull(plain.title);
    }
}
