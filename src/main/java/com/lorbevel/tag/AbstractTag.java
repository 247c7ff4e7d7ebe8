/*
 * Base class for JSP tag handlers. It holds the shared attributes, writes markup to the page,
 * finds the enclosing PageTag and copies the shared attributes onto a view object. Attribute
 * setters fill the fields, getProperties turns some of them into HTML attribute text, and
 * setValues pushes the control-related ones onto an AbstractView. When the end tag is reached,
 * doEndTag calls doEnd to put every field back to its default before the container reuses the
 * instance for the next occurrence of the tag.
 */
package com.lorbevel.tag;

import com.lorbevel.util.HtmlUtil;
import com.lorbevel.view.AbstractView;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 页面标签的基类：公共属性、输出、找到所在的页面标签，以及把属性交给控件。
 * 容器会复用标签实例，结束时doEnd把属性恢复为默认值。
 */
@SuppressWarnings("serial")
public abstract class AbstractTag extends BodyTagSupport {

	/**
	 * Protected so subclasses can read it directly; style is used both by getProperties and by
	 * setValues.
	 */
	protected String style;

	/**
	 * onMouseOver and onMouseOut appear only in the HTML from getProperties; setValues does not
	 * pass them to the view.
	 */
	protected String onMouseOver;

	protected String onMouseOut;

	private String title;

	/**
	 * name, value, image and simage are used by neither getProperties nor setValues here;
	 * subclasses read them through the getters, as FlowVarTag does with name and value.
	 */
	private String name;

	private String value;

	private String image;

	private String simage;

	private String onClick;

	/**
	 * Defaults to true, and doEnd restores true, so a reused instance whose tag omits this
	 * attribute does not inherit false from an earlier use.
	 */
	private boolean visible = true;

	private boolean enabled = true;

	private String parameter;

	private String parameterInitValue;

	private String bindControls;

	/**
	 * Same default and reset rule as visible and enabled: true until a tag sets it.
	 */
	private boolean commit = true;

	private String animateStyle;

	/**
	 * A primitive float that is 0 both before the first use and after doEnd.
	 */
	private float animateSpeed;

	/**
	 * 所在的页面标签
	 */
	public PageTag getHtmlTag() {
		// findAncestorWithClass walks the whole parent chain, so a PageTag at any depth counts,
		// not only the direct parent; it returns null when the tag is not inside one.
		return (PageTag) findAncestorWithClass(this, PageTag.class);
	}

	public void print(String html) {
		// An IOException from the page writer is rethrown unchecked, so callers need no throws
		// clause.
		try {
			pageContext.getOut().print(html);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public HttpServletRequest getRequest() {
		return (HttpServletRequest) pageContext.getRequest();
	}

	public HttpServletResponse getResponse() {
		return (HttpServletResponse) pageContext.getResponse();
	}

	public String getContextPath() {
		return getRequest().getContextPath();
	}

	/**
	 * 标签自身的HTML属性
	 */
	public String getProperties() {
		StringBuffer sb = new StringBuffer();
		// Attributes are written in a fixed order: id, style, title, onClick, onMouseOver,
		// onMouseOut. Only style is passed with the extra false argument.
		sb.append(HtmlUtil.getAttribute("id", getId(), ""));
		sb.append(HtmlUtil.getAttribute("style", style, "", false));
		sb.append(HtmlUtil.getAttribute("title", title, ""));
		sb.append(HtmlUtil.getAttribute("onClick", onClick, ""));
		sb.append(HtmlUtil.getAttribute("onMouseOver", onMouseOver, ""));
		sb.append(HtmlUtil.getAttribute("onMouseOut", onMouseOut, ""));
		return sb.toString();
	}

	/**
	 * 把标签的公共属性交给控件
	 */
	public void setValues(AbstractView view) {
		// Copies id, style, title, onClick, the visible, enabled and commit flags, the parameter
		// and binding settings and the animation settings onto the view.
		view.setId(getId());
		view.setStyle(style);
		view.setTitle(title);
		view.setOnClick(onClick);
		view.setVisible(visible);
		view.setEnabled(enabled);
		view.setParameter(parameter);
		view.setParameterInitValue(parameterInitValue);
		view.setBindControls(bindControls);
		view.setCommit(commit);
		view.setAnimateStyle(animateStyle);
		view.setAnimateSpeed(animateSpeed);
		// The context path comes from the current request, so this works only while pageContext is
		// set, that is, during tag processing.
		view.setContextPath(getContextPath());
	}

	/**
	 * 标签结束后恢复默认值
	 */
	public void doEnd() {
		// Each field goes back to its value at construction: visible, enabled and commit become
		// true and animateSpeed becomes 0. Any new attribute field must be reset here too, or its
		// value carries over into the next use of the instance.
		setId(null);
		style = null;
		onMouseOver = null;
		onMouseOut = null;
		title = null;
		name = null;
		value = null;
		image = null;
		simage = null;
		onClick = null;
		visible = true;
		enabled = true;
		parameter = null;
		parameterInitValue = null;
		bindControls = null;
		commit = true;
		animateStyle = null;
		animateSpeed = 0;
	}

	@Override
	public int doEndTag() throws JspException {
		// Resets the attributes before returning EVAL_PAGE, which lets the rest of the page be
		// processed; subclasses that override doEndTag must still reach doEnd to keep this reset.
		doEnd();
		return EVAL_PAGE;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getOnMouseOver() {
		return onMouseOver;
	}

	public void setOnMouseOver(String onMouseOver) {
		this.onMouseOver = onMouseOver;
	}

	public String getOnMouseOut() {
		return onMouseOut;
	}

	public void setOnMouseOut(String onMouseOut) {
		this.onMouseOut = onMouseOut;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSimage() {
		return simage;
	}

	public void setSimage(String simage) {
		this.simage = simage;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getParameterInitValue() {
		return parameterInitValue;
	}

	public void setParameterInitValue(String parameterInitValue) {
		this.parameterInitValue = parameterInitValue;
	}

	public String getBindControls() {
		return bindControls;
	}

	public void setBindControls(String bindControls) {
		this.bindControls = bindControls;
	}

	public boolean getCommit() {
		return commit;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}

	public String getAnimateStyle() {
		return animateStyle;
	}

	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public float getAnimateSpeed() {
		return animateSpeed;
	}

	public void setAnimateSpeed(float animateSpeed) {
		this.animateSpeed = animateSpeed;
	}
}
