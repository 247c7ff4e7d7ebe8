/*
 * Builds and renders a cross table. CrossNode trees on the column (X) and row (Y) axes are turned
 * into CrossNodeMember wrappers, and each pair of a leaf row member and a leaf column member gets
 * a value summed from the raw row maps in datas. init must run after the axes and datas are set.
 * It fills the level counts, the per-level layer lists, the leaf lists and the formatDatas grid,
 * which toHtml, writeToXLS and createHeadImage then read without recomputing. Rendering walks two
 * structures in step: column headers come from layersX, row headers from the CrossNode trees of
 * rowNodes, and a shared counter hands out one formatDatas row per leaf row header.
 */
package com.lorbevel.view;

import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.to.RItemValue;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.crossTable.CrossNodeMember;
import com.lorbevel.view.crossTable.CrossTableParam;
import com.lorbevel.view.crossTable.CrossTableValue;
import com.lorbevel.wifachart.util.GraphicsUtil;
import com.lorbevel.xls.vo.XLSCoord;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * 
 * 交叉表
 * 
 * 交叉表的一些概念：<br>
 * 	Level：代表X轴、Y轴的深度。<br>
 * 	Layer：某一轴上同一层级的成员集合。<br>
 * 
 */
public class CrossTable extends AbstractView {
	private String onClickRow;
	private String onDblClickRow;
	private String columnCaption;//列表头说明
	private String rowCaption;//行表头说明
	private String measurementName;
	private String measurementGotoUrl;
	private String measurementMouseOverTitle;
	private String measurementCaption;

	/**
	 * Top-level column-axis nodes; each may carry child nodes, and init sets this table on each
	 * one before reading its depth and members.
	 */
	private List<CrossNode> columnNodes = new ArrayList<CrossNode>();//X轴
	private List<CrossNode> rowNodes = new ArrayList<CrossNode>();//Y轴
	/**
	 * Raw result rows, each a map from item name to value; getValue scans all of them for every
	 * grid cell, so one cell costs one pass over this list.
	 */
	private List<Map> datas = new ArrayList<Map>();
	/**
	 * Value grid filled by init: one inner list per leaf row member, each holding one
	 * CrossTableValue per leaf column member, in the order of bottomXLevelMembers.
	 */
	private List<List> formatDatas = new ArrayList<List>();
	/**
	 * Largest getLeveloBottom over the column nodes; it also sets how many lists layersX gets and
	 * how many rows the corner cell spans.
	 */
	private int levelX = 0;//X轴的深度
	private int levelY = 0;//Y轴的深度
	/**
	 * Sum of getBottomChildrenSize over the top nodes of each axis; the grid itself is sized by
	 * the wrapped leaf lists, not by these counts.
	 */
	private int bottomChildrenSizeX = 0;//X轴所有最底层的数量
	private int bottomChildrenSizeY = 0;//Y轴所有最底层的数量
									
	/**
	 * Member lists per X level: entry n holds members whose getIndexOfLayers is n+1, in
	 * depth-first order, so each list reads left to right across one header row.
	 */
	private List<List> layersX = new ArrayList<List>();//X轴Layer
	private List<List> layersY = new ArrayList<List>();//Y轴Layer
	
	/**
	 * Wrapped members of the top column nodes, the roots from which the X layers are stacked.
	 */
	List<CrossNodeMember> firstXLevelMembers = new ArrayList<CrossNodeMember>();	
	List<CrossNodeMember> firstYLevelMembers = new ArrayList<CrossNodeMember>();	
	/**
	 * Leaf wrappers gathered by setChildren2 in depth-first order; a leaf goes to the X list only
	 * when its node has direction 1, and to the Y list otherwise.
	 */
	List<CrossNodeMember> bottomXLevelMembers = new ArrayList<CrossNodeMember>();	
	List<CrossNodeMember> bottomYLevelMembers = new ArrayList<CrossNodeMember>();	
	
	private String style;
	private String refQuery = null;
	private String html;
	private String spaceBorderColor;
	
	private String evenRowBackgroundColor;
	private String oddRowBackgroundColor;
	private String evenRowColor = "#01417c";
	private String oddRowColor = "#01417c";
	
	
	private String headColor;
	private String headFontSize;
	
	
	private CrossTableWrapper crossTableWrapper;
	
