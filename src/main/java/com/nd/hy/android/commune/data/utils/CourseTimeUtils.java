/*
 * Converts colon-separated course lengths to seconds and to rounded minutes.
 */
package com.nd.hy.android.commune.data.utils;

/**
 * 课程时长（HH:mm:ss）换算
 */
public class CourseTimeUtils {

    /**
     * HH:mm:ss 换算成分钟数（四舍五入），例如 "00:45:30" 为 "46"；无法解析时为 "0"
     */
    public static String fomatTime2Minute(String time) {
        // Adding 30 before the integer division rounds half up: 2730 seconds becomes 2760 / 60 =
        // 46.
        return String.valueOf((formatTime2Second(time) + 30) / 60);
    }

    /**
     * HH:mm:ss 换算成秒数，也接受 mm:ss 和纯秒数；null、空串或无法解析时为 0
     */
    public static int formatTime2Second(String time) {
        if (StringUtil.isBlank(time)) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                // Each part multiplies the running total by 60, so "1:02:03" gives (1 × 60 + 2) ×
                // 60 + 3 = 3723; the int cast drops any fraction.
                seconds = seconds * 60 + (int) Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
