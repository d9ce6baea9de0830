/*
 * Produces a masked copy of a host view's image. parseMask reads the mask path, transfer mode and
 * alignment, loads the mask and allocates an ARGB_8888 bitmap the size of the host; it must
 * succeed before renderMask is called. Each renderMask clears that bitmap, draws the host's bitmap
 * into the host bounds, then draws the mask image through a Paint carrying the chosen Xfermode at
 * this view's position and rotation. The host reads the result through getMaskedBitmap and
 * getMaskAlign.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_util.XfermodeHelper;

import org.xmlpull.v1.XmlPullParser;

public class MaskView extends LkBaseView {

	/**
	 * Output of renderMask; it is the bitmap held by sourceBitmap, not a separate copy.
	 */
	private Bitmap maskedBitmap;
	/**
	 * Wraps maskedBitmap and is rebuilt only when the underlying bitmap object changes.
	 */
	private Canvas maskCanvas;
	private AdBitmap sourceBitmap;
	private AdBitmap maskSource;
	private String maskPath;
	private Paint maskPaint;
	private HostView parentView;

	// 0-蒙板使用hostView的坐标; 1-蒙板坐标需减去hostView的平移量
	private int maskAlign;

	public MaskView(SceneEngine context, HostView hostView) {
		super(context);
		this.parentView = hostView;
	}

	/**
	 * Loads the mask image with the host view passed to the task. When either size expression is
	 * 0, the view takes the mask image's size. On any exception it returns false, so parseMask
	 * stops before the paint and output bitmap are created.
	 */
	private boolean loadMaskSource() {
		try {
			maskSource = engine.addViewTask(maskPath,
					parentView, 3);
			if (widthExpr.getValue() == 0 || heightExpr.getValue() == 0) {
				setSize(maskSource.getWidth(), maskSource.getHeight());
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void onValueChanged(String name, float value) {
		super.onValueChanged(name, value);
		// With maskAlign 1 the mask offset depends on the host's translation, so every change
		// repaints the host; otherwise only the two named values do.
		if (maskAlign == 1
				|| name.equals(decrypt_string.decrypt(new int[]{61447,112,110,99,115,111}))
				|| name.equals(decrypt_string.decrypt(new int[]{38821,205,192,204,194,205,209}))) {
			parentView.invalidate();
		}
	}

	public boolean parseMask(XmlPullParser parser, String endTag) {
		parseAttributes(parser);
		this.maskPath = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{52600,11,10,27}));
		String xferModeValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61432,128,158,157,138,149,151,156,157}));
		String maskAlignName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22707,210,223,218,212,221}));
		if (maskAlignName != null
				&& maskAlignName.equals(decrypt_string.decrypt(new int[]{56544,129,130,147,143,140,149,148,133}))) {
			maskAlign = 1;
		} else {
			maskAlign = 0;
		}
		// A failed mask load leaves maskPaint and sourceBitmap unset, so renderMask must not run
		// on this view.
		if (!loadMaskSource()) {
			return false;
		}
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		Xfermode xferMode = XfermodeHelper.getXfermode(xferModeValue);
		maskPaint.setXfermode(xferMode);

		// Sized from the host's width and height expressions at parse time, not from this view's
		// size.
		sourceBitmap = engine.engineHost.createBitmap((int) parentView.widthExpr.getValue(),
				(int) parentView.heightExpr.getValue(), Bitmap.Config.ARGB_8888);
		return true;
	}

	public int getMaskAlign() {
		return maskAlign;
	}

	public Bitmap getMaskedBitmap() {
		return maskedBitmap;
	}

	public void renderMask() {
		Bitmap sourceImage = sourceBitmap.getBitmap();
		if (sourceImage == null) {
			return;
		}
		// Reuses the canvas while the same bitmap object comes back, avoiding a new Canvas on
		// every render.
		if (sourceImage != maskedBitmap) {
			maskedBitmap = sourceImage;
			maskCanvas = new Canvas(maskedBitmap);
		}
		// Clears to fully transparent so the previous frame's pixels do not mix into the Xfermode
		// result.
		maskedBitmap.eraseColor(0x00000000);
		Bitmap mixBitmap = parentView.getBitmap();
		if (mixBitmap != null) {
			maskCanvas.drawBitmap(mixBitmap, null, parentView.bounds,
					null);
		}
		// save and restore keep the translate and rotate local to this render, so they do not pile
		// up on the reused canvas.
		maskCanvas.save();
		// In mode 1 the host's translation is removed from the offset: x 100 with host
		// translationX 30 draws the mask at 70.
		if (maskAlign == 1) {
			maskCanvas.translate(xExpr.getValue()
					- parentView.getTranslationX(),
					yExpr.getValue() - parentView.getTranslationY());
		} else {
			maskCanvas.translate(xExpr.getValue(), yExpr.getValue());
		}
		maskCanvas.rotate(rotationExpr.getValue(), pivotXExpr.getValue(),
				pivotYExpr.getValue());
		// A mask bitmap that is not yet available leaves only the host image in the output.
		Bitmap maskImage = maskSource.getBitmap();
		if (maskImage != null) {
			maskCanvas.drawBitmap(maskImage, null, bounds, maskPaint);
		}
		maskCanvas.restore();
	}

}
