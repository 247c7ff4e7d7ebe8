/*
 * Provides number helpers: formatting an RGB colour as hex, parsing text into the narrowest
 * fitting Number type, checking a plain decimal pattern, and formatting to fixed decimal places.
 */
package com.lorbevel.util;

import java.text.NumberFormat;

public class NumberUtil {

	/**
	 *	【说明】将r,g,b转换成16进制字符串
	 *
	 *	@param r
	 *	@param g
	 *	@param b
	 */
	public static String castIntTo16String(Integer r,Integer g,Integer b){
		
		//r
		String rs = Integer.toHexString(r);
		// Each component is padded to two hex digits, so 165,221,224 gives "a5"+"dd"+"e0" =
		// "a5dde0". Values above 255 or below 0 produce more digits.
		if(rs.length()==1){
			rs="0"+rs;
		}
		//g
		String gs = Integer.toHexString(g);
		if(gs.length()==1){
			gs="0"+gs;
		} 
		//b
		String bs = Integer.toHexString(b);
		if(bs.length()==1){
			bs="0"+bs;
		}
		
		return rs+gs+bs;
	}
	
	public static void main(String[] args) {
		System.out.println(castIntTo16String(165,221,224));
	}
	
	/**
	 *	将文本转换成数字
	 */
	public static Number castStringToNumber(String str){
		Number value = null;		// 存最后的结果
        NumberFormat nf = NumberFormat.getInstance();
        try {
            try {
                // Parsing is tried as Integer, then Long, then Float, and finally NumberFormat.
                // For example, "1,234" fails the first three and is then parsed by NumberFormat in
                // a comma-grouping locale. If every attempt fails, the result is null.
                value = Integer.parseInt(str);	//先转成integer
            } catch (Throwable e) {
                try {
                    value = Long.parseLong(str);	//然后转成long
                } catch (Throwable e1) {
                    try {
                        value = Float.parseFloat(str);	//然后转成float
                    } catch (Throwable e2) {
                        try {
                            value = Integer.parseInt(str);	//再次转成integer
                        } catch (Throwable e3) {
                            value = nf.parse(str);	//最后用NumberFormat解析
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
	}
	
	/**
	 *	判断字符串是否是数字类型
	 */
	public static boolean isNumber(String str){
		// Only unsigned digits with an optional point are accepted: "3." and ".5" match, while
		// "-1" and "1e3" do not.
		if(str.matches("[0-9]+[.]?[0-9]*|[.][0-9]+")){
			return true;
		}else{
			return false;
		}
	}
	
    /** 
     * 格式化小数 
     * @param d 
     * @param places 
     * @return 
     */ 
	public static String format(double d, int places) { 
        NumberFormat nf = java.text.NumberFormat.getInstance(); 
        // Setting the minimum and maximum to the same value fixes the number of decimals.
        // NumberFormat also applies locale grouping, so format(1234.5, 2) gives "1,234.50" in an
        // English locale.
        nf.setMinimumFractionDigits(places); 
        nf.setMaximumFractionDigits(places); 
        return nf.format(d); 
    } 
}
