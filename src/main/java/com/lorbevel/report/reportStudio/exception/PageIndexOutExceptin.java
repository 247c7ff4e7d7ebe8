/*
 * Unchecked exception that always returns one fixed page-index-out-of-range message.
 */
package com.lorbevel.report.reportStudio.exception;

public class PageIndexOutExceptin extends RuntimeException {
	@Override
	public String getMessage() {
		return "page下标越界";
	}

}
