/*
 * Static helpers for parsing, null and blank tests, date arithmetic and formatting, splitting
 * lists, joining arrays, comparing delimited strings, rounding and zipping files. The methods keep
 * no shared state and can be called in any order. A few build on one another: isDelete and more
 * match elements through indexOfArray, castListToString delegates to castArrayTOString, and
 * changString checks its input with isNullorEmpty. getFileName is the only synchronized method.
 */
package com.lorbevel.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CommonUtil {


    /**
     * Accepts "12px" or "12" and strips only a trailing "px". Text such as "12em" makes parseInt
     * throw NumberFormatException, and null throws NullPointerException.
     */
    public static int parsePxInt(String s) {

        if (s.endsWith("px")) {
            return Integer.parseInt(s.substring(0, s.length() - 2));
        } else {
            return Integer.parseInt(s);
        }
    }

    /**
     * 判断该类是否为基本数据类型
     *
     * @param type Class
     * @return boolean
     */
    public static boolean isBasicType(Class type) {

        // True for the primitive types, their wrapper classes and String; any other class,
        // including Object and array types, gives false.
        if (!type.equals(int.class) &&
            !type.equals(float.class) &&
            !type.equals(double.class) &&
            !type.equals(boolean.class) &&
            !type.equals(String.class) &&
            !type.equals(long.class) &&
            !type.equals(short.class) &&
            !type.equals(Short.class) &&
            !type.equals(byte.class) &&
            !type.equals(char.class) &&
            !type.equals(Integer.class) &&
            !type.equals(Float.class) &&
            !type.equals(Double.class) &&
            !type.equals(Boolean.class) &&
            !type.equals(Long.class) &&
            !type.equals(Byte.class) &&
            !type.equals(Character.class)) {
            return false;
        }

        return true;
    }


    /**
     * 判断该值是否为空值。如果为null或者为''，返回true。
     *
     * @param temp
     * @return boolean
     */
    public static boolean isNullorEmpty(Object temp) {

        // Goes through String.valueOf, so any object whose toString is blank or only whitespace,
        // such as "  ", counts as empty.
        if (temp == null || String.valueOf(temp).trim().equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isNullorEmpty(Object[] temp) {

        if (temp == null || String.valueOf(temp).trim().equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isNullorEmpty(Integer temp) {

        if (temp == null) {
            return true;
        }
        return false;
    }

    /**
     * 实例化唯一的文件名
     *
     * @return String
     * @throws Exception
     */
    public synchronized static String getFileName() throws Exception {

        // Holding the class lock while sleeping 1 ms keeps two callers from reading the same
        // millisecond, so the yyyyMMddHHmmssSSS names returned within this JVM differ.
        String currentTime = TimeUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS");
        Thread.sleep(1L);
        TimeUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS");
        return currentTime;
    }

    /**
     * 将list按每k个元素拆分为若干子列表
     *
     * @param list
     * @param k
     * @return List
     */
    public static List distributeList(List list, int k) {
        
        // The loop cuts (size-1)/k full chunks and the tail takes the rest, so the last chunk
        // holds 1 to k elements. With size 10 and k 3 this gives [0,3), [3,6), [6,9) and [9,10).
        // An empty list gives one empty sublist, and k 0 throws ArithmeticException. The sublists
        // are views backed by the input list.
        if (list == null) {
            return null;
        }
        List result = new ArrayList();
        for (int i = 0; i < (list.size() - 1) / k; i++) {
            List sublist = list.subList(i * k, (i + 1) * k);
            result.add(sublist);
        }
        List lastSublist = list.subList((list.size() - 1) / k * k, list.size());
        result.add(lastSublist);
        return result;
    }


    /**
     * 将所有的奇怪字符转换为空。
     *
     * @param temp
     * @return
     */
    public static String changString(String temp) {

        // Null or blank input returns null rather than the input. Otherwise the newline,
        // backspace, tab, carriage-return and form-feed characters are removed.
        if (CommonUtil.isNullorEmpty(temp)) {
            return null;
        }

        return temp.replaceAll("\n", "").replace("\b", "").replace("\t", "").replace("\r", "").replace("\f", "");
    }


    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                                              "The scale must be a positive integer or zero");
        }
        // Passing the decimal text through Double.toString makes 2.675 round to 2.68 at scale 2.
        // new BigDecimal(2.675) would hold a value slightly below that and round to 2.67. Dividing
        // by one at the given scale applies HALF_UP rounding.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static boolean NullVer(Object obj) throws Exception {

        // Only an exact empty String counts as empty here, whereas isNullorEmpty also treats
        // whitespace-only values as empty.
        if (obj == null || obj.equals("")) {
            return true;
        }
        return false;
    }


    public static String zip(String[] args, String fileName) {

        ZipOutputStream out = null;
        try {
            FileOutputStream dest = new FileOutputStream(fileName);
            CheckedOutputStream checksum =
                    new CheckedOutputStream(dest, new CRC32());
            out =
                    new ZipOutputStream(new BufferedOutputStream(checksum));
            for (int i = 0; i < args.length; i++) {
                // ISO-8859-1 maps each byte to one char, so write(c) below puts the file's
                // original bytes into the archive.
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        new FileInputStream(args[i]), "ISO8859_1"));

                try {
                    // Each entry is named by the text after the last '/'. Two inputs with the same
                    // file name in different directories make putNextEntry throw ZipException; the
                    // outer catch prints it and the remaining files are skipped.
                    out.putNextEntry(new ZipEntry(args[i].substring(args[i].lastIndexOf("/") + 1)));
                    int c;
                    while ((c = in.read()) != -1) {
                        out.write(c);
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closing finishes the archive and closes the file streams beneath it.
                    // fileName is returned whether or not any step failed.
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    public static String formatDouble(String _patten, Double _d)
    {
        DecimalFormat f = new DecimalFormat(_patten);
        return f.format(_d);
    }

    public static String formatDate(String _patten, Date _d)
    {
        SimpleDateFormat f = new SimpleDateFormat(_patten);
        return f.format(_d);
    }

    public static boolean isContains(Object[] os, Object e) {
        // contains uses equals, so a null e matches a null element; a null array throws
        // NullPointerException.
        List list = Arrays.asList(os);
        return list.contains(e);
    }


    public static boolean isContains(int[] is, int e) {
        if (is == null) {
            return false;
        }
        for (int i = 0; i < is.length; i++) {
            if (is[i] == e) {
                return true;
            }
        }
        return false;
    }

    public static java.sql.Date castStringTOSQLDate(String date) {
        // The text must be in yyyy-[m]m-[d]d form, otherwise valueOf throws
        // IllegalArgumentException.
        return java.sql.Date.valueOf(date);
    }

    public static String castSQLDateTOString(java.sql.Date date) {
        return date.toString();
    }

    public static String castDateTOString(Date date, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        return sd.format(date);
    }

    public static Date castStringTODate(String date, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        try {
            return sd.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, so callers must handle a null result.
        return null;
    }

    public static void main(String[] args) {
    }

    /**
     * 通过当前日期加减的天数获取字符串的形式。
     *
     * @param Day
     * @return String
     */
    public static String castNowDateTOString(int Day) {

        //当前系统时间
        Calendar c = new GregorianCalendar();
        //加减天数
        c.add(Calendar.DAY_OF_MONTH, Day);
        // A negative Day subtracts days, and the add carries over month and year, so January 31
        // plus 1 gives February 1.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());

    }

    /**
     * 通过当前日期加减的月数获取指定格式的字符串。
     *
     * @param month
     * @param format
     * @return String
     */
    public static String castDateTOStringAddMonth(int month, String format) {

        //当前系统时间
        Calendar c = new GregorianCalendar();
        //加减月数
        c.add(Calendar.MONTH, month);
        // Adding months clamps the day to the target month's length, so January 31 plus 1 month
        // gives the last day of February.
        DateFormat df = new SimpleDateFormat(format);
        return df.format(c.getTime());

    }


    /**
     * 通过字符串加几天，得到新的日期
     *
     * @param date
     * @param Day
     * @return java.sql.Date
     */
    public static java.sql.Date castStringTOSQLDate(String date, int Day) {
        String[] s = date.split("-");

        // Expects three '-' parts of year, month and day, and subtracts 1 because
        // GregorianCalendar months start at 0. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        Calendar c = new GregorianCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));

        //加几天
        c.add(Calendar.DATE, Day);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Formats and reparses the date so the result carries only the date part.
        return java.sql.Date.valueOf(df.format(c.getTime()));
    }


    /**
     * 将long转换为int
     *
     * @param l
     * @return
     */
    public static int parsentLongToInt(Long l) {

        // Converts through decimal text, so null becomes "null" and throws NumberFormatException.
        // Values outside the int range, such as 3000000000, also throw instead of being truncated.
        return Integer.parseInt("" + l);
    }

    /**
     * 判断当前数组是否越界
     *
     * @param s
     * @param i
     * @return boolean
     */
    public static boolean isAboveArray(String[] s, int i) {
        // Only checks the upper bound; a negative index returns false.
        if (i > (s.length - 1)) {
            return true;
        }
        return false;
    }


    /**
     * 用指定的分隔符分离字符串，如果原字符串中为空，则生成空数组。
     *
     * @param s
     * @param spli
     * @return String[]
     */
    public static String[] castStringToArray(String s, String spli) {
        if (s == null) {
            return new String[0];
        }
        // split takes a regex, so separators such as "." or "|" need escaping. Trailing empty
        // parts are dropped, and an empty s gives a one-element array holding "".
        return s.split(spli);
    }


    /**
     * 如果当前时间处于d1,d2之间，则返回true；否则，返回false。
     *
     * @param d1
     * @param d2
     * @return boolean
     */
    public static boolean compareDate(Date d1, Date d2) {
        Date date = new Date();

        // Both bounds are inclusive; a null argument throws NullPointerException.
        if (date.getTime() >= d1.getTime() &&
            date.getTime() <= d2.getTime()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 如果当前时间晚于d2，则返回true；否则，返回false。
     *
     * @param d2
     * @return boolean
     */
    public static boolean compareDateAfter(Date d2) {
        Date date = new Date();

        // Strictly later: equal times return false.
        if (date.getTime() > d2.getTime()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 将数组反转
     *
     * @param s
     * @return
     */
    public static String[] reverse(String[] s) {
        // Builds a new array and leaves s unchanged; a null array throws NullPointerException.
        String[] ss = new String[s.length];
        for (int i = 0; i < s.length; i++) {
            ss[i] = s[s.length - i - 1];
        }
        return ss;
    }


    public static String castArrayTOString(String[] s, String splitor) {

        if (s == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        // The separator goes after every element but the last, so {"a","b"} with "," gives "a,b",
        // an empty array gives "", and null elements appear as "null".
        for (int i = 0; i < s.length; i++) {
            if (i == s.length - 1) {
                sb.append(s[i]);
            } else {
                sb.append(s[i] + splitor);
            }

        }
        return sb.toString();
    }


    public static String castArrayTOString(List s, String splitor) {

        if (s == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        // Same joining rule as the array version, using each element's string form.
        for (int i = 0; i < s.size(); i++) {
            if (i == s.size() - 1) {
                sb.append(s.get(i));
            } else {
                sb.append(s.get(i) + splitor);
            }

        }
        return sb.toString();
    }

    public static String castArrayTOHTMLString(String[] s, String splitor) {

        StringBuffer sb = new StringBuffer();

        // The last element is wrapped in red and every earlier one in blue followed by splitor; a
        // null array throws NullPointerException.
        for (int i = 0; i < s.length; i++) {
            if (i == s.length - 1) {
                sb.append("<font size='4' color='red' >" + s[i] + "</font>");
            } else {
                sb.append("<font size='4' color='blue'>" + s[i] + "</font>" + splitor);
            }

        }
        return sb.toString();
    }


    public static int indexOfArray(String[] s, String str) {

        for (int i = 0; i < s.length; i++) {
            // Trims both sides before comparing and returns the first match. A null element or a
            // null str throws NullPointerException.
            if (s[i].trim().equals(str.trim())) {
                return i;
            }
        }

        return -1;
    }


    public static boolean isDelete(String sourceStr, String sourceSplit, String desStr, String desSplit) {

        // True when some element of sourceStr is absent from desStr; "a,b,c" against "a,c" is true
        // because "b" is missing. A null desStr counts as removing everything, and a null
        // sourceStr gives false.
        if (desStr == null) {
            if (sourceStr == null) {
                return false;
            } else {
                return true;
            }
        }

        if (sourceStr == null) {
            return false;
        }

        String[] sources = sourceStr.split(sourceSplit);
        String[] dess = desStr.split(desSplit);

        for (int i = 0; i < sources.length; i++) {
            String ss = sources[i];
            if (indexOfArray(dess, ss) == -1) {
                return true;
            }
        }

        return false;
    }


    /**
     * 在dessplit中大于在sourcesplit中的所有元素。
     *
     * @param sourceStr
     * @param sourceSplit
     * @param desStr
     * @param desSplit
     * @return String[]
     */
    public static String[] more(String sourceStr, String sourceSplit, String desStr, String desSplit) {

        if (desStr == null) {
            return new String[0];
        }

        if (sourceStr == null) {
            return desStr.split(desSplit);
        }

        List<String> list = new ArrayList();

        String[] sources = sourceStr.split(sourceSplit);
        String[] dess = desStr.split(desSplit);

        // Keeps the order and duplicates of desStr, so source "a,b" and des "b,c,c" give
        // ["c","c"].
        for (int i = 0; i < dess.length; i++) {
            String ds = dess[i];
            if (indexOfArray(sources, ds) == -1) {
                list.add(ds);
            }
        }

        String[] res = new String[list.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = list.get(i);
        }

        return res;
    }


    /**
     * 将des转变为长度为length的字符串，之前加0补齐。<p>
     * 如果原字符串大于length，则返回原字符串。
     *
     * @param des
     * @param length
     * @return
     */
    public static String add0(String des, int length) {

        //补0的次数
        int count = length - des.length();
        // "7" with length 3 gives "007"; a string that is already long enough comes back
        // unchanged.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                des = "0" + des;
            }
            return des;
        }
        return des;
    }


    /**
     * 对时间按照指定的方式进行加减运算。
     *
     * @param amount
     * @return
     */
    public static String castNowDateTOStringAdd(int amount, String format, String dateDot) {

        //当前系统时间
        Calendar c = new GregorianCalendar();

        // The unit is case-sensitive: "M" is months and "m" is minutes. An unknown unit leaves the
        // time as it is, so the current time is formatted.
        dateDot = dateDot.trim();

        if ("y".equals(dateDot)) {
            c.add(Calendar.YEAR, amount);
        } else if ("M".equals(dateDot)) {
            //加几月
            c.add(Calendar.MONTH, amount);
        } else if ("d".equals(dateDot)) {
            //加几天
            c.add(Calendar.DAY_OF_MONTH, amount);
        } else if ("H".equals(dateDot)) {
            //加几小时
            c.add(Calendar.HOUR_OF_DAY, amount);
        } else if ("m".equals(dateDot)) {
            //加几分
            c.add(Calendar.MINUTE, amount);
        } else if ("s".equals(dateDot)) {
            //加几秒
            c.add(Calendar.SECOND, amount);
        }

        DateFormat df = new SimpleDateFormat(format);
        return df.format(c.getTime());
    }


    /**
     * 得到指定的对象在列表中的位置。
     *
     * @param os
     * @param obj
     * @param property
     * @return
     */
    public static int index(List os, Object obj, String property) throws Exception {

        // Matching compares property values, not the objects themselves, and returns the first
        // index found. A null property value on obj throws NullPointerException.
        Object value = ClassUtil.getValue(obj, property);

        for (int i = 0; i < os.size(); i++) {
            Object o = os.get(i);
            Object v = ClassUtil.getValue(o, property);

            if (value.equals(v)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 将字符串自身循环指定的次数。
     *
     * @param str
     * @param num
     * @return
     */
    public static String strs(String str, int num) {
        StringBuffer sb = new StringBuffer();

        // A num of zero or less gives an empty string.
        for (int i = 0; i < num; i++) {
            sb.append(str);
        }

        return sb.toString();
    }


    /**
     * 得到时间的差距。
     *
     * @param d1 大
     * @param d2 小
     * @param dot 精确的级别 s:秒
     * @return
     */
    public static int compareDate(Date d1, Date d2, String dot) {
        if (dot.equals("s")) {
            // Only the "s" unit is handled and any other unit gives 0. The difference is truncated
            // toward zero, so 1999 ms gives 1, and it is negative when d1 is earlier.
            return (int) ((d1.getTime() - d2.getTime()) / 1000L);
        }

        return 0;
    }

    public static String firstLower(String str)
     {
         // An empty string throws StringIndexOutOfBoundsException.
         return str.substring(0, 1).toLowerCase() + str.substring(1,str.length());
     }

       public static String firstUpp(String name_en)
     {
         return name_en.substring(0, 1).toUpperCase() + name_en.substring(1,name_en.length());
     }


    public static String castListToString(List list,String split){

      return  castArrayTOString(list, split);
    }


}
