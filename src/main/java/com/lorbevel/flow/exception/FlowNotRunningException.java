/*
 * Checked subtype of FlowException, so catching FlowException also catches it. It carries no
 * message.
 */
package com.lorbevel.flow.exception;

/**
 * 流程未运行：流程定义的状态不是运行中（2）
 */
public class FlowNotRunningException extends FlowException {

	private static final long serialVersionUID = 1L;

}
