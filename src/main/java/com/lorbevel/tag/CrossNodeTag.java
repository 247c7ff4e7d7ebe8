/*
 * Label tag. The start tag registers a Label view, carrying the tag id and style, with the
 * enclosing page tag. The end tag writes an HTML label element whose attributes come from the
 * superclass properties and whose text is the caption.
 */
package com.lorbevel.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Label;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class CrossNodeTag extends AbstractInvisibleTag {
	// 标题
	private String caption;
	// 图标
	private String icon;

	/**
	 * The process of start tag
	 */
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		
		Label label = new Label();
		label.setId(this.getId());
		label.setStyle(this.getStyle());
				
		setValues(label);
		htmlTag.add(label);
		// The body is included first, and the label markup is written only later in doEndTag, so
		// it appears after the body output.
		return Tag.EVAL_BODY_INCLUDE;
	}
	
	public void doEnd(){
		super.doEnd();
		// caption goes back to an empty string, which doEndTag renders the same as null.
		caption="";
	}
	
	/**
	 * The process of end tag
	 */
	public int doEndTag() throws JspException {
		StringBuffer stringbuffer = new StringBuffer(); 
		stringbuffer.append("<label ");
		stringbuffer.append(super.getProperties());
		stringbuffer.append(">");		
			// A null or empty caption still produces the element, just with no text, as in <label
			// ...></label>.
			if(CommonUtil.isNullorEmpty(this.getCaption())){
				stringbuffer.append("");
			}else {
				stringbuffer.append(this.getCaption());
			}
			stringbuffer.append("</label>");
			JspWriter out = pageContext.getOut();
			// A write failure is reported to the container as a JspException.
			try {
				out.write(stringbuffer.toString());
			} catch (IOException e) {
				throw new JspException(e);
			}
		return super.doEndTag();
	}
	
	public String getTagType() {
		return "Label";
	}
	
	public String getCaption() {
		return caption;
	}
	
	public void setCaption(String c) {
		caption = c;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String i) {
		icon = i;
	}
}
