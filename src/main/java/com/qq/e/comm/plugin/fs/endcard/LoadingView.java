/*
 * Builds a black, full-size placeholder with a centred logo and two lines of white text stacked
 * beneath it. The view starts hidden. The logo URL comes from the plugin's state store, and a
 * built-in address is used when the stored value is null or empty. CachingImageLoader fills the
 * image view. The three children are chained by their view ids through BELOW rules, so those ids
 * must stay distinct. hide clears any animation set on the view and hides it again.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.unity3d.player.R;

class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Logger.log(decrypt_string.decrypt(new int[]{63115, 199, 228, 234, 239, 226, 229, 236, 221, 226, 238, 252, 171,
                226, 229, 226, 255}), new Object[0]);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        // logo
        String logoUrl = PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{38151, 98,
                105, 99, 100, 102, 117, 99, 75, 104, 102, 99, 110, 105, 96, 82, 117, 107}), null);
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = decrypt_string.decrypt(new int[]{6123, 131, 159, 159, 155, 152, 209, 196, 196, 154, 145, 152, 197,
                    154, 154, 197, 136, 132, 134, 196, 158, 133, 130, 132, 133, 196, 153, 142, 152, 196, 158, 133, 130,
                    132, 133, 180, 136, 143, 133, 196, 155, 138, 140, 142, 196, 130, 134, 138, 140, 142, 152, 196, 135,
                    132, 138, 143, 130, 133, 140, 180, 217, 147, 197, 140, 130, 141});
        }
        ImageView logoView = new ImageView(getContext());
        // 128 by 128 raw pixels, not converted through DensityUtil like the margins below, so the
        // logo's physical size varies with screen density.
        LayoutParams logoParams = new LayoutParams(128, 128);
        logoParams.addRule(CENTER_IN_PARENT);
        // The title's BELOW rule refers to this id to sit under the logo.
        logoView.setId(R.raw.applovin_consent_flow_unified_cmp);
        CachingImageLoader.getInstance().load(logoUrl, logoView);
        addView(logoView, logoParams);

        //Title
        TextView title = new TextView(getContext());
        title.setId(R.raw.applovin_settings);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(BELOW, R.raw.applovin_consent_flow_unified_cmp);
        titleParams.addRule(CENTER_HORIZONTAL);
        // A 16 dp gap separates the title from the logo. The subtitle gets an 8 dp gap below the
        // title.
        titleParams.topMargin = DensityUtil.dpToPx(getContext(), 16);
        title.setLayoutParams(titleParams);
        title.setText(decrypt_string.decrypt(new int[]{41685, 117174, 128509, 127093, 77224, 117997, 114906}));
        title.setTextColor(Color.WHITE);
        // The one-argument setTextSize uses sp units, so 20 and 16 scale with the user's font-size
        // setting.
        title.setTextSize(20);
        addView(title);

        // SubTitle
        TextView subTitle = new TextView(getContext());
        subTitle.setId(R.raw.firebase_common_keep);
        LayoutParams subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTitleParams.addRule(BELOW, R.raw.applovin_settings);
        subTitleParams.addRule(CENTER_HORIZONTAL);
        subTitleParams.topMargin = DensityUtil.dpToPx(getContext(), 8);
        subTitle.setLayoutParams(subTitleParams);
        subTitle.setText(decrypt_string.decrypt(new int[]{24436, 68615, 66418, 65652, 68443, 119969, 77021}));
        subTitle.setTextColor(Color.WHITE);
        subTitle.setTextSize(16);
        addView(subTitle);

        // Nothing in this class makes the view visible. Callers must change its visibility to show
        // it.
        setVisibility(GONE);
    }

    public void hide() {
        Logger.log(decrypt_string.decrypt(new int[]{9349, 201, 234, 228, 225, 236, 235, 226, 211, 236, 224, 242, 165,
                225, 236, 246, 232, 236, 246, 246}), new Object[0]);
        clearAnimation();
        setVisibility(GONE);
    }

}
