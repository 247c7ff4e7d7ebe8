/*
 * Static helpers that convert between epoch values, Date objects and strings in fixed patterns
 * such as yyyy-MM-dd and yyyy-MM-dd HH:mm:ss. They also measure gaps between dates in days, hours,
 * working days or custom day.hour strings, and shift dates by months or days. The class has no
 * fields, so no Calendar or formatter is shared between calls, and all date work runs in the JVM
 * default time zone. The two day-counting loops, getDiscrepancyOf2Date and getSpecTimeStr, step
 * through the calendar with isLeapYear and key each day by its formatDate2String text.
 * getBetweenDateOfYear builds on numberday, and dateofday hands its result to formatDate(String).
 */
package com.lorbevel.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

public class TimeUtil
{
    /**
     * @param mTime
     * @return
     * @Description:毫秒数转换成 年-月-日 时:分 字符串（月份从0开始）
     */
    public static String Long2String(long mTime)
    {
        // The Calendar is set to mTime milliseconds in the default time zone, so 0 in a UTC zone
        // yields "1970-0-1 00:00".
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mTime);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 0;
        int d = c.get(Calendar.DATE);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int mi = c.get(Calendar.MINUTE);
        if (h < 0)
        {
            h = h + 24;
        }
        String hour = h + "";
        String min = mi + "";
        // Only hour and minute are zero-padded to two digits; year, month and day are not, so
        // 09:05 on 7 March 2010 gives "2010-2-7 09:05".
        if (h < 10)
        {
            hour = "0" + h;
        }
        if (mi < 10)
        {
            min = "0" + mi;
        }
        return y + "-" + m + "-" + d + " " + hour + ":" + min;
    }

    /**
     * @param times
     * @return
     * @Description:根据指定的格式来将time（秒）转换为需要的字符串
     */
    static public String getDate(long times, String exa)
    {
        java.util.Date d = new java.util.Date();
        Long2String(d.getTime());
        String sDate = "";
        GregorianCalendar cal = new GregorianCalendar(Locale.CHINA); // 中国区域的日历
        // times counts seconds and is multiplied by 1000, so times = 86400 formats the instant one
        // day after the epoch, shown in the default time zone.
        cal.setTime(new Date(times * 1000));
        // Adding one day of the year and then removing one day of the month brings the calendar
        // back to the same instant before formatting.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdfCurrentTime = new SimpleDateFormat(); // 创建对象
        // exa is any SimpleDateFormat pattern, such as "yyyy-MM-dd HH:mm"; an invalid pattern
        // throws IllegalArgumentException out of this method.
        sdfCurrentTime.applyPattern(exa); // 并且应用这种规则
        sDate = sdfCurrentTime.format(cal.getTime());
        return sDate;
    }

    /**
     * 将Date或Timestamp类型转换成字符串日期日期
     */
    @SuppressWarnings({ "static-access" })
    public static String formatDate(Date date, String format)
    {
        String str = null;
        // An invalid or null pattern makes the constructor throw a RuntimeException, which is
        // printed here, and the method then returns null instead of a string.
        try
        {
            SimpleDateFormat df = new SimpleDateFormat(format);
            str = df.format(date);
        }
        catch (RuntimeException re)
        {
            re.printStackTrace();
        }
        return str;
    }

    /**
     * @return
     * @Description: 获取当前时间，格式 yyyy-MM-dd HH:mm
     */
    @SuppressWarnings({ "static-access" })
    public static String getSysDate()
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new java.util.Date());
        // This is the same forward-and-back day shift as in getDate, so the current time reaches
        // the formatter unchanged.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdfCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 创建对象
        sdfCurrentTime.applyPattern("yyyy-MM-dd HH:mm"); // 并且应用这种规则
        return sdfCurrentTime.format(cal.getTime());
    }

    /**
     * @return
     * @Description:获取事实日期
     */
    public static String getSysDateyyyyMMdd()
    {
        SimpleDateFormat sdfCurrentTime = new SimpleDateFormat("yyyy-MM-dd"); // 创建对象
        return sdfCurrentTime.format(new java.util.Date());
    }

    public static java.util.Date getSysDateOfdateType()
    {
        return new java.util.Date();
    }

    public static String getChineseDate()
    {
        Calendar c = new GregorianCalendar();
        Date trialTime = new Date();
        c.setTime(trialTime);
        int year = c.get(Calendar.YEAR);
        // Unlike Long2String, the month is one-based here, and month and day are zero-padded, so 5
        // January gives "01" and "05" between the literal separators.
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        return year + "\u951f\u65a4\u62f7" + (month >= 10 ? month + "" : "0" + month) + "\u951f\u65a4\u62f7" + (date >= 10 ? date + "" : "0" + date) + "\u951f\u65a4\u62f7";
    }

    /**
     * @param leave_time
     * @param string
     * @return
     * @Description:拆分 字符串或时间
     */
    public static String[] changeDateToString(String leave_time, String string)
    {
        String[] temp = (String[]) null;
        if (leave_time != null)
        {
            // The separator is a regular expression passed to String.split, so "2010-09-06" split
            // on "-" gives three parts, while a literal dot has to be escaped.
            temp = leave_time.split(string);
        }
        else
        {
            // A null input yields exactly three empty strings instead of null.
            temp = new String[3];
            temp[0] = "";
            temp[1] = "";
            temp[2] = "";
        }
        return temp;
    }

    /**
     * @param s
     * @return
     * @throws Exception
     */
    public static String formatTime(String s) throws Exception
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy\u951f\u65a4\u62f7MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7 HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing is lenient and reads only as much of s as the pattern needs, so "2010-9-6 12:30"
        // comes back as "2010-09-06"; text that does not start with a date throws ParseException
        // to the caller.
        Date d1 = df1.parse(s);
        return df1.format(d1);

    }

    /**
     * @param s
     * @return
     * @throws Exception
     */
    public static String formatDate(String s) throws Exception
    {
        // null and "" return "" before any parse; other input is normalised the same way as in
        // formatTime.
        if (s == null || s.equals(""))
        {
            return "";
        }
        else
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = df.parse(s);
            return df.format(date);
        }
    }

    /**
     * 获取一个月前的时间
     *
     * @return
     */
    public static String subDay()
    {
        java.util.Date now = new java.util.Date();
        int month = -1;
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        gc.setTime(now);
        // Field 2 is Calendar.MONTH, so this subtracts one calendar month, and the day is clamped
        // when needed: 31 March becomes the last day of February.
        gc.add(2, month);
        java.util.Date date2 = gc.getTime();
        SimpleDateFormat sdfCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 创建对象
        return sdfCurrentTime.format(date2);
    }

    /**
     * 判断 date1 是否在 date2 之前
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isDateBefore(String date1, String date2)
    {
        try
        {
            // The parser uses the default locale's medium date-time style, so both strings must be
            // written in that style. An unparsable string is printed and gives false, and two
            // equal times also give false.
            DateFormat df = DateFormat.getDateTimeInstance();
            return df.parse(date1).before(df.parse(date2));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static String formatHHmm(Date date)
    {
        if (date == null)
        {
            return "";
        }
        // The output includes seconds, for example "2010-09-06 08:05:00", and a null date yields
        // "" rather than an exception.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);

    }

    /**
     * @param string
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Date formatStringHHmmss(String string)
    {
        // A null string and one that does not match yyyy-MM-dd HH:mm:ss both fall back to the
        // current time, so callers never receive null.
        if (string == null)
        {
            return new Date();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            return df.parse(string);
        }
        catch (ParseException e)
        {
            return new Date();
        }
    }

    /**
     * Calls whose argument has static type Date bind to this overload; calls typed as Object bind
     * to the parsing overload below.
     */
    @SuppressWarnings("deprecation")
    public static String formatDate2String(Date date)
    {
        if (date == null)
        {
            return "";
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);

    }

    /***
     * 参数为日期对象，取其 yyyy-MM-dd 字符串
     */
    public static String formatDate2String(Object date)
    {
        String temp = "";
        if (date == null || "".equals(date))
        {
            return temp;
        }
        // The object's toString is parsed as yyyy-MM-dd and reformatted, so the String "2010-9-6
        // 10:00" gives "2010-09-06"; any failure is printed and "" is returned.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date date1 = df.parse(date.toString());
            temp = df.format(date1);
        }
        catch (Exception pe)
        {
            pe.printStackTrace();
        }
        return temp;
    }

    /**
     * 将 yyyy-MM-dd 字符串转换为 java.util.Date
     *
     * @param dateStr
     * @return
     */
    public static Date formatString2Date(String dateStr)
    {
        Date date = null;
        if (dateStr == null || "".equals(dateStr))
        {
            return date;
        }

        // Empty input and a parse failure both give null, so callers must check for null; a
        // successful result is midnight of that day in the default time zone.
        try
        {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.parse(dateStr);

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /***
     * 计算两个日期之间的工作日天数（不计周末和 ht 中的日期）
     *
     * @param date1
     * @param date2 
     */
    public static int getDiscrepancyOf2Date(Date date1, Date date2, Hashtable ht)
    {
        // A null date returns 0 before ht is touched.
        if (null == date1 || "".equals(date1) || null == date2 || "".equals(date2))
        {
            return 0;
        }
        // date1 becomes the earlier date, so the count is the same whichever order the dates are
        // passed in.
        if (!date1.before(date2))
        {
            Date tempDate = date1;
            date1 = date2;
            date2 = tempDate;
            tempDate = null;
        }
        // Example with an empty ht: Friday 2010-09-03 10:00 to Monday 2010-09-06 09:00 visits
        // Saturday, Sunday and Monday midnight and returns 1.
        int discrepancy = 0;

        Calendar calendar1 = new GregorianCalendar();
        // Only date1 is truncated, so counting starts at the midnight after date1's day and
        // includes date2's own day, because that midnight is never after date2.
        date1 = formatString2Date(formatDate2String(date1)); // 时间部分置为0
        calendar1.setTime(date1);
        int year1 = calendar1.get(calendar1.YEAR);
        int month1 = calendar1.get(calendar1.MONTH);
        int day1 = calendar1.get(calendar1.DAY_OF_MONTH);

        // Each pass advances one calendar day by hand: day1 is incremented and wraps to the 1st of
        // the next month once it passes that month's length, using isLeapYear for February, and
        // December rolls into January of the next year.
        while (date1.before(date2))
        {
            day1++;
            // For 2010-02-28 the increment gives 29 in February of a non-leap year, so the date
            // becomes 2010-03-01.
            if (day1 == 29)
            {
                if (month1 == 1 && !isLeapYear(year1))
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 30)
            {
                if (month1 == 1 && isLeapYear(year1))
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 31)
            {
                if (month1 == 3 || month1 == 5 || month1 == 8 || month1 == 10)
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 32)
            {
                if (month1 == 0 || month1 == 2 || month1 == 4 || month1 == 6 || month1 == 7 || month1 == 9
                        || month1 == 11)
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            // The stepped fields are written back so that calendar1 yields the new midnight and
            // its weekday.
            calendar1.set(Calendar.YEAR, year1);
            calendar1.set(Calendar.MONTH, month1);
            calendar1.set(Calendar.DAY_OF_MONTH, day1);

            date1 = calendar1.getTime();
            // Stopping once the step passes date2 keeps days after date2 out of the count.
            if (date1.after(date2))
            {
                break;
            }
            // DAY_OF_WEEK 1 is Sunday and 7 is Saturday. A weekday is counted only when its
            // yyyy-MM-dd string is not a key of ht, so ht must be non-null once any day is
            // visited.
            int week = calendar1.get(calendar1.DAY_OF_WEEK);
            if (week != 1 && week != 7) // 周日和周六不计
            {
                if (ht.containsKey(formatDate2String(date1)))
                    continue;
                else
                    discrepancy++;
            }
            else
            {
                if (ht.containsKey(formatDate2String(date1)))
                    continue;
                else
                    continue;
            }
        }
        return discrepancy;
    }

    /**
     * 判断是否闰年
     *
     * @param year
     */
    public static boolean isLeapYear(int year)
    {

        // && binds tighter than ||, so a year qualifies when it is divisible by 4 but not by 100,
        // or divisible by 400: 2012 and 2000 are leap years, 1900 is not.
        if (year % 4 == 0 && !(year % 100 == 0) || year % 400 == 0)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * 计算当前时间距 date1 的天、小时、分钟
     */
    public static String isDatemin(String date1)
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat myString = DateFormat.getDateTimeInstance();
        int day1 = 24 * 60 * 60 * 1000;
        Date dt = new Date();
        // Now is formatted in the default locale's date-time style and parsed back as yyyy-MM-dd
        // HH:mm:ss, which drops milliseconds; if the two formats do not agree, the ParseException
        // path returns "0".
        String hdate = myString.format(dt);
        try
        {
            Date newdate = df.parse(hdate);
            Date mdate = df.parse(date1);
            // A date1 at or after the current second gives "0" rather than a negative duration.
            if (newdate.getTime() <= mdate.getTime())
            {
                return "0";
            }
            long diff = newdate.getTime() - mdate.getTime();
            // Worked example: a gap of 98,700,000 ms is 1 day plus 12,300,000 ms. Its 1645 total
            // minutes mod 1440 is 205, so minutes are 205 mod 60 = 25 and hours are 12,300,000 /
            // 3,600,000 = 3, joined as days 1, hours 3, minutes 25 with literal separators.
            int days = (int) (diff / day1);
            int yy = (int) (diff / (60 * 1000));
            int gh = yy % 1440;
            int hhmin = (int) (diff % (day1));

            int house = hhmin / (60 * 60 * 1000);
            int smin = gh % 60;
            return "" + days + "\u951f\u65a4\u62f7" + house + "小时" + smin + "\u951f\u65a4\u62f7";
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return "0";
        }

    }
    
    
    /**
     * Both strings are parsed as yyyy-MM-dd HH:mm:ss and the gap is returned as sign, days, dot,
     * hours, with "-" when date2 is later and "+" otherwise; minutes and seconds are dropped.
     * 2010-09-06 08:00:00 to 2010-09-07 11:30:00 gives "-1.3", and equal times give "+0.0". Hours
     * are not padded, so 1 day 12 hours reads "-1.12". Any exception is printed and yields null.
     */
    public static String isalldate(String date1,String date2){
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int day1 = 24 * 60 * 60 * 1000;
        try
        {
            Date mdate = df.parse(date1);
            Date newdate = df.parse(date2);
            String date = "";
            if (newdate.getTime() > mdate.getTime())
            {
                long diff = newdate.getTime() - mdate.getTime();
                long lday = diff / day1;
                int days = (int) lday;
                long lmin = diff % (day1);
                long dd = lmin / (60 * 60 * 1000);
                int hhmin = (int) dd;
                date = "-" + days + "." + hhmin;
            }
            else{
            	long diff = mdate.getTime() - newdate.getTime();
                long lday = diff / day1;
                int days = (int) lday;
                long lmin = diff % (day1);
                long dd = lmin / (60 * 60 * 1000);
                int hhmin = (int) dd;
                date = "+" + days + "." + hhmin;
            }
            return date;
        }
        catch (Exception wx)
        {
        	wx.printStackTrace();
        	return null;
        }
 
    }
    
    
    /**
     * Folds hours into days on an 8-hour day, then divides by ten. For dayt=23, hours=13: it first
     * becomes 24 days 5 hours; da is 2, the remaining 4 days add 32 hours for 37, and 37 / 10 = 3,
     * giving "2.3".
     */
    public static String isAvgday(int dayt,int hours){
		try {
			if(hours >= 8){
				int d = hours/8;
				dayt = dayt+d;
				hours = hours%8;
			}
				// Integer division truncates at each step, so fractions are dropped rather than
				// rounded.
				int da = dayt/10;
				int aa = dayt%10;
				hours = hours+aa*8;
				int hose = hours/10;
				return ""+da+"."+hose;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "0";
    }
    
    
    /**
     * Reads a days-dot-hours string such as "2.15" and returns days * 60 + hours, here 135. Null,
     * "" and "0" return 0, and a string without a dot or with non-numeric parts throws inside the
     * try, is printed, and also returns 0.
     */
    public static int istime(String daytiem){
		int dayhours = 0;
		try {
			if(daytiem != null && !daytiem.equals("") && daytiem !="0" && !daytiem.equals("0")){
				int dayt = 0;
				int hours = 0;
				dayt = Integer.valueOf(daytiem.substring(0, daytiem.indexOf(".")));
				hours = Integer.valueOf(daytiem.substring(daytiem.indexOf(".")+1,daytiem.length()));
				if(dayt != 0){
					dayhours = dayt*60+hours;
				}else{
					dayhours = hours;
				}
			}
			return dayhours;
		} catch (Exception wx) {
			wx.printStackTrace();
			return dayhours;
		}
    }
    
    /**
     * @param date
     * @return
     */
    @SuppressWarnings("deprecation")
	public static String formatdatehhmm(Date date){
		if(date == null){
			return "";
		}
		// This gives minute precision, for example "2010-09-06 08:05", and null gives "".
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(date);
	}
	
	/**
	 * @param date
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String formatStringhhmm(Date date){
		if(date==null){
			return "";
		}
		// Only the date part is written, for example "2010-09-06"; null gives "".
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

    /**
     * @param date1
     * @param date2
     * @return
     */
    @SuppressWarnings("static-access")
    public static int hoursBetween(Date date1, Date date2)
    {
        int hours = 0;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // The earlier date goes into c1, so the result is never negative; a null date throws
        // NullPointerException from compareTo.
        if (date1.compareTo(date2) <= 0)
        {
            c1.setTime(date1);
            c2.setTime(date2);
        }
        else
        {
            c1.setTime(date2);
            c2.setTime(date1);
        }
        // c1 steps one hour at a time until its year, month, day and hour equal c2's, so minutes
        // are ignored: 08:50 to 10:10 on the same day counts 2, and 10:10 to 10:50 counts 0. The
        // loop runs once per hour of difference.
        while (c1.get(c1.YEAR) != c2.get(c2.YEAR) || c1.get(c1.MONTH) != c2.get(c2.MONTH)
                || c1.get(c1.DATE) != c2.get(c2.DATE) || c1.get(c1.HOUR_OF_DAY) != c2.get(c2.HOUR_OF_DAY))
        {
            c1.add(c1.HOUR_OF_DAY, 1);
            hours = hours + 1;
        }
        return hours;
    }
    
    
    /**
     * Groups every three integer digits and always shows two decimals, using DecimalFormat's
     * default half-even rounding: with comma grouping, 1234567.891 gives "1,234,567.89" and 0.5
     * gives "0.50".
     */
    public static String formatnumber(Double d){
    	DecimalFormat  df = new DecimalFormat("###,##0.00");
    	return df.format(d);
    }

    /**
     * @param date1
     * @param date2
     * @return
     * @Description: 计算两个日期之间相差的天数
     */
    @SuppressWarnings("static-access")
	public static int numberday(String date1, String date2)
    {
        // Dashes become slashes before the deprecated Date(String) constructor parses the text; a
        // string it rejects throws IllegalArgumentException, which is caught and yields 0.
        String t1 = date1.replace('-', '/');
        String t2 = date2.replace('-', '/');
        try
        {
            Date dt1 = new Date(t1);
            Date dt2 = new Date(t2);
            // The millisecond gap is divided down to whole days, truncating toward zero, and is
            // negative when date2 is earlier: "2010-09-06" to "2010-09-09" gives 3.
            long l = dt2.getTime() - dt1.getTime();
            String dd = String.valueOf(l / 60 / 60 / 1000 / 24);
            return Integer.valueOf(dd);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 计算两个日期之间不在 hm 中的天数
     */
    public static int getSpecTimeStr(Date date1, Date date2, HashMap hm) throws Exception
    {

        // A null date returns 0 before hm is touched.
        if (null == date1 || "".equals(date1) || null == date2 || "".equals(date2))
        {
            return 0;
        }
        if (!date1.before(date2))
        {
            Date tempDate = date1;
            date1 = date2;
            date2 = tempDate;
            tempDate = null;
        }
        // This uses the same ordering and day stepping as getDiscrepancyOf2Date, but weekends
        // count and date1 keeps its time of day. So 2010-09-06 10:00 to 2010-09-08 09:00 counts
        // 2010-09-07 10:00, then stops at 2010-09-08 10:00, which is after date2, and returns 1.
        // Days whose yyyy-MM-dd string is a key of hm are skipped, so hm must be non-null once any
        // day is visited.
        int num = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTime(date1);
        int year1 = calendar1.get(calendar1.YEAR);
        int month1 = calendar1.get(calendar1.MONTH);
        int day1 = calendar1.get(calendar1.DAY_OF_MONTH);
        while (date1.before(date2))
        {
            day1++;
            if (day1 == 29)
            {
                if (month1 == 1 && !isLeapYear(year1))
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 30)
            {
                if (month1 == 1 && isLeapYear(year1))
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 31)
            {
                if (month1 == 3 || month1 == 5 || month1 == 8 || month1 == 10)
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            else if (day1 == 32)
            {
                if (month1 == 0 || month1 == 2 || month1 == 4 || month1 == 6 || month1 == 7 || month1 == 9
                        || month1 == 11)
                {
                    day1 = 1;
                    month1++;
                    if (month1 == 12) // 1
                    {
                        month1 = 0;
                        year1++;
                    }
                }
            }
            calendar1.set(Calendar.YEAR, year1);
            calendar1.set(Calendar.MONTH, month1);
            calendar1.set(Calendar.DAY_OF_MONTH, day1);

            date1 = calendar1.getTime();
            String date1Str = formatDate2String(date1);
            if (date1.after(date2))
            {
                break;
            }
            if (hm.containsKey(date1Str))
            {
                continue;
            }
            num++;
        }
        return num;
    }
    
    /**
     * 以本周一为基准前推 i 天的日期
     *
     * @param i
     * @return
     * @throws Exception 
     */
    public static String dateofday(int i) throws Exception{
    	int mondayPlus;
    	Calendar cd = Calendar.getInstance();
    	// Subtracting one makes Sunday 0 and Monday to Saturday 1 to 6, so mondayPlus = 1 -
    	// dayOfWeek: Monday stays, Wednesday moves back 2 days, and Sunday moves forward 1 to the
    	// following Monday.
    	int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK)-1;
    	int weeks = 0;
    	// weeks is -1, so the total offset is mondayPlus - i; on a Wednesday, i = 7 gives -9 and
    	// lands on the previous week's Monday.
    	weeks = weeks -1;
    	if (dayOfWeek == 1){
    		mondayPlus = 0;
    	}else{
    		mondayPlus = 1-dayOfWeek;
    	}
    	GregorianCalendar currentDate = new GregorianCalendar();
    	currentDate.add(GregorianCalendar.DATE, mondayPlus+(weeks*i));
    	Date monday = currentDate.getTime();
    	DateFormat df = DateFormat.getDateInstance();
    	String preMonday  = df.format(monday);
    	// The date is written in the default locale's medium style and re-parsed as yyyy-MM-dd, so
    	// a ParseException propagates when that style does not begin with year, month and day.
    	return formatDate(preMonday);
    }

	/**
	 * @param date
	 * @return
	 * @Description: 计算从 date 到今天的整年数
	 */
	public static int getBetweenDateOfYear(String date) throws Exception {
		int workingAge = 0;
		Date sysdate = new Date();
		// Whole years are numberday's day count divided by 365 with truncation and no leap-day
		// adjustment, so 800 days gives 2; a date numberday cannot parse gives 0.
		workingAge = TimeUtil.numberday(date,TimeUtil.formatDate2String(sysdate))/365;
		return workingAge;
	}
	
	/**
	 * 以 oldDate 为准加减 month 个月
	 * @param oldDate
	 *            基准日期
	 * @param month
	 *            加减的月数
	 * @return 加减后的时间
	 * */
	public static  Date getModifyMonth(Date oldDate, int month) throws Exception{
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(oldDate);
			// Calendar.add clamps to the target month's length, so 31 January plus one month falls
			// at the end of February; a negative month moves backward and the time of day is kept.
			cal.add(GregorianCalendar.MONTH, month);
			return cal.getTime();
	
	}
	
	/**
	 * 以 oldDate 为准加减 days 天
	 * @param oldDate
	 * @param days
	 * @return 加减后的时间
	 * @throws Exception
	 */
	public static  java.util.Date getModifyDays(java.util.Date oldDate,int days) throws Exception{
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(oldDate);
			// Adding days rolls across month and year ends, so 2010-12-31 plus 1 is 2011-01-01;
			// negative days move backward and the time of day is kept.
			cal.add(GregorianCalendar.DAY_OF_MONTH, days);
			return cal.getTime();
	}

	public static void main(String[] args) throws ParseException, Exception {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar cal = new GregorianCalendar();
		// The lenient parser accepts the single-digit day, and the computed Date is not used.
		cal.setTime(sdf.parse("2010-09-6"));
		cal.getTime();
	}

}
