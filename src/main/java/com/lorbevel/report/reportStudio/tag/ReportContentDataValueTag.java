/*
 * Links a column to a data item. doInit registers this tag on its parent ReportContentTag and,
 * when refDataItem is set, writes it as both the reference item and the field of the grandparent
 * column's view. The tag produces no view and skips its body.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;

public class ReportContentDataValueTag extends ReportElementTag {
	private ReportDataItemTag refDataItemTag;

	private String refDataItem;

	public ReportDataItemTag getRefDataItemTag() {
		return refDataItemTag;
	}

	public void setRefDataItemTag(ReportDataItemTag refDataItemTag) {
		this.refDataItemTag = refDataItemTag;
	}

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	@Override
	protected AbstractView doInit() {
		ReportContentTag reportColumnContentTag = (ReportContentTag) super.getParent();
		reportColumnContentTag.setDataValue(this);
		// The nesting must be column, then content, then this tag; any other parent chain fails
		// the casts.
		ReportColumnTag columnTag = (ReportColumnTag) this.getParent().getParent();
		Column column = (Column) columnTag.getView();
		if (!CommonUtil.isNullorEmpty(getRefDataItem())) {
			column.setRefDataItem(getRefDataItem());
			column.setField(getRefDataItem());
		}
		return null;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_NOT_INCLUDE;
	}
}
