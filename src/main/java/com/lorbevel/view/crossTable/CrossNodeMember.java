/*
 * Models one header member of a cross table as a tree node linked to its parent, its children, the
 * owning CrossTable and a CrossNode whose member list gives its sibling order. The layout methods
 * derive spans from the shape of the tree: toBottomLevel gives subtree height and
 * getChildrenTotalCount gives leaf count. getRowspan, getColspan and getIndexOfLayers combine
 * those with the table's levelX or levelY. Parent, children, direction, crossTable and CrossNode
 * must be set before these methods run.
 */
package com.lorbevel.view.crossTable;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.CrossNode;
import com.lorbevel.view.CrossTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横纵交叉表头值
 */
public class CrossNodeMember {

    private int type = 0; //0:成员 1:维度

    private static final long serialVersionUID = 1L;
    private Object useValue; // true 值,调用函数，查询是 会用到
    private Object displayValue; // 给展示用
    private int level; // 在第几级上
    private CrossNodeMember parent;
    private int direction = 1; //1横 0纵 
    /**
     * Child members one header level down; the height, leaf-count and span methods all recurse
     * through this list.
     */
    private List<CrossNodeMember> children = new ArrayList<CrossNodeMember>();
    private CrossTable crossTable;
    /**
     * Node whose getMembers list isToHead and isToTail search, and whose getCode keys the entries
     * of setCodeValues.
     */
    private CrossNode CrossNode;

    public CrossNode getCrossNode() {
        return CrossNode;
    }

