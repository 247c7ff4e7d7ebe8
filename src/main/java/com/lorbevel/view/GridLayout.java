/*
 * Lays out child content in an HTML table: doStart opens the table with this layout's style and
 * id, and doEnd closes it. toMap sends the caption, the border flag and each GridLayoutRow's own
 * map under "rows". toBasicDataTypeMap sends the caption, the border flag and the style text split
 * into a property map.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridLayout extends AbstractView{
	
	/**
	 * toMap casts every entry to GridLayoutRow, so addRow and setRows must supply only rows of
	 * that type.
	 */
	private List rows = new ArrayList();
	
	private String id;
	
	private String name;
	
	private String caption;
	
	private String loadDataAction;
	
	private String style;
	
	private boolean page = true;
	
	private String showStyle = "panel";
	
	private String draggable = "true";
	private boolean lfold;
	private boolean vfold;
		
	private String animate = "expand-down";
		
	private String showBorder = "true";

	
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

	public String getControlType() {
		return GridLayout.class.getSimpleName();
	}

	public Map toMap() {
		Map<String,Object> map = super.toMap();
		// Children are sent as null because the rows list added below carries them.
		map.put("childrenViews", null);
		map.put("caption", this.caption);
		map.put("showBorder", this.showBorder);
		List children = new ArrayList();
		for(int i = 0;i<this.rows.size();i++){
			GridLayoutRow layRow = (GridLayoutRow)rows.get(i);
			children.add(layRow.toMap());
		}
		map.put("rows", children);
		map.put("CTYPE", "GridLayout");
		return map;
	}
	/**
	 * 只传递基本数据类型
	 */
	public Map toBasicDataTypeMap(){
		Map map = new HashMap();
		map.put("caption", this.caption);
		map.put("showBorder", this.showBorder);
		// The style text is split on semicolons, then each part on colons, and only parts with
		// exactly one colon are kept, untrimmed. "width:100px;height:20px" gives {width=100px,
		// height=20px}, " b:2" keeps the key " b", and "background:url(a:b)" is dropped. A null or
		// empty style gives an empty map.
		if(!CommonUtil.isNullorEmpty(this.style)){
			String[] styles = this.getStyle().split(";");
			Map styleMap = new HashMap();
			for(int i = 0;i<styles.length;i++){
				String style = styles[i];
				String[] keyAndValue = style.split(":");
				if(keyAndValue.length==2){
					String key = keyAndValue[0];
					String value = keyAndValue[1];
					styleMap.put(key, value);
				}
			}
			map.put("style", styleMap);
		}else{
			map.put("style", new HashMap());
		}
		return map;
	}
	
	
	
	public void addRow(GridLayoutRow row){
		this.rows.add(row);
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

	public String doStart(){
		StringBuffer sb = new StringBuffer();
		// The opening tag always carries the gridLayout class and a red bordercolor. doEnd's
		// closing tag must come after the row markup.
		sb.append("<table class=\"gridLayout \" bordercolor=\"red\"  style=\""+this.getStyle()+"\"  id=\""+this.getId()+"\">");
		return sb.toString();
	}
	
	public String doEnd(){
		StringBuffer sb = new StringBuffer();
		sb.append("</table>");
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
	

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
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

}
