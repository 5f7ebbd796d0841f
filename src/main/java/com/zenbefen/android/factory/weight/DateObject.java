/*
 * Builds one entry for a date or time picker wheel. The date constructor moves an out-of-range day
 * into a real year, month and day, folds the weekday into 1 to 7, and renders a label that ends in
 * 今天 for the current date or in the weekday name otherwise. The time constructor renders an hour
 * or a minute label instead. The label is built only in the constructors, so the setters change
 * the numeric fields without touching listItem.
 */
package com.zenbefen.android.factory.weight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateObject {
    /**
     * Set only by the date constructor, to a value from 1 to 7 for non-negative input.
     */
    private int week;
    private int hour;
    private int minute;
    private int year;
    private int month;
    private int day;
    /**
     * Display text for the wheel; it stays null when the time constructor receives -1 for the unit
     * it was asked for.
     */
    private String listItem;


    public DateObject(int year, int month, int day, int week) {
        getDatas(year, month, day, week);

    }

    /**
     * Normalises a day that falls outside its month by moving one month at a time, recursing until
     * it fits. For example, month 3 with day 33 becomes month 4 with day 2. A day below 1 is moved
     * into the previous month, computed as that month's length plus day. Months outside 1
     * to 12 match no case and are stored unchanged.
     */
    private void getDatas(int year, int month, int day, int week) {
        // Length of the month as given; it is used only for the overflow checks, because underflow
        // looks up the previous month's length instead.
        int monthDay = getLastDayOfMonth(year, month);// 获取每月的天数
        switch (month) {
            case 1:
                if (day > monthDay) {     //day大于这个月1天 传的day = day-monthDay
                    // 进入下个月，递归 吧天数减掉monthDay,1月+1
                    getDatas(year, month+1, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    // January underflow moves to December of the previous year, and December
                    // always has 31 days, so looking it up in the current year gives the same
                    // length: day 0 lands on December's last day and day -1 on the day before it.
                    getDatas(year-1, 12, getLastDayOfMonth(year, 12) +
                            day, week);
                    return;
                }
                break;
            case 2:
                if (day > monthDay) {
                    // February overflow uses the leap-aware monthDay, so day 30 becomes day 1 of
                    // March in a leap year and day 2 of March otherwise.
                    getDatas(year, 3, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 1, getLastDayOfMonth(year, 1) +
                            day, week);
                    return;
                }
                break;
            case 3:
                if (day > monthDay) {
                    getDatas(year, 4, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 2, getLastDayOfMonth(year, 2) +
                            day, week);
                    return;
                }
                break;
            case 4:
                if (day > monthDay) {
                    getDatas(year, 5, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 3, getLastDayOfMonth(year, 3) +
                            day, week);
                    return;
                }
                break;
            case 5:
                if (day > monthDay) {
                    getDatas(year, 6, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 4, getLastDayOfMonth(year, 4) +
                            day, week);
                    return;
                }
                break;
            case 6:
                if (day > monthDay) {
                    getDatas(year, 7, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 5, getLastDayOfMonth(year, 5) +
                            day, week);
                    return;
                }
                break;
            case 7:
                if (day > monthDay) {
                    getDatas(year, 8, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 6, getLastDayOfMonth(year, 6) +
                            day, week);
                    return;
                }
                break;
            case 8:
                if (day > monthDay) {
                    getDatas(year, 9, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 7, getLastDayOfMonth(year, 7) +
                            day, week);
                    return;
                }
                break;
            case 9:
                if (day > monthDay) {
                    getDatas(year, 10, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 8, getLastDayOfMonth(year, 8) +
                            day, week);
                    return;
                }
                break;
            case 10:
                if (day > monthDay) {
                    getDatas(year, 11, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 9, getLastDayOfMonth(year, 9) +
                            day, week);
                    return;
                }
                break;
            case 11:
                if (day > monthDay) {
                    getDatas(year, 12, day - monthDay, week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 10, getLastDayOfMonth(year, 10) +
                            day, week);
                    return;
                }
                break;
            case 12:
                if (day > monthDay) {     /* 该月的天数小于要求天数 进入下一年1月 */
                    getDatas(year+1, 1, day-monthDay,week);
                    return;
                } else if (day < 1) {   /* 这个月第一天点过前面的 返回上个月 */
                    getDatas(year, 11, getLastDayOfMonth(year, 11) +
                            day, week);
                    return;
                }
                break;
        }

        // The week value is carried through every recursive call unchanged; it is not shifted when
        // the day moves to another month.
        this.year = year;
        this.month = month;
        this.day = day;
        // Folds week into 1 to 7: 7 and 14 give 7, 8 gives 1, and 0 gives 7.
        int weekInt = week %7;
        if(weekInt == 0){
            weekInt = 7;
        }
        this.week = weekInt;

        // Calendar.MONTH is zero-based, hence the +1 when comparing it with the one-based month.
        if (this.day == Calendar.getInstance().get(Calendar.DATE)
                && this.year == Calendar.getInstance().get(Calendar.YEAR)
                && this.month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
            // The label is the year, a two-digit month and a two-digit day with 年/月/日 markers,
            // then padding and 今天; day 5 of month 3 renders as 03月05日.
            listItem =  year + "年" +  String.format("%02d", this.month) +"月" +
                     String.format("%02d", this.day) + "日" +
                    "       " +"今天"+
                    "  ";
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                // The date is rebuilt as text and parsed back only to get a Date for getWeek; the
                // one-based month is used directly because the MM pattern is one-based.
                d = sdf.parse(this.year + "-" + String.format("%02d", this.month)  + "-" + String.format("%02d", this.day) );
            } catch (ParseException e) {
            }
            listItem = year + "年" +  String.format("%02d", this.month) + "月" +
                    String.format("%02d", this.day) + "日" +
                    "      " +getWeek(d);
        }

    }

    /**
     *  获取星期
     */
    public static String getWeek(Date date) {
        // EEEE gives the full weekday name in the default locale, so the label's language follows
        // the device.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String week = sdf.format(date);
        return week;
    }

    private int getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // 先设为1号，避免月末日期溢出到下个月
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 2 maps to index 1; getActualMaximum then
        // returns 29 for February in a leap year and 28 otherwise.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.get(Calendar.DATE);
    }

    public DateObject(int newhour, int newminute , boolean ishou) {
        // -1 means no value for the chosen unit; in that case the constructor sets nothing and
        // listItem stays null.
        if(ishou && newhour != -1){
            if(newhour>=24){
                // Wraps into one day, so 25 becomes 1 and the label reads 1时; values from 0 to 23,
                // and negatives other than -1, pass through unchanged.
                hour = newhour%24;
            }else{
                hour = newhour;
            }
            listItem = hour+"时";
        }else if (!ishou && newminute != -1){
            if(newminute>=60){
                // Minutes wrap the same way: 75 becomes 15, labelled 15分.
                minute = newminute%60;
            }else{
                minute = newminute;
            }
            listItem = minute+"分";
        }
    }
    public int getHour() {
        return hour;
    }
    /**
     * Setters update only the number; listItem keeps the text built by the constructor.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }
    public int getMinute() {
        return minute;
    }
    public void setMinute(int minute) {
        this.minute = minute;
    }
    public int getWeek() {
        return week;
    }
    public void setWeek(int week) {
        this.week = week;
    }
    public int getYear() {
        return year;
    }
    public void setYear(int year) {
        this.year = year;
    }
    public int getMonth() {
        return month;
    }
    public void setMonth(int month) {
        this.month = month;
    }
    public int getDay() {
        return day;
    }
    public void setDay(int day) {
        this.day = day;
    }

    public String getListItem() {
        return listItem;
    }

    public void setListItem(String listItem) {
        this.listItem = listItem;
    }
}
