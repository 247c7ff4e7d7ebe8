/*
 * Builds a paging control for a data table. At its end tag it copies the four script attributes
 * into a new PageTool and attaches that tool to the table of the enclosing DataTableTag, then
 * defers to the base end-tag handling.
 */
package com.lorbevel.tag;

import com.lorbevel.view.PageTool;

import javax.servlet.jsp.JspException;

public class PageToolTag extends AbstractInvisibleTag {
	/**
	 * 翻页时加载数据的命令
	 */
	private String loadDataCommand;

	/**
	 * 翻页操作时执行的脚本
	 */
	private String onDoPage;

	/**
	 * 提交翻页操作之前执行的脚本
	 */
	private String onBeforeChangePage;

	/**
	 * 翻页请求返回数据之后执行的脚本
	 */
	private String onAfterChangePage;

	@Override
	public void doEnd() {
		// Resets the paging command and the page script once the tag's output is done.
		loadDataCommand = null;
		onDoPage = null;
		super.doEnd();
	}

	@Override
	public int doEndTag() throws JspException {
		PageTool page = new PageTool();
		page.setLoadDataCommand(loadDataCommand);
		page.setOnDoPage(onDoPage);
		page.setOnBeforeChangePage(onBeforeChangePage);
		page.setOnAfterChangePage(onAfterChangePage);
		// The direct parent must be a DataTableTag; otherwise this cast throws ClassCastException.
		// The tool is attached to the table that the parent tag holds at this moment.
		DataTableTag table = (DataTableTag) super.getParent();
		table.getTable().setPageTool(page);
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		return super.doStartTag();
	}

	public String getLoadDataCommand() {
		return loadDataCommand;
	}

	public void setLoadDataCommand(String loadDataCommand) {
		this.loadDataCommand = loadDataCommand;
	}

	public String getOnDoPage() {
		return onDoPage;
	}

	public void setOnDoPage(String onDoPage) {
		this.onDoPage = onDoPage;
	}

	public String getOnBeforeChangePage() {
		return onBeforeChangePage;
	}

	public void setOnBeforeChangePage(String onBeforeChangePage) {
		this.onBeforeChangePage = onBeforeChangePage;
	}

	public String getOnAfterChangePage() {
		return onAfterChangePage;
	}

	public void setOnAfterChangePage(String onAfterChangePage) {
		this.onAfterChangePage = onAfterChangePage;
	}

}
