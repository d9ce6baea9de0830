/*
 * A BaseCardView subtype marked as S8View that only adds three strings from
 * decrypt_string.decrypt. They are assigned after the superclass constructor returns, so that
 * constructor cannot read them.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseCardView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdBaseView extends BaseCardView implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{43964, 141});
    private String secondaryText = decrypt_string.decrypt(new int[]{47356, 207});
    private String extraText = decrypt_string.decrypt(new int[]{24795, 238});

    public AdBaseView(Context context) {
        super(context);
    }

}
