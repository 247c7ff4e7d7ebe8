package com.lorbevel.tag;

import com.lorbevel.util.StringUtil;
import com.lorbevel.view.Column;

import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Column definition tag for tables: on start it builds a Column from its attributes, fills in a
 * default hover title and default header styles, and adds the column to a directly enclosing
 * DataTableTag or TreeTableTag. Under any other parent the column is built but attached nowhere.
 * The body is included, and doEnd returns most attributes to their declared defaults so the tag
 * object can be reused.
 */
@SuppressWarnings("serial")
public class ColumnTag extends AbstractInvisibleTag {

	private String onSetContent;

	/**
	 * Raw string converted by StringUtil.toMap in doStartTag before it reaches the column.
	 */
	private String valueMap;

	/**
	 * 列名
	 */
	private String name;

	private String field;

	private String caption;

	/**
	 * 是否可见
	 */
	private boolean visible = true;

	/**
	 * 是否允许排序
	 */
	private boolean allowSort = true;

	/**
	 * 对于对应字段需要汇总的正数，是否自动显示在表格底部以便合计
	 */
	private boolean autoSum = false;

	/**
	 * 列值编辑框。【可用值】text（默认）、select、datein
	 */
	private String editorType = "text";

	/**
	 * Passed to the column unchanged; empty unless set.
	 */
	private String select = "";

	/**
	 * 是否为冻结列
	 */
	private boolean frozen;

	/**
	 * 是否允许编辑
	 */
	private boolean readOnly = true;

	/**
	 * 日期类型的列需要设置 dateFormat
	 */
	private String dateFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Hover title; doStartTag fills a default when it is null, and doEnd clears it so the default
	 * is built again on the next use.
	 */
	private String mouseOverTitle;

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getTagType() {
		return "Column";
	}

	public int doStartTag() throws JspException {
		// Only the direct parent is checked, so the tag must sit immediately inside the table tag
		// to be attached.
		final Tag parent = super.getParent();
		Column column = new Column();
		if (mouseOverTitle == null) {
			// Without a mouseOverTitle attribute the title is the field wrapped in @, e.g. field
			// "age" gives "@age@"; a null field gives "@null@".
			mouseOverTitle = new StringBuilder("@").append(this.getField())
					.append("@").toString();
		}
		column.setMouseOverTitle(mouseOverTitle);
		column.setCaption(this.getCaption());
		// The inherited style string is parsed into a map; when a map comes back, a background
		// image under the context path and a 1px border are added only for keys the style did not
		// set, so a border given in the style is kept.
		Map map = Column.getStyleMap(this.getStyle());
		if (map != null && map.get("background-image") == null) {
			map.put("background-image", new StringBuilder(" url(").append(
					this.getContextPath()).append("/images/table/header_bg.gif)").toString());
		}
		if (map != null && map.get("border") == null) {
			map.put("border", "#96d9f9 1px solid");
		}
		column.setStyle(Column.toCssString(map, column)); // 设置表头样式
		column.setField(this.getField());
		column.setName(this.getName());
		column.setAllowSort(allowSort);
		column.setAutoSum(autoSum);
		column.setReadOnly(readOnly);
		column.setDateFormat(dateFormat);
		column.setEditorType(editorType);
		column.setOnSetContent(this.onSetContent);
		// Name falls back to the field when no name attribute was given; this overwrites the null
		// name set above.
		if (this.getName() == null) {
			column.setName(this.getField());
		}
		column.setVisible(visible);
		column.setValueMap(StringUtil.toMap(valueMap));
		column.setSelect(select);
		
		// The column is added in start order, so columns appear in the order their tags occur in
		// the page.
		if (parent instanceof DataTableTag) {
			DataTableTag tt = (DataTableTag) parent;
			tt.getTable().addColumn(column);
		}else if(parent instanceof TreeTableTag){
			TreeTableTag tt = (TreeTableTag) parent;
			tt.getTreeTable().addColumn(column);
		}
		return Tag.EVAL_BODY_INCLUDE;
	}

	public void doEnd() {
		// The parent reset runs first; the reset fields take the same values as their
		// declarations, e.g. editorType "text", select "" and readOnly true.
		super.doEnd();
		this.visible = true;
		this.name = null;
		this.valueMap = null;
		this.field = null;
		this.caption = null;
		this.allowSort = true;
		this.autoSum = false;
		this.editorType = "text";
		this.select = "";
		this.readOnly = true;
		this.onSetContent = null;
		this.dateFormat = "yyyy-MM-dd HH:mm:ss";
		this.mouseOverTitle = null;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getAllowSort() {
		return allowSort;
	}

	public void setAllowSort(boolean allowSort) {
		this.allowSort = allowSort;
	}

	public boolean getAutoSum() {
		return autoSum;
	}

	public void setAutoSum(boolean autoSum) {
		this.autoSum = autoSum;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getValueMap() {
		return valueMap;
	}

	public void setValueMap(String valueMap) {
		this.valueMap = valueMap;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getOnSetContent() {
		return onSetContent;
	}

	public void setOnSetContent(String onSetContent) {
		this.onSetContent = onSetContent;
	}
}
