/*
 * A touch-aware relative layout implementing S8View that holds three text fields initialised from
 * decoded constants; it only passes the context to its parent constructor.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchRelativeLayout;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 自渲染小卡片视图
 */
public class SmallCardView extends TouchRelativeLayout implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{32164, 149});

    private String secondaryText = decrypt_string.decrypt(new int[]{25250, 145});

    private String actionText = decrypt_string.decrypt(new int[]{53649, 164});

    public SmallCardView(Context context) {
        super(context);
    }
}
