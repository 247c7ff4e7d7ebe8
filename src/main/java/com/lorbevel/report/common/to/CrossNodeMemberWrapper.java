/*
 * Models one member of a cross-table dimension as a node in a member tree. Each node links to its
 * parent and children, to the dimension node (CrossNodeWrapper) it belongs to, and to the table
 * (CrossTableWrapper). The span methods work out how many header cells a member covers. Along its
 * own axis a span is a depth difference from toBottomLevel; across the axis it is the leaf count
 * from getChildrenTotalCount. Direction 1 and 2 swap which of rowspan and colspan each rule feeds.
 * Parent links, and dataSet on root members, must be set before spans are read.
 */
package com.lorbevel.report.common.to;

import com.lorbevel.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrossNodeMemberWrapper{
	/**
	 * Type 1 marks a summary member; CrossTableValueWrapper.isAggregate looks for it on this
	 * member and each ancestor.
	 */
	private int type = 0;

	private static final long serialVersionUID = 1L;
	private Object useValue;
	private Object displayValue;
	private int level;
	/**
	 * Null on a root member; listParents, getDimensionLevel, getIndexOfLayers and setCodeValues
	 * stop walking there.
	 */
	private CrossNodeMemberWrapper parent;
	//方向 =1竖 =2 横
	private int direction = 1;
	/**
	 * addChildren appends to this list, while setChildren replaces the list object itself.
	 */
	private List<CrossNodeMemberWrapper> children = new ArrayList();
	private CrossTableWrapper dataSet;
	/**
	 * isToHead and isToTail search this node's members list, and setCodeValues keys on its code,
	 * so it must be set before those calls.
	 */
	private CrossNodeWrapper CrossNodeWrapper;
	private boolean dataZero;
	
	public CrossNodeWrapper getCrossNodeWrapper() {
		return CrossNodeWrapper;
	}

	public void setCrossNodeWrapper(CrossNodeWrapper CrossNodeWrapper) {
		this.CrossNodeWrapper = CrossNodeWrapper;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public CrossTableWrapper getDataSet() {
		return dataSet;
	}

	public void setDataSet(CrossTableWrapper dataSet) {
		this.dataSet = dataSet;
	}

	public void addChildren(List<CrossNodeMemberWrapper> children){
		this.children.addAll(children);
	}
	
	/**
	 * Returns this member first, then each ancestor up to the root, so the list size equals
	 * getDimensionLevel().
	 */
	public List listParents(){
		List list = new ArrayList();
		list.add(this);
		CrossNodeMemberWrapper p = getParent();
		while(p != null){
			list.add(p);
			p = p.getParent();
		}
		return list;
	}
	
	/**
	 * Matches members by useValue (same reference or equals) and keeps the last match, so values
	 * A, B, A with this value A give index 2 and false; no match leaves -1 and also gives false.
	 */
	public boolean isToHead(){
		List<CrossNodeMemberWrapper> list = getCrossNodeWrapper().getMembers();
		int index = -1;
		for(int i=0;i<list.size();i++){
			CrossNodeMemberWrapper member = list.get(i);
			if(member.getUseValue() == getUseValue() || (member.getUseValue() != null && member.getUseValue().equals(getUseValue()))){
				index = i;
			}
		}
		if(index == 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Same last-match search as isToHead; with an empty members list index -1 equals size - 1, so
	 * the result is true.
	 */
	public boolean isToTail(){
		List<CrossNodeMemberWrapper> list = getCrossNodeWrapper().getMembers();
		int index = -1;
		for(int i=0;i<list.size();i++){
			CrossNodeMemberWrapper member = list.get(i);
			if(member.getUseValue() == getUseValue() || (member.getUseValue() != null && member.getUseValue().equals(getUseValue()))){
				index = i;
			}
		}
		if(index == list.size() - 1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Stores {level, useValue} under the dimension code for this member and then each ancestor; an
	 * ancestor whose dimension has the same code overwrites the entry.
	 */
	public void setCodeValues(Map<Integer,Object[]> map){
		Object[] os = new Object[2];
		os[0] = getLevel();
		os[1] = getUseValue();
		map.put(getCrossNodeWrapper().getCode(), os);
		if(getParent() != null){
			getParent().setCodeValues(map);
		}
	}

	//向前查询有多少层
	public int getDimensionLevel(){
		int level = 1;
		CrossNodeMemberWrapper p = getParent();
		while(p != null){
			level ++;
			p = p.getParent(); 
		}
		return level;
	}
	
	/**
	 * Starts at 1 and adds each ancestor's span along that ancestor's direction. For example, a
	 * direction-1 parent with rowspan 2 under a root with rowspan 1 gives 1 + 2 + 1 = 4.
	 */
	public int getIndexOfLayers(){
		int index = 1;
		CrossNodeMemberWrapper p = getParent();
		while(p != null){
			if(p.getDirection() == 1){
				index += p.getRowspan();
			}else{
				index += p.getColspan();
			}
			p = p.getParent();
		}
		return index;
	}
	
	/**
	 * Direction 1, non-root: parent depth minus own depth, so 3 - 1 = 2. Direction 1, root: levelX
	 * - depth + 1, so levelX 3 and depth 2 give 2. Direction 2: the leaf count below, or 1 with no
	 * children.
	 */
	public int getRowspan() {
		int rowspan = 1;
		if(direction == 1){
			if(getDimensionLevel() != 1){
				rowspan = parent.toBottomLevel() - toBottomLevel();
			}else{
				rowspan = dataSet.getLevelX() - toBottomLevel() + 1;
			}
		}else{
			if(getChildren().size() != 0){
				// Equals the number of leaf members below, as colspan does for direction 1.
				rowspan = getChildrenTotalCount();
				if(rowspan == 0)rowspan = 1;
			}
		}
		return rowspan;
	}
	
	/**
	 * Mirrors getRowspan with the roles swapped: direction 1 counts leaves, and the other
	 * direction uses depth, with levelY for a root.
	 */
	public int getColspan() {
		int colspan = 1;
		if(direction ==1){
			if(getChildren().size() != 0){
				colspan = getChildrenTotalCount();
				if(colspan == 0)colspan = 1;
			}
		}else{
			if(parent != null){
				colspan = parent.toBottomLevel() - toBottomLevel();
			}else{
				colspan = dataSet.getLevelY() - toBottomLevel() + 1;
			}
		}
		return colspan;
	}
	
	//统计子维度总数，有多少页子节点就有多少行
	public int getChildrenTotalCount(){
		// A leaf counts 1, and any other member sums its children, giving the leaves below it. Two
		// children, one a leaf and one holding three leaves, give 4.
		int count = 0;
		if(getChildren().size()==0)count = 1;
		for(int i=0;i<getChildren().size();i++){
			CrossNodeMemberWrapper d = getChildren().get(i);
			count = count + d.getChildrenTotalCount();
		}
		return count;
	}
	
	//向后查询有多少层
	public int toBottomLevel(){
		// Counts this member plus the longest chain below it: a leaf gives 1, and a member with a
		// child that has a child gives 3.
		int level = 1;
		int childrenLevel = 0;
		List<CrossNodeMemberWrapper> childrenDimensions = getChildren();
		for(int i=0;i<childrenDimensions.size();i++){
			CrossNodeMemberWrapper d = childrenDimensions.get(i);
			int l = d.toBottomLevel();
			if(l > childrenLevel){
				childrenLevel = l;
			}
		}
		return level + childrenLevel;
	}

	public List<CrossNodeMemberWrapper> getChildren() {
		return children;
	}

	public void setChildren(List<CrossNodeMemberWrapper> children) {
		this.children = children;
	}

	public Map toMap(){
		Map map = new HashMap(); 
		// Only fields declared in this class are read, including the static serialVersionUID and
		// object links such as parent and children; a field that throws is printed and left out.
		Field[] fields = this.getClass().getDeclaredFields();
		for(int i=0;i<fields.length;i++){
			Field f = fields[i];
			f.setAccessible(true);
			try {
				map.put(f.getName(), f.get(this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	public Object getUseValue() {
		return useValue;
	}

	public void setUseValue(Object useValue) {
		this.useValue = useValue;
	}

	public Object getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(Object displayValue) {
		this.displayValue = displayValue;
	}

	public Map toBasicDataTypeMap(){
		Map map = new HashMap(); 
		Field[] fields = this.getClass().getDeclaredFields();
		for(int i=0;i<fields.length;i++){
			Field f = fields[i];
			f.setAccessible(true);
			try {
				Class type = f.getType();
				// Keeps a field only when CommonUtil.isBasicType returns true for its declared
				// type.
				if(CommonUtil.isBasicType(type)){
					map.put(f.getName(), f.get(this));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public CrossNodeMemberWrapper getParent() {
		return parent;
	}

	public void setParent(CrossNodeMemberWrapper parent) {
		this.parent = parent;
	}

	public boolean isDataZero() {
		return dataZero;
	}

	public void setDataZero(boolean dataZero) {
		this.dataZero = dataZero;
	}

}
