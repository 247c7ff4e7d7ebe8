/*
 * Request context for Struts handlers. It adds the current ActionMapping and form, so handlers can
 * look up named forwards alongside the inherited request, response and view helpers.
 */
package com.lorbevel.basic.to.action;

import com.lorbevel.basic.form.BasicForm;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StrutsActionContext extends BasicContext {

	/**
	 * Same behaviour as the inherited version: null when the writer cannot be obtained.
	 */
	@Override
	public PrintWriter getOut() {
		try {
			return getResponse().getWriter();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private ActionMapping mapping;
	
	private BasicForm form;
	
	public ActionMapping getMapping() {
		return mapping;
	}
	
	/**
	 * Requires setMapping to have been called first. Otherwise getMapping returns null and this
	 * call throws NullPointerException.
	 */
	public ActionForward findForward(String name){
		return getMapping().findForward(name);
	}

	public void setMapping(ActionMapping mapping) {
		this.mapping = mapping;
	}
	
	public BasicForm getForm() {
		return form;
	}

	@Override
	public void print(String html) {
		try {
			PrintWriter pw = getResponse().getWriter();
			pw.print(html);
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setForm(BasicForm form) {
		this.form = form;
	}


	@Override
	public String getContextPath() {
		return getRequest().getContextPath();
	}
}
