/*
 * Stateless helpers that turn sensor vectors and stored JSON records into angles and count arrays
 * for the summary MotionSampler builds. averageOrientation converts accelerometer and magnetic
 * vectors into azimuth, pitch and roll in degrees. buildHistograms reads such triples back from
 * records and bins them through buildAngleHistogram, and buildHourlyHistogram counts records per
 * hour back from the last one.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据加速度计与磁力计向量计算方向角与直方图。
 */
public class MotionUtils {
    public static float[] averageOrientation(
            List<Float> accelX, List<Float> accelY, List<Float> accelZ,
            List<Float> magX, List<Float> magY, List<Float> magZ
    ) {
        // Pairs are matched by index, up to the shorter x list; with no pairs the divisions give
        // NaN for all three angles.
        int size = Math.min(accelX.size(), magX.size());
        float azimuth = 0, pitch = 0, roll = 0;
        for (int i = 0; i < size; i++) {
            float[] accelArray = new float[]{accelX.get(i), accelY.get(i), accelZ.get(i)};
            float[] geomagArray = new float[]{magX.get(i), magY.get(i), magZ.get(i)};
// 计算旋转矩阵
            float[] orientationMatrix = new float[9];
            float[] orientationAngles = new float[3];
            SensorManager.getRotationMatrix(orientationMatrix, null, accelArray, geomagArray);
            SensorManager.getOrientation(orientationMatrix, orientationAngles);
            // Degrees are shifted into 0..360: -90 becomes 270, while 45 stays 45.
            azimuth += ((float) Math.toDegrees(orientationAngles[0]) + 360) % 360;
            pitch += ((float) Math.toDegrees(orientationAngles[1]) + 360) % 360;
            roll += ((float) Math.toDegrees(orientationAngles[2]) + 360) % 360;
        }
        return new float[]{
                azimuth / size, pitch / size, roll / size
        };
    }

    /**
     * 构建三轴方向角直方图并合并输出（直方图）
     */
    public static int[][] buildHistograms(List<JSONObject> data, long maxRecords, long retryLimit) throws JSONException {
        int count = data.size();
        double[] azimuthValues = new double[count];
        double[] pitchValues = new double[count];
        double[] rollValues = new double[count];


        for (int i = 0; i < count; i++) {
            JSONArray orientation = data.get(i).optJSONArray(decrypt_string.decrypt(new int[]{322, 52, 35, 46}));
            // A record without a three-element array keeps 0 for all three angles, so it still
            // counts into the first bin of each histogram.
            if (orientation != null && orientation.length() == 3) {
                azimuthValues[i] = orientation.getDouble(0);
                pitchValues[i] = orientation.getDouble(1);
                rollValues[i] = orientation.getDouble(2);
            }
        }


        long azimuthBinSize = maxRecords;
        long rollBinSize = retryLimit;

        int[] azimuthHistogram = buildAngleHistogram(azimuthValues, azimuthBinSize);
        // Pitch is binned with retryLimit, the same width as roll.
        int[] pitchHistogram = buildAngleHistogram(pitchValues, rollBinSize);
        int[] rollHistogram = buildAngleHistogram(rollValues, rollBinSize);
        return new int[][]{azimuthHistogram, pitchHistogram, rollHistogram};
    }

    /**
     * 构建角度直方图（无映射，直接统计分桶）
     *
     * @param angleValues 角度值数组（0～360度）
     * @param binSize     每个分桶的角度宽度（例如 5 表示 0～5, 5～10, ...）
     * @return 直方图数组
     */
    public static int[] buildAngleHistogram(double[] angleValues, long binSize) {
        // A width outside 1..360 returns an empty array instead of dividing by zero or making no
        // bins.
        if (binSize <= 0 || binSize > 360) return new int[0];

        // The bin count is truncated. A width of 7 gives 51 bins, and angles from 357 up fall in the last bin.
        int binCount = (int) (360 / binSize);
        int[] histogram = new int[binCount];

        for (double angle : angleValues) {
            // Angles are expected in 0..360: with width 10, 275 goes to bin 27 and 360 is clamped
            // into bin 35.
            int index = Math.min((int) (angle / binSize), binCount - 1);
            histogram[index]++;
        }

        return histogram;
    }

    /**
     * 构建最近时间窗口的直方图（直方图）
     *
     * @param records     时间戳记录集合
     * @param windowHours 时间窗口大小（小时）
     * @return 指定窗口内的直方图数组
     */
    public static int[] buildHourlyHistogram(LinkedList<JSONObject> records, int windowHours) {
        // windowHours must not be negative; MotionSampler passes at least 1.
        int[] bins = new int[windowHours]; // 每个元素表示一个小时的采样数量


        if (records.size() < 1) return bins; // 如果没有记录，直接返回全零数组


        // The last record sets the reference hour, and bin k counts records k whole hours before
        // it: reference hour 480000 and a record at hour 479998 go to bin 2.
        JSONObject astObj = records.getLast();
        long firstTime = astObj.optLong(decrypt_string.decrypt(new int[]{22297, 109}), 0);
        int firstHour = (int) (firstTime / 1000 / 60 / 60);


        for (JSONObject record : records) {

            int hourDiff = firstHour - (int) (record.optLong(decrypt_string.decrypt(new int[]{22297, 109}), 0) / 1000 / 60 / 60);
            // Records later than the reference or older than the window are skipped; a missing
            // time reads as 0 and is skipped unless the reference is also 0.
            if (hourDiff < 0 || hourDiff >= windowHours) continue;
            bins[hourDiff]++;
        }

        return bins;
    }
}
