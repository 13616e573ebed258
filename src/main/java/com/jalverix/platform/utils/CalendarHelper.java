/*
 * Gives the facts a month grid needs: whether a year is leap, how many days a 1-based month has,
 * and the weekday of its first day. Each result is also kept in a field that the next call
 * overwrites.
 */
package com.jalverix.platform.utils;

import java.util.Calendar;

public class CalendarHelper {

    private int daysInMonth = 0;
    private int firstWeekday = 0;

    public boolean isLeapYear(int year) {
        // 2000 is leap (divisible by 400), 1900 is not (divisible by 100 only), 2024 is (divisible
        // by 4).
        return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
    }

    public int getDaysInMonth(boolean isLeap, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                if (isLeap) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            // A month outside 1 to 12 leaves the field as it was, so the previous result, or 0
            // before any call, is returned.
            default:
                break;
        }
        return daysInMonth;
    }

    public int getFirstWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Calendar months are 0-based, hence month - 1. DAY_OF_WEEK runs from 1 for Sunday to 7
        // for Saturday, so subtracting 1 gives 0 to 6, with Sunday as 0.
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }
}
