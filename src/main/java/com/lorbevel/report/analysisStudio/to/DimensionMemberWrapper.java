/*
 * A node in a tree of dimension members, linked to its parent, its children, its DimensionWrapper
 * and its data set. It works out the header cell's row and column spans and its starting layer
 * from the tree's shape. In x direction rowspan covers levels and colspan covers leaves, and y
 * direction mirrors this. It can also copy its fields into a map through reflection.
 */
package com.lorbevel.report.analysisStudio.to;

import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dimension member的web显示出的对象
 * 
 * 
 */
public class DimensionMemberWrapper {
	/**
	 * 成员类型，1表示聚集（需要为他的子类别聚集结果）
	 */
	private int type = 0;
	private static final long serialVersionUID = 1L;
	/**
	 * 作为Dimension的成员值
	 */
	private Object useValue;
	/**
	 * 作为Dimension的显示值
	 */
	private Object displayValue;
	/**
	 * 层级
	 */
	private int level;

	/**
	 * 父DimensionMember（dimensionWrapper）的成员
	 */
	private DimensionMemberWrapper parent;

	/**
	 * 展现方向。
	 */
	private int direction = DimensionWrapper.DIRECTION_X;

	/**
	 * 子纬度
	 */
	private List<DimensionMemberWrapper> children = new ArrayList<DimensionMemberWrapper>();

	/**
	 * Read only for root members, to get levelX or levelY in the span methods, so it must be set
	 * before those run on a root.
	 */
	private DimensionDataSetWrapper dataSet;

	private DimensionWrapper dimensionWrapper;

	public DimensionWrapper getDimensionWrapper() {
		return dimensionWrapper;
	}

	public void setDimensionWrapper(DimensionWrapper dimensionWrapper) {
		this.dimensionWrapper = dimensionWrapper;
	}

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
	 * 绑定数据元素
	 */
	private DimensionMember dimensionMember;

	public void addChildren(List<DimensionMemberWrapper> children) {
		this.children.addAll(children);
	}

	/**
	 * 是否是纬度成员方向的头
	 * 
	 * @return
	 */
	public boolean isToHead() {
		// Finds the last position in the dimension's member list whose useValue matches this one,
		// where == covers two nulls. It returns true only when that position is 0. For example,
		// members [a, b, a] searched for a give 2, so the result is false. No match gives -1, so
		// the result is false.
		List<DimensionMember> list = getDimensionWrapper().getMembers();
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			DimensionMember member = list.get(i);
			if (member.getUseValue() == getUseValue() || (member.getUseValue() != null && member.getUseValue().equals(getUseValue()))) {
				index = i;
			}
		}
		if (index == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same last-match search. With an empty member list the index -1 equals size - 1, so
	 * the result is true.
	 */
	public boolean isToTail() {
		List<DimensionMember> list = getDimensionWrapper().getMembers();
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			DimensionMember member = list.get(i);
			if (member.getUseValue() == getUseValue() || (member.getUseValue() != null && member.getUseValue().equals(getUseValue()))) {
				index = i;
			}
		}
		if (index == list.size() - 1) {
			return true;
		}
		return false;
	}

	/**
	 * Stores {level, useValue} under the dimension's code, then does the same for each ancestor.
	 * An entry already under the same code is overwritten.
	 */
	public void setCodeValues(Map<Integer, Object[]> map) {
		Object[] os = new Object[2];
		os[0] = getLevel();
		os[1] = getUseValue();
		map.put(getDimensionWrapper().getCode(), os);
		if (getParent() != null) {
			getParent().setCodeValues(map);
		}
	}

	/**
	 * 获取在维度中的层级，parent为1
	 * 
	 * @return
	 */
	public int getDimensionLevel() {
		// Counts the member itself plus each ancestor, so a root gives 1.
		int level = 1;
		DimensionMemberWrapper p = getParent();
		while (p != null) {
			level++;
			p = p.getParent();
		}
		return level;
	}

