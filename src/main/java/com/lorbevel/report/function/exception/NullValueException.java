/*
 * Checked exception with only a message, declared by ParameterFunction.getParameterValue.
 */
package com.lorbevel.report.function.exception;

public class NullValueException extends Exception{
	public NullValueException(String message)
	{
		super(message);
	}
}
