/*
 * Builds keyframe animations for properties with two float parts, X and Y, such as translation or
 * scale. prepare seeds the inherited keyframes list and secondKeyframes with the view's current
 * values at fraction 0, for TRANSLATE and SCALE only. addKeyframe turns each two-number JSON array
 * into a matching pair of frames. createAnimators2 calls buildKeyframes, then makes two holders
 * named by the type's prefix plus a suffix, both using FloatEvaluator.
 */
package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description: Float类型关键帧动画
 */
public class FloatKeyframeAnimator extends KeyframeAnimator {

    /**
     * Y-part frames. Every add here is paired with an add to the inherited keyframes list, so both
     * lists stay the same length.
     */
    private List<Keyframe> secondKeyframes = new ArrayList<>();

    public FloatKeyframeAnimator(Context context, BaseView view, String title, Map<Float, String> keyframes) {
        super(context, view, title, keyframes);
    }

    @Override
    public void prepare() {
        // 准备好初始帧
        Keyframe keyframe = null;
        Keyframe secondKeyframe = null;
        // Other types add no starting frame, so their lists hold only the frames added later.
        switch (type) {
            case TRANSLATE:
                keyframe = Keyframe.ofFloat(0, view.getTranslationX());
                secondKeyframe = Keyframe.ofFloat(0, view.getTranslationY());
                break;
            case SCALE:
                keyframe = Keyframe.ofFloat(0, view.getScaleX());
                secondKeyframe = Keyframe.ofFloat(0, view.getScaleY());
                break;
            default:
                break;
        }
        if (keyframe != null) {
            keyframes.add(keyframe);
        }
        if (secondKeyframe != null) {
            secondKeyframes.add(secondKeyframe);
        }
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        // Null or empty values add nothing.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(value);
            // Arrays without exactly two entries are ignored. "[10, 20]" gives 10 and 20; "[1]"
            // adds no frame.
            if (array.length() != 2) {
                return;
            }
            // For an entry that is not numeric, optDouble returns NaN, and that value goes into
            // the frame as is.
            float firstValue = (float) array.optDouble(0);
            float secondValue = (float) array.optDouble(1);
            if (type == AnimationType.TRANSLATE) {
                // Translation values are converted from dp to px using the inherited config. Scale
                // values have no unit and are left as they are.
                firstValue = DensityUtils.dpToPx(config, firstValue);
                secondValue = DensityUtils.dpToPx(config, secondValue);
            }
            Keyframe keyframe = Keyframe.ofFloat(fraction, firstValue);
            keyframes.add(keyframe);
            Keyframe secondKeyframe = Keyframe.ofFloat(fraction, secondValue);
            secondKeyframes.add(secondKeyframe);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public List<PropertyValuesHolder> createAnimators2() {
        String perfix = type.getPropertyPrefix();
        // Runs before the lists are copied into arrays, so anything it changes shows up in the
        // holders.
        buildKeyframes();
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofKeyframe(perfix + decrypt_string.decrypt(new int[]{39170, 90}), keyframes.toArray(new Keyframe[0]));
        // The inherited animators list is not cleared here, so calling this twice adds a second
        // pair of holders.
        animators.add(firstHolder);
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofKeyframe(perfix + decrypt_string.decrypt(new int[]{22058, 115}), secondKeyframes.toArray(new Keyframe[0]));
        animators.add(secondHolder);
        // This class always returns an evaluator. The null check matters only for subclasses that
        // override createEvaluator.
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            firstHolder.setEvaluator(evaluator);
            secondHolder.setEvaluator(evaluator);
        }
        return animators;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
