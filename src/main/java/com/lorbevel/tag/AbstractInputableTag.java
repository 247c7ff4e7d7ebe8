/*
 * Base tag for input elements: holds the binding attributes (data table, tree table, data tree,
 * field) and the required and read-only flags, copies them onto an input view in setValues, and
 * resets them in doEnd so the tag object starts clean on its next use.
 */
package com.lorbevel.tag;

import com.lorbevel.view.AbstractInputableView;

import javax.servlet.jsp.JspException;

/**
 * 页面元素标签抽象类
 */
@SuppressWarnings("serial")
public class AbstractInputableTag extends AbstractInvisibleTag {
	private String dataTable;
	
	private String treeTable;
	
	private String dataTree;
	
	private String field;

	private String value;

	private boolean required = false;// 控制标签是否运行时必填

	private String requiredCaption;// 必填前标提示标签

	private boolean readOnly = false;

	/**
	 * style is declared in the parent class; these accessors expose it as an attribute of this
	 * tag, and doEnd clears it.
	 */
	public String getStyle() {
		return style;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Copies binding and validation settings before the parent adds its own; value is not copied
	 * here, so a subclass that needs it passes it to the view itself.
	 */
	public void setValues(AbstractInputableView view) {
		view.setDataTable(this.dataTable);
		view.setTreeTable(this.treeTable);
		view.setDataTree(this.dataTree);
		view.setField(this.getField());
		view.setRequired(this.getRequired());
		view.setRequiredCaption(this.requiredCaption);
		view.setReadOnly(this.readOnly);
		super.setValues(view);
	}

	/**
	 * The parent reset runs first, then each field of this class and the inherited style go back
	 * to their declared defaults: null, or false for the two flags.
	 */
	public void doEnd() {
		super.doEnd();
		this.value = null;
		this.dataTable=null;
		this.treeTable=null;
		this.dataTree=null;
		this.field = null;
		this.style = null;
		this.value = null;
		this.required = false;
		this.requiredCaption = null;
		this.readOnly = false;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public void release() {
		super.release();
	}
	
	/**
	 * Type name reported for this tag, "Text" unless a subclass overrides it.
	 */
	public String getTagType() {
		return "Text";
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getRequiredCaption() {
		return requiredCaption;
	}

	public void setRequiredCaption(String requiredCaption) {
		this.requiredCaption = requiredCaption;
	}

	public String getDataTable() {
		return dataTable;
	}

	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	public String getDataTree() {
		return dataTree;
	}

	public void setDataTree(String dataTree) {
		this.dataTree = dataTree;
	}

	public String getTreeTable() {
		return treeTable;
	}

	public void setTreeTable(String treeTable) {
		this.treeTable = treeTable;
	}
}
