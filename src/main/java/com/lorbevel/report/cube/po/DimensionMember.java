/*
 * Models one node of a dimension's member tree, compared only by useValue, with a level, a child
 * list and a parent link. The static getBottomMembers takes a Dimension and, depending on its
 * layer type, finds a starting member by value and walks its children depth first, collecting the
 * leaves in order. isToHead and isToTail find a member in a DimensionWrapper's list through
 * indexOf, and so through equals. toMap and toBasicDataTypeMap turn the declared fields into a
 * name-to-value map by reflection.
 */
package com.lorbevel.report.cube.po;

import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.util.CommonUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DimensionMember implements Serializable {
	/**
	 * 维度成员的类型
	 */
	private int type = 0;
	private static final long serialVersionUID = 1L;
	/**
	 * 维度成员的实际取值
	 */
	private Object useValue;
	/**
	 * 维度成员的显示值
	 */
	private Object displayValue;

	/**
	 * 维度成员所在的层级
	 */
	private int level;
	/**
	 * 维度成员的子成员
	 */
	private List<DimensionMember> children = new ArrayList<DimensionMember>();
	/**
	 * 维度成员的所有子成员
	 */
	private List<DimensionMember> allChildren = new ArrayList<DimensionMember>();
	/**
	 * 维度的父成员
	 */
	private DimensionMember parentMember;

	/**
	 * indexOf matches by equals, so any member with the same useValue as this one counts; a member
	 * that is absent gives -1 and so false.
	 */
	public boolean isToHead(DimensionWrapper dimensionWrapper) {
		int index = dimensionWrapper.getMembers().indexOf(this);
		if (index == 0) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A constant hash stays consistent with equals whatever useValue's own hashCode does;
		// hash-based collections then tell members apart only through equals.
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Only useValue is compared, so members with equal useValue but a different display value,
		// level or children are equal, and two null useValues are equal too.
		final DimensionMember other = (DimensionMember) obj;
		if (useValue == null) {
			if (other.useValue != null)
				return false;
		} else if (!useValue.equals(other.useValue))
			return false;
		return true;
	}

	public boolean isToTail(DimensionWrapper dimensionWrapper) {
		int index = dimensionWrapper.getMembers().indexOf(this);
		// With an empty member list both size() - 1 and the not-found index are -1, so this
		// returns true.
		if (index == dimensionWrapper.getMembers().size() - 1) {
			return true;
		}
		return false;
	}

	public Map toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// getDeclaredFields includes the static serialVersionUID, so the map gets that key too;
		// the list and parent fields are stored as the references the fields hold.
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);
			try {
				map.put(f.getName(), f.get(this));
			} catch (IllegalArgumentException e) {
				// A field that cannot be read is printed and left out, and the loop goes on with
				// the next field.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 根据多层维度的上一层的过滤值，获取最后一层的实际成员
	 * 
	 * @param dimension
	 *            维度本身
	 * @param level
	 *            维度的层级
	 * @param memberValue
	 *            维度成员的取值
	 * @return 返回维度下所有的最底层的成员
	 */
	public static List<DimensionMember> getBottomMembers(Dimension dimension, int level, Object memberValue) {
		List<DimensionMember> members = new ArrayList<DimensionMember>();
		// Layer type 1 ignores level and searches all members for the value; layer type 2 uses
		// level to pick a layer; any other type yields an empty list.
		if (dimension.getLayertype() == 1) {
			List<DimensionMember> ms = dimension.getAllMembers();
			// With no value given, the leaves under every top member from getMembers are gathered,
			// in that order.
			if (memberValue == null) {
				for (DimensionMember m : dimension.getMembers()) {
					getBottomMembers(m, members);
				}
				return members;
			}
			// 给定最顶层的基数，则找到这个值对应的那个层级
			for (DimensionMember m : ms) {
				if (m.getUseValue() == null) {
					continue;
				}
				// Only the first member whose useValue matches, by identity or equals, is
				// expanded; with no match the empty list is returned.
				if (memberValue == m.getUseValue() || m.getUseValue().equals(memberValue)) {
					getBottomMembers(m, members);
					return members;
				}
			}
			return members;
		} else if (dimension.getLayertype() == 2) {
			if (level == 0) {
				// 当level为0时，明确说明不给定维度的父过滤值，那么给定维度的指定层级的所有取值
				return dimension.getLayers().get(dimension.getLayers().size() - 1).getMembers();
			}
			// Level counts from 1, so level 1 searches the members of the first layer.
			List<DimensionMember> ms = dimension.getLayers().get(level - 1).getMembers();
			for (DimensionMember m : ms) {
				try {
					if (m.getUseValue() == null || (m.getUseValue() != memberValue && !m.getUseValue().equals(memberValue))) {
						continue;
					}
					getBottomMembers(m, members);
					return members;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			return new ArrayList<DimensionMember>();
		}
		return new ArrayList<DimensionMember>();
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

	private static void getBottomMembers(DimensionMember member, List<DimensionMember> members) {
		List<DimensionMember> children = member.getChildren();
		// A member whose child list is null or empty is a leaf; a new member starts with an empty
		// list, so it stays a leaf until children are added.
		if (children == null || children.size() == 0) {
			members.add(member);
			return;
		} else {
			// Children are visited depth first in list order, so leaves come out left to right,
			// and recursion goes as deep as the tree.
			for (int i = 0; i < children.size(); i++) {
				DimensionMember m = children.get(i);
				getBottomMembers(m, members);
			}
		}
	}

	/**
	 * 维度的基本数据类型的映射关系
	 * 
	 * @return
	 */
	public Map toBasicDataTypeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);
			try {
				Class type = f.getType();
				// Only fields whose declared type CommonUtil.isBasicType accepts are copied; read
				// failures are printed and skipped as in toMap.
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

	public List<DimensionMember> getChildren() {
		return children;
	}

	/**
	 * The list is taken as given; the children's parentMember is not set here.
	 */
	public void setChildren(List<DimensionMember> children) {
		this.children = children;
	}

	public List<DimensionMember> getAllChildren() {
		return allChildren;
	}

	public void setAllChildren(List<DimensionMember> allChildren) {
		this.allChildren = allChildren;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DimensionMember getParentMember() {
		return parentMember;
	}

	public void setParentMember(DimensionMember parentMember) {
		this.parentMember = parentMember;
	}
}
