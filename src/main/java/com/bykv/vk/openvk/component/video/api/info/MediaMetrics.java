/*
 * Holds the measurements of one playback segment and turns them into JSON for reporting. Each
 * numeric field starts at a sentinel that no valid value can reach. toJson writes a field only
 * when its value passes that field's own range check, so an unset value is left out instead of
 * being sent as the sentinel. Setters store what they are given, except setCount, which clamps
 * negative counts to zero. size, fileHash and durationLimit can only be read through their
 * accessors, because toJson never writes them.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Playback segment metrics info
 */
public class MediaMetrics {
    private String name;
    private String url;
    /**
     * The value -2147483648 means unset, and it fails every check in toJson, so a position,
     * duration, ratio or speed that was never set is left out of the JSON.
     */
    private long position = -2147483648L;
    private int index = Integer.MIN_VALUE;
    private long duration = -2147483648L;
    /**
     * ratio and speed are doubles, so the same int sentinel is widened to -2147483648.0 and still
     * fails the `> 0` checks.
     */
    private double ratio = -2147483648;
    private double speed = -2147483648;
    private int count;

    /**
     * Builds a new JSONObject on each call. If any put throws, the exception is logged at debug
     * level and the method returns null, not a partial object. Android's JSONObject.put rejects
     * infinite doubles, so an infinite ratio or speed leads to that null. A NaN never gets that
     * far, because `NaN > 0` is false.
     */
    public JSONObject toJson() {
        try {

            JSONObject json = new JSONObject();

            // TextUtils.isEmpty treats both null and "" as empty, so putOpt only ever receives a
            // real string here.
            if (!TextUtils.isEmpty(name)) {
                json.putOpt(decrypt_string.decrypt(new int[]{}), name);
            }

            if (!TextUtils.isEmpty(url)) {
                json.putOpt(decrypt_string.decrypt(new int[]{}), url);
            }

            // position must be strictly positive, but index and duration accept 0. For example,
            // position 0 is omitted, while duration 0 is written.
            if (position > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), position);
            }

            if (index >= 0) {
                json.put(decrypt_string.decrypt(new int[]{}), index);
            }

            if (duration >= 0) {
                json.put(decrypt_string.decrypt(new int[]{}), duration);
            }

            if (ratio > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), ratio);
            }

            if (speed > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), speed);
            }

            // setCount never stores a negative count, so this check only drops the default of 0.
            if (count > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), count);
            }

            return json;

        } catch (Exception e){
            VideoLogger.debug(e.getMessage());
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        // A negative count is clamped: setCount(-3) stores 0, and toJson then leaves the count
        // out.
        this.count = count < 0 ? 0 : count;
    }

    public int getCount() {
        return count;
    }

    /** The media file's size in bytes. */
    private long size = -2147483648L;
    private String fileHash;
    /** The longest the media plays, in seconds; -1 for no limit. */
    private double durationLimit = -1;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public double getDurationLimit() {
        return durationLimit;
    }

    public void setDurationLimit(double durationLimit) {
        this.durationLimit = durationLimit;
    }

    public long getDuration() {
        return duration;
    }
}
