package com.minovel.vehicle.utils;

import java.util.Calendar;

/**
 * 月份天数
 */
public class MonthNumberUtil {
    /** Days in the month (1-12) of the year. */
    public int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
