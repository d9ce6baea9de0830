/*
 * Base for holders that place a playable view centred over an anchor view inside a container.
 * attachPlayable rejects null inputs and then waits on anchor.post. It checks the anchor's size
 * with the subclass's checkSize and reports either an error or a show. It then wraps the playable
 * in an EasyPlayableContainer sized to the anchor and adds that to the container. Subclasses
 * supply the controller, the layout type sent with every report, and the size rule.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public abstract class PlayableContainerHolder {
    protected final AdModel context;
    protected InteractAdData eventListener;
    protected InteractEventReporter feedback;
    /**
     * Replaced by a new instance on every attach that passes the size check.
     */
    private EasyPlayableContainer playableContainer;

    public PlayableContainerHolder(AdModel context, InteractAdData eventListener, InteractEventReporter feedback) {
        this.context = context;
        this.eventListener = eventListener;
        this.feedback = feedback;
    }

    protected void attachPlayable(final ViewGroup container, final View anchor, final View playableView, final boolean isClipChildren) {
        // Any null argument ends the attach with error code 102 and no extras. Nothing is posted.
        if (container == null || anchor == null || playableView == null) {
            feedback.reportWithExtras(getLayoutType(), 102, null);
            return;
        }

        // anchor.post 会等待 anchor layout 完成后再执行
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The size check runs after layout, so the anchor has real dimensions. A rejected
                // size sends 103 with the anchor's width and height under two keys.
                if (!checkSize(anchor.getWidth(), anchor.getHeight())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(decrypt_string.decrypt(new int[]{63272, 94, 65, 77, 95, 119, 95, 65, 76, 92, 64}), anchor.getWidth());
                    map.put(decrypt_string.decrypt(new int[]{12136, 30, 1, 13, 31, 55, 0, 13, 1, 15, 0, 28}), anchor.getHeight());
                    feedback.reportWithExtras(getLayoutType(), 103, map);
                    return;
                }
                // The show is reported before the view is moved. It is counted even if the
                // container is neither layout type handled below.
                feedback.reportShow(getLayoutType());
                // A view can have only one parent; adding it again without this removal throws
                // IllegalStateException.
                if (playableView.getParent() != null) {
                    ((ViewGroup) playableView.getParent()).removeView(playableView);
                }
                // getPlayableController is called here on the main thread after layout, so a
                // subclass must have its controller ready by then.
                playableContainer = new EasyPlayableContainer(SdkContext.getContext(), getPlayableController());
                playableContainer.setTag(decrypt_string.decrypt(new int[]{28259, 6, 2, 16, 26, 60, 19, 5, 20, 21}));
                // 创建 FrameLayout.LayoutParams
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        anchor.getWidth(), anchor.getHeight()
                );
                // 设置对齐方式为 center
                layoutParams.gravity = Gravity.CENTER;
                // 将 playableView 添加到 playableContainer 中，使用这些布局参数
                playableContainer.addView(playableView, layoutParams);
                // RelativeLayout and FrameLayout are unrelated classes, so at most one of these
                // branches runs. Any other ViewGroup type leaves the wrapper unattached.
                if (container instanceof RelativeLayout) {
                    // 设置 RelativeLayout.LayoutParams
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 相对布局居中
                    playableContainer.setLayoutParams(relativeLayoutParams);
                    container.addView(playableContainer);
                    // When isClipChildren is true, the container's existing clip setting is left
                    // as it is.
                    if (!isClipChildren) container.setClipChildren(false);
                }

                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    containerParams.gravity = Gravity.CENTER;
                    playableContainer.setLayoutParams(containerParams);
                    container.addView(playableContainer);
                    if (!isClipChildren) container.setClipChildren(false);
                }
            }
        });


    }


    /** The template component the holder shows over the ad; none unless the holder shows one. */
    public InteractComponent getComponent() {
        // Subclasses that show no template component inherit this null.
        return null;
    }

    public abstract PlayableController getPlayableController();

    /**
     * This number is sent with every report the holder makes.
     */
    protected abstract int getLayoutType();

    /**
     * Returning false stops the attach and reports error 103.
     */
    public abstract boolean checkSize(int width, int height);
}
