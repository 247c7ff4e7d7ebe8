/*
 * Renders a page footer as a table row holding a styled div. It registers a PageFooter, carrying
 * this tag's id, on the parent ReportPageTag's Page, so the parent must be a page tag. doStart
 * opens the row, cell and div, and doEnd closes them in reverse order.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Page;
import com.lorbevel.view.PageFooter;

/**
 * 页脚
 */
public class ReportPageFooterTag extends ReportAbstractPageTag {
    @Override
    protected AbstractView doInit() {
    	PageFooter footer=new PageFooter();
    	footer.setId(this.getId());
    	ReportPageTag page = (ReportPageTag)super.getParent();
    	Page p = (Page)page.getView();
    	p.setPageFooter(footer);
        return footer;
    }

    @Override
	public int doStart() {
    	StringBuffer sb=new StringBuffer("<tr class=\"page-footerRow\">");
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
