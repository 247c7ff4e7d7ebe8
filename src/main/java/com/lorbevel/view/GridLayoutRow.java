/*
 * Renders one grid-layout row as an HTML tr and serializes the row together with its cells. items
 * holds GridLayoutItem objects added through addItem or setItems. toMap casts each item, copies
 * the row's control status into it, and nests the item maps under "items". doStart writes an
 * optional collapse-bar row and then the opening tr, and doEnd closes that tr. The bar row needs
 * gridLayout set and the layout's getRows() list to contain the previous row at indexOfGridLayout
 * - 1.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridLayoutRow extends AbstractView {
	/**
	 * Raw list; toMap and doStart cast its elements to GridLayoutItem, so it must hold only that
	 * type.
	 */
	private java.util.List items = new ArrayList();
	private int rows;
	private int columns;
	private String id;
	private String name;
	private String caption;
	private String loadDataAction;
	private String style;
	private boolean page = true;
	private String showStyle = "panel";
	private String draggable = "true";
	private String animate = "expand-down";
	private String showBorder = "true";
	private GridLayout gridLayout;
	/**
	 * Position of this row in its layout; 0 marks the first row, which gets no bar row above it.
	 */
	private int indexOfGridLayout; // 在grid 中的索引

	public int getIndexOfGridLayout() {
		return indexOfGridLayout;
	}

	public void setIndexOfGridLayout(int indexOfGridLayout) {
		this.indexOfGridLayout = indexOfGridLayout;
	}

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public String getDraggable() {
		return draggable;
	}

	public void setDraggable(String draggable) {
		this.draggable = draggable;
	}

	@Override
	public String getControlType() {
		return "GridLayoutRow";
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		// Children are reported through "items" instead, so childrenViews is cleared.
		map.put("childrenViews", null);
		java.util.List is = new ArrayList();
		for (int i = 0; i < this.items.size(); i++) {
			GridLayoutItem gi = (GridLayoutItem) this.items.get(i);
			// Changes each item's state: the row's control status overwrites the item's before the
			// item is serialized.
			gi.setControlStatus(this.getControlStatus());
			is.add(gi.toMap());
		}
		map.put("items", is);
		map.put("indexOfGridLayout", indexOfGridLayout);
		return map;
	}

	@Override
	public Map toBasicDataTypeMap() {
		// Uses the same key:value;key:value style parsing as the cell class. Malformed pairs are
		// dropped, and an empty style gives an empty map.
		Map map = new HashMap();
		map.put("caption", caption);
		map.put("showBorder", showBorder);
		if (!CommonUtil.isNullorEmpty(style)) {
			String ss[] = getStyle().split(";");
			Map sm = new HashMap();
			for (int i = 0; i < ss.length; i++) {
				String s = ss[i];
				String kv[] = s.split(":");
				if (kv.length == 2) {
					String k = kv[0];
					String v = kv[1];
					sm.put(k, v);
				}
			}
			map.put("style", sm);
		} else {
			map.put("style", new HashMap());
		}
		return map;
	}

	public void addItem(GridLayoutItem item) {
		items.add(item);
	}

	public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getCaption() {
		return caption;
	}

	public String doStart() {
		StringBuffer sb = new StringBuffer();
		// The bar row goes between the previous row and this one, with one bar cell per item of
		// the previous row. Its top arrow refers to the previous row and its bottom arrow to this
		// row.
		if (getGridLayout().getLfold()
				&& indexOfGridLayout != 0) {
			sb.append("<tr height=\"10px\" >");
			int lastIndex = indexOfGridLayout - 1;
			GridLayoutRow lastRow = (GridLayoutRow) getGridLayout().getRows()
					.get(lastIndex);
			int index = indexOfGridLayout;
			for (int j = 0; j < lastRow.getItems().size(); j++) {
				sb
						.append("<td class=\"gridLayout-row-bar\" height=\"10px\" refGridLayoutId=\""
								+ getGridLayout().getId()
								+ "\"   refItemIndex=\""
								+ j
								+ "\" >");

				sb
						.append("<img class=\"gridLayout-row-collbar\"   refGridLayoutId=\""
								+ getGridLayout().getId()
								+ "\" refRowIndex=\""
								+ lastIndex
								+ "\" type=\"bottom\" style=\"cursor: hand;\" src=\""
								+ this.getContextPath() + "/images/panel_top.png"
								+ "\">");
				sb
						.append("<img class=\"gridLayout-row-collbar\" refGridLayoutId=\""
								+ getGridLayout().getId()
								+ "\" refRowIndex=\""
								+ index
								+ "\"  type=\"top\" style=\"cursor: hand;\" src=\""
								+ this.getContextPath() + "/images/panel_bottom.png"
								+ "\">");
				sb.append("</td>");
				// A spacer cell separates adjacent bar cells. A previous row of 3 items yields
				// bar, spacer, bar, spacer, bar: 5 cells.
				if (j != lastRow.getItems().size() - 1) {
					sb
							.append("<td  height=\"10px\"  >&nbsp;</td>");
				}
			}
			sb.append("</tr>");
		}
		// Null id or style values are concatenated as the text null.
		sb.append("<tr id=\"" + getId() + "\" style=\"" + getStyle() + "\">");
		return sb.toString();
	}

	public String doEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append("</tr>");
		return sb.toString();
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public java.util.List getItems() {
		return items;
	}

	public void setItems(java.util.List items) {
		this.items = items;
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

}
