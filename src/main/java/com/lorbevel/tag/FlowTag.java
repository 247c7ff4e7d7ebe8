/*
 * Wraps its body in the start and end markup of a Flow view object. doStartTag builds the Flow
 * from the id and name attributes, registers it with the page tag from getHtmlTag() and prints its
 * start view, and doEndTag prints its end view.
 */
package com.lorbevel.tag;

import com.lorbevel.view.flow.Flow;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 可以继承这个类 所有组件都需要JS显示
 * 
 * 
 */
public class FlowTag extends AbstractInvisibleTag {

	private String name;

	/**
	 * Created in doStartTag and read in doEndTag; doEnd sets it back to null, so the two tag
	 * methods must run in that order.
	 */
	private Flow flow;

	protected String caption; // 标题

	protected String dataset; // 所属数据集名

	protected String field; // 使用字段

	protected String onRefresh; // 当刷新时触发的JavaScript方法

	public FlowTag() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 标记此标签类型
	 */
	public String getTagType() {
		return "Label";
	}

	public int doStartTag() throws JspException {
		PageTag pageTag = super.getHtmlTag();
		this.flow = new Flow();
		this.flow.setId(this.getId());
		this.flow.setName(this.name);
		pageTag.add((this.flow));
		print(this.flow.doStartView());
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	/**
	 * Text attributes return to empty strings while name and flow become null.
	 */
	public void doEnd() {
		super.doEnd();
		this.caption = "";
		this.dataset = "";
		this.field = "";
		this.onRefresh = "";
		this.name = null;
		this.flow = null;
	}

	public int doEndTag() throws JspException {
		print(this.flow.doEndView());
		return super.doEndTag();
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOnRefresh() {
		return onRefresh;
	}

	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}
}
