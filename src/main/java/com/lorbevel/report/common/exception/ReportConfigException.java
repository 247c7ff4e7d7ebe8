/*
 * Checked exception whose getMessage embeds the given message in a fixed page-configuration-error
 * text that asks the user to contact an administrator.
 */
package com.lorbevel.report.common.exception;

public class ReportConfigException extends Exception
{
	public ReportConfigException(String message)
	{
		super(message);
	}

	public String getMessage()
	{
		return "页面配置错误：【" + super.getMessage() + "】,请联系管理员。";
	}
}