	/**
	 * Only passed on through toMap and its accessors.
	 */
	private int dataClear;
	private String measurementGotoUrlFilter = null;
	private int dotNumber;//度量小数点后保留几位
	
	
	public int getDataClear() {
		return dataClear;
	}
	public void setDataClear(int dataClear) {
		this.dataClear = dataClear;
	}
	public CrossTableWrapper getCrossTableWrapper() {
		return crossTableWrapper;
	}
	public void setCrossTableWrapper(CrossTableWrapper crossTableWrapper) {
		this.crossTableWrapper = crossTableWrapper;
	}
	public List<List> getFormatDatas() {
		return formatDatas;
	}
	public void setFormatDatas(List<List> formatDatas) {
		this.formatDatas = formatDatas;
	}
	public String getEvenRowBackgroundColor() {
		return evenRowBackgroundColor;
	}
	public void setEvenRowBackgroundColor(String evenRowBackgroundColor) {
		this.evenRowBackgroundColor = evenRowBackgroundColor;
	}
	public String getOddRowBackgroundColor() {
		return oddRowBackgroundColor;
	}
	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddRowBackgroundColor = oddRowBackgroundColor;
	}
	public String getEvenRowColor() {
		return evenRowColor;
	}
	public void setEvenRowColor(String evenRowColor) {
		this.evenRowColor = evenRowColor;
	}
	public String getOddRowColor() {
		return oddRowColor;
	}
	public void setOddRowColor(String oddRowColor) {
		this.oddRowColor = oddRowColor;
	}
	public String getSpaceBorderColor() {
		return spaceBorderColor;
	}
	public void setSpaceBorderColor(String spaceBorderColor) {
		this.spaceBorderColor = spaceBorderColor;
	}
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public CrossTable() {
	}
	public String getOnClickRow() {
		return onClickRow;
	}
	public void setOnClickRow(String onClickRow) {
		this.onClickRow = onClickRow;
	}
	public String getOnDblClickRow() {
		return onDblClickRow;
	}
	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}
	public String getColumnCaption() {
		return columnCaption;
	}
	public void setColumnCaption(String columnCaption) {
		this.columnCaption = columnCaption;
	}
	public String getRowCaption() {
		return rowCaption;
	}
	public void setRowCaption(String rowCaption) {
		this.rowCaption = rowCaption;
	}
	public String getMeasurementName() {
		return measurementName;
	}
	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}
	public String getMeasurementCaption() {
		return measurementCaption;
	}
	public void setMeasurementCaption(String measurementCaption) {
		this.measurementCaption = measurementCaption;
	}
	/**
	 * Call once, after the axes and datas are set: every list and counter here is appended to and
	 * never cleared, so a second call doubles the layers, leaves and grid rows. The steps run in
	 * dependency order: wrapping fills the leaf lists, depth fixes the layer count, stacking needs
	 * the allocated layers, and the grid needs the leaf lists.
	 */
	public void init(){
		for (int i=0;i<columnNodes.size();i++){
			CrossNode d = columnNodes.get(i);
			d.setCrossTable(this);
			int level = d.getLeveloBottom();
			if (level>levelX){
				levelX = level;
			}
			// setChildren wraps this node's members and, recursively, those of its descendants,
			// filing leaves into the bottom lists as it goes.
			firstXLevelMembers.addAll(setChildren(d));
		}
		for (int i=0;i<rowNodes.size();i++){
			CrossNode d = rowNodes.get(i);
			d.setCrossTable(this);
			int level = d.getLeveloBottom();
			if (level>levelY){
				levelY = level;
			}			
			firstYLevelMembers.addAll(setChildren(d));
		}

		for (int i=0;i<columnNodes.size();i++){
			CrossNode d = columnNodes.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeX += childrenSize;
		}
		
		for (int i=0;i<rowNodes.size();i++){
			CrossNode d = rowNodes.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeY += childrenSize;
		}
		
		// One empty list per level, so getIndexOfLayers must lie in 1..levelX for every member;
		// with levelX 2, indices 1 and 2 map to lists 0 and 1, and any other value makes
		// layersX.get throw.
		int sizeX = levelX;
		for (int i=0;i<sizeX;i++){
			layersX.add(new ArrayList());
		}

		int sizeY = levelY;
		for (int i=0;i<sizeY;i++){
			layersY.add(new ArrayList());
		}
		getXDimensionLayersStack(firstXLevelMembers);
		getYDimensionLayersStack(firstYLevelMembers);
		
		formatDatas();
	}
	
	/**
	 * For each leaf row member and each leaf column member, collects the type 0 members returned
	 * by both listParents calls as name/value filters, then sums the matching numeric values. An
	 * axis with no leaves gets one type 2 placeholder, so the grid still has one row or one
	 * column; for example, X leaves A and B with no Y leaves give a single row of two cells.
	 */
	private void formatDatas(){
		List<CrossNodeMember> xWrappers = getBottomXLevelMembers();
		List<CrossNodeMember> yWrappers = getBottomYLevelMembers();
		
		// The placeholder is added to the live bottom list, so getBottomYLevelMembers or
		// getBottomXLevelMembers returns it afterwards.
		if (yWrappers.size() == 0 ){
			CrossNodeMember yWrapper = new CrossNodeMember();
			yWrapper.setType(2);
			yWrappers.add(yWrapper);
		}
		
		if ( xWrappers.size() == 0 ){
			CrossNodeMember xWrapper = new CrossNodeMember();
			xWrapper.setType(2);
			xWrappers.add(xWrapper);
		}
		
		for (int i=0;i<yWrappers.size();i++){
			CrossNodeMember yWrapper = yWrappers.get(i);
			Map<Integer,Object[]> yKeyValues = new HashMap<Integer,Object[]>();
			// Placeholders get no code map; real row leaves get a fresh empty one.
			if (yWrapper.getType() != 2 ){
				yWrapper.setCodeValues(yKeyValues);
			}
			List data = new ArrayList();
			for (int j=0;j<xWrappers.size();j++){
				CrossNodeMember xWrapper = xWrappers.get(j);
				// Each type 0 member in these lists adds one filter, named after that member's
				// node and set to its use value; members of other types add none.
				List listYParents = yWrapper.listParents();
				List listXParents = xWrapper.listParents();
				List<RItemValue> rItems = new ArrayList<RItemValue>();
				for (int k=0;k<listYParents.size();k++){
					CrossNodeMember w = (CrossNodeMember)listYParents.get(k);
					if (w.getType() == 0){
						RItemValue r = new RItemValue(w.getCrossNode().getName(),w.getUseValue());
						rItems.add(r);
					}
				}
				for (int k=0;k<listXParents.size();k++){
					CrossNodeMember w = (CrossNodeMember)listXParents.get(k);
					if (w.getType() == 0){
						RItemValue r = new RItemValue(w.getCrossNode().getName(),w.getUseValue());
						rItems.add(r);
					}
				}
				
				List v = null;
				// A type 3 column member names the value column through its use value, for example
				// "qty" sums map.get("qty"); any other member reads the measurementName column.
				if (xWrapper.getType() == 3){
					v = getValue(rItems,xWrapper.getUseValue().toString());
				}else{
					v = getValue(rItems,measurementName);
				}
				Object formatValue = null;
				// Non-numeric entries, including null for rows that lack the column, are skipped.
				// The first number is kept as it is and later ones are added as doubles, so a
				// single Integer 5 stays 5 while 5 and 2 give 7.0; no match leaves the cell null.
				if (v.size()!=0){
					for (int k=0; k<v.size();k++){
						Object o = v.get(k);
						if (o instanceof Number){
							if (formatValue == null){
								formatValue = (Number)o;
							}else{
								Number nValue = (Number)o;
								Number nV = (Number)formatValue;
								formatValue = nValue.doubleValue()+nV.doubleValue();
							}
						}
					}
				}
				
				CrossTableValue value = new CrossTableValue();
				value.setValue(formatValue);
				value.setXCrossNodeMember(xWrapper);
				value.setYCrossNodeMember(yWrapper);
				data.add(value);
			}
			formatDatas.add(data);
		}
		
	}

	/**
	 * A row matches when at least one filter name is present in it and every present name equals
	 * its filter value. Names absent from the row are ignored, and an empty filter list matches no
	 * row. Returns the itemName value of each matching row, null where the row lacks it. Example:
	 * filters region=N and year=2 match row {region=N, qty=3} and yield 3, but not row {region=S}.
	 */
	public List getValue(List<RItemValue> itemValues, String itemName){
		List rl = new ArrayList();
		for (int i=0; i<datas.size();i++){
			Map map = datas.get(i);
			boolean equal = false;
			for (int j=0; j<itemValues.size(); j++){
				RItemValue item = itemValues.get(j);
				Object value = map.get(item.getName());
				if (value!=null){
					// The same reference or equals both count as a match; the first mismatch
					// rejects the row at once through the break.
					if (value != item.getValue()){
						if (value.equals(item.getValue())){
							equal = true;
						}else{
							equal = false;
							break;
						}
					}else{
						equal = true;
					}
				}
			}
			if (equal){
				rl.add(map.get(itemName));
			}
		}
		return rl;
	}
	
	/**
	 * Returns the live last-level list, not a copy, so a caller that changes it changes layersX;
	 * with no levels, a fresh empty list is returned.
	 */
	public List<CrossNodeMember> getXBottomMemberWrappers(){
		if (layersX.size() == 0){
			return new ArrayList<CrossNodeMember>();
		}
		return layersX.get(layersX.size()-1);
	}
	
	public List<CrossNodeMember> getYBottomMemberWrappers(){
		if (layersY.size() == 0){
			return new ArrayList<CrossNodeMember>();
		}
		return layersY.get(layersY.size()-1);
	}
	
	/**
	 * Counts each top column node as its member count times getChildrenTotalCount; for example,
	 * nodes with 3 members × 4 and 2 members × 1 give 12 + 2 = 14.
	 */
	public int getXChildrenTotalCount(){
		int count = 0;
		for (int i=0;i<columnNodes.size();i++){
			CrossNode d = columnNodes.get(i);
			count += d.getMembers().size()*d.getChildrenTotalCount();
		}
		return count;
	}
	
	/**
	 * Pre-order walk: a member is placed before its children, so each layer keeps the parents'
	 * left-to-right order, and the recursion is as deep as the member tree.
	 */
	private void getXDimensionLayersStack(List<CrossNodeMember> members){
		for (int i=0;i<members.size();i++){
			CrossNodeMember d = members.get(i);
			int l = d.getIndexOfLayers();
			layersX.get(l-1).add(d);
			getXDimensionLayersStack(d.getChildren());
		}
	}
	private void getYDimensionLayersStack(List<CrossNodeMember> members){
		for (int i=0;i<members.size();i++){
			CrossNodeMember d = members.get(i);
			int l = d.getIndexOfLayers();
			layersY.get(l-1).add(d);
			getYDimensionLayersStack(d.getChildren());
		}
	}
	
	/**
	 * Wraps each member of a top node with a null parent, then builds that wrapper's subtree. The
	 * returned list is the first-level list, while leaves reach the bottom lists through
	 * setChildren2.
	 */
	private List<CrossNodeMember> setChildren(CrossNode d){
		List<CrossNodeMember> members = d.getMembers();
		List<CrossNodeMember> wrappers = new ArrayList<CrossNodeMember>();
		for (int j=0;j<members.size();j++){
			CrossNodeMember member = members.get(j);
			CrossNodeMember memberWrapper = castCrossNodeMember(member, d,null,this);
			setChildren2(memberWrapper);
			wrappers.add(memberWrapper);
		}
		return wrappers;
	}
	
	/**
	 * Copies the type, display value, use value and level of each member into a new wrapper linked
	 * to the given parent, table and node, leaving the originals untouched. A null list gives an
	 * empty list.
	 */
	public static List<CrossNodeMember> castCrossNodeMember(List<CrossNodeMember> memebers,
			CrossNode crossNode,CrossNodeMember parent,CrossTable crossTable){
		List<CrossNodeMember> returnList = new ArrayList<CrossNodeMember>();
		if (memebers!=null){
			for (int i=0;i<memebers.size();i++){
				CrossNodeMember member = memebers.get(i);
				CrossNodeMember newMember = new CrossNodeMember();
				newMember.setType(member.getType());
				newMember.setDisplayValue(member.getDisplayValue());	
				newMember.setUseValue(member.getUseValue());
				newMember.setLevel(member.getLevel());

				newMember.setParent(parent);
				newMember.setCrossTable(crossTable);
				newMember.setCrossNode(crossNode);
				returnList.add(newMember);
			}
			return returnList;			
		}else{
			return returnList;
		}
	}
	
	/**
	 * The same copy for one member, which also takes its direction from the node.
	 */
	public CrossNodeMember castCrossNodeMember(CrossNodeMember member,
			CrossNode node,CrossNodeMember parent,CrossTable crossTable){
		CrossNodeMember newMember = new CrossNodeMember();
		newMember.setType(member.getType());
		newMember.setDisplayValue(member.getDisplayValue());	
		newMember.setUseValue(member.getUseValue());
		newMember.setLevel(member.getLevel());
		newMember.setParent(parent);
		newMember.setCrossTable(crossTable);
		newMember.setDirection(node.getDirection());
		newMember.setCrossNode(node);
		return newMember;
	}

	public List<CrossNodeMember> getFirstXLevelMembers() {
		return firstXLevelMembers;
	}

	public void setFirstXLevelMembers(List<CrossNodeMember> firstXLevelMembers) {
		this.firstXLevelMembers = firstXLevelMembers;
	}

	public List<CrossNodeMember> getFirstYLevelMembers() {
		return firstYLevelMembers;
	}

	public void setFirstYLevelMembers(List<CrossNodeMember> firstYLevelMembers) {
		this.firstYLevelMembers = firstYLevelMembers;
	}

	public List<CrossNodeMember> getBottomXLevelMembers() {
		return bottomXLevelMembers;
	}

	public void setBottomXLevelMembers(List<CrossNodeMember> bottomXLevelMembers) {
		this.bottomXLevelMembers = bottomXLevelMembers;
	}

	public List<CrossNodeMember> getBottomYLevelMembers() {
		return bottomYLevelMembers;
	}

	public void setBottomYLevelMembers(List<CrossNodeMember> bottomYLevelMembers) {
		this.bottomYLevelMembers = bottomYLevelMembers;
	}

	/**
	 * Builds a member's subtree from its node's child nodes: each child node gives one wrapper per
	 * member, all parented to this member, and each wrapper is expanded in turn. A member left
	 * with no children is a leaf, filed by its node's direction. Example: a node with members A
	 * and B, whose child node has members x and y, yields the leaves A-x, A-y, B-x, B-y in that
	 * order.
	 */
	private void setChildren2(CrossNodeMember member){
		CrossNode d = member.getCrossNode();
		d.setCrossTable(this);
		List<CrossNode> children = d.getChildren();
		if (children!=null){
			for (int i=0;i<children.size();i++){
				CrossNode childNode = children.get(i);
				List<CrossNodeMember> wrappers = castCrossNodeMember(childNode.getMembers(),childNode,member,this);
				member.addChildren(wrappers);
				for (int j=0;j<wrappers.size();j++){
					CrossNodeMember w = wrappers.get(j);
					setChildren2(w);
				}
			}			
		}
		if (member.getChildren() == null || member.getChildren().size()==0){
			if (d.getDirection() == 1){
				bottomXLevelMembers.add(member);
			}else{
				bottomYLevelMembers.add(member);
			}
		}
	}
	
	/**
	 * Descends through first children to a leaf node and returns that node's position among all
	 * row leaf nodes in depth-first order. It returns 0 when the node is not found, which is also
	 * the result for the first leaf. Every node walked must return a non-null children list.
	 */
	private int getYBottomChildrenIndexOfAllChildren(CrossNode dimension){
		List<CrossNode> allChildren = new ArrayList<CrossNode>();
		getYAllChildrenStack(rowNodes,allChildren);
		CrossNode d = dimension;
		while(d.getChildren().size()!=0){
			d = d.getChildren().get(0);
		}
		CrossNode fd = d;
		for (int i=0;i<allChildren.size();i++){
			if (fd == allChildren.get(i)){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Appends the leaf nodes of the given trees in depth-first order; nodes must return a non-null
	 * children list.
	 */
	public void getYAllChildrenStack(List<CrossNode> crossNodes,List allChildren){
		for (int i=0;i<crossNodes.size();i++){
			CrossNode d = crossNodes.get(i);
			if (d.getChildren().size() == 0){
				allChildren.add(d);
			}else{
				getYAllChildrenStack(d.getChildren(),allChildren);		
			}
		}
	}
	
	
	/**
	 * Sums the codes of all axis nodes, so the result depends neither on node order nor on which
	 * axis a node sits.
	 */
	public int getDataSetCode(){
		int code = 0;
		for (int i=0;i<columnNodes.size();i++){
			code += columnNodes.get(i).getCode();
		}
		for (int i=0;i<rowNodes.size();i++){
			code += rowNodes.get(i).getCode();
		}
		return code;
	}
	
	
	/**
	 * Same effect as addColumnNode.
	 */
	public void addXCrossNode(CrossNode crossNode){
		columnNodes.add(crossNode);
	}
	

	public void addYCrossNode(CrossNode crossNode){
		rowNodes.add(crossNode);
	}
	
	public int getLevelX() {
		return levelX;
	}

	public void setLevelX(int levelX) {
		this.levelX = levelX;
	}

	public int getLevelY() {
		return levelY;
	}

	public void setLevelY(int levelY) {
		this.levelY = levelY;
	}

	public List<List> getLayersX() {
		return layersX;
	}

	public void setLayersX(List<List> layersX) {
		this.layersX = layersX;
	}

	public List<List> getLayersY() {
		return layersY;
	}

	public void setLayersY(List<List> layersY) {
		this.layersY = layersY;
	}

	public int getBottomChildrenSizeX() {
		return bottomChildrenSizeX;
	}

	public void setBottomChildrenSizeX(int bottomChildrenSizeX) {
		this.bottomChildrenSizeX = bottomChildrenSizeX;
	}

	public int getBottomChildrenSizeY() {
		return bottomChildrenSizeY;
	}

	public void setBottomChildrenSizeY(int bottomChildrenSizeY) {
		this.bottomChildrenSizeY = bottomChildrenSizeY;
	}
	
	
	
	/**
	 * Writes the table at coord: a merged corner cell with the measure name, one row per X layer,
	 * then row headers and values through getChildrenXLS. init must have run, since this reads
	 * layersX and formatDatas.
	 */
	public void writeToXLS(WritableSheet sheet,XLSCoord coord)throws WriteException{
		WritableFont columnHeadFont = new WritableFont(
				WritableFont.createFont("宋体"), 11,WritableFont.NO_BOLD, false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK);
		WritableCellFormat columnHeadFormat = new WritableCellFormat(columnHeadFont);
		
		columnHeadFormat.setBackground(Colour.GREEN);
		columnHeadFormat.setAlignment(Alignment.CENTRE);
		columnHeadFormat.setBorder(Border.ALL,BorderLineStyle.THIN);
		
		WritableFont dataFont =  new WritableFont(
				WritableFont.createFont("宋体"), 10,WritableFont.NO_BOLD, false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK);
		WritableCellFormat dataFormat = new WritableCellFormat(dataFont);
		dataFormat.setAlignment(Alignment.CENTRE);
		dataFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		dataFormat.setBorder(Border.ALL,BorderLineStyle.THIN);
		
		List<List> datas = formatDatas;
		List<CrossNode> xds = columnNodes;
		List<CrossNode> yds = rowNodes;
		
		// The corner spans levelX rows and levelY columns, grows when an axis is empty and is
		// never below 1. For example, levelX 2 and levelY 1 give a block 1 wide and 2 high; with
		// no row nodes and 3 grid rows, it becomes 5 high.
		int measurementRowspan = getLevelX();
 		int measurementColspan = getLevelY();
 		if (rowNodes.size()==0){
 			measurementRowspan +=datas.size();
 		}
 		if (columnNodes.size()==0){
 			measurementColspan +=1;
 		}
 		if (measurementRowspan == 0){
 			measurementRowspan = 1;
 		}
 		if (measurementColspan == 0){
 			measurementColspan = 1;
 		}
		
		String measurementStr = "";
		if (getMeasurementName() != null){
			measurementStr = getMeasurementName();
		}
		int startRow = coord.getRow();
		int startColumn = coord.getColumn();
		Label label1 = new Label(startColumn, startRow, measurementStr);
        label1.setCellFormat(dataFormat);
        sheet.addCell(label1);
        sheet.mergeCells(startColumn, startRow, startColumn + measurementColspan-1, startRow + measurementRowspan-1);
        startColumn++;
		
		
		int layerXSize = getLayersX().size();
		boolean paretnIsAggregate = false; 
		List<List> layersX = getLayersX();
 		for (int i=0; i<layersX.size();i++){	
 			if (i!=0){
 				startRow++;
 			}
 			// Each header row starts just right of the corner block, and each member moves the
 			// column on by its colspan, so members must come in left-to-right order.
 			startColumn = coord.getColumn() + measurementColspan;
 			
 			
 			List<CrossNodeMember> members = layersX.get(i);
 			String lastDimensionId = null;
 			int position = 0;
 			for (int j=0; j<members.size(); j++){
 				CrossNodeMember member = members.get(j);
 				int rowspan = member.getRowspan();
 				int colspan = member.getColspan();
 				boolean aggregate = isAggregateCell(member);
 				String caption = member.getDisplayValue().toString().trim();
 				// Cells spanning one row and one column are written without a merge.
 				if (colspan > 1 || rowspan > 1){
 					sheet.mergeCells(startColumn, startRow, startColumn + colspan-1, startRow + rowspan-1);
 				}
 				Label label = new Label(startColumn, startRow, caption); 
 		        label.setCellFormat(columnHeadFormat);
 		        sheet.addCell(label);
 		        startColumn = startColumn +colspan;
 		        position ++;
 			}
 		}
 				
 		int trIndex = 0;
 		if (rowNodes.size()!=0){
 			startRow++;
 		}
 		if (rowNodes.size()==0){
 			for (int i=0; i<datas.size();i++){
 				startRow++;
 				List rowData = datas.get(trIndex);
 				startColumn = coord.getColumn() + measurementColspan;
 				for (int k=0; k<rowData.size();k++){
 					Object data = rowData.get(k);
 					String dataStr = data.toString();
 					Label label = new Label(startColumn, startRow, dataStr); 
 					label.setCellFormat(columnHeadFormat);
 					sheet.addCell(label);
 					startColumn++;
 				}
 			}
 		}
 				
 		
 		Object[] os = new Object[1];
 		os[0] = new Integer(0);
 		CrossTableParam param = new CrossTableParam();
 		// Row headers start right under the corner block. param carries the current sheet row
 		// through the recursion, and os[0] carries the index of the next formatDatas row.
 		param.setRow(coord.getRow()+measurementRowspan);
 		for (int i=0; i<rowNodes.size();i++){
 			CrossNode d = rowNodes.get(i);
 			getChildrenXLS(d,datas,os,"",false,sheet,param,coord.getColumn(),columnHeadFormat,dataFormat,coord,measurementColspan,measurementRowspan);
 		}	
	}
	
	/**
	 * Writes each member of node d as a header at the current row, merged by the node's own
	 * rowspan and colspan. It then writes the data row for a leaf node, or recurses into the child
	 * nodes to the right. Leaves advance param's row and the shared grid index, so the n-th leaf
	 * written gets formatDatas row n, matching the Y leaf order built by init. Example: members A
	 * and B, with a child node of leaves x, y, z, starting at row 10 write A at 10, x, y, z at 10,
	 * 11, 12, then B at 13.
	 */
	private static StringBuffer getChildrenXLS(CrossNode d,List datas,Object[] trIndex,String contextPath,boolean paretnIsAggregate,
			WritableSheet sheet,CrossTableParam param,int startColumn,
			WritableCellFormat columnHeadFormat,WritableCellFormat dataFormat,XLSCoord coord,int measurementColspan,
			int measurementRowspan)throws RowsExceededException, WriteException{
		StringBuffer sb = new StringBuffer();
		int rowspan = d.getRowspan();
		int colspan =  d.getColspan();
		List<CrossNodeMember> members = d.getMembers();
		int column = startColumn;
		for (int j=0;j<members.size();j++){
			CrossNodeMember member = members.get(j);			
			// Each member restarts at the column passed to this call, so sibling members stack
			// vertically in the same column.
			startColumn = column;			
			boolean aggregate = paretnIsAggregate;
 			if (!aggregate && member.getType() == 1){
 				aggregate = true;
 			}
			
 			String caption = member.getDisplayValue().toString().trim();
 			Label label = new Label(startColumn, param.getRow(), caption); 
 	        label.setCellFormat(columnHeadFormat);
 	        sheet.addCell(label);
 	        
 	       
 	        if (colspan > 1 || rowspan > 1){
 	        	sheet.mergeCells(startColumn, param.getRow(), startColumn + colspan-1, param.getRow() + rowspan-1);
 	        }
 	        startColumn = startColumn+colspan;
			List<CrossNode> ds = d.getChildren();
			if (ds == null || ds.size() == 0){
				Integer index = (Integer)trIndex[0];
 				// formatDatas needs at least as many rows as leaf row headers written; one more
 				// leaf makes datas.get throw IndexOutOfBoundsException.
 				List rowData = (List)datas.get(index.intValue());
 				for (int k=0; k<rowData.size();k++){
 					CrossTableValue data = (CrossTableValue)rowData.get(k);
 					String dataStr = "";
 					// Null values are written as empty strings here, while the HTML output shows
 					// 0.00.
 					if (data.getValue() != null ){
 						dataStr = data.getValue().toString();
 					}
 					Label labelData = new Label(startColumn, param.getRow(), dataStr); 
 					labelData.setCellFormat(dataFormat);
 					sheet.addCell(labelData);
 					startColumn++;
 				}
 				trIndex[0] = index.intValue()	+1;
 				param.addRow();
			}
 			if (ds != null){
 				for (int k=0;k<ds.size();k++){
 					CrossNode dsd = ds.get(k);
 					sb.append(CrossTable.getChildrenXLS(dsd,datas,trIndex,contextPath,aggregate,
 							sheet,param,startColumn,columnHeadFormat,dataFormat,coord,measurementColspan,measurementRowspan));
 	 			}
 			}

 		}
		
		
		return sb;
	}
	
	/**
	 * Draws the corner header: a light blue fill, the column caption right-aligned near the top
	 * quarter, the row caption at the left near the bottom quarter, and diagonal lines from the
	 * top-left corner. For a 200×90 image, the column caption baseline sits at y 22 and the
	 * caption ends 5 pixels before the right edge.
	 */
	public BufferedImage createHeadImage(int width,int height){
		BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.addRenderingHints(renderingHints);
		graphics.setStroke(new BasicStroke(1.0f));
		graphics.setPaint(new Color(0xbfd2e2));
		graphics.fillRect(0,0,width,height);
		graphics.setPaint(Color.black);
		
		List<CrossNode> xNodes = columnNodes;
		List<CrossNode> yNodes = rowNodes;
		StringBuffer xNodesString = new StringBuffer();
		// Without columnCaption, node captions are joined with ':'. A null caption adds nothing,
		// and the separator is only added to a non-empty buffer, so captions null and Region give
		// just Region.
		if (CommonUtil.isNullorEmpty(columnCaption)){
			for (int i=0; i<xNodes.size();i++){
				CrossNode nodeWrapper = xNodes.get(i);
				if (xNodesString.length()!=0){
					xNodesString.append(":");
				}
				xNodesString.append(nodeWrapper.getCaption()==null?"":nodeWrapper.getCaption());
			}
		}else{
			xNodesString.append(columnCaption);
		}
		int xNodesStringWidth = GraphicsUtil.getPixelWidth(graphics,graphics.getFont(),xNodesString.toString());
		graphics.drawString(xNodesString.toString(),width-xNodesStringWidth-5,height/4);
		StringBuffer yNodesString = new StringBuffer();
		if (CommonUtil.isNullorEmpty(rowCaption)){
			for (int i=0; i<yNodes.size();i++){
				CrossNode nodeWrapper = yNodes.get(i);
				if (yNodesString.length()!=0){
					yNodesString.append(":");
				}
				yNodesString.append(nodeWrapper.getCaption()==null?"":nodeWrapper.getCaption());
			}
		}else{
			yNodesString.append(rowCaption);
		}
		// With a measure caption, two lines split the corner into three areas, one to the right
		// edge at mid-height and one to the bottom edge at mid-width (for 200×90, to 200,45 and to
		// 100,90), and the caption goes at the lower right. Otherwise one diagonal runs from
		// corner to corner.
		if (!CommonUtil.isNullorEmpty(measurementCaption)){
			int measurementWidth = GraphicsUtil.getPixelWidth(graphics,graphics.getFont(),measurementCaption);
			graphics.drawString(measurementCaption,width-measurementWidth,height*3/4);
			graphics.drawLine(0,0,width,height/2);
			graphics.drawLine(0,0,width/2,height);
		}else{
			graphics.drawLine(0,0,width,height);
		}
		graphics.drawString(yNodesString.toString(),5,height*3/4);//Y轴说明
		
		return image;
	}
	
	/**
	 * Builds table rows without an enclosing table tag: the corner cell with an image placeholder,
	 * one tr per X layer, then row headers and values from getChildrenHtml. Display values and
	 * data strings pass through escapeHtml. init must have run first.
	 */
	public String toHtml(String contextPath){
		List<List> datas = formatDatas;
		StringBuffer returnHtml = new StringBuffer();
		List<CrossNode> xds = columnNodes;
		List<CrossNode> yds = rowNodes;
		returnHtml.append("<tr>");
		// Uses the same corner span rules as writeToXLS, so both outputs lay out the same grid.
		int measurementRowspan = getLevelX();
 		int measurementColspan = getLevelY();
 		if (rowNodes.size()==0){
 			measurementRowspan +=datas.size();
 		}
 		if (columnNodes.size()==0){
 			measurementColspan +=1;
 		}
 		if (measurementRowspan == 0){
 			measurementRowspan = 1;
 		}
 		if (measurementColspan == 0){
 			measurementColspan = 1;
 		}
		
		String measurementStr = "";
		if (getMeasurementName()!=null){
			measurementStr = getMeasurementName();
		}
		returnHtml.append(
				"<td class=\"ebc-crossTable-headInfo\" width=\"200\" height=\"90\" id=\"ebc-crossTable-measurement\" " +
				"colspan=\""+measurementColspan+"\" rowspan=\""+measurementRowspan+"\">"+
				"<div style=\"height:100%;width:100%;\"><image></div>"+
				"</td>");
		// With no X layers, the corner row holds nothing else and is closed at once; otherwise the
		// first layer's cells join the corner's row and are closed after them.
		if (getLayersX().size()==0){
			returnHtml.append("</tr>");
		}
		
		boolean paretnIsAggregate = false; 
		List<List> layersX = getLayersX();
 		for (int i=0; i<layersX.size();i++){			
 			if (i!=0){
 				returnHtml.append("<tr>");
 			}
 			
 			List<CrossNodeMember> members = layersX.get(i);
 			String lastDimensionId = null;
 			int position = 0;
 			for (int j=0; j<members.size(); j++){
 				CrossNodeMember member = members.get(j);
 				int rowspan = member.getRowspan();
 				int colspan = member.getColspan();
 				String rowspanStr = "";
 				String colspanStr = "";
 				if (rowspan > 1){rowspanStr = "rowspan=\""+rowspan+"\"";}
 				if (colspan > 1){colspanStr = "colspan=\""+colspan+"\"";}
 				
 				
 				String dimensionId = member.getCrossNode().getId();

 				// A member that is type 1, or has a type 1 ancestor, gets the aggregate class and
 				// carries its node id.
 				boolean aggregate = isAggregateCell(member);
 				
 				if (!aggregate){ //非合计列表头
 					int insertAreaColspan = 2;
 					String insertBeforeArea = "";
 		 			returnHtml.append("<td class=\"ebc-crossTable-columnHead\" position=\""+position+"\"  height=\"30px\" "+rowspanStr+" "+colspanStr+" >"+
 		 				escapeHtml(member.getDisplayValue().toString().trim())+"</td>");
 		 			
 				}else{
 					int insertBeforeColspan = 3;
 					String insertBeforeArea = "";
 		 			// position resets to 0 at a member marked as head and counts on from there.
 		 			if (member.isToHead()){
 		 				position = 0;
 		 				insertBeforeColspan = 3;
 		 				insertBeforeArea = "<td dimensionId=\""+dimensionId+"\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;</td>";
 		 			}
 		 			
 	 				int insertAfterColspan = 3;
 	 				String insertAfterArea = "";
 	 				if (member.isToTail()){
 	 					insertAfterArea = "<td dimensionId=\""+dimensionId+"\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>";
 	 				}

 		 			returnHtml.append(
 		 				"<td class=\"ebc-crossTable-columnHead-aggregate\" position=\""+position+"\"  height=\"30px\" "+rowspanStr+" "+colspanStr+" dimensionId=\""+dimensionId+"\" dimensionCode=\"\""+" >"+
 		 				escapeHtml(member.getDisplayValue().toString().trim())+"</td>");
 				}

 				lastDimensionId = dimensionId;
 				position ++;
 			}
 			returnHtml.append("</tr>");
 		}
 		
 		
 		int trIndex = 0;
 		// One tr is opened here. getChildrenHtml ends each leaf row with </tr><tr>, so the final
 		// </tr> below closes the row left open after the last leaf.
 		if (rowNodes.size()!=0){
 			returnHtml.append("<tr>");
 		}
 		if (rowNodes.size()==0){
 			for (int i=0; i<datas.size();i++){
 				returnHtml.append("<tr>");
 				List rowData = datas.get(trIndex);
 				for (int k=0; k<rowData.size();k++){
 					Object data = rowData.get(k);
 					String dataStr = data.toString();
 					returnHtml.append("<td class=\"ebc-crossTable-data \"><span title=\""+escapeHtml(dataStr)+"\">"+escapeHtml(dataStr)+"</span></td>");
 				}
 				returnHtml.append("</tr>");
 			}

 		}
 		
 		// A single-element array shared through the recursion as the next formatDatas row index,
 		// so each leaf takes the next row in turn.
 		Object[] os = new Object[1];
 		os[0] = new Integer(0);
 		for (int i=0; i<rowNodes.size();i++){
 			CrossNode d = rowNodes.get(i);
 			returnHtml.append(getChildrenHtml(d,datas,os,contextPath,false));
 		}	
 		if (rowNodes.size()!=0){
 			returnHtml.append("</tr>");
 		}
		
		return returnHtml.toString();
	}
	
	

	/**
	 * Appends a header cell for each member of d, followed either by the data cells and a row
	 * break for a leaf node or by the children's headers in the same row, recursively. rowspan and
	 * colspan come from the node, not the member. Aggregate state passes down, so once a type 1
	 * member is met, every cell under it uses the aggregate class.
	 */
	private static StringBuffer getChildrenHtml(CrossNode d,List datas,Object[] trIndex,String contextPath,boolean paretnIsAggregate){
		StringBuffer sb = new StringBuffer();
		int rowspan = d.getRowspan();
		int colspan =  d.getColspan();
		List<CrossNodeMember> members = d.getMembers();
		for (int j=0;j<members.size();j++){
			CrossNodeMember member = members.get(j);			

			boolean aggregate = paretnIsAggregate;
 			if (!aggregate && member.getType() == 1){
 				aggregate = true;
 			}
 			
			if (!aggregate){ //非合计行表头
				int insertAreaColspan = 4;
				String insertUpArea = "";

	 			if (j==0){
	 				insertAreaColspan = 4;
	 				insertUpArea = "<tr><td colspan=\""+insertAreaColspan+"\" dimensionId=\""+d.getId()+"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>";
	 			}

 	 			sb.append("<td class=\"ebc-crossTable-rowHead\"  position=\""+j+"\" dimensionId=\""+d.getId()+"\"  dimensionCode=\""+"\" rowspan=\""+rowspan+"\" colspan=\""+colspan+"\" height=\"30px\" >"+
 					escapeHtml(member.getDisplayValue().toString().trim())+"</td>");
	 			
 			}else{
				int insertAreaColspan = 4;
				String insertUpArea = "";

	 			if (member.isToHead()){
	 				insertAreaColspan = 4;
	 				insertUpArea = "<tr><td colspan=\""+insertAreaColspan+"\" dimensionId=\""+d.getId()+"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>";
	 			}
	 			String insertDownArea = "";
	 				
	 			if (member.isToTail()){
	 				insertDownArea = "<tr><td dimensionId=\""+d.getId()+"\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\""+4+"\"></td></tr>";
	 			}
 	 			
	 			sb.append(
	 				"<td class=\"ebc-crossTable-rowHead-aggregate\"  position=\""+j+"\" dimensionId=\""+d.getId()+"\"  dimensionCode=\""+"\" rowspan=\""+rowspan+"\" colspan=\""+colspan+"\" height=\"30px\">"+
					escapeHtml(member.getDisplayValue().toString().trim())+"</td>");
 			}
			List<CrossNode> ds = d.getChildren();
			if (ds == null || ds.size() == 0){
 				Integer index = (Integer)trIndex[0];
 				List rowData = (List)datas.get(index.intValue());
 				for (int k=0; k<rowData.size();k++){
 					CrossTableValue data = (CrossTableValue)rowData.get(k);
 					// Null values are shown as 0.00 here rather than left empty.
 					String dataStr = "0.00";
 					if (data.getValue() != null ){
 						dataStr = data.getValue().toString();
 					}
 					sb.append("<td class=\"ebc-crossTable-data \"><span title=\""+escapeHtml(dataStr)+"\">"+escapeHtml(dataStr)+"</span></td>");
 				}
 				trIndex[0] = index.intValue()	+1;
 				sb.append("</tr>");
 				sb.append("<tr>");
			}
 			if (ds != null){
 				for (int k=0;k<ds.size();k++){
 					CrossNode dsd = ds.get(k);
 					sb.append(getChildrenHtml(dsd,datas,trIndex,contextPath,aggregate));
 	 			}
 			}
		}
		return sb;
	}

	
	/**
	 * Escapes the five HTML-special characters, e.g. a<b&"c" gives a&lt;b&amp;&quot;c&quot;. s
	 * must not be null, so every display value rendered must be set.
	 */
	private static String escapeHtml(String s){
		StringBuilder out = new StringBuilder(s.length());
		for (int i=0; i<s.length(); i++){
			char c = s.charAt(i);
			switch (c){
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * True when the member or any ancestor has type 1; for example, a type 0 leaf under a type 1
	 * parent counts as aggregate. Null gives false.
	 */
	public boolean isAggregateCell(CrossNodeMember data){
		if (data==null){
			return false;
		}
		CrossNodeMember p = data;
		while(p!=null){
			if (p.getType() == 1){
				return true;
			}
			p = p.getParent();
		}
		return false;

	}	
	
	@Override
 	public String getStyle() {
		return style;
	}
	@Override
	public void setStyle(String style) {
		this.style= style;
	}	
	public void addColumnNode(CrossNode crossNode) {
		columnNodes.add(crossNode);
	}
	public void addRowNode(CrossNode rowNode) {
		rowNodes.add(rowNode);
	}	

	@Override
	public String getControlType() {
		return "CrossTable";
	}
	/**
	 * Each call stores this instance through ApplicationStorage.store and puts the returned id
	 * under storageId. It then adds the axis node maps in axis order and the measure settings.
	 */
	@Override
	public Map toMap() {
		Map map = super.toMap();
		
		String storageId = ApplicationStorage.store(this);
		map.put("storageId", storageId);
		
		// 交叉表特有的属性
		map.put("refQuery", refQuery);
		map.put("spaceBorderColor", spaceBorderColor);// 空白处边框颜色设置

		// 获取X轴
		List xCrossNodes = new ArrayList();
		for (CrossNode node : columnNodes) {
			xCrossNodes.add(node.toMap());
		}
		map.put("xCrossNodes", xCrossNodes);

		// 获取Y轴
		List yCrossNodes = new ArrayList();
		for (CrossNode node : rowNodes) {
			yCrossNodes.add(node.toMap());
		}
		map.put("yCrossNodes", yCrossNodes);

		// 获取度量
		Map m = new HashMap();

		m.put("refDataItem", measurementName);// 度量references
		m.put("gotoUrl", measurementGotoUrl);
		m.put("mouseOverTitle", measurementMouseOverTitle);// 显示字段数据值所对应的mouseOvertitle，可以进行修改
		m.put("gotoUrlFilter", measurementGotoUrlFilter);
		// The measure style map is always empty here.
		m.put("style", new HashMap()); // 度量样式	
		map.put("measurement", m);
				
		map.put("html",html);
		
		map.put("spaceBorderColor",spaceBorderColor);
		map.put("evenRowBackgroundColor",evenRowBackgroundColor);
		map.put("oddRowBackgroundColor",oddRowBackgroundColor);
		map.put("evenRowColor",evenRowColor);
		map.put("oddRowColor",oddRowColor);		
		map.put("headColor",headColor);
		map.put("headFontSize",headFontSize);
		map.put("dataClear",dataClear);
		
		map.put("dotNumber",dotNumber);
		return map;
	}
	
	/**
	 * Emits only an empty div with this control's id, styled with the width, height and overflow
	 * from the style map plus left text alignment.
	 */
	@Override
	protected String doEnd() {
		String tableLayout = "";
		if (crossTableWrapper != null && !CommonUtil.isNullorEmpty(crossTableWrapper.getXCrossNodesCaption()) 
				&& !CommonUtil.isNullorEmpty(crossTableWrapper.getYCrossNodesCaption())){
				tableLayout = "table-layout:fixed";
		}
		StringBuffer sb = new StringBuffer();		
		Map map = getStyleMap();
		String styleString = null;

		String divStyleString = null;
		if (map != null) {
			
			String backgroundRepeat = (String) map.get("background-repeat");
			// A 'zoom' background repeat drops both background entries from the style map.
			if ("zoom".equals(backgroundRepeat)){
				map.remove("background-image");
				map.remove("background-repeat");
			}
			
			// Overflow defaults to auto; the value 'default' removes it, so no overflow rule is
			// written.
			if (map.get("overflow") == null){
				map.put("overflow", "auto");
			}else if ("default".equals(map.get("overflow"))){
				map.remove("overflow");
			}
		}else{
			map = new HashMap();
			map.put("overflow", "auto");
		}
		// map is never null here, since the branch above creates one.
		if (map != null) {
			Map smap = new HashMap();
			smap.put("width", map.get("width"));
			smap.put("height", map.get("height"));
			smap.put("overflow", map.get("overflow"));
			smap.put("text-align", "left");
			
			divStyleString = toCssString(smap,null);			
		} 
		
		if (map != null) {
			
			// Entries moved into the div style are taken out of the map; these removals change the
			// map that getStyleMap returned.
			map.remove("width");
			map.remove("height");
			map.remove("overflow");
			styleString = toCssString(map,null);	
		} 
		sb.append("<div id=\"" + getId() + "\" "
	                + " style=\"" + divStyleString +"\""+ ">");
		
		sb.append("</div>");
					
		return sb.toString();
	}
	@Override
	protected String doStart() {
		return "";
	}
    public List<CrossNode> getColumnNodes() {
		return columnNodes;
	}
	public void setColumnNodes(List<CrossNode> columnNodes) {
		this.columnNodes = columnNodes;
	}
	public List<CrossNode> getRowNodes() {
		return rowNodes;
	}
	public void setRowNodes(List<CrossNode> rowNodes) {
		this.rowNodes = rowNodes;
	}
	public List<Map> getDatas() {
		return datas;
	}
	public void setDatas(List<Map> datas) {
		this.datas = datas;
	}
	public String getRefQuery() {
		return refQuery;
	}
	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}
		
	public String getHeadColor() {
		return headColor;
	}
	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}
	public String getHeadFontSize() {
		return headFontSize;
	}
	public void setHeadFontSize(String headFontSize) {
		this.headFontSize = headFontSize;
	}
	
	public String getMeasurementGotoUrl() {
		return measurementGotoUrl;
	}
	public void setMeasurementGotoUrl(String measurementGotoUrl) {
		this.measurementGotoUrl = measurementGotoUrl;
	}
	public String getMeasurementMouseOverTitle() {
		return measurementMouseOverTitle;
	}
	public void setMeasurementMouseOverTitle(String measurementMouseOverTitle) {
		this.measurementMouseOverTitle = measurementMouseOverTitle;
	}
	public String getMeasurementGotoUrlFilter() {
		return measurementGotoUrlFilter;
	}
	public void setMeasurementGotoUrlFilter(String measurementGotoUrlFilter) {
		this.measurementGotoUrlFilter = measurementGotoUrlFilter;
	}
	public int getDotNumber() {
		return dotNumber;
	}
	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}
}
