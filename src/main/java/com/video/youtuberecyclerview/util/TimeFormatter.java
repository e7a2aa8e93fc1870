/*
 * Turns a count of seconds into a zero-padded clock string: MM:SS under an hour, HH:MM:SS above,
 * capped at 99:59:59, and 00:00 for zero or less.
 */
package com.video.youtuberecyclerview.util;

public class TimeFormatter {
    public static String formatDuration(int duration) {
        String formatedDuration;
        if (duration <= 0) {
            formatedDuration = "00:00";
        } else {
            int minute = duration / 60;

            // Under an hour, e.g. 125 gives minute 2 and second 5, so 02:05.
            if (minute < 60) {
                int second = duration % 60;
                formatedDuration = TimeFormatter.unitFormat(minute) + ":" + TimeFormatter.unitFormat(second);

            } else {
                int hour = minute / 60;
                // More than 99 hours would need three digits, so 360000 seconds and up print the
                // cap.
                if (hour > 99) {
                    formatedDuration = "99" + ":" + "59" + ":" + "59";
                } else {
                    minute = minute % 60;
                    // E.g. 3725: hour 1, minute 62 % 60 = 2, second 3725 - 3600 - 120 = 5, giving
                    // 01:02:05.
                    int second = duration - hour * 3600 - minute * 60;
                    formatedDuration = TimeFormatter.unitFormat(hour) + ":" + TimeFormatter.unitFormat(minute) + ":" + TimeFormatter.unitFormat(second);
                }
            }
        }
        return formatedDuration;
    }

    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
