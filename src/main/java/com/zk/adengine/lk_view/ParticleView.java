/*
 * Touch-driven particle emitter. Its TouchHandler listens on the scene container. The first drag
 * of more than 40 pixels from the touch-down point adds this view to the container, and later
 * qualifying moves add particles at the finger. Moves are limited to hit rectangles when the rate
 * expression equals 1. When a batch lands in an empty list, a RefreshThread starts. Every 50 ms it
 * advances the particles through ParticleEngine and repaints, and it detaches the view once the
 * list is empty. The touch thread, the refresh thread and onDraw share the particle list and guard
 * it by synchronizing on it.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.Tickable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 一直触摸粒子发射器
 */
public class ParticleView extends View implements Tickable, Expression.ExpressionListener {
	protected SceneEngine context;
	private ParticleEngine particleEngine;
	/**
	 * Synchronized list, but callers still lock on it explicitly so that a whole batch add, update
	 * or draw pass is atomic.
	 */
	private List<Particle> particles;
	/**
	 * Screen-space hit areas, already multiplied by the scene scale; filled only when the rate
	 * expression is 1.
	 */
	private List<Rect> hitRects;
	private AdBitmap particleImage;

	private float touchDownX;
	private float touchDownY;
	public Expression speedExpression;
	public Expression rateExpression;
	public Expression spreadExpression;
	public Expression sizeExpression;
	private Expression countExpression;
	private Expression widthExpression;
	private Expression heightExpression;

	public int layerId;
	/**
	 * True while a RefreshThread loop should keep running; the thread clears it itself when the
	 * particles are gone.
	 */
	private boolean emitting = false;
	/**
	 * Whether this view is currently a child of the container; it controls whether a move attaches
	 * the view or emits particles.
	 */
	private boolean attached = false;

	public ParticleView(SceneEngine context) {
		super(context.context);
		this.context = context;
		this.layerId = SceneEngine.screenWidth;
		initViews();
	}

