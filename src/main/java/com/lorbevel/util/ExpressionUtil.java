/*
 * Parses formula and script strings by bracket matching: it finds the span of the first (), [] or
 * {} group and the end of an if/else chain, and splits formulas into operands and function
 * argument text into top-level arguments. Each matcher pushes on every opening bracket and pops on
 * every closing one, treating a getTop() of -1 as an empty stack and therefore a balanced group.
 * getEle relies on stringOfSmall to find a group and recurses on the text after the operator that
 * follows it; split relies on setEle2, which recurses after each top-level comma.
 */
package com.lorbevel.util;

import com.lorbevel.datastruct.Stacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关于表达式的工具类
 */

public class ExpressionUtil {

	/**
	 * 此方法为获得最小的小( )
	 * 
	 * @param exp
	 * @return
	 */
	public static StringIndex stringOfSmall(String exp) {
		// Scans from the first '(' and returns the text between it and its matching ')', together
		// with the index of that ')'. Example: "f(a(b))+c" pushes at 1 and 3, pops at 5 and 6, and
		// returns "a(b)" with index 6. Returns null when there is no '(' or it is never closed.
		Stacks stk = new Stacks();
		char[] cs = exp.toCharArray();
		int start = exp.indexOf("(");
		if (start != -1) {
			for (int i = start; i < cs.length; i++) {
				if (cs[i] == '(') {
					stk.push(cs[i]);
				} else if (cs[i] == ')') {
					stk.pop();
					if (stk.getTop() == -1) {
						return new StringIndex(
								exp.substring(start + 1, i), i);
					}
					continue;
				} else {
					continue;
				}
			}
			return null;
		} else {
			return null;
		}

	}

	/**
	 * 此方法为获得最小的[ ]
	 * 
	 * @param exp
	 * @return
	 */
	public static StringIndex stringOfMid(String exp) {
		// Same matching for '[' and ']', but a missing '[' or an unclosed group ends in a
		// RuntimeException instead of null, since the scan starts at the index of '['.
		Stacks stk = new Stacks();
		char[] cs = exp.toCharArray();
		int start = exp.indexOf("[");
		for (int i = start; i < cs.length; i++) {
			if (cs[i] == '[') {
				stk.push(cs[i]);
			} else if (cs[i] == ']') {
				stk.pop();
				if (stk.getTop() == -1) {
					return new StringIndex(
							exp.substring(start + 1, i), i);
				}
				continue;
			} else {
				continue;
			}
		}
		throw new RuntimeException("\u951f\u65a4\u6cd5\u951f\u65a4\u62f7\u951f\u895f\uff01\uff4f\u62f7");// 不存在匹配情况
	}
	
	/**
	 * 此方法为获得最小的{ }
	 * @param exp
	 * @return
	 */
	public static StringIndex stringOfBig(String exp) {
		// Braces counterpart of stringOfMid, with the same throwing behaviour.
		Stacks stk = new Stacks();
		char[] cs = exp.toCharArray();
		int start = exp.indexOf("{");
		for (int i = start; i < cs.length; i++) {
			if (cs[i] == '{') {
				stk.push(cs[i]);
			} else if (cs[i] == '}') {
				stk.pop();
				if (stk.getTop() == -1) {
					return new StringIndex(
							exp.substring(start + 1, i), i);
				}
				continue;
			} else {
				continue;
			}
		}
		throw new RuntimeException("\u951f\u65a4\u6cd5\u951f\u65a4\u62f7\u951f\u895f\uff01\uff4f\u62f7");// 不存在匹配情况
	}
	
