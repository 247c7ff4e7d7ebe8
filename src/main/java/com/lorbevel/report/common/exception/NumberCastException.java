/*
 * Unchecked exception whose getMessage always returns one fixed text, whatever caused it.
 */
package com.lorbevel.report.common.exception;

public class NumberCastException extends RuntimeException
{
	public String getMessage()
	{
		return "数据转换异常";
	}
}