	private void initViews() {
		particles = Collections
				.synchronizedList(new ArrayList<Particle>());
		hitRects = new ArrayList<Rect>();
		particleEngine = new ParticleEngine();
		// Touches come from the container rather than from this view, so emission works even
		// before the view is attached.
		context.container.addTouchListener(new TouchHandler());
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Skips ahead to the hit-rectangle block. It returns true once that block is fully parsed,
	 * without reading further up to endTag, and false at end of document or on error.
	 */
	private boolean parseChildren(XmlPullParser parser, String endTag) {
		String TAG_HIT_RECTS = decrypt_string.decrypt(new int[]{63759,95,110,123,103,75,110,123,110});
		try {
			int eventType = -1;
			String tagName = "";
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if (tagName.equals(endTag)) {
						return true;
					}
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals(TAG_HIT_RECTS)) {
						if (parseHitRects(parser, TAG_HIT_RECTS)) {
							return true;
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 解析热区矩形列表, 坐标按缩放比例换算
	private boolean parseHitRects(XmlPullParser parser, String endTag) {
		// Rectangles parsed before an exception stay in the list; the method then returns false.
		String TAG_HIT_RECT = decrypt_string.decrypt(new int[]{16630,164,151,152,145,147});
		String ATTR_RECT = decrypt_string.decrypt(new int[]{37952,50,37,35,52});
		int eventType = -1;
		String tagName = "";
		try {
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if (tagName.equals(endTag)) {
						return true;
					}
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals(TAG_HIT_RECT)) {
						String rect = parser.getAttributeValue(null, ATTR_RECT);
						if (!TextUtils.isEmpty(rect)) {
							String[] pos = rect.split(decrypt_string.decrypt(new int[]{9801,101}));
							// Entries without exactly four parts are ignored.
							if(pos.length==4){
								Rect hotRect = new Rect();
								// Each value is scaled, then truncated: with scale 1.5, values 10,
								// 20, 110, 220 become the rect (15, 30, 165, 330).
								hotRect.left = (int) (Float.parseFloat(pos[0]) * context.scale);
								hotRect.top = (int) (Float.parseFloat(pos[1]) * context.scale);
								hotRect.right = (int) (Float.parseFloat(pos[2]) * context.scale);
								hotRect.bottom = (int) (Float.parseFloat(pos[3]) * context.scale);
								hitRects.add(hotRect);
							}
						}
						
					}
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only a batch that lands in an empty list starts the refresh loop; later batches rely on the
	 * loop already running.
	 */
	private void emitParticles(float x, float y) {
		int lastSize = particles.size();
		addParticles(x, y);
		if (lastSize == 0) {
			emitting = true;
			new RefreshThread().start();
		}
	}

	private void addParticles(float x, float y) {
		synchronized (particles) {
			// The count is re-read and truncated on each iteration, so a value of 6.9 gives six
			// particles per move.
			for (int i = 0; i < (int) countExpression.getValue(); i++) {
				Particle p = new Particle();
				p.x = x;
				p.y = y;
				p.width = widthExpression.getValue();
				p.height = heightExpression.getValue();
				// Each particle starts at the touch point with its top-left corner there: width 60
				// at x 100 spans 100 to 160.
				p.bounds = new Rect((int) x, (int) y, (int) (x + p.width),
						(int) (y + p.height));
				p.paint = particleEngine.createPaint();
				particles.add(p);
			}
		}
	}

	/**
	 * Builds the size, count, motion and rate expressions with this view as listener, loads the
	 * particle image, and reads hit rectangles only when the rate is exactly 1. It always returns
	 * true.
	 */
	public boolean parseView(XmlPullParser parser, String endTag) {
        String widthValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22071,64}));
        String heightValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8539,51}));
        String countValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14311,132,136,146,137,147}));
        String sizeValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7661,128,130,155,136,178,159,140,137,132,152,158}));
        String speedValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1316,87,84,65,65,79,123,87,65,71}));
        String spreadValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61528,42,61,60,45,59,61,7,43,49,34,61}));
        String rateValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16421,86,64,81,122,85,68,81,77}));
        String source = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42090,25,24,9}));
		widthExpression = new Expression(context, decrypt_string.decrypt(new int[]{51894,193}), widthValue, 60, this, true);
        heightExpression = new Expression(context, decrypt_string.decrypt(new int[]{6921,97}), heightValue, 60, this, true);
        countExpression = new Expression(context, decrypt_string.decrypt(new int[]{52575,60,48,42,49,43}), countValue, 6, this, false);
        speedExpression = new Expression(context, decrypt_string.decrypt(new int[]{8619,216,219,206,206,192,244,216,206,200}), speedValue, 2.5f, this, true);
        sizeExpression = new Expression(context, decrypt_string.decrypt(new int[]{34919,10,8,17,2,56,21,6,3,14,18,20}), sizeValue, 16, this, true);
        spreadExpression = new Expression(context, decrypt_string.decrypt(new int[]{21340,46,57,56,41,63,57,3,47,53,38,57}), spreadValue, 3, this, true);
        rateExpression = new Expression(context, decrypt_string.decrypt(new int[]{26201,42,60,45,6,41,56,45,49}), rateValue, 0, this, false);

		if (!TextUtils.isEmpty(source)) {
			// 64 is '@': the rest of the string is looked up in the variable store, and the stored
			// value is used as the image source.
			if (source.charAt(0) == 64) {
				source = context.variableStore.getValue(source.substring(1));
			}
			particleImage = context.addViewTask(source, this,
					3);
		}
		if (rateExpression.getValue() == 1f) {
			parseChildren(parser, endTag);
		}
		return true;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public void onTouchCancel(float dt, float life) {
	}

	@Override
	public void onValueChanged(String name, float value) {
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onDoubleClick() {
	}

	/**
	 * Edges are inclusive, and with no rectangles nothing matches.
	 */
	private boolean isInHitRect(float x, float y) {
		if (hitRects.size() > 0) {
			for (Rect rect : hitRects) {
				if (x >= rect.left && x <= rect.right && y >= rect.top
						&& y <= rect.bottom) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reports every point as inside; touch handling is done by TouchHandler, and the Tickable
	 * touch callbacks here are empty.
	 */
	@Override
	public boolean contains(float x, float y) {
		return true;
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchMove(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

	/**
	 * Tracks the touch-down point and acts only on moves more than 40 pixels from it on either
	 * axis. For example, down at (100,100) and a move to (130,150) qualifies through the Y delta
	 * of 50.
	 */
	private class TouchHandler implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				touchDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				float deltaX = x - touchDownX;
				float deltaY = y - touchDownY;
				if (Math.abs(deltaX) > 40 || Math.abs(deltaY) > 40) {
					// The first qualifying move only attaches the view and emits nothing. If the
					// container already holds any ParticleView, attached stays false, and each
					// later move repeats this check instead of emitting.
					if (attached == false) {
						// 添加当前视图
						boolean contains = false;
						int size = context.container.getChildCount();
						for (int i = 0; i < size; i++) {
							View v1 = context.container.getChildAt(i);
							if (v1 instanceof ParticleView) {
								contains = true;
							}
						}
						if (contains == false) {
							context.container.addChildView(ParticleView.this);
							attached = true;
						}
					} else {
						// When the rate is 1, emission needs the point to be in a hit rectangle;
						// any other rate emits everywhere.
						if (rateExpression == null
								|| rateExpression.getValue() != 1f
								|| isInHitRect(x, y)) {
							emitParticles(x, y);
						}
					}

				}
				break;
			}
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Holds the lock so the refresh thread cannot change the list during the draw pass.
		synchronized (particles) {
			Bitmap image = particleImage == null ? null : particleImage.getBitmap();
			// Skips the whole pass while the image is missing or recycled; each particle stretches
			// the image into its own bounds with its own paint.
			if (image != null && !image.isRecycled()) {
				for (int i = 0; i < particles.size(); i++) {
					Particle p = particles.get(i);
					canvas.drawBitmap(image, null, p.bounds, p.paint);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Emptying the list lets the refresh loop find it empty on its next pass and stop.
		particles.clear();
	}

	private class RefreshThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Runs off the UI thread, so it repaints with postInvalidate rather than invalidate.
			while (emitting) {
				synchronized (particles) {
					particleEngine.update(particles, ParticleView.this);
					// An empty list ends the loop and detaches the view, and resetting attached
					// means the next drag re-attaches it before emitting again.
					if (particles.size() == 0) {
						emitting = false;
						if (attached) {
							context.container.removeChildView(ParticleView.this);
							attached = false;
						}
					}
				}
				postInvalidate();
				try {
					// An interrupt only cuts the sleep short; the loop continues while emitting is
					// true.
					sleep(50);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
