/*
 * Models one node of a cross table's header tree. Each node keeps its parent, its child nodes and
 * a list of members, and derives its layout from the shape of that tree. Depth and subtree height
 * are recomputed recursively on every call: getDimensionLevel walks up through the parents and
 * getLeveloBottom walks down through the children. Rowspan and colspan combine these with member
 * counts according to direction, and fall back to the owning CrossTable's level counts at the
 * root. toMap exports a subset of the fields, recursing through the children.
 */
package com.lorbevel.view;

import com.lorbevel.view.crossTable.CrossNodeMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrossNode extends AbstractView{
	
	/**
	 * The single member and the members list are separate fields, and the layout arithmetic reads
	 * only members.
	 */
	private CrossNodeMember member;
	private List<CrossNode> children=new ArrayList<CrossNode>();
	private String name;
	private String caption;
	private String id;
	private CrossNode parent;
	private List<CrossNodeMember> members=new ArrayList<CrossNodeMember>();
	private int code; //结点的代码
	/**
	 * This field is only stored. getDimensionLevel and getLeveloBottom compute depth from the tree
	 * links instead of reading it.
	 */
	private int level; //结点所在的层级
	private Object memberValue; 
	private int direction=1; //1：左右，0：上下
	private CrossTable crossTable;
	private String aggregate;
	private String refDataItem;
	
	private String gotoUrl;
	
	private String mouseOverTitle;
	
	public String getMouseOverTitle() {
		return mouseOverTitle;
	}

	public void setMouseOverTitle(String mouseOverTitle) {
		this.mouseOverTitle = mouseOverTitle;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}
	
	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	/**
	 * Only appends the child. The child's parent is not set here, so ancestor-based methods on the
	 * child see this node only after setParent is also called.
	 */
	public void addNode(CrossNode node){
		this.children.add(node);
	}

	/**
	 * Multiplies the member counts of all ancestors, excluding this node's own. For example, a
	 * parent with 3 members under a root with 2 gives 6. A root returns 1, and an ancestor with no
	 * members makes the result 0.
	 */
	public int getDimensionCount(){
		int count=1;
		CrossNode p=this.getParent();
		while(p!=null){
			count*=p.getMembers().size();
			p=p.getParent();
		}
		return count;
	}
	
	/**
	 * A leaf counts as 1. Otherwise the result is the sum, over the children, of each child's
	 * member count times that child's own total. For example, a leaf child with 2 members gives 2,
	 * and a child with 3 members over a leaf with 4 gives 3*4=12, for a total of 14.
	 */
	public int getChildrenTotalCount(){
		int count=0;
		if(this.getChildren().size()==0) count=1;
		for(int i=0;i<this.getChildren().size();i++){
			CrossNode d=this.getChildren().get(i);
			count+=d.getMembers().size()*d.getChildrenTotalCount();
		}
		return count;
	}
	
	/**
	 * With direction 1, a non-root node spans the height difference to its parent; a parent of
	 * height 3 over a child of height 1 gives 2. A root spans crossTable.getLevelX() minus its own
	 * height plus 1, so crossTable must be set on the root.
	 */
	public int getRowspan(){
		int rowspan=1;
		if(direction==1){
			if(parent!=null) rowspan=parent.getLeveloBottom()-this.getLeveloBottom();
			else rowspan=crossTable.getLevelX()-this.getLeveloBottom()+1;
		}else{
			// Any direction other than 1 takes this branch. The span is the leaf-weighted child
			// total, with a minimum of 1.
			if(this.getChildren()==null || this.getChildren().size()==0) rowspan=1;
			else {
				rowspan=this.getChildrenTotalCount();
				if(rowspan==0) rowspan=1;
			}
		}
		
		return rowspan;
	}
	
	/**
	 * Mirrors getRowspan with the axes swapped: direction 1 uses the child total, and other
	 * directions use height differences with getLevelY at the root.
	 */
	public int getColspan(){
		int colspan=1;
		if(direction==1){
			if(this.getChildren()==null || this.getChildren().size()==0) colspan=1;
			else {
				colspan=this.getChildrenTotalCount();
				if(colspan==0) colspan=1;
			}
		}else{
			if(parent!=null) colspan=parent.getLeveloBottom()-this.getLeveloBottom();
			else colspan=crossTable.getLevelY()-this.getLeveloBottom()+1;
		}
		return colspan;
	}
	
	/**
	 * Returns 1 plus the number of ancestors reached through getParent, so a root is 1.
	 */
	public int getDimensionLevel(){
		int level=1;
		CrossNode p=this.getParent();
		while(p!=null){
			level++;
			p=p.getParent();
		}
		return level;
	}
	
	/**
	 * Returns the subtree height counting this node, which is 1 plus the largest child height. A
	 * leaf, or a node whose children list is null, returns 1.
	 */
	public int getLeveloBottom(){
		int level=1;
		int childrenLevel=0;
		List<CrossNode> childrenDimensions=this.getChildren();
		if(childrenDimensions!=null){
			for(int i=0;i<childrenDimensions.size();i++){
				int l=childrenDimensions.get(i).getLeveloBottom();
				if(l>childrenLevel) childrenLevel=l;
			}
		}
		return level+childrenLevel;
	}
	
	/**
	 * Sums the member counts of every leaf in the subtree. Members of inner nodes are not counted.
	 */
	public int getBottomChildrenSize(){
		int level=0;
		List<CrossNode> children=this.getChildren();
		if(children==null || children.size()==0){
			return this.getMembers().size();
		}
		for(int i=0;i<children.size();i++){
			CrossNode d=children.get(i);
			level+=d.getBottomChildrenSize();
		}
		return level;
	}
	
	public CrossNode getParent() {
		return parent;
	}
	public void setParent(CrossNode parent) {
		this.parent = parent;
	}
	@Override
	public String getId() {
		return id;
	}
	/**
	 * These use this class's own id field rather than any id kept by the superclass.
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public CrossNodeMember getMember() {
		return member;
	}
	public void setMember(CrossNodeMember member) {
		this.member = member;
	}
	public List<CrossNodeMember> getMembers() {
		return members;
	}
	public void setMembers(List<CrossNodeMember> members) {
		this.members = members;
	}
	public List<CrossNode> getChildren() {
		return children;
	}
	public void setChildren(List<CrossNode> children) {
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
	 * Overload that boxes the int into an Integer before storing it.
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
	public CrossTable getCrossTable() {
		return crossTable;
	}
	public void setCrossTable(CrossTable crossTable) {
		this.crossTable = crossTable;
	}

	@Override
	protected String doEnd() throws Exception {
		return null;
	}

	/**
	 * Exports only refDataItem, caption, gotoUrl, mouseOverTitle, aggregate and the recursively
	 * built children maps. Members, direction, code and level are not included.
	 */
	@Override
	public Map toMap() {
		Map map=super.toMap();
		map.put("refDataItem",refDataItem);
		map.put("caption",caption);
		
		map.put("gotoUrl",gotoUrl);
		map.put("mouseOverTitle",mouseOverTitle);
		
		List cs=new ArrayList();
		for(CrossNode node:children){
			cs.add(node.toMap());
		}
		map.put("children",cs);
		
		map.put("aggregate",aggregate);
		return map;
	}
	
	@Override
	protected String doStart() throws Exception {
		return null;
	}

	@Override
	public String getControlType() {
		return null;
	}

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}
	
}
