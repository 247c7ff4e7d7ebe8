/*
 * Icon tag that includes its body, hands end handling to its base class and clears its two
 * attributes in doEnd.
 */
package com.lorbevel.tag;

import com.lorbevel.util.FileUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class WindowIconTag extends AbstractIconTag{
	/**
	 * Loaded once, when the class initialises, from a classpath resource found through
	 * CommonIconTag's class loader, and shared by every instance.
	 */
	private static String html=FileUtil.getContent(CommonIconTag.class.getClassLoader().getResourceAsStream("config/html/tag/windowIcon.tmp"));
	private String simage; 
    private String data;
	public int doStartTag() throws JspException {
		return Tag.EVAL_BODY_INCLUDE;
	}
	public void doEnd() {
		super.doEnd();
		simage=null; 
		data=null;
	} 
	public int doEndTag() throws JspException {	
		 JspWriter out = this.pageContext.getOut();
		String returnHtml = html;
		String id = this.getId();
		return super.doEndTag();
	}
	public String getSimage() {
		return simage;
	}

	public void setSimage(String simage) {
		this.simage = simage;
	} 
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	 
}
