/*
 * Creates a Column view for a grid-like parent and attaches it to that parent's column list during
 * doInit. The caption is decoded in doInit and evaluated through CodeParser in doStart. A nested
 * ReportContentDataValueTag may replace the field, and doEnd finally copies the field into the
 * column name.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.FlowDeal;
import com.lorbevel.view.TreeTable;

/**
 * Grid元素的列标签
 */
public class ReportColumnTag extends ReportElementTag {
	private String caption;

	private ReportContentTag content;

	private String gotoUrl;

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public ReportContentTag getContent() {
		return content;
	}

	public void setContent(ReportContentTag content) {
		this.content = content;
	}

	@Override
	protected AbstractView doInit() {
		Column column = new Column();
		column.setId(getId());
		if (!CommonUtil.isNullorEmpty(gotoUrl)) {
			column.setGotoUrl(Code.decode(gotoUrl));
		}
		column.setAllowSort(allowSort);
		column.setStyle(getStyle());
		column.setAggregate(aggregate);
		column.setMouseOverTitle(mouseOverTitle);
		if (getCaption() != null) {
			column.setCaption(Code.decode(getCaption()));
		}
		// The field starts as the raw, undecoded caption, unless a nested data-value tag replaces
		// it with its reference item.
		column.setField(getCaption());
		column.setName(getName());

		// The column is added only under a ReportGridTag, ReportTreeGridTag or FlowDealTag parent;
		// under any other parent it is created but not attached to a view.
		if (super.getParent() instanceof ReportGridTag) {
			ReportGridTag reportGridTag = (ReportGridTag) super.getParent();
			DataTable table = (DataTable) reportGridTag.getView();
			table.getColumns().add(column);
		} else if (super.getParent() instanceof ReportTreeGridTag) {
			ReportTreeGridTag treeGridTag = (ReportTreeGridTag) super.getParent();
			TreeTable treeTable = (TreeTable) treeGridTag.getView();
			treeTable.getColumns().add(column);
		} else if (super.getParent() instanceof FlowDealTag) {
			FlowDealTag treeGridTag = (FlowDealTag) super.getParent();
			FlowDeal flowDeal = (FlowDeal) treeGridTag.getView();
			flowDeal.getColumns().add(column);
		}
		setValues(column);
		return column;

	}

	@Override
	public int doEnd() {
		Column column = (Column) getView();
		// This runs after the nested tags, so the name ends up equal to the final field,
		// overwriting the name set in doInit.
		column.setName(column.getField());
		return 0;

	}

	@Override
	public int doStart() {
		Column column = (Column) getView();
		if (getCaption() != null) {
			try {
				// The decoded caption is evaluated and the result is turned into text by string
				// concatenation; on an exception the decoded caption stays.
				column.setCaption(CodeParser.parser(column.getCaption()) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return BODY_INCLUDE;
	}

	private boolean allowSort;

	private String aggregate;

	private String mouseOverTitle;

	public boolean getAllowSort() {
		return allowSort;
	}

	public void setAllowSort(boolean allowSort) {
		this.allowSort = allowSort;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	public String getMouseOverTitle() {
		return mouseOverTitle;
	}

	public void setMouseOverTitle(String mouseOverTitle) {
		this.mouseOverTitle = mouseOverTitle;
	}

}
