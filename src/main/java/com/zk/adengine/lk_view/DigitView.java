/*
 * Draws an integer as a row of digit images, one bitmap per decimal digit. parseDigits reads a
 * template image name, loads ten images made from it, and creates the expression that supplies the
 * number. It then registers this view as that expression's listener, so a change to the value
 * re-runs measureDigits and resizes the view to the summed width and tallest height of the digit
 * images. draw walks the same digit string and places each bitmap left to right, using a Paint
 * that exists only after onSetAlpha has run.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class DigitView extends LkBaseView {
	/**
	 * Indexed by digit value, so entry i holds the image for digit i; entries stay null after a
	 * failed load.
	 */
	private AdBitmap[] digitImages;
	private String prefix;
	private String suffix;
	/**
	 * Supplies the number to render; it is truncated to int before being turned into a string.
	 */
	private Expression countExpression;
	/**
	 * Stays null until onSetAlpha creates it, so draws before that pass a null Paint.
	 */
	private Paint digitPaint = null;

	public DigitView(SceneEngine context) {
		super(context);
		digitImages = new AdBitmap[10];
	}

	/**
	 * Sizes the view from the digits it will draw: width is the sum of the image widths and height
	 * is the largest image height, so images of 20, 24 and 20 pixels wide for "101" give a width
	 * of 64.
	 */
	private void measureDigits() {
        int height = 0;
        int width = 0;
        try {
            String numString = decrypt_string.decrypt(new int[]{61600,}) + (int) countExpression.getValue();
            for (int i = 0; i < numString.length(); i++) {
                // Subtracting 48, the code of '0', turns a digit character into its array index.
                // Any other character gives an out-of-range index, which the catch below absorbs,
                // and then setSize is skipped.
                int number = numString.charAt(i) - 48;
                AdBitmap img = digitImages[number];
                width += img.getWidth();
                if (height < img.getHeight()) {
                    height = img.getHeight();
                }
            }
            setSize(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Only the one decrypted name triggers a re-measure; every other change goes to the base view.
	 */
	@Override
	public void onValueChanged(String name, float value) {
		if (name.equals(decrypt_string.decrypt(new int[]{7382,184,163,187,180,179,164}))) {
			measureDigits();
		} else {
			super.onValueChanged(name, value);
		}
	}

	/**
	 * Attribute parsing runs first, then the image template and count expression are set up, and
	 * parsing finally continues up to endTag.
	 */
	public boolean parseDigits(XmlPullParser parser, String endTag) {
		parseAttributes(parser);
		String ATTR_IMAGE = decrypt_string.decrypt(new int[]{35275,184,185,168});
        String ATTR_COUNT = decrypt_string.decrypt(new int[]{3729,255,228,252,243,244,227});
        String ATTR_COUNT_2 = decrypt_string.decrypt(new int[]{48743,9,18,10,5,2,21});
		try {
			String imgFileName = parser.getAttributeValue(null, ATTR_IMAGE);
			// 46 is '.', so the name splits at the last dot: "num.png" gives prefix "num" and
			// suffix ".png". With no dot the substring call throws, the outer catch logs it, and
			// the rest of the setup is skipped.
			int split = imgFileName.lastIndexOf(46);
			String name = imgFileName.substring(0, split);
			String type = imgFileName.substring(split);
			this.prefix = name;
			this.suffix = type;
			String countValue = parser.getAttributeValue(null, ATTR_COUNT_2);
			countExpression = new Expression(engine, ATTR_COUNT, countValue,
					0, null, false);
			try {
				// Each name is the prefix, a fixed separator, the digit and the suffix, so digit 3
				// of "num.png" loads the prefix, separator and "3" followed by ".png".
				for (int i = 0; i < 10; i++) {
					digitImages[i] = engine.addViewTask(prefix + decrypt_string.decrypt(new int[]{23079,120}) + i + suffix,
							this, 3);
				}
			} catch (Exception e) {
				// 某个数字图片加载失败时不再加载后面的图片
			}
			// The listener is registered only after the image loads have been attempted.
			countExpression.setListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even if the setup above failed, so the parser still advances to endTag.
		return parseUntilTag(parser, endTag);
	}

	@Override
	public void draw(Canvas canvas) {
        try {
            String numString = decrypt_string.decrypt(new int[]{44905}) + (int) countExpression.getValue();
            int left = 0;
            for (int i = 0; i < numString.length(); i++) {
                int number = numString.charAt(i) - 48;
                AdBitmap img = digitImages[number];
                Bitmap bitmap = img.getBitmap();
                // A bitmap that is not loaded yet is skipped without advancing left, so the digits
                // after it shift left to fill its place.
                if (bitmap == null) {
                    continue;
                }
                canvas.drawBitmap(bitmap, left, 0, digitPaint);
                left += bitmap.getWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected boolean onSetAlpha(int alpha) {
        // Returning true tells View that the alpha is applied through digitPaint; at KITKAT or
        // below, false leaves the alpha to View itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (digitPaint == null) {
                digitPaint = new Paint();
                digitPaint.setAntiAlias(true);
            }
            // Clamps to the 0–255 range of Paint.setAlpha, so 300 becomes 255 and -5 becomes 0.
            if (alpha < 0)
                alpha = 0;
            if (alpha > 255)
                alpha = 255;
            digitPaint.setAlpha(alpha);
            return true;
        }
        return false;
    }

}
