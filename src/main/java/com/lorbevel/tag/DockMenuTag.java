/*
 * Renders a dock-style menu as HTML. The markup is a div that holds a heading span and an inner
 * div, and the inner div's id comes from the id attribute. It contains one img element per entry
 * of the images list. Page attributes arrive through the setters. doEndTag reads, for each list
 * element, the image path that ClassUtil.getValue returns for the name held in src and, when title
 * is set, the tooltip text for the name held in title. It then writes the whole markup to the
 * page's JspWriter in one print. doEnd clears all attribute fields afterwards.
 */
package com.lorbevel.tag;

import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.CommonUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;

/**
 * 可以继承这个类 所有组件都需要JS显示
 * 
 * 
 */
public class DockMenuTag extends AbstractInvisibleTag {

	/**
	 * Elements are read only through ClassUtil.getValue with the names held in src and title; a
	 * null or empty list makes doEndTag write nothing.
	 */
	private List images;

	private String id;

	/**
	 * A name looked up on each element; the result fills both the title and the alt attribute of
	 * that element's img.
	 */
	private String title;

	/**
	 * Holds a name looked up on each element, not an image path itself; the value it yields is
	 * cast to String.
	 */
	private String src;

	private String label;

	/**
	 * Script text copied as-is into an onclick attribute on every img, so all entries share the
	 * same handler.
	 */
	private String click;

	private static Log log;

	protected String name; // 显示名

	protected String field; // 使用字段

	protected String displayLabel; // 显示字段

	protected String dataType; // 数据类型，如整型、字符型、日期,算方型

	protected String dropDown; // setEditorType为combobox有效

	protected String editorType; // 编辑类型

	protected String maxLength; // Listbox和TextBox的长度

	protected String readOnly; // 只读或可编辑

	protected String frozen; // 是否冻结该列

	protected String style; // 样式

	protected String allowSort; // 是否允许排序

	protected String footerLabel; // rowFooter的显示文本

	protected String autoSum; // 是否自动合计

	protected String onRefresh; // 当刷新时触发的JavaScript方法

	protected String onRefreshHeader; // 当刷新时触发的JavaScript方法

	protected String onRefreshFooter; // 当刷新时触发的JavaScript方法

	protected String onClickCheckBox; // 当点击CheckBox时触发的事件

	public DockMenuTag() {

	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {

		this.images = images;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 标记此标签类型
	 */
	public String getTagType() {
		return "Column";
	}

	/**
	 * Only includes the body; all of this tag's own output is produced later in doEndTag.
	 */
	public int doStartTag() throws JspException {
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	/**
	 * Resets every attribute field to null after super.doEnd(), because a JSP container may reuse
	 * one handler instance for several tags and leftover values would carry into the next one.
	 */
	public void doEnd() {
		super.doEnd();
		this.images = null;
		this.id = null;
		this.title = null;
		this.src = null;
		this.label = null;
		this.click = null;
		this.name = null;
		this.field = null;
		this.displayLabel = null;
		this.dataType = null;
		this.dropDown = null;
		this.editorType = null;
		this.maxLength = null;
		this.readOnly = null;
		this.frozen = null;
		this.style = null;
		this.allowSort = null;
		this.footerLabel = null;
		this.autoSum = null;
		this.onRefresh = null;
		this.onRefreshHeader = null;
		this.onRefreshFooter = null;
		this.onClickCheckBox = null;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		// With a missing or empty list nothing is written, not even the outer div, and
		// super.doEndTag() is not reached.
		if (this.images == null || this.images.size() == 0) {
			return 1;
		}

		// The heading text is displayLabel, the field that setLabel fills.
		sb
				.append(
						"<div class=\"dockMenu\"><span>"+this.displayLabel+"</span><div id=\"")
				.append(this.id).append("\">");

		for (int i = 0; i < this.images.size(); i++) {
			Object obj = this.images.get(i);
			// A failure while handling one element is printed and only that element is skipped.
			// The appends come after all lookups, so a failing element leaves no partial img tag.
			try {
				String srcValue = (String) ClassUtil.getValue(obj, this.src);

				String nameValue = "";
				// The title lookup runs only when a title attribute is given
				if (!CommonUtil.isNullorEmpty(this.title)) {
					nameValue = (String) ClassUtil.getValue(obj, this.title);
				}

				String clickStr = "";
				if (!CommonUtil.isNullorEmpty(this.click)) {
					clickStr = "onclick=\"" + this.click + "\"";
				}
				// Joins the context path and the image path with one slash between them: with
				// context path /app, both img/a.png and /img/a.png become /app/img/a.png. A null
				// srcValue throws here and that element is skipped by the catch.
				String srcStr = getContextPath() + srcValue;
				if (!srcValue.startsWith("/")) {
					srcStr = getContextPath() + "/" + srcValue;
				}
				sb.append("<img src='").append(srcStr).append("'  ").append(
						clickStr).append(" title='").append(nameValue).append(
						"' alt='").append(nameValue).append("' />");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sb.append("</div></div>");
		JspWriter out = pageContext.getOut();
		try {
			// A write failure is reported to the container as a JspException.
			out.print(sb);
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Reached only when the list was non-empty and the markup has been written.
		return super.doEndTag();
	}

	public void setName(String strName) {
		name = strName;
	}

	public String getName() {
		return name;
	}


	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	/**
	 * The label attribute reads and writes displayLabel, the value printed in the heading span.
	 */
	public String getLabel() {
		return displayLabel;
	}

	public void setLabel(String label) {
		this.displayLabel = label;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDropDown() {
		return dropDown;
	}

	public void setDropDown(String dropDown) {
		this.dropDown = dropDown;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getFrozen() {
		return frozen;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAllowSort() {
		return allowSort;
	}

	public void setAllowSort(String allowSort) {
		this.allowSort = allowSort;
	}

	public String getFooterLabel() {
		return footerLabel;
	}

	public void setFooterLabel(String footerLabel) {
		this.footerLabel = footerLabel;
	}

	public String getAutoSum() {
		return autoSum;
	}

	public void setAutoSum(String autoSum) {
		this.autoSum = autoSum;
	}

	public String getOnRefresh() {
		return onRefresh;
	}

	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}

	public String getOnRefreshHeader() {
		return onRefreshHeader;
	}

	public void setOnRefreshHeader(String onRefreshHeader) {
		this.onRefreshHeader = onRefreshHeader;
	}

	public String getOnRefreshFooter() {
		return onRefreshFooter;
	}

	public void setOnRefreshFooter(String onRefreshFooter) {
		this.onRefreshFooter = onRefreshFooter;
	}

	public String getOnClickCheckBox() {
		return onClickCheckBox;
	}

	public void setOnClickCheckBox(String onClickCheckBox) {
		this.onClickCheckBox = onClickCheckBox;
	}
}
