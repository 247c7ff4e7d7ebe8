/*
 * Adds one category item to the enclosing chart category. When refDataItem is set, doInit
 * registers this tag with the parent ChartCategoryTag. It also appends a ChartCategoryItemView
 * holding the reference and caption to the parent's category view.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.ChartCategoryItemView;
import com.lorbevel.view.chart.ChartCategoryView;

public class ChartCategoryItemTag extends ReportElementTag {
	private String refDataItem;
	
	private String caption;
	

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	@Override
	protected AbstractView doInit() {
		// With no refDataItem, nothing is registered and no view is created. The parent must be a
		// ChartCategoryTag whose view is a ChartCategoryView, or the casts fail.
		if(!CommonUtil.isNullorEmpty(this.refDataItem)){
			ChartCategoryTag categoryTag = (ChartCategoryTag) super.getParent();
			ChartCategoryView categoryView = (ChartCategoryView) categoryTag.getView();
			categoryTag.addItem(this);
			ChartCategoryItemView item = new ChartCategoryItemView();
			item.setRefDataItem(this.refDataItem);
			item.setCaption(this.caption);
			categoryView.addItem(item);
			return item;
		}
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
