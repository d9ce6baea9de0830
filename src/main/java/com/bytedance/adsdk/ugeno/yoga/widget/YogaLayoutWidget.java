/*
 * Builds a YogaLayout view for a container widget and keeps its YogaNode so parsed attributes can
 * be pushed into the flex layout. setAttribute stores container-level flex options in fields, and
 * render copies them onto the node after the base class renders. applyPadding writes padding to
 * the same node. Children are attached as views with layout params built by ImageLayoutParams,
 * which records per-child attributes in applyAttribute and converts them in toYogaLayoutParams.
 * Background images go in as an ImageView at index 0, absolutely positioned beneath the children.
 */
package com.bytedance.adsdk.ugeno.yoga.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.yoga.YogaAlign;
import com.bytedance.adsdk.ugeno.yoga.YogaDisplay;
import com.bytedance.adsdk.ugeno.yoga.YogaEdge;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaMainAxisAlign;
import com.bytedance.adsdk.ugeno.yoga.YogaNode;
import com.bytedance.adsdk.ugeno.yoga.YogaOverflow;
import com.bytedance.adsdk.ugeno.yoga.YogaPositionType;
import com.common.decrypt_string;

public class YogaLayoutWidget extends GroupWidget<YogaLayout> {
    /**
     * Container flex options. They stay DEFAULT until setAttribute changes them, and they reach
     * the node only when render runs.
     */
    private YogaMainAxisAlign mainAxisAlign = YogaMainAxisAlign.DEFAULT;
    private YogaDisplay display = YogaDisplay.DEFAULT;
    private YogaOverflow overflow = YogaOverflow.DEFAULT;
    private YogaAlign widthUnit = YogaAlign.DEFAULT;
    private YogaAlign heightUnit = YogaAlign.DEFAULT;

    /**
     * Null until createYogaLayout runs. render and applyPadding dereference it, so the view must
     * be created before either is called.
     */
    private YogaNode yogaNode;

    public YogaLayoutWidget(Context context) {
        super(context);
    }

    @Override
    public YogaLayout createView() {
        return createYogaLayout();
    }

    /**
     * Links the layout back to this widget and caches its node for the later attribute and padding
     * calls.
     */
    public YogaLayout createYogaLayout() {
        YogaLayout yogaLayout = new YogaLayout(context);
        yogaLayout.setWidget(this);
        yogaNode = yogaLayout.getYogaNode();
        return yogaLayout;
    }

