/*
 * Renders one grid-layout cell as an HTML table cell and exports its settings as maps. doStart
 * writes the opening td. When the owning layout's getLfold() is true and the cell is not first in
 * its row, that td follows a narrow bar cell holding two collapse arrows. doEnd writes the closing
 * td, so each doStart must be paired with a doEnd around the cell content. The cell reaches its
 * layout through gridLayoutRow, which must be set before doStart runs. indexOfRow tells the arrows
 * which items they act on.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class GridLayoutItem extends AbstractView {

	private String id;
	private String name;
	private String caption;
	private String loadDataAction;
	private String direction = "center";
	private String style;
	private String width;
	private String height;
	private GridLayoutRow gridLayoutRow;
	/**
	 * Position of this cell within its row; 0 marks the first cell, which gets no collapse bar in
	 * front of it.
	 */
	private int indexOfRow; // 所在行的索引
	private boolean page = true;
	private String animate = "expand-down";
	private String showBorder = "true";
	private String showStyle = "panel";
	/**
	 * Spans default to 1, and only values other than 1 are written as td attributes.
	 */
	private int colspan = 1;
	private int rowspan = 1;

	@Override
	public String getControlType() {
		return "GridLayoutItem";
	}

	@Override
	public Map toMap() {
		// Extends the base map with cell layout data; CTYPE repeats the control type string for
		// consumers of the map.
		Map map = super.toMap();
		map.put("caption", caption);
		map.put("showBorder", showBorder);
		map.put("CTYPE", "GridLayoutItem");
		map.put("width", width);
		map.put("indexOfRow", indexOfRow);
		map.put("colspan", colspan);
		map.put("rowspan", rowspan);
		return map;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	@Override
	public Map toBasicDataTypeMap() {
		// Builds a new map without the base properties. The style string is split into pairs, so
		// "width:10px;color:red" becomes {width=10px, color=red}. A piece that does not split into
		// exactly two parts, such as "a:b:c" or "x", is dropped. A repeated key keeps its last
		// value, and spaces are not trimmed. A null or empty style gives an empty style map.
		Map map = new HashMap();
		map.put("caption", caption);
		map.put("showBorder", getShowBorder());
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

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Closes the td opened by doStart.
	 */
	protected String doEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append("</td>");
		return sb.toString();
	}

	@Override
	protected String doStart() {
		StringBuffer sb = new StringBuffer();
		// Both the row and its layout must be non-null here, because the bar check reads the
		// layout through the row.
		if (getGridLayoutRow().getGridLayout().getLfold()
				&& indexOfRow != 0) {
			// 添加左右折叠条
			sb.append("<td class=\"gridLayout-cell-bar\" valign=\"middle\" refGridLayoutId=\""
					+ getGridLayoutRow().getGridLayout().getId()
					+ "\"   refRowIndex=\""
					+ getGridLayoutRow().getIndexOfGridLayout()
					+ "\" >&nbsp;");
			// The left arrow points at the previous item and the right arrow at this one. For
			// indexOfRow 2 they carry refItemIndex 1 and 2.
			int lastIndex = indexOfRow - 1;
			sb
					.append("<img class=\"gridLayout-cell-collbar\" type=\"right\" restoreType=\"left\" refRowId=\""
							+ getGridLayoutRow().getId()
							+ "\" refItemIndex=\""
							+ lastIndex
							+ "\"  style=\"cursor: hand;\" src=\""
							+ this.getContextPath()
							+ "/images/panel_left.png"
							+ "\">");
			int index = indexOfRow;
			sb
					.append("<img class=\"gridLayout-cell-collbar\" type=\"left\" restoreType=\"right\" refRowId=\""
							+ getGridLayoutRow().getId()
							+ "\" refItemIndex=\""
							+ index
							+ "\"  style=\"cursor: hand;\" src=\""
							+ this.getContextPath()
							+ "/images/panel_right.png"
							+ "\">");
			sb.append("</td>");
		}
		String cs = "";
		String rs = "";
		// With colspan 3 and rowspan 1, cs is colspan="3" and rs stays empty, which only leaves
		// extra spaces in the tag.
		if (colspan != 1) {
			cs = "colspan=\"" + colspan + "\"";
		}
		if (rowspan != 1) {
			rs = "rowspan=\"" + rowspan + "\"";
		}

		String valign = "";
		// A valign attribute is added only when the view's CSS has a non-empty vertical-align
		// value.
		if (!CommonUtil.isNullorEmpty(getCssValue("vertical-align"))) {
			valign = "valign=\"" + getCssValue("vertical-align") + "\"";
		}

		Map map = getStyleMap();
		String style = "";
		if (map != null) {
			String backgroundImage = (String) map.get("background-image");
			String backgroundRepeat = (String) map.get("background-repeat");
			// A background-repeat of "zoom" drops both background keys from the map before it is
			// turned into the inline style.
			if ("zoom".equals(backgroundRepeat)) {
				map.remove("background-image");
				map.remove("background-repeat");
			}
		}
		if (map != null) {
			style = toCssString(map, this);
		}
		// The id and the CSS built from the style map go on the cell itself, after the optional
		// bar cell.
		sb
				.append("<td "
						+ cs
						+ " "
						+ valign
						+ " "
						+ rs
						+ " class=\"gridLayout-cell gridLayout-cell-development\"  id=\""
						+ getId() + "\" style=\"" + style + "\">");
		return sb.toString();
	}

	public GridLayoutRow getGridLayoutRow() {
		return gridLayoutRow;
	}

	public void setGridLayoutRow(GridLayoutRow gridLayoutRow) {
		this.gridLayoutRow = gridLayoutRow;
	}

	public int getIndexOfRow() {
		return indexOfRow;
	}

	public void setIndexOfRow(int indexOfRow) {
		this.indexOfRow = indexOfRow;
	}

	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	public int getRowspan() {
		return rowspan;
	}

	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}

}
