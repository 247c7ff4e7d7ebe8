/*
 * Builds the top-level GridLayout view from the tag's id, caption, border, animate, style,
 * draggable and two fold flags. Row and item views are left to the nested row tags, which look
 * this view up through getView. Unlike those tags, it registers with no parent view.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.GridLayout;

import java.util.List;

public class ReportGridLayoutTag extends ReportLayoutTag {
	/**
	 * Starts null; addItem needs a list from setItems first, or it throws NullPointerException.
	 */
	private List<ReportGridLayoutItemTag> items;

	private int rows;

	private int columns;

	private String showBorder = "true";

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public void addItem(ReportGridLayoutItemTag item) {
		items.add(item);
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public List<ReportGridLayoutItemTag> getItems() {
		return items;
	}

	public void setItems(List<ReportGridLayoutItemTag> items) {
		this.items = items;
	}

	@Override
	protected AbstractView doInit() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.setId(this.getId());
		gridLayout.setCaption(this.getCaption());
		gridLayout.setShowBorder(showBorder);
		gridLayout.setAnimate(this.getAnimate());
		gridLayout.setStyle(this.getStyle());
		gridLayout.setDraggable(this.getDraggable());
		gridLayout.setLfold(lfold);
		gridLayout.setVfold(vfold);
		return gridLayout;
	}

	@Override
	public int doStart() {
		CommonUtil.isNullorEmpty(this.getCaption());
		return ReportLayoutTag.BODY_INCLUDE;
	}

	@Override
	public int doEnd() {
		// Returns BODY_INCLUDE at close, where the row and item tags return 0.
		return BODY_INCLUDE;
	}

	public boolean getLfold() {
		return lfold;
	}

	public void setLfold(boolean lfold) {
		this.lfold = lfold;
	}

	public boolean getVfold() {
		return vfold;
	}

	public void setVfold(boolean vfold) {
		this.vfold = vfold;
	}

	/**
	 * Both fold flags default to false and are passed to the view in doInit.
	 */
	private boolean lfold=false;
	private boolean vfold=false;

}
