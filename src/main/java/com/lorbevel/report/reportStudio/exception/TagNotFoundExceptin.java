/*
 * Unchecked exception that keeps a tag name and puts it into a not-configured message.
 */
package com.lorbevel.report.reportStudio.exception;

public class TagNotFoundExceptin extends RuntimeException {
	

	String name;
	public TagNotFoundExceptin(String name){
		this.name=name;
	}
	@Override
	public String getMessage() {
		return "tag:"+name+"没有找到配置.";
	}

}
