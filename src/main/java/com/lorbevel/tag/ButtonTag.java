/*
 * Builds a Button view when the tag opens, registers it with the page tag, and prints the view's
 * closing markup when the tag ends; the tag body is skipped. doEnd restores the caption, icon
 * placement and command defaults and drops the view.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Button;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * 按钮标签。
 */
@SuppressWarnings("serial")
public class ButtonTag extends AbstractInvisibleTag {
	/**
	 * 标签显示内容。
	 */
	protected String caption = "";

	/**
	 * 标签对应的处理函数。
	 */
	private String command = null;

	/**
	 * 图标地址
	 */
	private String icon;

	/**
	 * 图标相对按钮位置
	 */
	private String iconPlacement = "left";

	private Button button = null;
	
	public String getIconPlacement() {
		return iconPlacement;
	}

	public void setIconPlacement(String iconPlacement) {
		this.iconPlacement = iconPlacement;
	}
	
	public String getTagType() {
		return "Button";
	}
	
	public void doEnd() {
		super.doEnd();
		this.caption = "";
		this.iconPlacement = "left";
		this.command = null;
		this.button = null;
	}
	
	/**
	 * setValues fills the shared attributes first, then the button-specific setters run; the view
	 * is added to the page tag but nothing is printed until doEndTag.
	 */
	public int doStartTag() throws JspException {
		PageTag p = super.getHtmlTag();
		this.button = new Button();
		this.setValues(button);
		button.setId(super.getId());
		button.setCaption(this.getCaption());
		button.setCommand(command);
		button.setIcon(this.icon);
		button.setIconPlacement(this.iconPlacement);
		p.add(button);
		return Tag.SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		// Needs the button created by doStartTag in this same use; after doEnd it is null again.
		print(button.doEndView());
		return super.doEndTag();
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
