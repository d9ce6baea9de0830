/*
 * Shows a splash screen whose layout is looked up by name at runtime, fades a logo in over two
 * seconds, then opens another activity whose class name is also produced at runtime and closes
 * itself. onCreate must set the content view before appendAnimation runs, because the logo is
 * found with findViewById on that view.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

public class SplashActivity extends Activity{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        String packageName = getPackageName();
        // The layout id is resolved by name and the "layout" type through getIdentifier in this
        // app's package, so no compile-time R reference is needed.
        setContentView(resources.getIdentifier(decrypt_string.decrypt(new int[]{29375, 198, 219, 205, 215, 224, 204, 207, 211, 222, 204, 215}),
                decrypt_string.decrypt(new int[]{15554, 174, 163, 187, 173, 183, 182}), packageName));
        appendAnimation();
    }

    private void appendAnimation() {
        // The animation plays once, from fully transparent to opaque over 2000 ms, since the
        // repeat count is zero.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        ImageView logo = (ImageView)findViewById(getResources().getIdentifier(decrypt_string.decrypt(new int[]{62863, 246, 235, 253, 231, 208, 252, 255, 227, 238, 252, 231, 208, 230, 226, 232}),
                decrypt_string.decrypt(new int[]{50862, 199, 202}), getPackageName()));
        // The fallback cast assumes the inflated root is a RelativeLayout whose first child is an
        // ImageView.
        if(logo == null){
            // Fall back to the first child of the inflated splash layout
            logo = (ImageView)((RelativeLayout)LayoutInflater.from(this).inflate(getResources().getIdentifier(decrypt_string.decrypt(new int[]{52459, 146, 143, 153, 131, 180, 152, 155, 135, 138, 152, 131, 180, 135, 138, 146, 132, 158, 159}), decrypt_string.decrypt(new int[]{50862, 199, 202}), getPackageName()), null)).getChildAt(0);
        }
        // setAnimation only attaches the animation, which begins on the view's next draw, so the
        // listener set just below still receives the end callback.
        logo.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation is tied to the fade's end, so the splash lasts about as long as the
                // animation.
                startGameActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startGameActivity() {
        String className = decrypt_string.decrypt(new int[]{36451, 24, 58, 39, 49, 43, 48, 39, 40, 60, 36, 2, 14, 6, 60, 34, 0, 23, 10, 21, 10, 23, 26, 30});
        try {
            // If the class cannot be loaded, the catch prints the stack trace and finish is
            // skipped, leaving the splash open.
            Class<?> mainActClz = Class.forName(className);
            Intent intent = new Intent(this, mainActClz);
            startActivity(intent);
            // Finishing after startActivity removes the splash from the back stack.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
