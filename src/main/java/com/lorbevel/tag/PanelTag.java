/*
 * Renders a panel around its body. doStartTag copies the tag attributes into a new Panel,
 * registers it with the enclosing page tag, and prints the panel's opening markup; doEndTag prints
 * the closing markup from the same Panel. When path is non-empty, the body is skipped and only the
 * referenced resource supplies the content. doEnd restores every attribute to its initial value.
 */
package com.lorbevel.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Panel;

import javax.servlet.jsp.JspException;

public class PanelTag extends AbstractInvisibleTag {
	/**
	 * 标题
	 */
	private String caption;

	/**
	 * 显示形态
	 */
	private String showStyle = "panel";

	/**
	 * 标题图标
	 */
	private String captionIcon = null;

	/**
	 * 显示标题栏
	 */
	private boolean showCaptionBar = true;
	/**
	 * 内容区样式
	 */
	private String contentStyle;
	/**
	 * 标题栏样式
	 */
	private String captionStyle;
	/**
	 * 展开动画
	 */
	protected String animate = "none";

	/**
	 * 引用JSP文件或其他资源地址
	 */
	private String path;

	/**
	 * Path是否是相对于应用的路径
	 */
	private boolean contextRelative = true;
	/**
	 * Created in doStartTag and read in doEndTag, so both must run on the same tag instance; doEnd
	 * sets it back to null.
	 */
	private Panel panel;

	@Override
	public void doEnd() {
		// Restores the same defaults as the field initializers ("panel", "none", true for the two
		// flags, null elsewhere), so a reused tag does not carry values from its last use.
		super.doEnd();
		this.caption = null;
		this.showStyle = "panel";
		this.captionIcon = null;
		this.showCaptionBar = true;
		this.contentStyle = null;
		this.captionStyle = null;
		this.animate = "none";
		this.path = null;
		this.contextRelative = true;
		this.panel = null;
	}

	@Override
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		panel = new Panel();
		panel.setId(super.getId());
		panel.setCaption(this.getCaption());
		panel.setAnimate(this.getAnimate());
		panel.setStyle(this.getStyle());
		panel.setShowCaptionBar(this.getShowCaptionBar());
		panel.setShowStyle(this.showStyle);
		panel.setCaptionIcon(this.captionIcon);
		panel.setCaptionStyle(this.captionStyle);
		panel.setContentStyle(this.contentStyle);
		panel.setPath(this.path);
		panel.setContextRelative(this.contextRelative);
		this.setValues(panel);
		// Registration can throw IdExistException when the page already holds a view with the same
		// non-null id. It happens before any panel markup is printed.
		htmlTag.add(panel);
		this.print(panel.doStartView());
		// A non-empty path means the content comes from the referenced resource, so SKIP_BODY
		// drops the inline body; null or "" evaluates it.
		if (!CommonUtil.isNullorEmpty(path)) {
			return SKIP_BODY;
		} else {
			return EVAL_BODY_INCLUDE;
		}
	}

	@Override
	public int doEndTag() throws JspException {
		this.print(panel.doEndView());
		return super.doEndTag();
	}

	public String getTagType() {
		return "Panel";
	}

	public String getAnimate() {
		return this.animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

	public String getCaptionIcon() {
		return captionIcon;
	}

	public void setCaptionIcon(String captionIcon) {
		this.captionIcon = captionIcon;
	}

	public boolean getShowCaptionBar() {
		return showCaptionBar;
	}

	public void setShowCaptionBar(boolean showCaptionBar) {
		this.showCaptionBar = showCaptionBar;
	}

	public String getContentStyle() {
		return contentStyle;
	}

	public void setContentStyle(String contentStyle) {
		this.contentStyle = contentStyle;
	}

	public String getCaptionStyle() {
		return captionStyle;
	}

	public void setCaptionStyle(String captionStyle) {
		this.captionStyle = captionStyle;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(boolean contextRelative) {
		this.contextRelative = contextRelative;
	}
}
