/*
 * Renders a page header as a table row holding a styled div. It registers a new PageHeader on the
 * Page view of the parent ReportPageTag, so the parent must be a page tag. doStart opens the row,
 * cell and div, and doEnd closes them in reverse order.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Page;
import com.lorbevel.view.PageHeader;

/**
 * 页眉
 */
public class ReportPageHeaderTag extends ReportAbstractPageTag {
    @Override
    protected AbstractView doInit() {
    	PageHeader pageHeader=new PageHeader();
    	ReportPageTag page = (ReportPageTag)super.getParent();
    	Page p = (Page)page.getView();
    	p.setPageHeader(pageHeader);
        return pageHeader;
    }

    @Override
	public int doStart() {
    	StringBuffer sb=new StringBuffer("<tr class=\"page-headerRow\">");
    	sb.append("<td>");
    	sb.append("<div style=\""+this.getStyle()+"\">");
    	this.print(sb.toString());
        return BODY_INCLUDE;
    }
    @Override
    public int doEnd() {
        StringBuffer sb = new StringBuffer();
        sb.append("</div></td></tr>");
        this.print(sb.toString());
        return BODY_INCLUDE;
    }
}