	/**
	 * 此方法为判断if语句,返回else if及else
	 * @param sen
	 * @return
	 */
	public static int ifSen(String sen) {
		// Returns the index of the '}' that closes the whole if chain. Each time the braces
		// balance, the text before the next '{' is checked: "else" or "else if..." continues into
		// that block, and anything else returns the current index. Example: "if(a){x}else{y}"
		// balances at 7, sees "else", and returns 14.
		Stacks stk = new Stacks();
		char[] cs = sen.toCharArray();
		int start = sen.indexOf("{");
		for (int i = start; i < cs.length; i++) {
			if (cs[i] == '{') {
				stk.push(cs[i]);
			} else if (cs[i] == '}') {
				stk.pop();
				if (stk.getTop() == -1) {
					// 判断是否有else或else if语句
					String last = sen.substring(i + 1);
					if (CommonUtil.isNullorEmpty(last)) {
						return i;
					} else {
						int l=last.indexOf("{");
						if(l<0)return i;
						//得到else语句 {前面的内容
						String s1 = last.substring(0, last
								.indexOf("{"));
						// The "(.*)" in the pattern matches "else if" followed by any text, such
						// as a condition.
						if (s1.trim().equals("else")
								|| s1.trim().matches("else if(.*)")) {
							continue;
						} else {
							return i;
						}
					}
				}
				continue;
			} else {
				continue;
			}
		}
		throw new RuntimeException("\u951f\u65a4\u6cd5\u951f\u65a4\u62f7\u951f\u65a4\u62f7");// 不存在匹配情况

	}

	/**
	 * 此方法为删除关系表达式外围得( )
	 * 
	 * @param exp
	 * @return
	 */
	public static String deleteSmall(String exp) {
		// When exp starts with '(', both the first and the last character are dropped, so "(a>b)"
		// becomes "a>b". Any other exp is returned unchanged.
		if (exp.startsWith("(")) {
			exp = exp.substring(1);
			if (exp.endsWith("")) {
				return exp.substring(0, exp.length() - 1);
			} else {
				throw new RuntimeException("\u951f\u65a4\u62f7\u951f\u7ede\u65a4\u62f7\u951f\u65a4\u62f7\u620f\u951f?-->\u5c0f(\u951f\u65a4\u62f7\u6ca1\u951f\u53eb\u6210\u5bf9\u7b79\u62f7\u951f\u8857\uff4f\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			}
		} else {
			return exp;
		}
	}
	
	

	/**
	 * 此方法为获得某段字符表达式的'...'
	 * 
	 * @param exp
	 * @return
	 */
	public static String stringOf(String exp) {

		// Returns the text between the first single quote and the next one, e.g. "x='ab'+1" gives
		// "ab". With fewer than two quotes the end index is -1, and substring throws
		// StringIndexOutOfBoundsException.
		int index = exp.indexOf("'") + 1;
		return exp.substring(index, exp.indexOf("'", index));
	}

	/**
	 * Prints 2, because eles splits "@(51)+1" into "@(51)" and "1".
	 */
	public static void main(String[] args) {
		System.out.println(eles("@(51)+1").length);
	}

	/**
	 * 将表达式分割成一个个单独的元素
	 * 
	 * @param s
	 * @return
	 */
	public static String[] eles(String s) {
		List<String> eles = new ArrayList<String>();
		getEle(s, eles);
		String[] ss = new String[eles.size()];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = eles.get(i).toString();
		}
		return ss;
	}

	/**
	 * 将表达式分割成一个个单独的元素
	 * 
	 * @param content
	 * @param list
	 */
	public static void getEle(String content, List list) {
		int index;
		try {
			// stringOfSmall returns null when there is no '(', so getIndex throws
			// NullPointerException; the catch turns that into -1, the no-parenthesis case.
			index = stringOfSmall(content).getIndex();
		} catch (RuntimeException e) {
			index = -1;
		}
		// 处理公式中带有括号的情况
		if (index != -1) {
			// The piece runs from the start up to and including the ')' that closes the first '(',
			// so operators before that '(' are not split: "1+@(2)" stays one piece.
			list.add(content.substring(0, index + 1));
			// 如果同时后面没有符号类型的时候直接返回
			if (index + 2 > content.length()) {
				return;
			}
			String sp = content.substring(index + 1, index + 2);
			int i = 0;
			// 类似如下情况@(1) + 4这样可能存在括号后有空格的情况
			while (sp.trim().equals("")) {
				try {
					sp = content.substring(index + 1, index + 2 + i);
				} catch (RuntimeException e) {
					// 如果括号后面除了空格没别的了
					return;
				}
				i++;
			}
			// 处理有括号又有后面操作符的情况
			if (sp.trim().matches("\\+|-|%|/|=")) {
				content = content.substring(index + 2 + i);
				// 处理括号后面在有两个等于号的情况
				if (content.startsWith("=")) {
					// Example: "@(1)==2" is cut to "=2" here, so the second '=' is skipped and "2"
					// is split next.
					getEle(content.substring(1), list);
					return;
				}
				getEle(content, list);
			}
			// 如果括号后面不跟符号直接返回
			return;
		}
		//处理公式中不含有括号的情况
		list.addAll(Arrays.asList(content.split("\\+|-|%|/|==")));
	}

	/**
	 * 处理函数的拆分
	 * 
	 * @param content
	 * @return
	 */
	public static String[] split(String content) {
		// Splits a function's argument text at commas outside parentheses: "a,f(b,c),d" gives "a",
		// "f(b,c)" and "d".
		List<String> list = new ArrayList<String>();
		setEle2(content, list);
		Object[] os = list.toArray();
		String[] ss = new String[os.length];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = os[i].toString();
		}
		return ss;
	}

