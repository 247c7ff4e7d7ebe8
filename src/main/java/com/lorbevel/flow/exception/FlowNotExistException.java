/*
 * Checked subtype of FlowException, so catching FlowException also catches it. It carries no
 * message.
 */
package com.lorbevel.flow.exception;

/**
 * 流程不存在：按编码找不到未删除的流程定义
 */
public class FlowNotExistException extends FlowException {

	private static final long serialVersionUID = 1L;

}
