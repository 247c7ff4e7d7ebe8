/*
 * Models a dimension in a cross-table header as a tree of dimension nodes, each holding its member
 * list and child dimensions. Spans follow the member version one level up: depth comes from
 * getDimensionToBottomChildrenLevel, and breadth from getChildrenTotalCount, which multiplies by
 * each child's member count. Root nodes need dataSet set before getRowspan or getColspan, and
 * parent links must be set for getDimensionCount and getDimensionLevel.
 */
package com.lorbevel.report.common.to;

import java.util.ArrayList;
import java.util.List;

public class CrossNodeWrapper{

	/**
	 * CrossNodeMemberWrapper.setCodeValues uses this code as its map key.
	 */
	private int code;
	private Object memberValue;
	private String style;
	private int level;
	private List<CrossNodeMemberWrapper> members = new ArrayList();
	private List<CrossNodeWrapper> children = new ArrayList();
	private String name;
	private String caption;
	private CrossNodeMemberWrapper member;
	private String id;
	private CrossNodeWrapper parent;
	/**
	 * As for members, direction 1 turns depth into rowspan; any other value turns it into colspan.
	 */
	private int direction = 1;
	private CrossTableWrapper dataSet;
	private String gotoUrl;
	
	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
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

	//维度内成员总数
	public int getDimensionCount(){
		// Multiplies the member counts of every ancestor but not this node. A grandparent with 2
		// members and a parent with 3 give 6, a root gives 1, and an ancestor with no members
		// gives 0.
		int count = 1;
		CrossNodeWrapper p = getParent();
		while(p != null){
			count = count * p.getMembers().size();
			p = p.getParent();
		}
		return count;
	}

	//统计子维度总数，有多少页子节点就有多少行
	public int getChildrenTotalCount(){
		// Each child adds its member count times its own total. For example, a child with 3
		// members whose own leaf child has 2 members totals 2, so this node gives 3 * 2 = 6.
		int count = 0;
		if(getChildren().size()==0)count = 1;
		for(int i=0;i<getChildren().size();i++){
			CrossNodeWrapper d = getChildren().get(i);
			count = count + d.getMembers().size() * d.getChildrenTotalCount();
		}
		return count;
	}

	public int getRowspan() {
		int rowspan = 1;
		if(direction == 1){
			if(parent != null){
				// A depth difference such as 3 - 1 = 2; a root uses levelX - depth + 1 instead.
				rowspan = parent.getDimensionToBottomChildrenLevel() - getDimensionToBottomChildrenLevel();
			}else{
				rowspan = dataSet.getLevelX() - getDimensionToBottomChildrenLevel() + 1;
			}
		}else{
			if(getChildren() != null && getChildren().size() != 0){
				rowspan = getChildrenTotalCount();
				// getChildrenTotalCount returns 0 when a child dimension has no members, so the
				// span falls back to 1.
				if(rowspan == 0)rowspan = 1;
			}
		}
		return rowspan;
	}
	
	public int getColspan() {
		int colspan = 1;
		if(direction ==1){
			if(getChildren() != null && getChildren().size() != 0){
				colspan = getChildrenTotalCount();
				if(colspan == 0)colspan = 1;
			}
		}else{
			if(parent != null){
				colspan = parent.getDimensionToBottomChildrenLevel() - getDimensionToBottomChildrenLevel();
			}else{
				colspan = dataSet.getLevelY() - getDimensionToBottomChildrenLevel() + 1;
			}
		}
		return colspan;
	}
	
	//向前查询有多少层
	public int getDimensionLevel(){
		int level = 1;
		CrossNodeWrapper p = getParent();
		while(p != null){
			level ++;
			p = p.getParent(); 
		}
		return level;
	}
	
	//向后查询有多少层
	public int getDimensionToBottomChildrenLevel(){
		// A null children list counts as empty, so such a node has depth 1.
		int level = 1;
		int childrenLevel = 0;
		List<CrossNodeWrapper> childrenDimensions = getChildren();
		if(childrenDimensions!=null){
			for(int i=0;i<childrenDimensions.size();i++){
				CrossNodeWrapper d = childrenDimensions.get(i);
				int l = d.getDimensionToBottomChildrenLevel();
				if(l > childrenLevel){
					childrenLevel = l;
				}
			}
		}
		return level + childrenLevel;
	}


	//统计最底层子维度的成员总数
	public int getBottomChildrenSize(){
		// Adds member counts of leaf dimensions only, rather than multiplying them; leaf children
		// with 2 and 3 members give 5, and a node without children returns its own count.
		int level = 0;
		List<CrossNodeWrapper> children = getChildren();
		if(children == null || children.size() == 0){
			return getMembers().size();
		}else{
			for(int i=0;i<children.size();i++){
				CrossNodeWrapper d = children.get(i);
				level += d.getBottomChildrenSize();
			}
			return level;
		}
	}
	
	public CrossNodeWrapper getParent() {
		return parent;
	}

	public void setParent(CrossNodeWrapper parent) {
		this.parent = parent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CrossNodeMemberWrapper getMember() {
		return member;
	}

	public void setMember(CrossNodeMemberWrapper member) {
		this.member = member;
	}

	public List<CrossNodeMemberWrapper> getMembers() {
		return members;
	}

	public void setMembers(List<CrossNodeMemberWrapper> members) {
		this.members = members;
	}

	public List<CrossNodeWrapper> getChildren() {
		return children;
	}

	public void setChildren(List<CrossNodeWrapper> children) {
		this.children = children;
	}

	public int getCode() {
		return code;
	}

	public Object getMemberValue() {
		return memberValue;
	}

	public void setMemberValue(Object memberValue) {
		this.memberValue = memberValue;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * The int overload boxes the value into an Integer in the same field as the Object setter.
	 */
	public void setMemberValue(int memberValue) {
		this.memberValue = memberValue;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
