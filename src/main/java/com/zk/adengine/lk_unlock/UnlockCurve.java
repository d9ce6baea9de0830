/*
 * Maps a one-dimensional drag offset onto a polyline of points read from XML, producing a paired
 * position (x) and value (y). parse must run first: it reads the curve's x and y offset
 * expressions, collects the child point elements in order, and decides whether the curve runs
 * mostly along y. update then sends the offset to updateAlongX or updateAlongY by that flag. Those
 * methods clamp or extrapolate past the end points and interpolate linearly inside them. Results
 * are held in position and value for the getters.
 */
package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnlockCurve {
	
	private ArrayList<CurvePoint> points;

	private SceneEngine context;
	
	/**
	 * Last computed x coordinate, including the xExpression offset; only written by update.
	 */
	private float position;
	
	/**
	 * Last computed y coordinate, including the yExpression offset.
	 */
	private float value;
	
	/**
	 * Set by parse when the end points are farther apart in y than in x; it selects updateAlongY.
	 */
	private boolean vertical;
	
	private Expression xExpression;
	
	private Expression yExpression;
	
	public UnlockCurve(SceneEngine c) {
		this.context = c;
		points = new ArrayList<CurvePoint>();
	}
	
	/**
	 * The offset is measured from the first point's x. With points (0,0) and (100,50) and no
	 * offsets, an offset of 40 gives newValue 40 and d = 40/100*50 = 20, so value is 20 and
	 * position is 40. Needs at least one point, and two when isReverse reaches past an end.
	 */
	private void updateAlongX(float newValue,boolean isReverse) {
		CurvePoint ptLeft=points.get(0);
		CurvePoint ptRight = points.get(0);
		CurvePoint ptPre = null, ptNext = null;
		
		// Shifts the offset into the curve's own x coordinates so that zero means the first point.
		newValue = newValue + ptLeft.x.getValue();
		
		ptLeft = points.get(0);
		ptRight = points.get(points.size()-1);

		float lastX = ptLeft.x.getValue();
		float rightX = ptRight.x.getValue();

		// make ptLeft the end point with the smaller x
		if(lastX>rightX) {
			
			CurvePoint ptTmp = ptRight;
			ptRight = ptLeft;
			ptLeft = ptTmp;
			float tmpX = rightX;
			rightX = lastX;
			lastX = tmpX;
			
		}
		
		// Without isReverse, input past either end is clamped to that end point's coordinates.
		if (newValue <= lastX&&!isReverse) {
			value = ptLeft.y.getValue() + yExpression.getValue();
			position = ptLeft.x.getValue() + xExpression.getValue();
		} else if (newValue >= rightX&&!isReverse) {
			value = ptRight.y.getValue() + yExpression.getValue();
			position = ptRight.x.getValue() + xExpression.getValue();
		} else {
			// With isReverse, input past an end is extrapolated along the first or last segment
			// instead of being clamped.
			if(newValue<=lastX&&isReverse) {
				ptPre=points.get(0);
				ptNext=points.get(1);
			} 
			else if(newValue>=rightX&&isReverse) {
				ptPre=points.get(points.size()-2);
				ptNext=points.get(points.size()-1);
			}
			else {
				// find the segment that contains newValue
				for (int i = 0; i < points.size() - 1; i++) {
					ptPre = points.get(i);
					ptNext = points.get(i + 1);
					// A segment contains newValue when the two differences have opposite signs or
					// one is zero. Since newValue lies between the first and last x, some
					// consecutive pair must satisfy this, so the loop always breaks with a
					// segment.
					if ((newValue - ptPre.x.getValue()) * (newValue - ptNext.x.getValue()) <= 0)
						break;
				}
			}
			// linear interpolation of y on that segment
			float d = (newValue - ptPre.x.getValue()) / (ptNext.x.getValue() - ptPre.x.getValue())
					* (ptNext.y.getValue() - ptPre.y.getValue());
			// Unlike the clamped branches, position follows newValue itself rather than a stored
			// point.
			value = ptPre.y.getValue() + d + yExpression.getValue();
			position = newValue + xExpression.getValue();
		}
	}

	/**
	 * Mirrors updateAlongX with the roles of x and y swapped: the offset is added to the first
	 * point's y, and x is interpolated from it.
	 */
	private void updateAlongY(float newValue,boolean isReverse) {
		CurvePoint ptLeft = points.get(0);
		CurvePoint ptRight = points.get(0);
		CurvePoint ptPre = null, ptNext = null;

		newValue = newValue + ptLeft.y.getValue();

		ptLeft = points.get(0);
		ptRight = points.get(points.size() - 1);

		float lastY = ptLeft.y.getValue();
		float rightY = ptRight.y.getValue();

		// make ptLeft the end point with the smaller y
		if (lastY > rightY) {

			CurvePoint ptTmp = ptRight;
			ptRight = ptLeft;
			ptLeft = ptTmp;
			float tmpX = rightY;
			rightY = lastY;
			lastY = tmpX;

		}

		if (newValue <= lastY && !isReverse) {
			value = ptLeft.y.getValue() + yExpression.getValue();
			position = ptLeft.x.getValue() + xExpression.getValue();
		} else if (newValue >= rightY && !isReverse) {
			value = ptRight.y.getValue() + yExpression.getValue();
			position = ptRight.x.getValue() + xExpression.getValue();
		} else {
			if (newValue <= lastY && isReverse) {
				ptPre = points.get(0);
				ptNext = points.get(1);
			}
			else if (newValue >= rightY && isReverse) {
				ptPre = points.get(points.size() - 2);
				ptNext = points.get(points.size() - 1);

			} else {
				// find the segment that contains newValue
				for (int i = 0; i < points.size() - 1; i++) {
					ptPre = points.get(i);
					ptNext = points.get(i + 1);
					if ((newValue - ptPre.y.getValue()) * (newValue - ptNext.y.getValue()) <= 0)
						break;
				}
			}
			// linear interpolation of x on that segment
			float d = (newValue - ptPre.y.getValue()) / (ptNext.y.getValue() - ptPre.y.getValue())
					* (ptNext.x.getValue() - ptPre.x.getValue());
			// Here value follows the input directly and position is the interpolated coordinate.
			value = newValue + yExpression.getValue();
			position = ptPre.x.getValue() + d + xExpression.getValue();
		}
	}

	public float getPosition() {
		return position;
	}

	
	public float getValue() {
		return value;
	}

	/**
	 * Only one of the two deltas is used, chosen by the orientation fixed in parse.
	 */
	public void update(float deltaX,float deltaY,boolean isReverse) {
		if(!vertical)
		updateAlongX(deltaX,isReverse);
		else updateAlongY(deltaY,isReverse);
	}
	
	private static class CurvePoint {
		public CurvePoint(Expression x, Expression y) {
			this.x = x;
			this.y = y;
		}

		Expression x;

		Expression y;

	}

	/**
	 * Reads the x and y attributes of the current element as offsets, then adds a point for each
	 * matching start tag until endTag closes. Returns false on parser errors or if the document
	 * ends first. At least one point must have been read before endTag, since the end points are
	 * read there.
	 */
	public boolean parse(XmlPullParser parser, String endTag) {
		String strYAttribute = decrypt_string.decrypt(new int[] { 18951, 126 });
		String strXAttribute=decrypt_string.decrypt(new int[] { 42932, 204 });
		String strPointTag=decrypt_string.decrypt(new int[] { 24375, 103, 88, 68, 94, 67, 94, 88, 89 });
		try {
			xExpression = new Expression(context, null,
					parser.getAttributeValue(null, strXAttribute), 0, null,
					true);
			yExpression = new Expression(context, null,
					parser.getAttributeValue(null, strYAttribute), 0, null,
					true);
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodeName;
					nodeName = parser.getName();
					if (nodeName.equals(strPointTag)) {
						CurvePoint pt = new CurvePoint(new Expression(context, null,
								parser.getAttributeValue(null, strXAttribute),
								0, null, true), new Expression(context, null,
								parser.getAttributeValue(null, strYAttribute),
								0, null, true));
						points.add(pt);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String nodeName;
					nodeName = parser.getName();
					if (nodeName.equals(endTag)) {
						CurvePoint ptLeft, ptRight;
						ptLeft = points.get(0);
						ptRight = points.get(points.size() - 1);
						// Example: end points (0,0) and (20,200) differ by 20 in x and 200 in y,
						// so the curve is treated as vertical.
						if (Math.abs(ptLeft.x.getValue() - ptRight.x.getValue()) < Math
								.abs(ptLeft.y.getValue() - ptRight.y.getValue()))
							vertical = true;
						return true;

					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
}
