/*
 * Draws a fixed row of star images in a horizontal LinearLayout, each star showing an empty, half
 * or full bitmap chosen from the current rating. init loads the three bitmaps, sets five stars
 * with a full rating and builds the children once. setRating clamps the value and rebuilds all
 * children, which is the only path that re-applies size and margin settings to existing stars.
 * onMeasure sizes the row from the star size, count and margin rather than from the children.
 */
package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class StarRatingView extends LinearLayout {
    private Bitmap emptyBitmap;
    private Bitmap fullBitmap;
    private Bitmap halfBitmap;
    private int starWidth, starHeight;
    private int starCount;
    private int starMargin;
    private float rating;
    // 第一个不设置左边距
    private boolean firstNoMargin = false;


    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        emptyBitmap = ResourceUtils.getBitmap(context, decrypt_string.decrypt(new int[]{12759, 161, 190, 161, 184, 136, 186, 184, 179, 162, 187, 178, 136, 181, 190, 173, 136, 162, 190, 136, 165, 182, 163, 190, 185, 176, 136, 185, 184, 186, 182, 187, 249, 167, 185, 176}));
        fullBitmap = ResourceUtils.getBitmap(context, decrypt_string.decrypt(new int[]{38461, 75, 84, 75, 82, 98, 80, 82, 89, 72, 81, 88, 98, 95, 84, 71, 98, 72, 84, 98, 79, 92, 73, 84, 83, 90, 98, 77, 79, 88, 78, 78, 19, 77, 83, 90}));
        halfBitmap = ResourceUtils.getBitmap(context, decrypt_string.decrypt(new int[]{3419, 45, 50, 45, 52, 4, 54, 52, 63, 46, 55, 62, 4, 57, 50, 33, 4, 46, 50, 4, 41, 58, 47, 50, 53, 60, 4, 51, 58, 55, 61, 117, 43, 53, 60}));
        // Default star size is the empty bitmap's pixel size, so that bitmap must load because
        // getWidth is called on it directly.
        starWidth = emptyBitmap.getWidth();
        starHeight = emptyBitmap.getHeight();
        starCount = 5;
        rating = 5f;
        starMargin = DensityUtils.dip2px(context, 3);
        buildStars(getContext());
    }

    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            // Sizes are given in dp and converted to pixels; non-positive values keep the old size
            // but still request layout. Stars already added keep their old layout params until
            // setRating rebuilds them.
            this.starWidth = DensityUtils.dip2px(getContext(), (float) width);
            this.starHeight = DensityUtils.dip2px(getContext(), (float) height);
        }
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds 5 px on each side. Example: 30 px stars with a 9 px margin and five stars give 150
        // + 36 + 10 = 196 px wide, and the height is always starHeight whatever the parent's spec.
        int left = 5;
        setMeasuredDimension(starWidth * starCount + (starCount - 1) * starMargin+left*2, starHeight);

    }

    /**
     * Only buildStars reads this, so a change shows on the next setRating.
     */
    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    public void setRating(float rating) {
        // Clamped to the range 4 to starCount: 6 becomes 5, 3.2 becomes 4, and 4.5 is kept.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating<4){
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        // Old children are removed first; otherwise each rebuild would append another starCount
        // stars.
        removeAllViews();
        buildStars(getContext());
    }

    private void buildStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            if (!firstNoMargin || i > 0) {
                params.leftMargin = this.starMargin;
            }
            // Star i (from 0) is full above i + 1, empty below i + 0.3, half from i + 0.3 to i +
            // 0.7, and full from just above i + 0.7 up to i + 1. Example with rating 4.5: stars 0
            // to 3 are full since 4.5 > 4, and star 4 falls in 4.3 to 4.7 and is half; 4.2 would
            // leave it empty and 4.8 full.
            if (rating > i + 1) {
                imageView.setImageBitmap(fullBitmap);
            } else if (rating < i + 0.3f) {
                imageView.setImageBitmap(emptyBitmap);
            } else if (rating >= i + 0.3f && rating <= i + 0.7f) {
                imageView.setImageBitmap(halfBitmap);
            } else {
                imageView.setImageBitmap(fullBitmap);
            }

            this.addView(imageView, params);
        }
    }
}
