/*
 * A node in a tree of dimension levels, holding its members, child dimensions, parent and display
 * direction. It computes combination counts, leaf totals, depth and header spans. These counts
 * multiply by member counts, where the member wrappers count wrapper nodes. members and children
 * have no default, so they must be set before any size-based method runs.
 */
package com.lorbevel.report.analysisStudio.to;

import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionMember;

import java.util.List;

/**
 * Dimension的web显示出的对象
 * 
 * 
 */
public class DimensionWrapper {

	/**
	 * 横向
	 */
	public static final int DIRECTION_X = 1;

	/**
	 * 维度唯一码
	 */
	private int code;

	private Object memberValue;

	/**
	 * 层级
	 */
	private int level;
	/**
	 * 成员列表(不包括子纬度)
	 */
	private List<DimensionMember> members;

	/**
	 * 子纬度
	 */
	private List<DimensionWrapper> children;

	/**
	 * 绑定的Dimension
	 */
	private Dimension dimension;

	/**
	 * 绑定的成员
	 */
	private DimensionMember member;

	private String id;

	/**
	 * 父对象
	 */
	private DimensionWrapper parent;

	/**
	 * 方向
	 */
	private int direction = DIRECTION_X;

	/**
	 * Read only by a root's rowspan or colspan, to get levelX or levelY.
	 */
	private DimensionDataSetWrapper dataSet;

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public DimensionDataSetWrapper getDataSet() {
		return dataSet;
	}

	public void setDataSet(DimensionDataSetWrapper dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * 获取纬度可能出现的成员值的排列组合数（从父集开始）
	 * 
	 * @return
	 */
	public int getDimensionCount() {
		// Multiplies the member counts of every ancestor, not including this dimension itself. A
		// parent with 3 members under one with 2 gives 6, and a root gives 1.
		int count = 1;
		DimensionWrapper p = getParent();
		while (p != null) {
			count *= p.getMembers().size();
			p = p.getParent();
		}
		return count;
	}

	/**
	 * 获取子纬度的总数 方向为y时 children为0 定义为colspan，子纬度数量也可以看做colspan
	 * 
	 * @return
	 */
	public int getChildrenTotalCount() {
		// A leaf counts 1, and any other dimension sums members × count over its children. For
		// example, one leaf child with 4 members gives 4. Children with no members contribute 0,
		// so the total can be 0, which the span methods turn into 1.
		int count = 0;
		if (getChildren().size() == 0) {
			count = 1;
		}
		for (int i = 0; i < getChildren().size(); i++) {
			DimensionWrapper d = getChildren().get(i);
			count += d.getMembers().size() * d.getChildrenTotalCount();
		}
		return count;
	}

	/**
	 * 获取rowspan
	 * 
	 * @return
	 */
	public int getRowspan() {
		// In x direction, a non-root spans its parent's depth minus its own, and a root spans
		// levelX minus its depth plus 1. For example, levelX 3 and depth 2 give 2. In y direction,
		// rowspan is getChildrenTotalCount, or 1 for a leaf.
		int rowspan = 1;
		if (direction == DIRECTION_X) {
			if (parent != null) {
				rowspan = parent.getDimensionToBottomChildrenLevel() - getDimensionToBottomChildrenLevel();
			} else {
				rowspan = dataSet.getLevelX() - getDimensionToBottomChildrenLevel() + 1;
			}
		} else {
			if (getChildren().size() != 0) {
				rowspan = getChildrenTotalCount();
				if (rowspan == 0) {
					rowspan = 1;
				}
			}
		}
		return rowspan;
	}

	/**
	 * 获取colspan
	 * 
	 * @return
	 */
	public int getColspan() {
		// Mirrors getRowspan, using levelY for a y-direction root.
		int colspan = 1;
		if (direction == DIRECTION_X) {
			if (getChildren().size() != 0) {
				colspan = getChildrenTotalCount();
				if (colspan == 0) {
					colspan = 1;
				}
			}
		} else {

			if (parent != null) {
				colspan = parent.getDimensionToBottomChildrenLevel() - getDimensionToBottomChildrenLevel();
			} else {
				colspan = dataSet.getLevelY() - getDimensionToBottomChildrenLevel() + 1;
			}
		}
		return colspan;
	}

	/**
	 * 获取在维度中的层级，parent为1
	 * 
	 * @return
	 */
	public int getDimensionLevel() {
		int level = 1;
		DimensionWrapper p = getParent();
		while (p != null) {
			level++;
			p = p.getParent();
		}
		return level;
	}

	/**
	 * 纬度到最底部至少需要列数(包括自己)
	 * 
	 * @return
	 */
	public int getDimensionToBottomChildrenLevel() {
		// Depth of the dimension chain including itself, taking the deepest child. A leaf gives 1.
		int level = 1;
		int childrenLevel = 0;
		List<DimensionWrapper> childrenDimensions = getChildren();
		for (int i = 0; i < childrenDimensions.size(); i++) {
			int l = childrenDimensions.get(i).getDimensionToBottomChildrenLevel();
			if (l > childrenLevel) {
				childrenLevel = l;
			}
		}
		return level + childrenLevel;
	}

	/**
	 * 获取底部最末端的members大小(从自己开始)
	 * 
	 * @return
	 */
	public int getBottomChildrenSize() {
		// A leaf returns its member count, and any other dimension sums its children's counts and
		// ignores its own members. For example, A with 3 members over B with 4 members gives 4.
		int level = 0;
		List<DimensionWrapper> children = getChildren();
		if (children.size() == 0) {
			return getMembers().size();
		}
		for (int i = 0; i < children.size(); i++) {
			DimensionWrapper d = children.get(i);
			level += d.getBottomChildrenSize();
		}
		return level;
	}

	public DimensionWrapper getParent() {
		return parent;
	}

	public void setParent(DimensionWrapper parent) {
		this.parent = parent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public DimensionMember getMember() {
		return member;
	}

	public void setMember(DimensionMember member) {
		this.member = member;
	}

	public List<DimensionMember> getMembers() {
		return members;
	}

	public void setMembers(List<DimensionMember> members) {
		this.members = members;
	}

	public List<DimensionWrapper> getChildren() {
		return children;
	}

	public void setChildren(List<DimensionWrapper> children) {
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
	 * Stores the int as a boxed Integer in the same field that the Object setter writes.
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

}
