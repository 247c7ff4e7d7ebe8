/*
 * Replaces each character from 0x4E00 to 0x9FBB with a backslash-u hex escape and copies every
 * other character unchanged; main prints the result for a sample string.
 */
package com.lorbevel.util;

public class UnicodeByteUtil
{

	public static void main(String[] args)
	{
	    System.out.println(UnicodeByteUtil.toZHUnicode("风电"));
	}

	 public static String toUnicode(String s) {   
		        String str = "";   
		        for (int i = 0; i < s.length(); i++) {   
		            int ch = (int)s.charAt(i);   
		            // The hex is not zero-padded, but toZHUnicode only passes characters from
		            // 0x4E00 up, which always give four digits.
		            String s4 = Integer.toHexString(ch & 0xFFFF);   
		            str = str + "\\u" + s4;   
		      }   
		      return str;   
		    }

	public static String toZHUnicode(String srcStr)
	{
		char chars[] = srcStr.toCharArray();
		StringBuffer sb = new StringBuffer();
		for(char c:chars){
			if ( (c >= 0x4e00)&& (c <= 0x9fbb))
			{
				sb.append(toUnicode(String.valueOf(c)));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
