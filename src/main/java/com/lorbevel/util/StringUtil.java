/*
 * String helpers: list-to-array conversion, parsing a JSON-object literal into a Map, and prefix
 * or substring matching that also compares against the pinyin of Chinese text, which the private
 * pinyin helper builds.
 */
package com.lorbevel.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * Converts each element with toString and keeps null elements as null; a null list gives an
	 * empty array, not null.
	 */
	public static String[] listToStrArray(List list) {
		if (list == null) {
			return new String[0];
		}
		String[] array = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i) == null ? null : list.get(i).toString();
		}
		return array;
	}

	/**
	 * 把JSON对象写法的字符串转为Map，如 {1:'男',2:'女'}；空串为空Map
	 */
	public static Map toMap(String str) {
		if (CommonUtil.isNullorEmpty(str)) {
			return new HashMap();
		}
		// Wraps the parsed object under a key so that JSONUtil.getMap can do the conversion to a
		// Map.
		JSONObject holder = new JSONObject();
		holder.put("map", JSONObject.fromObject(str));
		return JSONUtil.getMap(holder, "map");
	}

	/**
	 * 查询值是否为value的开头：按汉字、全拼或拼音首字母比较，不分大小写；
	 * flag为true时查询值出现在任何位置都算
	 */
	public static boolean isSuffes(String search, String value, boolean flag) {
		String s = search.toLowerCase();
		// Three forms are tried: the lowercased value, its full pinyin and its pinyin initials;
		// e.g. search "bj" matches value "北京" through the initials "bj".
		String[] candidates = { value.toLowerCase(), pinyin(value, false), pinyin(value, true) };
		for (String candidate : candidates) {
			if (flag ? candidate.contains(s) : candidate.startsWith(s)) {
				return true;
			}
		}
		return false;
	}

	private static String pinyin(String value, boolean initials) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			// Characters pinyin4j cannot convert, or that make it throw, are kept as their
			// lowercase selves; for a character with several readings only the first is used.
			if (pinyins == null || pinyins.length == 0) {
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(initials ? pinyins[0].substring(0, 1) : pinyins[0]);
			}
		}
		return sb.toString();
	}
}
