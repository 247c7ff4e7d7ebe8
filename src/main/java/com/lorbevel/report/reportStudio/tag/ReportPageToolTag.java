/*
 * Holds the attributes of a page-navigation control (dataset, page-size options, change-page
 * callbacks, submit URL and the controls to submit) and creates a PageTool view. doInit checks for
 * a grid or tree grid parent and otherwise casts the parent to ReportCrossGridTag, so this tag
 * must be nested in one of those three tags. doStart and doEnd both return BODY_NOT_INCLUDE and
 * print nothing.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.TreeTable;

/**
 * 翻页控件标签
 */
public class ReportPageToolTag extends ReportElementTag {
    /**
     * Attribute values are kept as raw strings, for example showPageSize or maxPageSize; this
     * class does not parse them.
     */
    protected String dataset,
             		 showRecordNum,showPageSize,maxPageSize,
    				 onBeforeChangePage,onAfterChangePage;
    
    private String doPage;

    /**
     * 执行翻页的URL
     */
    private String action="/report.do?method=run";
    /**
     * 与翻页同时提交的控件过滤串
     */
    private String commitParamControlFilter="";
    /**
     * 要提交值的控件标识
     */
    private String submitControls="";
    public String getSubmitControls() {
		return submitControls;
	}
	public void setSubmitControls(String submitControls) {
		this.submitControls = submitControls;
	}
	@Override
	protected AbstractView doInit() {
        PageTool page = new PageTool();
        // Type 1 is set for every instance, and no other tag attribute is copied onto the PageTool
        // here.
        page.setType(1);
        if (super.getParent() instanceof ReportGridTag) {
            ReportGridTag table = (ReportGridTag) super.getParent();
        } else if (super.getParent() instanceof ReportTreeGridTag) {
           ReportTreeGridTag  table = (ReportTreeGridTag)super.getParent();
           TreeTable treeTable = (TreeTable)table.getView();
        } else {
           ReportCrossGridTag table = (ReportCrossGridTag) super.getParent();
           CrossTable crossTable = (CrossTable) table.getView();
        }
        return page;
    }

    @Override
	public int doEnd() {
        return BODY_NOT_INCLUDE;
    }

    public String getDoPage() {
        return doPage;
    }

    public void setDoPage(String doPage) {
        this.doPage = doPage;
    }

    @Override
	public int doStart() {
        
        return BODY_NOT_INCLUDE;
    }

    /**
     * Fixed type name, the same for every instance whatever its attributes.
     */
    public String getTagType() {
        return "PageNavigator";
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String s) {
        dataset = s;
    }

    public String getShowRecordNum() {
        return showRecordNum;
    }

    public void setShowRecordNum(String s) {
        showRecordNum = s;
    }

    public String getOnBeforeChangePage() {
        return onBeforeChangePage;
    }

    public void setOnBeforeChangePage(String s) {
        onBeforeChangePage = s;
    }

    public String getOnAfterChangePage() {
        return onAfterChangePage;
    }

    public void setOnAfterChangePage(String s) {
        onAfterChangePage = s;
    }

    public String getShowPageSize() {
        return showPageSize;
    }

    public void setShowPageSize(String s) {
        showPageSize = s;
    }

    public String getMaxPageSize() {
        return maxPageSize;
    }

    public void setMaxPageSize(String s) {
        maxPageSize = s;
    }
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getCommitParamControlFilter() {
		return commitParamControlFilter;
	}
	public void setCommitParamControlFilter(String commitParamControlFilter) {
		this.commitParamControlFilter = commitParamControlFilter;
	}
    


}
