/*
 * Checked exception, so callers must catch or declare it, whose message includes the stored name.
 */
package com.lorbevel.report.reportStudio.exception;

public class WriteSheetExceptin extends Exception {
	

	String name;
	public WriteSheetExceptin(String name){
		this.name=name;
	}
	@Override
	public String getMessage() {
		return "tag:"+name+"没有找到配置.";
	}

}
