package coil.target;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image library's Target (outside code, served only as an AAR): what receives the
 * placeholder, the error drawable or the result of a request. Its callbacks do nothing by default.
 */
public interface Target {
    void onStart(Drawable placeholder);

    void onError(Drawable error);

    void onSuccess(Drawable result);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onStart(Target target, Drawable placeholder) {
        }

        public static void onError(Target target, Drawable error) {
        }

        public static void onSuccess(Target target, Drawable result) {
        }
    }
}
