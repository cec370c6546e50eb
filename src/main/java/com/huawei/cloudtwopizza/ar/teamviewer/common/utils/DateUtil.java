/*
 * Converts between date strings and millisecond timestamps using patterns the caller gives, and
 * formats a second count as hours, minutes and seconds with unit strings from app resources.
 * Parsing and formatting each use a fresh SimpleDateFormat in the default locale and time zone.
 * t2t chains t2s into s2t.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static String TAG = "DateUtil: ";
    public static final String YMDH_CN = "yyyy年MM月dd日      HH:mm";
    public static final String YMDH_EN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns -1 for empty input or for a string that does not match the pattern; the parse error
     * is logged, not thrown.
     */
    public static long t2s(final String source, final String pattern) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(pattern)) {
            return -1;
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(source).getTime();
        }
        catch (ParseException e) {
            FoundEnvironment.getLogManager().e(TAG + "t2s: ", "e: " + e.getMessage());
            return -1;
        }
    }

    /**
     * An empty format gives an empty string; any millisecond value, negative values included, is
     * formatted.
     */
    public static String s2t(final long millisecond, final String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(new Date(millisecond));
    }

    public static String t2t(final String src, final String srcFormat, final String destFormat) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(srcFormat) || TextUtils.isEmpty(destFormat)) {
            return "";
        }
        // An unparseable source becomes -1 from t2s, which gives an empty string here.
        long time = t2s(src, srcFormat);
        return time == -1 ? "" : s2t(time, destFormat);
    }

    public static String getFormatHour(int second) {
        String result = "";
        int h = 0;
        int m = 0;
        int s = 0;
        // The thresholds are strict: 3600 seconds gives 60 minutes, not 1 hour, and 60 gives 60
        // seconds. For 3725, h is 1 and restSeconds is 125, so m is 2 and s is 5.
        int restSeconds = second % 3600;
        if (second > 3600) {
            h = second / 3600;
            if (restSeconds != 0) {
                if (restSeconds >= 60) {
                    m = restSeconds / 60;
                    if (restSeconds % 60 != 0) {
                        s = restSeconds % 60;
                    }
                } else {
                    s = restSeconds;
                }
            }
        } else if (second > 60) {
            m = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        } else {
            s = second;
        }
        if (h > 0) {
            result = h + FoundEnvironment.getApplication().getString(R.string.call_log_hour);
        }
        if (m > 0) {
            result = result + m + FoundEnvironment.getApplication().getString(R.string.call_log_minute);
        }
        // Seconds always appear: 7200 gives 2 hours followed by 0 seconds, and zero or negative
        // input gives only 0 seconds.
        if (s > 0) {
            result = result + s + FoundEnvironment.getApplication().getString(R.string.call_log_secon);
        } else {
            result = result + "0" + FoundEnvironment.getApplication().getString(R.string.call_log_secon);
        }
        return result;
    }

}
