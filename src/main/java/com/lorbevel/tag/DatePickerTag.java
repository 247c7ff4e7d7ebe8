/*
 * Renders a date picker: doStartTag builds a DatePicker from the value, format and fixed
 * attributes plus the base-class values, registers it with the page tag and prints its start view,
 * and doEndTag prints its end view from the same instance.
 */
package com.lorbevel.tag;

import com.lorbevel.view.DatePicker;

import javax.servlet.jsp.JspException;

public class DatePickerTag extends AbstractInputableTag {
	private String value;
	private String format = "yyyy-MM-dd";
	private boolean fixed = false;
	private DatePicker date;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	public boolean getFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	@Override
	public int doStartTag() throws JspException {
		PageTag p = super.getHtmlTag();

		date = new DatePicker();
		this.setValues(date);

		date.setId(getId());
		date.setValue(value);
		date.setFormat(format);
		date.setFixed(fixed);
		p.add(date);

		print(date.doStartView());
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Puts format back to its yyyy-MM-dd default along with the other fields, and only then runs
	 * the base reset.
	 */
	@Override
	public void doEnd() {
		value = null;
		format = "yyyy-MM-dd";
		date = null;
		fixed = false;
		super.doEnd();
	}

	@Override
	public int doEndTag() throws JspException {
		print(date.doEndView());
		return super.doEndTag();
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
