/*
 * Converts between timestamps, date strings and Date objects with SimpleDateFormat and Calendar,
 * all through companion methods. The pattern strings format1 to format9 are mutable shared fields:
 * stringDateTimeToLongTime parses with format1, getDiffDays formats with format4 and
 * getCunrrentDateString uses format9, so reassigning one changes those methods for every caller.
 * Each method builds its own formatter or Calendar per call, in the default locale and time zone,
 * so no formatter instance is shared between threads. Day, month and minute offsets all start from
 * the current time.
 */
package com.renbera.sz.baselibs.utils

import android.text.format.DateFormat
import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTool {
    companion object{
        private var TAG: String = "TimeUtil"

        var format1 = "yyyy-MM-dd HH:mm:ss"
        var format2 = "yyyy/MM/dd"
        var format3 = "yyyyMMddHHmmSS"
        var format4 = "yyyy-MM-dd"
        var format5 = "yyyy/MM/dd HH:mm"
        var format6 = "yyyy/MM/dd HH:mm:ss"
        var format7 = "HH:mm"
        var format8 = "yyyy-MM-dd HH:mm"
        var format9 = "yyMMddHHmm"
        fun getCunrrentDateString(): String {
            // The pattern yyMMddHHmm gives ten digits at minute precision, two-digit year first.
            val formatter = SimpleDateFormat(format9)
            //获取当前时间
            val curDate = Date()
            return formatter.format(curDate)
        }

        @Throws(ParseException::class)
        fun String2Long(date: String, format: String): Long {
            val mDateFormat = SimpleDateFormat(format)
            // parse throws ParseException when date does not match format;
            // DateFormat.parse(String) need not consume the whole string, so trailing text is
            // ignored.
            val mDate = mDateFormat.parse(date)
            return mDate.time
        }

        /**
         * 将时间戳转换成某一格式
         *
         * @param timeMiss 时间戳
         */
        @Throws(ParseException::class)
        fun format(timeMiss: Long, format: String): String {
            val formatter = SimpleDateFormat(
                format
            )
            // The Long is accepted because DateFormat formats any Number as epoch milliseconds.
            return formatter.format(timeMiss)
        }


        /**
         * 将 yyyyMMddHHmmss 格式的14位字符串转换成时间戳，格式不对返回0
         * @param strDateTime
         */
        fun stringDateTimeToLongTime(strDateTime: String): Long {
            Log.i(TAG, "strDateTime:$strDateTime")

            // Only exact 14-character input proceeds; any other length returns 0 without parsing.
            if (14 != strDateTime.length) {
                return 0
            }
            try {
                val Year = strDateTime.substring(0, 4)
                Log.i(TAG, "Year:$Year")

                val Month = strDateTime.substring(4, 6)
                Log.i(TAG, "Month:$Month")

                val Day = strDateTime.substring(6, 8)
                Log.i(TAG, "Day:$Day")

                val Hour = strDateTime.substring(8, 10)
                Log.i(TAG, "Hour:$Hour")

                val Menite = strDateTime.substring(10, 12)
                Log.i(TAG, "Menite:$Menite")

                val Second = strDateTime.substring(12, 14)
                Log.i(TAG, "Second:$Second")

                // The fixed slices yyyy MM dd HH mm ss are reassembled as yyyy-MM-dd HH:mm:ss so
                // the string matches format1 when passed to String2Long.
                val splitor = "-"

                var result = ""
                result += Year
                result += splitor
                result += Month
                result += splitor
                result += Day

                result += " "

                result += Hour
                result += ":"
                result += Menite
                result += ":"
                result += Second
                Log.i(TAG, "stringDateTimeToLongTime:$result")
                val lngDateTime = String2Long(result, format1)
                return lngDateTime
            } catch (e: Exception) {
                // A parse failure in String2Long ends here, and the method returns 0.
                e.printStackTrace()
            }
            return 0
        }


        /**
         * 传入两个Long型时间相减转换成天数
         * @param lngCurrentSystemTime 当前系统时间
         * @param lngLastUpdateDateTime 最后更新时间
         */
        fun getDiffDays(lngLastUpdateDateTime: Long, lngCurrentSystemTime: Long): Long {
            //1.首先需要知道时间的类型  年月日   时分秒
            //2.将Long型的时间转换成 xxxx-xx-xx 字符串时间
            var currentDate: Date? = null
            var oldDate: Date? = null
            var currentSystemTimeAfterMinutesAgo: String? = null
            var lastUpdateDateTime: String? = null
            var days: Long = 0L
            try {
                // Both times are first reduced to day strings, discarding hours, so 23:59 one day
                // and 00:01 the next count as 1 day apart, and two times on the same day give 0.
                currentSystemTimeAfterMinutesAgo = format(lngCurrentSystemTime, format4)

                lastUpdateDateTime = format(lngLastUpdateDateTime, format4)

                Log.i(TAG, "beginDateStr:$lastUpdateDateTime")
                Log.i(TAG, "endDateStr:$currentSystemTimeAfterMinutesAgo")

                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val beginDate = sdf.parse(lastUpdateDateTime)
                val endDate = sdf.parse(currentSystemTimeAfterMinutesAgo)
                //结束时间转换成Mills毫秒值   结束时间-开始时间
                val millis = endDate.time - beginDate.time
                // Rounding absorbs 23- or 25-hour days at daylight-saving changes: 23 hours gives
                // 0.958, which rounds to 1. A later first argument gives a negative count; on
                // ParseException days stays 0.
                days = Math.round(millis / (24 * 60 * 60 * 1000).toDouble())
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return days
        }

        /**
         * 获取当前日期推迟若干天后的日期字符串
         *
         * int m  推迟天数
         * String format 返回类型格式
         *
         */
        fun GetDateAdd(m: Int, format: String): String {
            // The offset is from now, so a negative m gives a past date; the time of day is kept.
            val date: Date = getAddDayDate(m) //得到当前日期推迟m天后的日期

            return SimpleDateFormat(format).format(date)
        }


        /**
         * 展示给用户的日期
         */

        fun  getAddDayDate(addDay:Int) :Date{
            val instance = Calendar.getInstance()
            // Calendar.add carries into month and year, so adding 1 on the last day of a year
            // gives the first day of the next.
            instance.add(Calendar.DAY_OF_YEAR, addDay)

            return instance.time
        }

        /**
         * 展示给用户的月日期
         */

        fun  getAddMonthDate(addMonth:Int) :Date{
            val instance = Calendar.getInstance()
            // When the target month is shorter, Calendar.add clamps the day: the 31st plus one
            // month in a 30-day month gives the 30th.
            instance.add(Calendar.MONTH, addMonth)

            return instance.time
        }

        /**
         * 展示给用户的 分钟 对应日期
         */

        fun  getAddMinutesDate(addMinutes:Int) :Date{
            val instance = Calendar.getInstance()
            // Carries into hours and days as needed; negative values move backwards.
            instance.add(Calendar.MINUTE, addMinutes)

            return instance.time
        }



        //获得当前时间，格式:[yyyy-MM-dd kk:mm:ss]
        fun getCreateOrUpdateTime(): String {
            // The brackets are literal text in the pattern, so the result starts with [ and ends
            // with ].
            val dateString: String = StringBuffer()
                .append(DateFormat.format("[yyyy-MM-dd kk:mm:ss]", System.currentTimeMillis())).toString()
            return dateString
        }

        //获取本月的第一天和最后一天,返回列表
        fun getCurrentMonthTime(): List<String> {
            val today = SimpleDateFormat("yyyy-MM-dd")
            val fDate: MutableList<String> = java.util.ArrayList()
            // substring(0, 8) keeps yyyy-MM- from the formatted date, and appending 01 gives the
            // month's first day without a Calendar.
            val endDateStr = today.format(Date()).substring(0, 8) + "01"
            fDate.add(endDateStr)
            val ca = Calendar.getInstance()
            // Moving to next month, setting day 1, then stepping back one day yields this month's
            // last day whatever its length; setting day 1 also undoes any clamping add did on the
            // 29th to 31st.
            ca.add(Calendar.MONTH, 1) //月份加1
            ca[Calendar.DAY_OF_MONTH] = 1 //设置为下月1号
            ca.add(Calendar.DAY_OF_MONTH, -1) //日期减1,即本月最后一天
            val lastDate = today.format(ca.time) //获取本月最后一天日期
            fDate.add(lastDate) //将本月最后一天日期添加到fDate中
            // The list always has two elements: the first day, then the last day, both as
            // yyyy-MM-dd.
            return fDate
        }

    }



}
