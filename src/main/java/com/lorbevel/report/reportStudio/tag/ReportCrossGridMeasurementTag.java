/*
 * A measurement of a cross report: when initialised, it adds itself to the enclosing measurements
 * tag. It then pushes its settings onto the CrossTable view of the cross grid two levels up. The
 * referenced data item becomes the table's measurement name, and the mouse-over title is passed as
 * given. The link URL and link filter are run through Code.decode before being set. Several
 * measurement tags all call the same setters on that one table.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;

/**
 * <p>
 * 标签:交叉报表定义指标
 * </p>
 * 
 */
public class ReportCrossGridMeasurementTag extends ReportElementTag {
	/**
	 * 构造方法
	 */
	public ReportCrossGridMeasurementTag() {
	}

	/**
	 * 定义指标关联的数据项名称
	 */
	private String refDataItem;

	/**
	 * 定义指标名称
	 */
	private String caption;

	/**
	 * 返回指标名称
	 * 
	 * @return
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * 设置指标名称
	 * 
	 * @param caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * 返回指标关联的数据项名称
	 * 
	 * @return
	 */
	public String getRefDataItem() {
		return refDataItem;
	}

	/**
	 * 设置指标关联的数据项名称
	 * 
	 * @param refDataItem
	 */
	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	/**
	 * 初始化指标标签方法
	 */
	protected AbstractView doInit() {
		ReportCrossGridMeasurementsTag reportCrossGridMeasurementsTag = (ReportCrossGridMeasurementsTag) getParent();
		reportCrossGridMeasurementsTag.addMeasurement(this);
		// Two unchecked casts here: the parent must be a ReportCrossGridMeasurementsTag whose own
		// parent is a ReportCrossGridTag, and that grid's view must already be a CrossTable.
		ReportCrossGridTag crossGridTag = (ReportCrossGridTag) reportCrossGridMeasurementsTag
				.getParent();
		CrossTable cross = (CrossTable) crossGridTag.getView();
		cross.setMeasurementName(this.refDataItem);
		// The URL and the filter are decoded and set only when non-null, so a missing one leaves
		// that table setter uncalled; the mouse-over title, by contrast, is set even when it is
		// null.
		if (gotoUrl != null) {
			cross.setMeasurementGotoUrl(Code.decode(gotoUrl));
		}
		cross.setMeasurementMouseOverTitle(mouseOverTitle);
	    if(gotoUrlFilter!=null){
		   cross.setMeasurementGotoUrlFilter(Code.decode(gotoUrlFilter));
		}
		return null;
	}

	/**
	 * 结束定义指标标签方法
	 */
	public int doEnd() {
		return 0;
	}

	/**
	 * 开始定义指标标签方法
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}

	private String gotoUrl;

	/**
	 * 返回URL
	 * 
	 * @return
	 */
	public String getGotoUrl() {
		return gotoUrl;
	}

	/**
	 * 设置URL
	 * 
	 * @param gotoUrl
	 */
	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	private String mouseOverTitle;

	/**
	 * 获取指标鼠标悬浮后显示的title名称
	 * 
	 * @return
	 */
	public String getMouseOverTitle() {
		return mouseOverTitle;
	}

	/**
	 * 设置指标鼠标悬浮后显示的title名称
	 * @param mouseOverTitle
	 */
	public void setMouseOverTitle(String mouseOverTitle) {
		this.mouseOverTitle = mouseOverTitle;
	}

	/**
	 * Stays null unless the tag attribute is supplied, which makes doInit skip the filter setter.
	 */
	private String gotoUrlFilter = null;

	public String getGotoUrlFilter() {
		return gotoUrlFilter;
	}

	public void setGotoUrlFilter(String gotoUrlFilter) {
		this.gotoUrlFilter = gotoUrlFilter;
	}

}