    public void setCrossNode(CrossNode CrossNode) {
        this.CrossNode = CrossNode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public CrossTable getCrossTable() {
        return crossTable;
    }

    public void setCrossTable(CrossTable crossTable) {
        this.crossTable = crossTable;
    }

    public void addChildren(List<CrossNodeMember> children) {
        this.children.addAll(children);
    }

    /**
     * Returns this member first, then each ancestor up to the root, so a root yields a one-element
     * list.
     */
    public List listParents() {
        List list = new ArrayList();
        list.add(this);
        CrossNodeMember p = getParent();
        while (p != null) {
            list.add(p);
            p = p.getParent();
        }
        return list;
    }

    /**
     * 是否是到头节点
     */
    public boolean isToHead() {
        // Finds this member's useValue in the CrossNode's member list, matching by identity or
        // equals so two nulls match; with no break the last match wins, and no match leaves index
        // at -1 so the result is false.
        List<CrossNodeMember> list = getCrossNode().getMembers();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            CrossNodeMember m = list.get(i);
            if (m.getUseValue() == this.getUseValue()
                    || (m.getUseValue() != null && m.getUseValue().equals(this.getUseValue()))) {
                index = i;
            }
        }
        if (index == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是到尾节点
     */
    public boolean isToTail() {
        // Same search as isToHead; true when the last matching member sits at the final position
        // of the list.
        List<CrossNodeMember> list = getCrossNode().getMembers();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            CrossNodeMember m = list.get(i);
            if (m.getUseValue() == this.getUseValue()
                    || (m.getUseValue() != null && m.getUseValue().equals(this.getUseValue()))) {
                index = i;
            }
        }
        if (index == list.size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得编码,值,数据级 的集合
     */
    public void setCodeValues(Map<Integer, Object[]> map) {
        // Records the CrossNode code with {level, useValue}, then recurses upward, so the map gets
        // an entry per ancestor; an ancestor whose CrossNode has the same code overwrites the
        // child's entry.
        map.put(this.getCrossNode().getCode(), new Object[]{this.getLevel(), this.getUseValue()});
        if (this.getParent() != null) {
            this.getParent().setCodeValues(map);
        }
    }

    /**
     * 获得这个节点 属于第几级 维度数据
     */
    public int getDimensionLevel() {
        // A root is level 1 and each ancestor adds one, so a member with a parent and a
        // grandparent returns 3.
        int level = 1;
        CrossNodeMember p = getParent();
        while (p != null) {
            level++;
            p = p.getParent();
        }
        return level;
    }

    /**
     * 退出所属于的维度 在纵向上开始到第几层
     */
    public int getIndexOfLayers() {
        // Starts at 1 and adds each ancestor's extent: rowspan for horizontal ancestors, colspan
        // for the others. Example: a horizontal parent with rowspan 2 under a horizontal root with
        // rowspan 1 gives 1 + 2 + 1 = 4.
        int index = 1;
        CrossNodeMember p = getParent();
        while (p != null) {
            if (p.getDirection() == 1) {
                index += p.getRowspan();
            } else {
                index += p.getColspan();
            }
            p = p.getParent();
        }
        return index;
    }

    public int getRowspan() {
        int rowspan = 1;
        if (direction == 1) {
            // A non-root fills the gap between its parent's subtree height and its own; a root
            // stretches to levelX. Example: a leaf (height 1) under a parent of height 3 gets
            // rowspan 2; a root of height 2 with levelX 4 gets 4 - 2 + 1 = 3.
            if (getDimensionLevel() != 1) {
                rowspan = parent.toBottomLevel() - this.toBottomLevel();
            } else {
                rowspan = crossTable.getLevelX() - this.toBottomLevel() + 1;
            }
        } else {
            // Vertical members with children span their own subtree height; vertical leaves keep
            // 1.
            if (getChildren().size() != 0) {
                rowspan = this.toBottomLevel();
                if (rowspan == 0) {
                    rowspan = 1;
                }
            }
        }
        return rowspan;
    }

    public int getColspan() {
        int colspan = 1;
        if (direction == 1) {
            // Horizontal members span one column per leaf below them, so a member with two leaf
            // children spans 2; leaves keep 1.
            if (getChildren().size() != 0) {
                colspan = getChildrenTotalCount();
                if (colspan == 0) {
                    colspan = 1;
                }
            }
        } else {
            // Vertical members use the same height-gap rule as the horizontal rowspan, with levelY
            // for roots.
            if (parent != null) {
                colspan = parent.toBottomLevel() - this.toBottomLevel();
            } else {
                colspan = crossTable.getLevelY() - this.toBottomLevel() + 1;
            }
        }
        return colspan;
    }

    /**
     * 获得当前维度 下级中 包含槽 成员的数目
     */
    public int getChildrenTotalCount() {
        // A leaf counts itself as 1 and an inner member sums its children's counts, giving the
        // number of leaves. Example: one leaf child plus a child with three leaves gives 4.
        int count = 0;
        if (this.getChildren().size() == 0) {
            count = 1;
        }
        for (int i = 0; i < this.getChildren().size(); i++) {
            CrossNodeMember d = this.getChildren().get(i);
            count += d.getChildrenTotalCount();
        }
        return count;
    }

    /**
     * 获得当前节点成员 直到它 下面最底层的深度（基于1）
     */
    public int toBottomLevel() {
        // Subtree height with a leaf as 1: one plus the tallest child's height, so a member whose
        // child has a child returns 3.
        int level = 1;
        int childrenLevel = 0;
        List<CrossNodeMember> childrenDimensions = this.getChildren();
        for (int i = 0; i < childrenDimensions.size(); i++) {
            int l = childrenDimensions.get(i).toBottomLevel();
            if (l > childrenLevel) {
                childrenLevel = l;
            }
        }
        return level + childrenLevel;
    }

    public List<CrossNodeMember> getChildren() {
        return children;
    }

    public void setChildren(List<CrossNodeMember> children) {
        this.children = children;
    }

    public Map toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // getDeclaredFields covers only this class's own fields, static ones included, and values
        // go in by reference, so parent, children and crossTable appear as objects; a field whose
        // read fails is printed and left out.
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

    public Map toBasicDataTypeMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Same walk as toMap but keeps only fields whose declared type CommonUtil.isBasicType
        // accepts.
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

    public CrossNodeMember getParent() {
        return parent;
    }

    public void setParent(CrossNodeMember parent) {
        this.parent = parent;
    }
}
