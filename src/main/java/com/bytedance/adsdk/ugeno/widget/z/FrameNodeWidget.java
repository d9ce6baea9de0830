package com.bytedance.adsdk.ugeno.widget.z;

import android.content.Context;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

public abstract class FrameNodeWidget extends BaseView<UGFrameLayout> {

    public FrameNodeWidget(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * The parent handles every attribute first. These five names are then also forwarded to putData with
     * the same name and value. All other names go only to the parent.
     */
    @Override
    public void setAttribute(String name, String value) {
        super.setAttribute(name, value);
        // 以下属性交给 putData 处理
        if (name.equals(decrypt_string.decrypt(new int[]{59380, 155, 154, 162, 157, 144, 145, 155, 164, 134, 155, 147, 134, 145, 135, 135}))
                || name.equals(decrypt_string.decrypt(new int[]{39093, 218, 219, 227, 220, 209, 208, 218, 243, 220, 219, 220, 198, 221}))
                || name.equals(decrypt_string.decrypt(new int[]{11421, 242, 243, 203, 244, 249, 248, 242, 205, 241, 252, 228}))
                || name.equals(decrypt_string.decrypt(new int[]{35288, 183, 182, 142, 177, 188, 189, 183, 138, 189, 171, 173, 181, 189}))
                || name.equals(decrypt_string.decrypt(new int[]{24839, 104, 105, 81, 110, 99, 98, 104, 87, 102, 114, 116, 98}))) {
            putData(name, value);
        }
    }
}
