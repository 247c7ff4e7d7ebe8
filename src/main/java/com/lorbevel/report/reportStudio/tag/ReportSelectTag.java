/*
 * Keeps a data-items child tag and a multi-select flag for a query's select element. During init
 * it registers itself as the select of its parent query tag and creates no view. toMap serializes
 * both values, and the start step includes the body.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:
 * 
 * <pre>
 *  报表设计工具——报表查询的选择标签
 * </pre>
 * 
 * </p>
 */
public class ReportSelectTag extends ReportElementTag {

	//数据项标签
	private ReportDataItemsTag reportDataItems;
	//是否多选
	private boolean multiple;

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	/**
	 * <pre>
	 *功能描述：获得 数据项标签reportDataItems
	 * </pre>
	 * @return
	 */
	public ReportDataItemsTag getReportDataItems() {
		return reportDataItems;
	}

	/**
	 * <pre>
	    *功能描述：设置 数据项标签reportDataItems  
	    * <pre>
	    * 
	    * @param reportDataItems
	 */
	public void setReportDataItems(ReportDataItemsTag reportDataItems) {
		this.reportDataItems = reportDataItems;
	}
	@Override
	public Map toMap()
	{
		Map map = new HashMap();
		// reportDataItems must be set before toMap is called, or this line throws
		// NullPointerException.
		map.put("reportDataItems", reportDataItems.toMap());
		map.put("multiple", multiple);
		return map;
	}
	/**
	 * <pre>
	*功能描述：把本标签登记到上级查询标签中
	* </pre>
	* @return
	 */
	@Override
	protected AbstractView doInit() {
		// The cast requires the direct parent to be a ReportQueryTag; any other parent raises
		// ClassCastException.
		ReportQueryTag parent = (ReportQueryTag) super.getParent();
		parent.setSelect(this);
		return null;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

}
