/*
 * A text node backed by NativeTextView. Attribute setters fill style fields and several string
 * slots, sending expression strings to the view cache; onParseValueFinished turns the fields into
 * paint flags, gravity and scaled sizes, then sets the text. bindAd later picks one stored string
 * by AdReportHelper.getTextType or the ad's config, sets a background color or loads a background
 * image, and finally shows either a slot code from AdLayoutHelper or the chosen string. The slot
 * lookup uses adStyle, so setAdStyle has to run before bindAd for a style other than 5 to apply.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.Slot;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class TextWidget extends NativeViewBase {

    private NativeTextView nativeText;
    private int textSize;
    private int textColor = Color.BLACK;
    private int textStyle;
    private int maxLines;
    private int ellipsizeMode = -1;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * NaN marks "no line height"; setRealText checks Float.isNaN to choose between plain text and
     * a line-height spannable.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE marks an unset limit; onParseValueFinished applies maxWidth and maxHeight
     * only when they differ from it and maxEms is still -1.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, looked up in onParseValueFinished.
     */
    public int scaleType = 1;

    private int textAttrId;
    private int linkAttrId;
    private int bgAttrId;
    private int bgTintAttrId;
    private String bgUrl;//背景图链接
    private int bgColor;//默认背景颜色
    private String text;
    private int detailAttrId;
    private String primaryText;
    private int primaryAttrId;
    private String secondaryText;
    private int secondaryAttrId;
    private String fallbackText;
    private int fallbackAttrId;
    private String actionText;

    /**
     * Default style passed to AdLayoutHelper.getTextSlot when setAdStyle has not been called.
     */
    private int adStyle = 5;

    public TextWidget(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new NativeTextView(context.forViewConstruction());
        __mNative = nativeText;
        nativeText.setDynamicCondition(context.getDynamicCondition());
        nativeText.setViewBase(this);

        StringLoader sl = context.getStringLoader();
        // Custom attribute IDs are resolved once; the string setter checks them only after its
        // fixed numeric keys.
        textAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{3055,156,155,142,155,138,222,173,136,166,130,136}), false);
        linkAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{59261,14,9,28,9,24,79,63,26,52,16,26}), false);
        bgAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{61893,182,177,164,177,160,244,135,162}), false);
        bgTintAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{27712,51,52,33,52,37,114,2,39}), false);
        detailAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{62208,100,101,116,97,105,108}), false);
        primaryAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{41384,199,216,205,198}), false);
        secondaryAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{16092,184,179,171,178,176,179,189,184}), false);
        fallbackAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{56787,178,163,163,188,186,189,167,190,182,189,167}), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        nativeText.setClickArea(mClickArea);
        // In right-to-left layouts the gravity bits are mirrored by RtlHelper before they are
        // translated further down.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // maxEms takes precedence: when it is set, neither max width nor max height is applied.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {

            if (maxWidth != Integer.MAX_VALUE) {
                // The limit is scaled like the other sizes; for example, maxWidth 200 with
                // mScaleFactor 1.5 becomes 300.
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }

            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // textSize already holds pixels from dp2px or rp2px, so the unit is PX and only the scale
        // factor is applied.
        nativeText.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);

        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);

        // Anti-aliasing is always on; textStyle bit 1 adds fake bold, 8 adds strike-through and 4
        // adds underline, so textStyle 5 gives anti-alias, fake bold and underline.
        int flag = Paint.ANTI_ALIAS_FLAG;
        if ((textStyle & 1) != 0) {
            flag |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyle & 8) != 0) {
            flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & 4) != 0) {
            flag |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(flag);

        // Bit 2 is handled apart from the paint flags by setting typeface style 3 with a null
        // typeface.
        if ((textStyle & 2) != 0) {
            int style = 3;
            nativeText.setTypefaceStyle(null, style);
        }

        // Zero or a negative value leaves the line count untouched.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }

        // The value indexes TextUtils.TruncateAt.values(), so it must be below that enum's size.
        // The field defaults to -1, so no truncation is applied unless a value is set.
        if (ellipsizeMode >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeMode]);
        }

        // The horizontal part takes the first match of bit 1 (left), 2 (right) or 4 (center), and
        // the vertical part the first of 8 (top), 0x10 (bottom) or 0x20 (center); for example,
        // mGravity 0x24 gives CENTER_HORIZONTAL | CENTER_VERTICAL.
        int gravity = 0;
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(gravity);

        nativeText.setLineSpacingValues(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty text is replaced by the string from decrypt_string.decrypt, so setRealText
        // always gets a value.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText(decrypt_string.decrypt(new int[]{52624}));
        }

    }

    /**
     * Created lazily the first time a line height applies, then reused by later setRealText calls.
     */
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;

            // For this key, an expression is cached with tag 2; otherwise the literal becomes the
            // text that onParseValueFinished shows.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    this.text = value;
                }
            } else if (-675792745 == key) {
                //仅接受，不处理
            } else if (-1003668786 == key){
                // These four keys cache the raw string whatever its form, each with its own tag;
                // in the int overload the same keys set textSize, textColor, textStyle and
                // lineHeight.
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key){
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key){
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key){
                mViewCache.put(this, -515807685, value, 1);
            }else if (textAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.bgUrl = value;
                }
            } else if (linkAttrId == key) {
                // A literal value for this key returns true but is not stored anywhere.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgAttrId == key) {
                // Background and tint strings are always cached with tag 3; an integer for
                // bgAttrId sets bgColor in the int overload instead.
                mViewCache.put(this, key, value, 3);
            } else if (bgTintAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (detailAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.primaryText = value;
                }
            } else if (primaryAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.secondaryText = value;
                }
            } else if (secondaryAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.fallbackText = value;
                }
            } else if (fallbackAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.actionText = value;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // Integer sizes are taken as dp and kept in pixels, so later scaling works on
                // pixel values.
                textSize = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textStyle = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeMode = value;
            } else if (506010071 == key) {
                // Any positive value turns on HTML parsing; zero or a negative value turns it off.
                htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // This key goes straight to the native view when parsed, while the other keys are
                // stored and applied in onParseValueFinished.
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (bgAttrId == key) {
                // bindAd treats bgColor 0 as unset and substitutes its parsed default color.
                bgColor = value;
            } else if (bgTintAttrId == key) {
                //仅接受，不处理
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // The float is rounded before dp conversion; for example, 13.6 becomes 14.
                textSize = Utils.dp2px(Math.round(value));
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (506010071 == key) {
                htmlEnabled = value > 0;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // rp sizes go through rp2px rather than dp2px, for the same keys as the dp
                // overloads.
                textSize = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else if (400381634 == key) {
                maxWidth = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                textSize = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    protected void setRealText(String text) {
        CharSequence cs = text;

        // HTML is parsed before the line-height wrapper, so the wrapper receives the styled
        // CharSequence.
        if (htmlEnabled) {
            cs = Html.fromHtml(text);
        }
        // The stored line height is scaled here; for example, 20 with mScaleFactor 1.5 gives the
        // builder 30.
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(cs, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(cs);
        }
    }

    //设置广告样式
    public void setAdStyle(int mAdStyle) {
        adStyle = mAdStyle;
    }

    //绑定广告，设置文本与背景
    public void bindAd(AdInfo adInfo) {

        // Without an AdInfo, a VafContext or a construction Context, nothing is changed.
        if (adInfo == null) return;
        VafContext vafContext = this.mContext;
        if (vafContext == null) return;
        Context context = vafContext.forViewConstruction();
        if (context == null) return;

        //设置文字、背景颜色、背景图片
        int adstyle = AdReportHelper.getTextType(context, adInfo);
        String texttemp = decrypt_string.decrypt(new int[]{11167});
        if (adstyle == 1) {

            texttemp = primaryText;
        } else if (adstyle == 2) {

            texttemp = secondaryText;
        } else if (adstyle == 3) {
            AdConfig config = adInfo.getControlInfo();
            //如果配置里有文案优先使用，没有再取模板配置的兜底文案
            if (AdReportHelper.isConfigTextEnabled(config)) {
                if (config != null) {
                    String btnText = config.getTitle();
                    if (!android.text.TextUtils.isEmpty(btnText)) {
                        texttemp = btnText;
                    }
                }

            }
            // fallbackText is used when config text is disabled, when the config is null, or when
            // its title is empty.
            if (com.vivo.advv.TextUtils.isEmpty(texttemp)) {//取模板兜底

                texttemp = fallbackText;
            }
        } else if (adstyle == 4) {

            texttemp = actionText;
        }

        // Kept in the field so a later onParseValueFinished shows the same chosen string.
        this.text = texttemp;

        String url = bgUrl;
        int defaultColor = bgColor;
        // bgColor 0 counts as unset and is replaced by a color parsed through ColorUtils.
        if (bgColor == 0) {
            defaultColor = ColorUtils.parseColor(decrypt_string.decrypt(new int[]{2833,50,119,119,119,119,119,119}));
        }
        // Without a URL the color is applied directly; with a URL, the callbacks below set the
        // background instead.
        if (com.vivo.advv.TextUtils.isEmpty(url)) {
            nativeText.setTvBg(defaultColor);
        } else {
            // The copy is needed because defaultColor is reassigned above, and the anonymous
            // callback can only capture an effectively final local.
            int finalDefaultColor = defaultColor;
            LoadManager.getInstance().loadWithListener(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);

                    // The color background is cleared with 0 before the image is set;
                    // onFilesLoaded does the same with the raw data and file.
                    nativeText.setTvBg(0);
                    nativeText.setPicBg(bitmap);
                }

                @Override
                public void onFilesLoaded(String url, byte[] data, File file) {
                    super.onFilesLoaded(url, data, file);

                    nativeText.setTvBg(0);
                    nativeText.setFileBg(data, file);
                }

                @Override
                public void onError(GalbeTecError errorMsg) {
                    // On a load failure the default or bgColor is applied, as in the no-URL case.
                    nativeText.setTvBg(finalDefaultColor);
                }
            });
        }


        // The local named text hides the field; a non-empty slot code is shown instead of the
        // chosen string, while this.text keeps the chosen string.
        Slot text = AdLayoutHelper.getTextSlot(vafContext.forViewConstruction(), adInfo, adStyle, 1);
        if (text != null && !com.vivo.advv.TextUtils.isEmpty(text.getCode())) {
            setRealText(text.getCode());
        } else {
            setRealText(this.text);
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new TextWidget(context, cache);
        }
    }
}
