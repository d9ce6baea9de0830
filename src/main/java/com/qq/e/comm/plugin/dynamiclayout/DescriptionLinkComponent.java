/*
 * Shows an ad's description text followed by three underlined link labels, inside a vertical
 * LinearLayout that holds one TextView. Attribute keys set the color, size, gravity, orientation,
 * max lines, style and ad data. bindData builds the text from whatever those fields hold when it
 * runs, so attributes bound after the ad-data key do not affect text that is already built. The
 * view starts hidden and becomes visible only after a successful bind. Only a touch that starts
 * inside the link span is accepted, and its release calls the click listener that initChildHelper
 * installs to dispatch an action through the host.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.stroke.StateHolder;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.support.DisplayUtil;

import java.util.List;

import org.json.JSONObject;

class DescriptionLinkComponent extends BaseComponent<DescriptionLinkComponent.TextComponentView> {


    DescriptionLinkComponent(RenderContext ctx) {
        super(ctx);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // ViewGroups skip their own drawing by default; clearing the flag lets draw, and with it
        // the state-holder hooks, run when the holder needs drawing.
        if (stateHolder != null && stateHolder.needsDraw() && getView() != null) {
            getView().setWillNotDraw(false);
        }
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs value) {
        int index = -1;
        // The first switch maps the key to an index by hash and then by equality to guard against
        // collisions; an unmatched key keeps index -1 and falls to the base class in the second
        // switch.
        switch (key.hashCode()) {
            case -1169023802:
                if (key.equals(decrypt_string.decrypt(new int[]{44800, 97, 100, 77, 111, 100, 101, 108}))) {
                    index = 0;
                }
                break;
            case 1756:
                if (key.equals(decrypt_string.decrypt(new int[]{60585, 158, 154}))) {
                    index = 1;
                }
                break;
            case 1755:
                if (key.equals(decrypt_string.decrypt(new int[]{4647, 16, 21}))) {
                    index = 2;
                }
                break;
            case 1571:
                if (key.equals(decrypt_string.decrypt(new int[]{23665, 64, 69}))) {
                    index = 3;
                }
                break;
            case 1692:
                if (key.equals(decrypt_string.decrypt(new int[]{52930, 247, 243}))) {
                    index = 4;
                }
                break;
            case 1758:
                if (key.equals(decrypt_string.decrypt(new int[]{47710, 105, 107}))) {
                    index = 5;
                }
                break;
            case 3575610:
                if (key.equals(decrypt_string.decrypt(new int[]{26572, 184, 181, 188, 169}))) {
                    index = 6;
                }
                break;
        }
        switch (index) {
            case 0:
                // Building the text here uses the color, size, max lines and style stored so far.
                view.bindData((AdData) value.getValue());
                break;
            case 1:
                view.setTextColor(ValueParser.parseColor(value));
                break;
            case 2:
                // The size is kept as a raw number and later applied in pixel units.
                view.setTextSize(value.asInt(new JSONObject[0]));
                break;
            case 3:
                view.setGravity(ValueParser.parseGravity(value));
                break;
            case 4:
                view.setOrientation(value.asInt());
                break;
            case 5:
                view.setMaxLines(value.asInt());
                break;
            case 6:
                view.setStyle(value.asInt());
                break;
            default:
                return super.bindAttr(key, value);
        }
        return true;
    }

    @Override
    protected TextComponentView createView(RenderContext context) {
        TextComponentView textComponentView = new TextComponentView(context.getContext());
        // The view stays gone until bindData finds complete ad info.
        textComponentView.setVisibility(View.GONE);
        return textComponentView;
    }

    @Override
    public void onIntsUpdated(int[] value) {
        view.setShadowLayer(value);
    }

    @Override
    protected void initChildHelper() {
        // Without a host, or when the component cannot render, no click listener is installed.
        if (host == null) {
            return;
        }
        if (!canRender()) {
            return;
        }
        List<ItemConfig> configs = getActions();
        // The first configured action is used; with none configured, a type-1 config with a fixed
        // name is created.
        final ItemConfig config = configs.size() > 0 ? configs.get(0) :
                new ItemConfig(1, decrypt_string.decrypt(new int[]{11977, 164, 160, 160, 189, 136, 170, 189, 160, 191, 160, 189, 176}));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's overridden setOnClickListener only stores this listener, so it runs
                // from the text view's touch handler rather than from ordinary view clicks.
                host.canDispatch(DescriptionLinkComponent.this, config);
            }
        });
    }

    static class TextComponentView extends LinearLayout implements ComponentView<DescriptionLinkComponent> {

        private TextView textView;
        private int textColor;
        /**
         * Pixel sizes are shared by all instances and computed on the first construction; 0 means
         * not yet computed (9dp and 12dp respectively).
         */
        private static int smallSize;
        private static int largeSize;
        private int textSize;
        /**
         * Style 0 selects the default link labels and description format; styles 1, 2 and 3 select
         * other formats, and any nonzero style selects the alternate labels.
         */
        private int style = 0;
        private int maxLines;
        private OnClickListener clickListener;
        private DescriptionLinkComponent owner;

        public TextComponentView(Context context) {
            super(context);
            textView = new TextView(getContext());
            if (smallSize == 0) {
                smallSize = DisplayUtil.dpToPx(9d);
            }
            if (largeSize == 0) {
                largeSize = DisplayUtil.dpToPx(12d);
            }
            textColor = Color.WHITE;
            textSize = smallSize;
            setOrientation(VERTICAL);
        }

        private void appendLinks(SpannableStringBuilder builder) {
            String firstText = style == 0 ? decrypt_string.decrypt(new int[]{35770, 126201, 73194, 65628, 125823}) : decrypt_string.decrypt(new int[]{45070, 120653, 75358});
            String secondText = style == 0 ? decrypt_string.decrypt(new int[]{870, 103926, 96935, 86057, 100552}) : decrypt_string.decrypt(new int[]{50995, 86435, 114418});
            String thirdText = style == 0 ? decrypt_string.decrypt(new int[]{19088, 71695, 117357, 66651, 78941}) : decrypt_string.decrypt(new int[]{40187, 118372, 72710});
            // The append overload taking a span and flags exists only from API 21, so older
            // devices get one formatted string without underline spans.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.append(firstText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String split = decrypt_string.decrypt(new int[]{44611, 99, 63, 99});
                builder.append(split);
                builder.append(secondText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(split);
                builder.append(thirdText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(String.format(decrypt_string.decrypt(new int[]{48811, 142, 216, 139, 149, 139, 215, 139, 142, 216, 139, 149, 139, 215, 139, 142, 216, 139, 149}), firstText, secondText, thirdText));
            }
        }

        private void appendDescription(SpannableStringBuilder stringBuilder, AdInfo info) {
            // Styles 1, 2 and 3 each choose their own format, and every other value, including 0,
            // uses the last one.
            String format = style == 1 ?
                    decrypt_string.decrypt(new int[]{12367, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 106, 60, 111, 51, 111, 106573, 110539, 106, 60, 111, 51, 111})
                    : style == 2 ? decrypt_string.decrypt(new int[]{59262, 91, 13, 94, 2, 94, 91, 13, 94, 2, 94, 91, 13, 94, 2, 94, 96124, 96506, 91, 13, 94, 2, 94}) :
                    style == 3 ? decrypt_string.decrypt(new int[]{1652, 88436, 87461, 99953, 129390, 81, 7, 84, 8, 84, 88288, 95068, 95292, 90456, 129390, 81, 7, 84, 8, 84, 89971, 93756, 87427, 129390, 81, 7, 84, 8, 84, 104054, 104944, 81, 7, 84, 8, 84}) :
                            decrypt_string.decrypt(new int[]{20886, 69378, 74942, 66971, 75878, 110220, 179, 229, 182, 234, 182, 69270, 66119, 119187, 110220, 179, 229, 182, 234, 182, 69378, 74942, 74718, 79546, 110220, 179, 229, 182, 234, 182, 67729, 80350, 66145, 110220, 179, 229, 182, 234, 182, 115092, 74942, 69602, 118290, 110220, 179, 229, 182, 234, 182});
            // A null or empty value is replaced by a fixed fallback string.
            String instruction = info.getSavePath();
            if (TextUtils.isEmpty(instruction)) {
                instruction = decrypt_string.decrypt(new int[]{22025, 78115, 69390, 81473});
            }
            // Styles 2 and 3 pass four arguments without the URL, and the other styles pass five
            // with the URL first, so each format's specifiers must line up with its argument list.
            String result = style == 2 || style == 3 ? String.format(format, info.getText(), info.getLabel(), instruction, info.getFallbackText()) :
                    String.format(format, info.getUrl(), info.getText(), info.getLabel(), instruction, info.getFallbackText());
            stringBuilder.append(TextUtil.wrap(result));
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void setComponent(DescriptionLinkComponent owner) {
            this.owner = owner;
        }

        public void bindData(AdData adInfo) {
            // Any missing link in the chain from ad data to ad info leaves the view hidden and
            // unchanged.
            if (adInfo == null) {
                return;
            }
            AdDetail adDetail = adInfo.getExtraLoader();
            if (adDetail == null) {
                return;
            }
            AdInfo info = adDetail.getInfo();
            if (info == null) {
                return;
            }
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendDescription(builder, info);
            // splitPos and endPos bound the link text: for a 40-character description followed by
            // 12 characters of links, the clickable range is offsets 40 to 51.
            final int splitPos = builder.length();
            appendLinks(builder);
            final int endPos = builder.length();
            textView.setText(builder);
            addLinkTouchListener(textView, splitPos, endPos);
            // A limit of 0 or less applies no line cap; with a positive cap, overflow is
            // ellipsized at the end.
            if (maxLines > 0) {
                textView.setMaxLines(maxLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The same TextView is added as a child on every call, so a view can be bound only
            // once; adding a child that already has a parent throws IllegalStateException.
            addView(textView, layoutParams);
            setVisibility(View.VISIBLE);
        }

        /**
         * 增加TouchListener，使部分文字支持点击，其他文字点击无效
         */
        private void addLinkTouchListener(TextView textView, final int start, final int end) {
            // On ACTION_DOWN the touch point is mapped to a character offset, and returning true
            // only for offsets in [start, end) keeps the rest of the gesture here. With start 40
            // and end 52, a tap at offset 45 is taken and a tap at offset 10 is refused, so no
            // ACTION_UP arrives. The ACTION_UP that follows an accepted press runs the stored
            // click listener.
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float tvx = event.getX();
                    float tvY = event.getY();
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            Layout layout = textView.getLayout();
                            int position = layout.getOffsetForHorizontal(layout.getLineForVertical((int) tvY), tvx);
                            return position >= start && position < end;
                        case MotionEvent.ACTION_UP:
                            if (clickListener != null) {
                                clickListener.onClick(v);
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }


        /**
         * The array is read as {dx, dy, radius, color}; any array that is not exactly four long is
         * ignored.
         */
        public void setShadowLayer(int[] value) {
            if (value != null && value.length == 4) {
                textView.setShadowLayer(value[2], value[0], value[1], value[3]);
            }
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        @Override
        public void draw(Canvas canvas) {
            // The owner is used without a null check, so setComponent must happen before the first
            // draw.
            StateHolder stateHolder = owner.getStateHolder();
            int width = 0, height = 0;
            if (stateHolder != null) {
                width = getWidth();
                height = getHeight();
                stateHolder.beforeDraw(canvas, width, height);
            }
            super.draw(canvas);
            if (stateHolder != null) {
                stateHolder.afterDraw(canvas, width, height);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }

        /**
         * Stores the listener instead of registering it on the layout, so only the text view's
         * touch handler can trigger it.
         */
        @Override
        public void setOnClickListener(OnClickListener l) {
            this.clickListener = l;
        }
    }

    public static class Factory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            return new DescriptionLinkComponent(context);
        }
    }
}
