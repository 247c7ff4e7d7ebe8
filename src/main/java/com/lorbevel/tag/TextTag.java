/*
 * Renders a text input from JSP tag attributes. doStartTag creates a fresh Text view and copies
 * the inherited common attributes onto it with setValues. It then copies the text-specific ones:
 * search options, editor and data type, length limits and validation timing. The view is added to
 * the enclosing page tag. doEndTag writes the string form of that view's doEndView() result, so it
 * needs the view doStartTag made. doEnd returns every field to its declared default so a reused
 * instance starts from them.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.view.Text;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TextTag extends AbstractInputableTag {

	/**
	 * Created anew in each doStartTag, read by doEndTag, and set to null in doEnd.
	 */
	private Text text;

	private boolean  search=false;
	
	private int  searchSize=10;

	private String searchAction = "";

	private String searchMethod="doSearch";

	private String dataType = "string";

	private String editorType = "text";

	private String bindControl = null;

	//最大长度
	private int maxLength = -1;

	//最小长度
	private int minLength = 0;

	//验证时间
	private String validateTime = "ontime,blur";

	private boolean validateIsShowMessage = false;

	/**
	 * 是否在验证时提示消息
	 *
	 * @return
	 */
	public boolean getValidateIsShowMessage() {
		return validateIsShowMessage;
	}

	/**
	 * 是否在验证时提示消息
	 *
	 * @param validateIsShowMessage
	 */
	public void setValidateIsShowMessage(boolean validateIsShowMessage) {
		this.validateIsShowMessage = validateIsShowMessage;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	@Override
	public String getStyle() {
		// Both style accessors go straight to the style field inherited from the superclass, which
		// doEnd also clears.
		return super.style;
	}

	@Override
	public void setStyle(String style) {
		super.style = style;
	}

	@Override
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		StrutsActionContext context = (StrutsActionContext) getRequest()
				.getAttribute("ACTIONCONTEXT");
		text = new Text();
		// setValues runs before the explicit setters below, so for any property both touch, the
		// value set below is the one kept.
		setValues(text);
		text.setId(this.getId());
		text.setSearch(this.getSearch());
		text.setBindControl(this.getBindControl());
		text.setValue(this.getValue());
		text.setEditorType(this.getEditorType());
		text.setSearchAction(this.getSearchAction());
		text.setSearchMethod(searchMethod);
		text.setSearchSize(this.getSearchSize());
		text.setMinLength(minLength);
		text.setMaxLength(maxLength);
		text.setValidateTime(validateTime);
		text.setDataType(dataType);
		text.setValidateIsShowMessage(validateIsShowMessage);
		htmlTag.add(text);
		// 1 is the value of Tag.EVAL_BODY_INCLUDE, so the container evaluates the tag body into
		// the page.
		return 1;
	}

	@Override
	public void doEnd() {
		super.doEnd();
		// Fields are reset to the same defaults as their declarations, e.g. searchSize back to 10
		// and maxLength back to -1, so attributes set on one use do not carry into the next.
		text = null;
		super.style = null;
		editorType = "text";
		bindControl = null;
		search=false;
		searchAction = "";
		searchMethod="doSearch";
		searchSize=10;
		dataType = "string";
		minLength = 0;
		maxLength = -1;
		validateTime = "ontime,blur";
		validateIsShowMessage = false;
		super.doEnd();
	}

	@Override
	public int doEndTag() throws JspException {
		JspWriter out = this.pageContext.getOut();

		// A write failure is reported to the container as a JspException.
		try {
			// text is the view built by doStartTag; its rendered output is written here at the end
			// of the tag.
			out.write(text.doEndView().toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return super.doEndTag();
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public String getTagType() {
		return "Text";
	}

	public String getBindControl() {
		return bindControl;
	}

	public void setBindControl(String bindControl) {
		this.bindControl = bindControl;
	}

	public boolean getSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}

	public int getSearchSize() {
		return searchSize;
	}

	public void setSearchSize(int searchSize) {
		this.searchSize = searchSize;
	}

	public String getSearchAction() {
		return searchAction;
	}

	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public String getValidateTime() {
		return validateTime;
	}

	public void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
	}

	public String getSearchMethod() {
		return searchMethod;
	}

	public void setSearchMethod(String searchMethod) {
		this.searchMethod = searchMethod;
	}

	
	
}
