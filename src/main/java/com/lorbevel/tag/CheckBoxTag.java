/*
 * Input tag for a checkbox group: opens a CheckBox view with the item direction and any preset
 * values, registers it with the page tag, prints its start markup, includes the body, and prints
 * its end markup when the tag closes.
 */
package com.lorbevel.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.CheckBox;

import java.util.Arrays;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * 复选框标签
 */
@SuppressWarnings("serial")
public class CheckBoxTag extends AbstractInputableTag {
	private CheckBox checkBox;

	/**
	 * 复选框项排列方向，可选值：horizontal、vertical
	 */
	private String itemDirection = "horizontal";

	// 验证是否必填
	private boolean required = false;

	private String value;

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getItemDirection() {
		return itemDirection;
	}

	public void setItemDirection(String itemDirection) {
		this.itemDirection = itemDirection;
	}

	/**
	 * The parent reset runs first, then the view is dropped and the direction goes back to
	 * "horizontal".
	 */
	public void doEnd() {
		super.doEnd();
		this.checkBox = null;
		this.value = null;
		this.itemDirection = "horizontal";
	}

	public int doStartTag() throws JspException {
		checkBox = new CheckBox();
		this.setValues(checkBox);
		checkBox.setItemDirection(this.itemDirection);
		// A comma-separated value becomes the list of selected values, e.g. "a,b" gives [a, b]; a
		// null or empty value leaves the view's value unset.
		String value = this.getValue();
		if (!CommonUtil.isNullorEmpty(value)) {
			String[] values = value.split(",");
			checkBox.setValue(Arrays.asList(values));
		}
		PageTag p = super.getHtmlTag();
		p.add(checkBox);
		// Start markup is printed before the body is evaluated, so any body output falls between
		// the start and end markup.
		print(checkBox.doStartView());
		return Tag.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		print(checkBox.doEndView());
		return super.doEndTag();
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

}
