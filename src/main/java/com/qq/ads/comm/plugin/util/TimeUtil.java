/*
 * Time-of-day helpers that work in minutes since midnight. parseMinutes turns an hours-and-minutes
 * string into that count, and parseTimeSegments turns a list of start/end pairs into Range
 * objects. isInTimeSegments tests the current minute, in a zone given by ID, against those ranges.
 * getCurrentMinutes and getDayStartMillis use the device's default zone instead, so their results
 * can differ from isInTimeSegments.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * For example, 14:05 gives 14 * 60 + 5 = 845; the range is 0 to 1439.
     */
    public static int getCurrentMinutes() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hour * 60 + minute;
    }

    /**
     * Clears the time to midnight today in the default zone, then moves by after days: 0 gives
     * today's start, 1 tomorrow's, -1 yesterday's. The locale affects calendar rules but not the
     * zone.
     */
    public static long getDayStartMillis(int after) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, after);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns -1 for null or empty input and for input that does not split into exactly two parts.
     * Non-numeric parts also return -1, after logging. The parts are not range-checked, so hours 1
     * and minutes 90 give 150.
     */
    public static int parseMinutes(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        int hours;
        int minutes;
        try {
            String[] hoursAndMinutes = time.split(decrypt_string.decrypt(new int[]{35151, 117}));
            if (hoursAndMinutes.length == 2) {
                hours = Integer.parseInt(hoursAndMinutes[0]);
                minutes = Integer.parseInt(hoursAndMinutes[1]);
                return (hours * 60 + minutes);
            }
        } catch(Exception e) {
            Logger.error(decrypt_string.decrypt(new int[]{26322, 186, 189, 167, 160, 224, 191, 187, 188, 167, 166, 183}), e);
        }

        return -1;
    }

    /**
     * Never returns null. Each token must split into exactly two parts, or it is skipped without
     * logging. A token whose Range.of call throws is logged and skipped, so the list can be
     * shorter than the token count.
     */
    public static List<Range> parseTimeSegments(String range) {
        List<Range> r = new ArrayList<Range>();
        if (TextUtils.isEmpty(range)) {
            return r;
        }
        String[] tokens = range.split(decrypt_string.decrypt(new int[]{18882, 238}));
        if (null == tokens || tokens.length <= 0) {
            return r;
        }

        for (String s: tokens) {
            String[] startAndEnd = s.split(decrypt_string.decrypt(new int[]{6156, 33}));
            // An unparsable start or end arrives as -1 and is not skipped here; whether that
            // throws is up to Range.of.
            if (startAndEnd.length == 2) {
                String start = startAndEnd[0];
                String end = startAndEnd[1];
                try {
                    Range instance = Range.of(
                            parseMinutes(start),
                            parseMinutes(end)
                    );
                    Logger.debug(decrypt_string.decrypt(new int[]{27429, 68, 67, 67, 64, 70, 81, 5, 87, 68, 75, 66, 64, 5}) + instance, new Object[0]);
                    r.add(instance);
                } catch(Exception e) {
                    Logger.error(decrypt_string.decrypt(new int[]{23026, 130, 147, 128, 129, 151, 210, 128, 147, 156, 149, 151, 210, 151, 128, 128, 157, 128}), e);
                }
            }
        }

        return r;
    }

    public static boolean isInTimeSegments(List<Range> segments) {
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        TimeZone zone = TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{37046, 241, 251, 226, 157, 142}));
        Calendar calendar = Calendar.getInstance(zone);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int current = hour * 60 + minute;
        Logger.debug(
                decrypt_string.decrypt(new int[]{19159, 180, 162, 165, 165, 178, 185, 163, 247, 163, 190, 186, 178, 237, 247, 191, 184, 162, 165, 247, 234, 247, 242, 179, 251, 247, 186, 190, 185, 162, 163, 178, 247, 234, 247, 242, 179, 251, 247, 163, 190, 186, 178, 149, 174, 154, 190, 185, 162, 163, 178, 247, 234, 247, 242, 179}),
                hour, minute, current
        );
        boolean inTimeSegment = false;

        // Stops at the first segment that contains the current minute. An empty list gives false,
        // and a null list throws here.
        for (Range segment : segments) {
            if (segment.contains(current)) {
                inTimeSegment = true;
                break;
            }
        }

        Logger.debug(decrypt_string.decrypt(new int[]{9769, 64, 90, 96, 71, 125, 64, 68, 76, 123, 72, 71, 78, 76, 9, 12, 75}), inTimeSegment);
        return inTimeSegment;
    }
}
