package com.qq.e.dl.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static com.qq.e.dl.TemplateTestSupport.BOX;
import static com.qq.e.dl.TemplateTestSupport.CHILDREN;
import static com.qq.e.dl.TemplateTestSupport.STACK;
import static com.qq.e.dl.TemplateTestSupport.TYPE;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.layout.loader.BaseLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** A template's animations are grouped by key on its loader and play on the components' views. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private static final String ANIMATIONS = decrypt_string.decrypt(new int[]{35090, 32, 37});
    private static final String ANIM_TYPE = decrypt_string.decrypt(new int[]{22227, 225, 234});
    private static final String VALUES = decrypt_string.decrypt(new int[]{5283, 144, 149});
    private static final String DURATION = decrypt_string.decrypt(new int[]{65095, 116, 117});
    private static final String NAME = decrypt_string.decrypt(new int[]{22911, 77, 71});
    private static final String DELAY = decrypt_string.decrypt(new int[]{58551, 132, 134});

    @Test
    public void fadeAnimationPlaysOnTheView() throws Exception {
        JSONObject fade = new JSONObject().put(ANIM_TYPE, 1).put(NAME, "fade").put(DURATION, 100)
                .put(VALUES, new JSONArray().put(1).put(0.2));
        // Type 99 has no animator: it is skipped.
        JSONObject unknown = new JSONObject().put(ANIM_TYPE, 99).put(NAME, "other").put(DURATION, 100)
                .put(VALUES, new JSONArray().put(1).put(0));
        JSONObject box = new JSONObject().put(TYPE, BOX).put(ANIMATIONS, new JSONArray().put(fade).put(unknown));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(box)));

        assertNull(loader.getAnimation("other"));
        AnimationGroup group = loader.getAnimation("fade");
        assertNotNull(group);
        View view = ((ViewGroup) loader.getRootView()).getChildAt(0);
        assertEquals(1f, view.getAlpha(), 0.001f);
        group.start();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.2f, view.getAlpha(), 0.001f);
    }

    @Test
    public void delayedAnimationWaitsForItsDelay() throws Exception {
        JSONObject fade = new JSONObject().put(ANIM_TYPE, 1).put(NAME, "late").put(DURATION, 100)
                .put(DELAY, 400).put(VALUES, new JSONArray().put(1).put(0.2));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(new JSONObject().put(TYPE, BOX).put(ANIMATIONS, new JSONArray().put(fade)))));

        // The group's animator waits for the template's delay (the test runtime plays animators in one frame, so the
        // wait is read from the animator that plays it).
        AnimationGroup group = loader.getAnimation("late");
        assertEquals(400, group.animations.get(0).animator.getStartDelay());
    }
}
