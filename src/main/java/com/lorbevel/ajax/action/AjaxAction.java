/*
 * Struts action whose only handler waits one second and then returns a null forward.
 */
package com.lorbevel.ajax.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;

import org.apache.struts.action.ActionForward;

/**
 * AJAX调用层ACTION
 * 
 */
public class AjaxAction extends BasicAction {

	/**
	 * 等待一秒后返回空结果
	 * 
	 * @param actionContext
	 *            Struts Action上下文
	 */
	@SuppressWarnings("unused")
	public ActionForward doEmpty(StrutsActionContext actionContext) throws Exception {
		// Blocks the handling thread for the full second before returning.
		Thread.sleep(1000);
		return null;
	}

}
