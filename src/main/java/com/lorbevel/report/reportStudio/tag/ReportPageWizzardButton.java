/*
 * Renders a wizard button element and builds a PageWizzardButton view that carries the caption and
 * button type. The constants map cancel, back, next and finish to the string codes 1 to 4. doStart
 * opens the button and writes the caption as its text, and doEnd closes it.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.PageWizzardButton;

/**
 * 上一步 下一步 保存
 */
public class ReportPageWizzardButton extends ReportAbstractPageTag {
	public static final String BUTTONTYPE_CANCEL = "1";
	public static final String BUTTONTYPE_BACK = "2";
	public static final String BUTTONTYPE_NEXT = "3";
	public static final String BUTTONTYPE_FINISH = "4";
	private String buttonType;
	private String caption;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	protected AbstractView doInit() {
		PageWizzardButton wizzardButton = new PageWizzardButton();
		wizzardButton.setCaption(this.getCaption());
		wizzardButton.setButtonType(this.getButtonType());
		return wizzardButton;
	}

	@Override
	public int doStart() {
		StringBuffer sb = new StringBuffer(
				"<button class=\"pageWizzardButton\" id=\"" + this.getId()
						+ "\"");
		sb.append(">");
		// The caption is appended as it is. A null caption is printed as the text null by
		// StringBuffer.append.
		sb.append(caption);
		print(sb.toString());
		return (0);
	}

	@Override
	public int doEnd() {
		 print("</button>");
		return (0);
	}

	public String getButtonType() {
		return buttonType;
	}

	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}
}
