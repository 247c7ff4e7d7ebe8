/*
 * Icon tag whose class loading reads one HTML template from the classpath into a static field.
 * getHtml and setHtml read and replace that field for every instance at once. The start tag logs
 * to standard output and lets its body through unchanged.
 */
package com.lorbevel.tag;

import com.lorbevel.util.FileUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/***
 * 公共图标
 */
public class CommonIconTag extends AbstractIconTag {
	private String data;	
	private String classname;	
	
	/**
	 * The commonIcon.tmp content 
	 */
	private static String html;

	/**
	 * Loads the html template
	 */
	static{
		// Only a RuntimeException is caught. It is printed, html stays null, and the class still
		// loads.
		try {
			html = FileUtil.getContent(CommonIconTag.class.getClassLoader().getResourceAsStream("config/html/tag/commonIcon.tmp"));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The process of start tag
	 */
	public int doStartTag() throws JspException {
		System.out.println("do tag");
		return Tag.EVAL_BODY_INCLUDE;
	}
	public void doEnd(){
		super.doEnd();
		data = null;
		classname = null;
	}
	/**
	 * The process of end tag
	 */
	public int doEndTag() throws JspException {
		pageContext.getOut();
		return super.doEndTag();
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public static String getHtml() {
		return html;
	}
	public static void setHtml(String h) {
		html = h;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
}
