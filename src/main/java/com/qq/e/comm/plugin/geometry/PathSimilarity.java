/*
 * Scores how alike two point paths are in shape. similarity picks a common sample count, the
 * shorter path's size capped at 20. sampledSimilarity then resamples each path evenly along its
 * length through resampleToCount and resampleByDistance. It turns each resampled path into x,y
 * step deltas and compares them by cosine similarity. The result lies in [-1,1], and -1 is
 * returned both for opposite shapes and for unusable input.
 */
package com.qq.e.comm.plugin.geometry;

import android.graphics.PointF;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 计算两个几何路径的相似度
 */
public class PathSimilarity {

    private static float distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.hypot(dx, dy);
    }

    /***
     * 使用归一化点以及实际样本点作为几何点相似度计算
     * @param pathA 路径A
     * @param pathB 路径B
     * @return 相似度：1代表完全相似，0代表不相似, -1代表数据有问题，无法计算相似度
     */
    private static float similarity(List<PointF> pathA, List<PointF> pathB) {
        if (null == pathA || null == pathB || pathA.isEmpty() || pathB.isEmpty()) {
            return -1f;
        }
        // For example, sizes 35 and 12 give 12 samples, while 50 and 40 are capped to 20.
        int count = Math.min(pathA.size(), pathB.size());
        count = count >= 20 ? 20 : count;
        return sampledSimilarity(pathA, pathB, count);
    }

    /***
     * 对两个path按照指定采样点个数进行对齐采样，并取出每个点的x,y偏移量，计算两个点集x，y增量的相似度
     * @param pathA 几何路径A
     * @param pathB 几何路径B
     * @param sampledPoints 两个路径上采样点个数
     * @return 两个路径的采样点数量等于指定的采样点个数的相似度
     */
    private static float sampledSimilarity(List<PointF> pathA, List<PointF> pathB, int sampledPoints) {
        pathA = resampleToCount(pathA, sampledPoints);
        pathB = resampleToCount(pathB, sampledPoints);
        float[] xy_a = toDeltas(pathA);
        float[] xy_b = toDeltas(pathB);
        return cosineSimilarity(xy_a, xy_b);
    }

    /***
     * 对称相似度的计算
     * 返回两种计算方式的最大值作为最终相似度
     * @param path_a 将该路径反向进行计算（会直接修改传入的列表）
     * @param path_b 另一个路径
     * @param symmetric 是否同时计算反向路径的相似度
     * @return 对称计算最终的相似度
     */
    public static float symmetricSimilarity(List<PointF> path_a, List<PointF> path_b, boolean symmetric) {
        float result = similarity(path_a, path_b);
        if (!symmetric) {
            return result;
        }
        // The reverse mutates the caller's list, which stays reversed after return. Taking the max
        // of the forward and reversed scores lets a path drawn in the opposite direction still
        // score 1.
        Collections.reverse(path_a);
        result = Math.max(result, similarity(path_a, path_b));
        return result;
    }

    /***
     * 余弦相似度计算
     * 两个线性数组进行相似度计算
     * @param xy_a 路径A的x,y增量
     * @param xy_b 路径B的x,y增量
     * @return 相似度 [-1,1]，数据有问题时返回-1
     */
    private static float cosineSimilarity(float[] xy_a,float[] xy_b){
        // toDeltas yields two entries per point, so equal lengths mean equal sample counts.
        if (xy_a.length != xy_b.length
                ||xy_a.length == 0
                ||xy_b.length == 0){
            return -1.0f;
        }
        double molecule = 0d;
        double denominator_a = 0d;
        double denominator_b = 0d;
        for (int i = 0; i < xy_a.length; i++){
            molecule += xy_a[i] * xy_b[i];
            denominator_a += Math.pow(xy_a[i], 2);
            denominator_b += Math.pow(xy_b[i], 2);
        }
        // A zero norm, such as a path whose points all coincide, returns -1 instead of dividing by
        // zero.
        if (denominator_a == 0d || denominator_b == 0d) {
            return -1.0f;
        }
        // Example: a=[0,0,3,4] and b=[0,0,6,8] give a dot product of 50 and norms of 5 and 10, so
        // 50/(5*10)=1.0. Because deltas are used, the score ignores translation, and the cosine
        // also ignores scale.
        return (float) (molecule/(Math.sqrt(denominator_a) * Math.sqrt(denominator_b)));
    }

    /***
     * 根据指定的间隔对Path数据进行重采样
     * @param path       初始路径数据
     * @param interval   重新采样点间的间距
     * @return 重采样得到的新路径数据
     */
    private static List<PointF> resampleByDistance(List<PointF> path, final double interval) {
        final int count = path.size();
        final String tag = decrypt_string.decrypt(new int[]{33426, 193, 250, 243, 226, 247, 213, 247, 225, 230, 231, 224, 247, 192, 247, 241, 253, 245, 252, 251, 232, 247, 224});
        Logger.log(tag, decrypt_string.decrypt(new int[]{61250, 50, 45, 43, 44, 54, 98, 33, 45, 55, 44, 54, 98, 103, 38, 110, 98, 43, 44, 54, 39, 48, 52, 35, 46, 98, 103, 36}), count, interval);
        // With one point, or no positive interval (a path of zero length), the input list itself
        // is returned unchanged.
        if (count <= 1 || interval <= 0) {
            Logger.log(tag, decrypt_string.decrypt(new int[]{63037, 77, 82, 84, 83, 73, 29, 94, 82, 72, 83, 73, 29, 1, 0, 29, 12, 29, 82, 79, 29, 84, 83, 73, 88, 79, 75, 92, 81, 29, 1, 29, 12, 17, 29, 83, 82, 29, 83, 88, 88, 89, 29, 79, 88, 78, 92, 80, 77, 81, 88, 28}));
            return path;
        }

        // Walks the segments accumulating length and emits a point each time the accumulated
        // length reaches interval, interpolating within the current segment. The first input point
        // is always copied first.
        List<PointF> result = new ArrayList<>();
        double dist = 0d;
        double acc = 0f;
        PointF previousPoint = path.get(0);
        result.add(new PointF(previousPoint.x, previousPoint.y));
        for (int i = 1; i < count; ++i) {
            PointF p = path.get(i);
            dist = Math.hypot(p.x - previousPoint.x, p.y - previousPoint.y);
            // 本段开始前的累计距离，段内插值都以它为基准
            double previousAcc = acc;
            acc += dist;
            Logger.log(tag, decrypt_string.decrypt(new int[]{23545, 157, 157, 217, 220, 159, 213, 217, 144, 151, 141, 156, 139, 143, 152, 149, 217, 220, 159, 213, 217, 139, 156, 148, 152, 144, 151, 217, 220, 159}), acc, interval, previousAcc);
            // Trace for path (0,0),(10,0) with interval 5. acc=10, so the first pass interpolates
            // at percent 0.5 to get (5,0), and leaves acc=5 and dist=5. The second pass hits
            // acc==interval and snaps to (10,0). The result is (0,0),(5,0),(10,0).
            while (acc >= interval) {
                if (acc == interval) {
                    previousPoint = new PointF(p.x, p.y);
                    acc = 0f;
                } else {
                    // After an interpolation, previousPoint is the emitted point, previousAcc is 0
                    // and dist is the remaining length. Further points within the same long
                    // segment are therefore measured from the last emitted point.
                    double percent = (interval - previousAcc) / dist;
                    double x = previousPoint.x + (p.x - previousPoint.x) * percent;
                    double y = previousPoint.y + (p.y - previousPoint.y) * percent;

                    previousPoint = new PointF((float) x, (float) y);
                    acc -= interval;
                    previousAcc = 0d;
                    dist = acc;
                }
                result.add(previousPoint);
            }
            // The next segment starts from the original vertex, and the leftover acc, which is
            // below interval, carries into it as previousAcc.
            previousPoint = p;
        }
        return result;
    }

    /***
     * 几何路径点均匀重采样
     * @param path 原始路径数据
     * @param sampledPointCount 重采样点个数
     * @return 重采样路径数据
     */
    private static List<PointF> resampleToCount(List<PointF> path, int sampledPointCount) {
        // 极端数据处理
        int count = path.size();
        String pathStr = null;
        // A count of 1 or less, or one equal to the path size, returns the input list itself
        // without resampling.
        if (sampledPointCount <= 1) {
            pathStr = decrypt_string.decrypt(new int[]{38378, 153, 139, 135, 154, 134, 143, 202, 137, 133, 159, 132, 158, 202, 214, 215, 202, 219, 202, 203});
        } else if (sampledPointCount == count) {
            pathStr = decrypt_string.decrypt(new int[]{44575, 108, 126, 114, 111, 115, 122, 63, 124, 112, 106, 113, 107, 63, 34, 34, 63, 111, 126, 107, 119, 49, 108, 118, 101, 122, 51, 63, 113, 112, 63, 113, 122, 122, 123, 63, 109, 122, 108, 126, 114, 111, 115, 122, 62});
        }

        if (null != pathStr) {
            Logger.log(decrypt_string.decrypt(new int[]{62365, 206, 245, 252, 237, 248, 218, 248, 238, 233, 232, 239, 248, 207, 248, 254, 242, 250, 243, 244, 231, 248, 239}), pathStr);
            return path;
        }

        double distance = 0d;
        PointF lastPoint = path.get(0);

        for (int i = 1; i < count; i++) {
            distance += distance(lastPoint, path.get(i));
            lastPoint = path.get(i);
        }
        // Dividing the total length by n-1 spaces n points including both ends. A length of 10
        // with n=3 gives an interval of 5.
        distance /= (sampledPointCount - 1);
        List<PointF> resamplePath = resampleByDistance(path, distance);
        // Floating-point rounding can leave the final point unemitted, so a copy of the last input
        // point is appended, at most once.
        if (resamplePath.size() < sampledPointCount) {
            PointF lastPathPoint = path.get(count -1);
            resamplePath.add(new PointF(lastPathPoint.x, lastPathPoint.y));
        }
        return resamplePath;
    }

    private static float[] toDeltas(List<PointF> pathList) {
        // The first pair stays 0, so the array holds 2n entries that align with the other path.
        // For example, (0,0),(1,2),(4,2) gives [0,0,1,2,3,0].
        float[] xy = new float[pathList.size() *2];
        xy[0] = 0.0f;
        xy[1] = 0.0f;
        int i = 1;
        while ( i < pathList.size()) {
            xy[2 * i] = pathList.get(i).x - pathList.get(i - 1).x;
            xy[2 * i + 1] = pathList.get(i).y - pathList.get(i -1).y;
            ++i;
        }
        return xy;
    }

}