	/**
	 * 从外部开始，parent为1
	 * 
	 * @return
	 */
	public int getIndexOfLayers() {
		// Adds the rowspan of each x-direction ancestor and the colspan of each other ancestor.
		// For example, an x root with levelX 3 and toBottomLevel 2 spans 3-2+1 = 2 rows, so its
		// child starts at layer 3.
		int index = 1;
		DimensionMemberWrapper p = getParent();
		while (p != null) {
			if (p.getDirection() == DimensionWrapper.DIRECTION_X) {
				index += p.getRowspan();
			} else {
				index += p.getColspan();
			}
			p = p.getParent();
		}
		return index;
	}

	/**
	 * 获取rowspan
	 * 
	 * @return
	 */
	public int getRowspan() {
		// In x direction, a non-root spans its parent's depth minus its own, for example 3-1 = 2,
		// and a root fills the rest of levelX. In y direction, rowspan is the number of leaves
		// below the member.
		int rowspan = 1;
		if (direction == DimensionWrapper.DIRECTION_X) {
			if (getDimensionLevel() != 1) {
				rowspan = parent.toBottomLevel() - toBottomLevel();
			} else {
				rowspan = dataSet.getLevelX() - toBottomLevel() + 1;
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
		// Mirrors getRowspan: in x direction, colspan is the leaf count; in y direction, it is the
		// depth difference, or levelY for a root.
		int colspan = 1;
		if (direction == DimensionWrapper.DIRECTION_X) {
			if (getChildren().size() != 0) {
				colspan = getChildrenTotalCount();
				if (colspan == 0) {
					colspan = 1;
				}
			}
		} else {

			if (parent != null) {
				colspan = parent.toBottomLevel() - toBottomLevel();
			} else {
				colspan = dataSet.getLevelY() - toBottomLevel() + 1;
			}
		}
		return colspan;
	}

	/**
	 * 获取子纬度的总数 方向为y时 children为0 定义为colspan，子纬度数量也可以看做colspan
	 * 
	 * @return
	 */
	public int getChildrenTotalCount() {
		// A leaf counts as 1 and any other member sums its children's counts. The result is the
		// number of leaves below this member.
		int count = 0;
		if (getChildren().size() == 0) {
			count = 1;
		}
		for (int i = 0; i < getChildren().size(); i++) {
			DimensionMemberWrapper d = getChildren().get(i);
			count += d.getChildrenTotalCount();
		}
		return count;
	}

	/**
	 * 纬度到最底部至少需要列数(包括自己)
	 * 
	 * @return
	 */
	public int toBottomLevel() {
		// Depth of the subtree including the member itself. A leaf gives 1, and a chain of three
		// gives 3.
		int level = 1;
		int childrenLevel = 0;
		List<DimensionMemberWrapper> childrenDimensions = getChildren();
		for (int i = 0; i < childrenDimensions.size(); i++) {
			int l = childrenDimensions.get(i).toBottomLevel();
			if (l > childrenLevel) {
				childrenLevel = l;
			}
		}
		return level + childrenLevel;
	}

	public List<DimensionMemberWrapper> getChildren() {
		return children;
	}

	public void setChildren(List<DimensionMemberWrapper> children) {
		this.children = children;
	}

	/**
	 * 写入Map<String,Object>
	 * 
	 * @return
	 */
	public Map toMap() {
		// Puts every declared field into the map by name, including static fields and references
		// such as parent, children and dataSet. A field that cannot be read is printed and left
		// out.
		Map<String, Object> map = new HashMap<String, Object>();
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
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

	/**
	 * 基本类型字段写入Map<String,Object>
	 * 
	 * @return
	 */
	public Map toBasicDataTypeMap() {
		// Keeps only fields whose declared type CommonUtil.isBasicType accepts.
		Map<String, Object> map = new HashMap<String, Object>();
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);
			try {
				Class type = f.getType();
				if (CommonUtil.isBasicType(type)) {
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

	public DimensionMemberWrapper getParent() {
		return parent;
	}

	public void setParent(DimensionMemberWrapper parent) {
		this.parent = parent;
	}

	public DimensionMember getDimensionMember() {
		return dimensionMember;
	}

	public void setDimensionMember(DimensionMember dimensionMember) {
		this.dimensionMember = dimensionMember;
	}

}
