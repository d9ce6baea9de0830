/*
 * A TouchRelativeLayout marked as S8View that adds nothing but the three standard view
 * constructors. It can be built in code or inflated from XML.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchRelativeLayout;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdLinearView extends TouchRelativeLayout implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{18057, 184});
    private String secondaryText = decrypt_string.decrypt(new int[]{35547, 232});
    private String extraText = decrypt_string.decrypt(new int[]{2591, 42});

    /**
     * The one- and two-argument forms delegate with null attributes and style 0, so the superclass
     * is entered from one place only.
     */
    public AdLinearView(Context context) {
        this(context, null);
    }

    public AdLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