    /**
     * With blur enabled, nothing is added until the bitmap arrives. It is then blurred with
     * blurRadius truncated to int and handed to applyDrawable on the UI thread. Without blur, an
     * empty ImageView is inserted at once and filled later. A null bitmap adds nothing in the blur
     * path, but in the other path it leaves the already inserted ImageView empty.
     */
    @Override
    protected void loadRemoteBackground() {
        if (blurEnabled) {
            Engine.getInstance().getBitmapLoader().load(dataSource, backgroundSrc, new BitmapLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap == null) return;

                    final Bitmap blurredBitmap = DensityUtils.blur(context, bitmap, (int) blurRadius);
                    if (blurredBitmap != null) {
                        DensityUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because applyDrawable inserts a view
                                // into the layout.
                                applyDrawable(new BitmapDrawable(blurredBitmap));
                            }
                        });
                    }
                }
            });
        } else {
            // The loader fills a fresh ImageView once the image arrives.
            final ImageView imageView = new ImageView(context);
            Engine.getInstance().getBitmapLoader().load(dataSource, backgroundSrc, new BitmapLoader.Callback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap == null) return;
                    DensityUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            });

            // Both branches end with the configured scaleType when one was set, and FIT_XY
            // otherwise.
            if (hasImageScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Absolute positioning keeps the image out of flex flow, and index 0 places it beneath
            // the children.
            YogaLayout.LayoutParams params = new YogaLayout.LayoutParams(YogaLayout.LayoutParams.MATCH_PARENT, YogaLayout.LayoutParams.MATCH_PARENT);
            params.setPositionType(YogaPositionType.ABSOLUTE.intValue());
            // The image is inserted only when the root is a YogaLayout, and each call inserts
            // another ImageView, so repeated loads stack.
            if (view instanceof YogaLayout) {
                ((YogaLayout) view).addView(imageView, 0, params);
            }
        }
    }

    /**
     * Wraps the drawable in a new ImageView with the same scale rule and full-size absolute
     * placement at index 0 as the unblurred path.
     */
    @Override
    protected void applyDrawable(Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);

        if (hasImageScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        YogaLayout.LayoutParams params = new YogaLayout.LayoutParams(YogaLayout.LayoutParams.MATCH_PARENT, YogaLayout.LayoutParams.MATCH_PARENT);
        params.setPositionType(YogaPositionType.ABSOLUTE.intValue());
        if (view instanceof YogaLayout) {
            ((YogaLayout) view).addView(imageView, 0, params);
        }
    }

    @Override
    public void render() {
        // The base render runs first; the five container options are written to the node after it.
        super.render();

        yogaNode.setMainAxisAlign(mainAxisAlign);
        yogaNode.setDisplay(display);
        yogaNode.setOverflow(overflow);
        yogaNode.setWidthUnit(widthUnit);
        yogaNode.setHeightUnit(heightUnit);
    }

    /**
     * Each edge uses its own padding only when that edge was set, and paddingBase otherwise. With
     * paddingBase 8 and only paddingLeft 4 set, the edges become left 4, right 8, top 8, bottom 8.
     */
    @Override
    protected void applyPadding() {
        float left = hasPaddingLeft ? paddingLeft : paddingBase;
        float right = hasPaddingRight ? paddingRight : paddingBase;
        float top = hasPaddingTop ? paddingTop : paddingBase;
        float bottom = hasPaddingBottom ? paddingBottom : paddingBase;

        yogaNode.setPadding(YogaEdge.LEFT, left);
        yogaNode.setPadding(YogaEdge.RIGHT, right);
        yogaNode.setPadding(YogaEdge.TOP, top);
        yogaNode.setPadding(YogaEdge.BOTTOM, bottom);
    }

    @Override
    public void addChild(BaseView child) {
        super.addChild(child);
    }

    /**
     * Null children are ignored. A child is recorded in children even when it has no view, and
     * then nothing is attached. The root view is cast to YogaLayout without a check.
     */
    @Override
    public void addChild(BaseView child, ViewGroup.LayoutParams lp) {
        if (child == null) return;

        children.add(child);
        View childRoot = child.getView();
        if (childRoot != null) {
            ((YogaLayout) view).addView(childRoot, lp);
        }
    }

    /**
     * Each call returns a fresh ImageLayoutParams, so no per-child settings are shared between
     * children.
     */
    @Override
    public MarginParams applyTransform() {
        return createLayoutParams();
    }

    public ImageLayoutParams createLayoutParams() {
        return new ImageLayoutParams();
    }

    /**
     * The base class sees every key first. The five keys below only update fields, which take
     * effect on the next render, and other keys are left to the base class.
     */
    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);

        if (key.equals(decrypt_string.decrypt(new int[]{
                0x100b, 0x6a, 0x67, 0x62, 0x6c, 0x65, 0x42,
                0x7f, 0x6e, 0x66, 0x78
        }))) {
            widthUnit = YogaAlign.fromString(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{
                0xd9c5, 0xa3, 0xa9, 0xa0, 0xbd, 0x81, 0xac,
                0xb7, 0xa0, 0xa6, 0xb1, 0xac, 0xaa, 0xab
        }))) {
            mainAxisAlign = YogaMainAxisAlign.fromString(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{
                0x703c, 0x5d, 0x50, 0x55, 0x5b, 0x52, 0x7f,
                0x53, 0x52, 0x48, 0x59, 0x52, 0x48
        }))) {
            heightUnit = YogaAlign.fromString(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{
                0x5b30, 0x56, 0x5c, 0x55, 0x48, 0x67, 0x42,
                0x51, 0x40
        }))) {
            display = YogaDisplay.fromString(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{
                0x87ec, 0x86, 0x99, 0x9f, 0x98, 0x85, 0x8a,
                0x95, 0xaf, 0x83, 0x82, 0x98, 0x89, 0x82, 0x98
        }))) {
            overflow = YogaOverflow.fromString(value);
        }
    }

    /**
     * Per-child flex settings parsed from attributes. The has* flags record which keys appeared,
     * so toYogaLayoutParams sets only those optional values. Each flag guards the field assigned
     * beside it in applyAttribute: hasFlexBasis guards maxHeight, hasMaxWidth guards minWidth,
     * hasMinWidth guards marginTop and hasMaxHeight guards maxWidth.
     */
    public static class ImageLayoutParams extends MarginParams {
        /**
         * Defaults used when a key never appears: grow 1, basis 0, shrink 1, maxHeight -1 and
         * position RELATIVE.
         */
        public int flexGrow = 1;
        public float flexBasis = 0;
        public float flexShrink = 1;
        public int alignSelf = YogaAlign.SELF_DEFAULT.intValue();
        public float maxHeight = -1;
        public int left;
        public int minWidth;
        public int marginTop;
        public int maxWidth;
        public int positionType = YogaPositionType.RELATIVE.intValue();
        public float aspectRatio;
        private boolean hasLeft;
        private boolean hasMaxWidth;
        private boolean hasMinWidth;
        private boolean hasMaxHeight;
        private boolean hasAspectRatio;
        private boolean hasFlexBasis;

        @Override
        public ViewGroup.LayoutParams toLayoutParams() {
            return toYogaLayoutParams();
        }

        /**
         * An empty key returns before the base class sees it. Length values are parsed as whole
         * numbers and passed through dpToPx, while maxHeight, aspectRatio, flexShrink and
         * flexBasis are kept as parsed floats. Unparseable input falls back to 0 for lengths,
         * aspectRatio and flexBasis, to 1 for flexGrow and flexShrink, and to -1 for maxHeight.
         */
        @Override
        public void applyAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) return;

            super.applyAttribute(context, key, value);
            if (key.equals(decrypt_string.decrypt(new int[]{
                    0x8082, 0xe4, 0xee, 0xe7, 0xfa, 0xc0, 0xe3,
                    0xf1, 0xeb, 0xf1
            }))) {
                hasFlexBasis = true;
                maxHeight = ParseUtils.parseFloat(value, -1.0F);
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0xeeeb, 0x89, 0x84, 0x9f, 0x9f, 0x84, 0x86
            }))) {
                hasMaxWidth = true;
                minWidth = (int) DensityUtils.dpToPx(context, (float) ParseUtils.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0xf820, 0x54, 0x4f, 0x50
            }))) {
                hasLeft = true;
                left = (int) DensityUtils.dpToPx(context, (float) ParseUtils.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0xb2e3, 0x8f, 0x86, 0x85, 0x97
            }))) {
                hasMinWidth = true;
                marginTop = (int) DensityUtils.dpToPx(context, (float) ParseUtils.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x1a1e, 0x71, 0x6c, 0x7a, 0x7b, 0x6c
            }))) {
                flexGrow = ParseUtils.parseInt(value, 1);
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x77d, 0x0f, 0x1c, 0x09, 0x14, 0x12
            }))) {
                hasAspectRatio = true;
                aspectRatio = ParseUtils.parseFloat(value, 0.0F);
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x9b5f, 0x2d, 0x36, 0x38, 0x37, 0x2b
            }))) {
                hasMaxHeight = true;
                maxWidth = (int) DensityUtils.dpToPx(context, (float) ParseUtils.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x383b, 0x4b, 0x54, 0x48, 0x52, 0x4f, 0x52,
                    0x54, 0x55
            }))) {
                // The layout params carry the int value of the parsed YogaPositionType rather than
                // the enum.
                positionType = YogaPositionType.fromString(value).intValue();
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x8425, 0x43, 0x49, 0x40, 0x5d, 0x76, 0x4d,
                    0x57, 0x4c, 0x4b, 0x4e
            }))) {
                flexShrink = ParseUtils.parseFloat(value, 1.0F);
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x9706, 0x60, 0x6a, 0x63, 0x7e, 0x41, 0x74,
                    0x69, 0x71
            }))) {
                flexBasis = ParseUtils.parseFloat(value, 0.0F);
            } else if (key.equals(decrypt_string.decrypt(new int[]{
                    0x28d0, 0xb1, 0xbc, 0xb9, 0xb7, 0xbe, 0x83,
                    0xb5, 0xbc, 0xb6
            }))) {
                alignSelf = YogaAlign.fromString(value).intValue();
            }
        }

        /**
         * Size comes from width and height cast to int. Each margin falls back to defaultMargin
         * when its own side was not set. Grow, alignSelf, basis and position type are always
         * copied; the other values are copied only when their flag is set.
         */
        public YogaLayout.LayoutParams toYogaLayoutParams() {
            YogaLayout.LayoutParams params = new YogaLayout.LayoutParams((int) width, (int) height);

            params.setLeftMargin((int) (hasLeftMargin ? leftMargin : defaultMargin));
            params.setRightMargin((int) (hasRightMargin ? rightMargin : defaultMargin));
            params.setTopMargin((int) (hasTopMargin ? topMargin : defaultMargin));
            params.setBottomMargin((int) (hasBottomMargin ? bottomMargin : defaultMargin));

            params.setFlexGrow(flexGrow);
            params.setAlignSelf(alignSelf);
            params.setFlexBasis(flexBasis);

            // Shrinking is only applied for match-parent widths
            if (width == -1.0F) {
                params.setFlexShrink(flexShrink);
            }

            if (hasFlexBasis) {
                params.setMaxHeight(maxHeight);
            }
            params.setPositionType(positionType);
            if (hasLeft) {
                params.setLeft(left);
            }
            if (hasMaxWidth) {
                params.setMinWidth(minWidth);
            }
            if (hasMinWidth) {
                params.setMarginTop(marginTop);
            }
            if (hasMaxHeight) {
                params.setMaxWidth(maxWidth);
            }
            // The aspect ratio is applied only when isWrapContent holds and the ratio is positive.
            // Width -1 with height -2 and ratio 1.5 sets it, while a ratio of 0 left by a parse
            // failure is skipped.
            if (hasAspectRatio && isWrapContent()) {
                if (aspectRatio > 0) {
                    params.setAspectRatio(aspectRatio);
                }
            }
            return params;
        }

        /**
         * Compares against -1 and -2, the raw values of ViewGroup.LayoutParams MATCH_PARENT and
         * WRAP_CONTENT. Both sides at -1 gives false; otherwise either side at -2 gives true, so
         * width 300 with height -2 counts as wrap content.
         */
        public boolean isWrapContent() {
            if (width == -1 && height == -1) {
                return false;
            }
            return width == -2 || height == -2;
        }

        /**
         * Builds a readable dump of the layout fields, each after a decrypted label, closed with a
         * brace.
         */
        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{
                    0xdfcc, 0x80, 0xad, 0xb5, 0xa3, 0xb9, 0xb8,
                    0x9c, 0xad, 0xbe, 0xad, 0xa1, 0xbf, 0xb7,
                    0xa1, 0x83, 0xbe, 0xa8, 0xa9, 0xbe, 0xf1
            }) + flexGrow +
                    decrypt_string.decrypt(new int[]{
                            0x97a2, 0x8e, 0x82, 0xcf, 0xe4, 0xce, 0xc7,
                            0xda, 0xe5, 0xd0, 0xcd, 0xd5, 0x9f
                    }) + flexBasis +
                    decrypt_string.decrypt(new int[]{
                            0x6ff7, 0xdb, 0xd7, 0x9a, 0xb1, 0x9b, 0x92,
                            0x8f, 0xa4, 0x9f, 0x85, 0x9e, 0x99, 0x9c,
                            0xca
                    }) + flexShrink +
                    decrypt_string.decrypt(new int[]{
                            0xf0d0, 0xfc, 0xf0, 0xbd, 0x91, 0xbc, 0xb9,
                            0xb7, 0xbe, 0x83, 0xb5, 0xbc, 0xb6, 0xed
                    }) + alignSelf +
                    decrypt_string.decrypt(new int[]{
                            0x3438, 0x14, 0x18, 0x55, 0x7e, 0x54, 0x5d,
                            0x40, 0x7a, 0x59, 0x4b, 0x51, 0x4b, 0x05
                    }) + maxHeight +
                    decrypt_string.decrypt(new int[]{
                            0xbc18, 0x34, 0x38, 0x75, 0x48, 0x77, 0x6b,
                            0x71, 0x6c, 0x71, 0x77, 0x76, 0x25
                    }) + positionType +
                    decrypt_string.decrypt(new int[]{
                            0x6506, 0x2a, 0x26, 0x6b, 0x52, 0x69, 0x76,
                            0x3b
                    }) + left +
                    decrypt_string.decrypt(new int[]{
                            0xb3ee, 0xc2, 0xce, 0x83, 0xac, 0x81, 0x9a,
                            0x9a, 0x81, 0x83, 0xd3
                    }) + minWidth +
                    decrypt_string.decrypt(new int[]{
                            0x3f25, 0x09, 0x05, 0x48, 0x69, 0x40, 0x43,
                            0x51, 0x18
                    }) + marginTop +
                    decrypt_string.decrypt(new int[]{
                            0x2f9, 0xd5, 0xd9, 0x94, 0xab, 0x90, 0x9e,
                            0x91, 0x8d, 0xc4
                    }) + maxWidth +
                    "}";
        }
    }


}