	/**
	 * 通过堆栈把函数里用逗号分隔的参数分别处理成数组
	 * 
	 * @param exp
	 * @param list
	 */
	private static void setEle2(String exp, List list) {
		// Adds the text before the first top-level comma and recurses on the rest; commas inside
		// parentheses are skipped because the stack is non-empty there. A failing pop on ')', or a
		// '(' still open at the end, raises a RuntimeException whose message starts with exp.
		// Empty text yields one empty argument.
		Stacks stk = new Stacks();
		char[] cs = exp.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == ',' && stk.getTop() == -1) {
				list.add(exp.substring(0, i));
				setEle2(exp.substring(i + 1), list);
				return;
			} else if (cs[i] == '(') {
				stk.push(cs[i]);
			} else if (cs[i] == ')') {
				try {
					stk.pop();
				} catch (RuntimeException e) {
					e.printStackTrace();
					throw new RuntimeException(exp + "\u951f\u65a4\u6cd5\u951f\u65a4\u62f7\u951f\u895f\uff01\uff4f\u62f7");
				}
			}
		}
		if (stk.getTop() == -1) {
			list.add(exp);
		} else {
			throw new RuntimeException(exp + "\u951f\u65a4\u6cd5\u951f\u65a4\u62f7\u951f\u895f\uff01\uff4f\u62f7");
		}
	}

	/**
	 * If a comma follows the first group's ')', the text up to the ')' is added and the method
	 * recurses on the rest. If an operator follows instead, the whole content is added only when
	 * no comma appears after it. Any other character throws; without a group, content is split on
	 * every comma.
	 */
	private static void setEle(String content, List list) {
		int index;
		try {
			index = stringOfSmall(content).getIndex();
		} catch (RuntimeException e) {
			index = -1;
		}
		// 处理公式中带有括号的情况
		if (index != -1) {
			// 如果同时后面没有符号类型的时候直接返回
			if (index + 2 > content.length()) {
				list.add(content);
				return;
			}
			String sp = content.substring(index + 1, index + 2).trim();
			int i = 0;
			while (sp.trim().equals("")) {
				sp = content.substring(index + 1, index + 2 + i).trim();
				i++;
			}
			// 处理有括号又有后面操作符的情况
			if (sp.matches("\\+|-|%|/|,") || sp.equals("")) {
				// 如果后面是逗号进行处理
				if (sp.equals(",")) {
					list.add(content.substring(0, index + 1));
					content = content.substring(index + 2 + i);
					setEle(content, list);
					return;
				}
				String c = content.substring(index + 2 + i);
				int ii = c.indexOf(",");
				if (ii == -1) {
					list.add(content);
				}

				return;
			} else {
				throw new RuntimeException(content + "\u951f\u65a4\u62f7\u951f\u7ede\u65a4\u62f7\u9513\ue7d2\u62f7\u951f\u65a4\u62f7\u951f?");
			}
		}
		// 处理公式中不含有括号的情况
		list.addAll(Arrays.asList(content.split(",")));
	}
}
