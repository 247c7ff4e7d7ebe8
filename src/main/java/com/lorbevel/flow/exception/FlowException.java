/*
 * Checked base exception for workflow errors. With no constructors declared, getMessage returns
 * null.
 */
package com.lorbevel.flow.exception;

/**
 * 工作流异常
 */
public class FlowException extends Exception {

	private static final long serialVersionUID = 1L;

}
