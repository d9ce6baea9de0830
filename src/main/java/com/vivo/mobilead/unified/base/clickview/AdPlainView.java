/*
 * A TouchLinearLayout marked as S3View, adding only three strings set by decrypt_string.decrypt
 * after its single-argument superclass constructor returns.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchLinearLayout;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdPlainView extends TouchLinearLayout implements S3View {
    private String primaryText = decrypt_string.decrypt(new int[]{58028, 159});
    private String secondaryText = decrypt_string.decrypt(new int[]{57074, 198});
    private String extraText = decrypt_string.decrypt(new int[]{1526, 195});

    public AdPlainView(Context context) {
        super(context);
    }
}
