/*
 * Date expressions: nowDate overloads format the current date, optionally shifted by an amount in
 * a given field, with "yyyy-MM-dd" as the default pattern. Both String and Integer amount
 * overloads exist because FunctionEngine picks the method by the runtime class of each parsed
 * argument.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.util.CommonUtil;

import java.util.Date;

public class DateFunction extends BasicFunction{
    /**
     * 获取当前日期
     */
	public String nowDate()
	{
		return CommonUtil.castDateTOString(new Date(), "yyyy-MM-dd");
	}
	/**
     * 获取当前格式
     * @param format
     */
	public String nowDate(String format)
	{
		return CommonUtil.castDateTOString(new Date(), format);		
	}
	/**
     * 当前日期加n
     */
	public String nowDate(String field,String amount)
	{
		// A non-numeric amount throws NumberFormatException, which FunctionEngine rethrows
		// unwrapped to its caller.
		int am = Integer.parseInt(amount);
		return CommonUtil.castNowDateTOStringAdd(am, "yyyy-MM-dd",field);		
	}
	/**
     * 当前日期加n
     * @param format
     */
	public String nowDate(String field,String amount,String format)
	{
		int am = Integer.parseInt(amount);
		return CommonUtil.castNowDateTOStringAdd( am, format,field);		
	}
	/**
     * 当前日期加n
     */
	public String nowDate(String field,Integer amount)
	{
		return CommonUtil.castNowDateTOStringAdd(amount, "yyyy-MM-dd",field);		
	}
	/**
     * 当前日期加n
     * @param format
     */
	public String nowDate(String field,Integer amount,String format)
	{
		return CommonUtil.castNowDateTOStringAdd( amount, format,field);		
	}
}
