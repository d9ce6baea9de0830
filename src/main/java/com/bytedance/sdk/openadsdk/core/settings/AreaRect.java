/*
 * Holds an axis-aligned rectangle as a double position plus size, where the covered span runs from
 * x to x + width and from y to y + height. fromJson reads two two-element arrays, the first giving
 * x and y and the second width and height, and toJson writes the same shape back. union builds the
 * bounding box of two rectangles, and intersectionArea measures how much two rectangles overlap.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     @desc : 矩形
 * </pre>
 */
public class AreaRect
{
    public double x;
    public double y;
    public double width;
    public double height;

    public AreaRect(double x, double y, double width, double height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * All four bounds are strict and the size must be positive, so edge points and degenerate
     * rectangles never match: for (0,0,10,10), the point (5,5) is inside but (0,5) and (10,5) are
     * not.
     */
    public boolean contains(double x, double y)
    {
        return width > 0 && height > 0 && x > this.x && x < this.x + width && y > this.y && y < this.y + height;
    }

    public static AreaRect fromJson(JSONObject jsonObject)
    {
        AreaRect rect = null;
        // A null object gives null, and so does a missing array or one whose length is not exactly
        // two, as the check below requires.
        if (jsonObject == null)
            return rect;
        JSONArray pos = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{6824, 216, 199, 193, 198, 220}));
        JSONArray size = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{4580, 151, 141, 158, 129}));
        if (pos != null && size != null && pos.length() == 2 && size.length() == 2)
        {
            // Size is read as doubles, matching what toJson writes, so a stored width of 10.7 stays
            // 10.7.
            rect = new AreaRect(pos.optDouble(0), pos.optDouble(1), size.optDouble(0, 0), size.optDouble(1, 0));
        }
        return rect;
    }

    public static JSONObject toJson(AreaRect rect)
    {
        if (rect == null)
            return null;
        // JSONArray.put throws JSONException for a NaN or infinite double, so a rectangle built
        // from a bad position ends up in the catch below.
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONArray pos = new JSONArray();
            pos.put(0, rect.x);
            pos.put(1, rect.y);
            jsonObject.put(decrypt_string.decrypt(new int[]{34429, 13, 18, 20, 19, 9}), pos);
            JSONArray size = new JSONArray();
            size.put(0, rect.width);
            size.put(1, rect.height);
            jsonObject.put(decrypt_string.decrypt(new int[]{1221, 182, 172, 191, 160}), size);
            return jsonObject;
        }
        catch (Exception e)
        {
            LogUtils.error(decrypt_string.decrypt(new int[]{44204, 212, 201, 205, 223, 213}),
                    decrypt_string.decrypt(new int[]{23546, 144, 137, 149, 148, 192}) + e.getMessage());
        }

        // Null means either a null rectangle or a value that JSON could not hold.
        return null;
    }

    /**
     * 求两个矩形的并集
     *
     * @param a 原矩形
     * @param b 另一个矩形
     * @return 并集矩形
     */
    public static AreaRect union(AreaRect a, AreaRect b)
    {
        // With one argument null the other is returned as the same object, not a copy, and two
        // nulls give null.
        if (a == null)
        {
            return b;
        } else if (b == null)
        {
            return a;
        } else
        {
            double left = a.x;
            double top = a.y;
            double right = a.x + a.width;
            double bottom = a.y + a.height;

            double left2 = b.x;
            double top2 = b.y;
            double right2 = b.x + b.width;
            double bottom2 = b.y + b.height;

            // Bounding box: for a = (0,0,4,4) and b = (2,3,5,2), the corners are (0,0) and (7,5),
            // giving (0,0,7,5).
            double min_x = Math.min(left, left2);
            double min_y = Math.min(top, top2);
            double max_x = Math.max(right, right2);
            double max_y = Math.max(bottom, bottom2);

            LogUtils.debug(decrypt_string.decrypt(new int[]{40100, 220, 193, 197, 215, 221}),
                    decrypt_string.decrypt(new int[]{59207, 63, 118, 125}) + min_x + decrypt_string.decrypt(new int[]{44726, 150, 207, 135, 140}) + min_y + decrypt_string.decrypt(new int[]{3498, 138, 210, 152, 144}) + max_x + decrypt_string.decrypt(new int[]{55202, 130, 219, 144, 152}) + max_y);

            return new AreaRect(min_x, min_y, Math.abs(max_x - min_x), Math.abs(max_y - min_y));
        }
    }

    /**
     * 求两个矩形交集的面积
     *
     * @param a 原矩形
     * @param b 交集矩形
     * @return 交集的面积
     */
    public static double intersectionArea(AreaRect a, AreaRect b)
    {
        if (a == null || b == null)
        {
            return 0;
        }
        double left = a.x;
        double top = a.y;
        double right = a.x + a.width;
        double bottom = a.y + a.height;

        double left2 = b.x;
        double top2 = b.y;
        double right2 = b.x + b.width;
        double bottom2 = b.y + b.height;

        // The overlap runs from the larger left/top edge to the smaller right/bottom edge: for a =
        // (0,0,4,4) and b = (2,3,5,2), the spans are 2..4 and 3..4, so the area is 2 * 1 = 2.
        double min_x = Math.max(left, left2);
        double min_y = Math.max(top, top2);
        double max_x = Math.min(right, right2);
        double max_y = Math.min(bottom, bottom2);
        double area = (max_x - min_x) * (max_y - min_y);

        // Disjoint or edge-touching rectangles must be zeroed here, because two negative spans
        // multiply to a positive value: for (0,0,1,1) and (5,5,1,1), the product alone would be
        // (1-5)*(1-5) = 16.
        if (top >= bottom2 || right <= left2 || bottom <= top2 || left >= right2)
        {
            area = 0;
        }
        return area;
    }
}
