/*
 * A report page whose name and caption are added to the browser map; the header, body and footer
 * it holds are not written by toMap, and it produces no HTML, since doStart and doEnd return null.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * 报表的一页，由页头、页体和页脚组成，随所属Pages的tabs输出
 */
public class Page extends AbstractView {

	private String name;
	private String caption;
	/**
	 * Header, body and footer are only stored and handed out through their accessors; nothing in
	 * this class renders them.
	 */
	private PageHeader pageHeader;
	private PageBody pageBody;
	private PageFooter pageFooter;

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("name", name);
		map.put("caption", caption);
		return map;
	}

	@Override
	public String getControlType() {
		return "Page";
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public PageHeader getPageHeader() {
		return pageHeader;
	}

	public void setPageHeader(PageHeader pageHeader) {
		this.pageHeader = pageHeader;
	}

	public PageBody getPageBody() {
		return pageBody;
	}

	public void setPageBody(PageBody pageBody) {
		this.pageBody = pageBody;
	}

	public PageFooter getPageFooter() {
		return pageFooter;
	}

	public void setPageFooter(PageFooter pageFooter) {
		this.pageFooter = pageFooter;
	}
}
