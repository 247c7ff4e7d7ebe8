/*
 * Holds one cross table cell value together with the horizontal and vertical header members it
 * sits under, plus lists of x and y dimension members. isAggregate walks the ancestor chain of
 * each header member and reports whether any of them has type 1, so a cell under such a member
 * counts as aggregated.
 */
package com.lorbevel.view.crossTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrossTableValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<CrossNodeMember> xdimensions = new ArrayList<CrossNodeMember>();
    private List<CrossNodeMember> ydimensions = new ArrayList<CrossNodeMember>();

    /**
     * Horizontal header member; with yCrossNodeMember it is where isAggregate starts walking, and
     * either may be null.
     */
    private CrossNodeMember xCrossNodeMember;
    private CrossNodeMember yCrossNodeMember;

    public CrossNodeMember getXCrossNodeMember() {
        return xCrossNodeMember;
    }

    public void setXCrossNodeMember(CrossNodeMember CrossNodeMember) {
        this.xCrossNodeMember = CrossNodeMember;
    }

    public CrossNodeMember getYCrossNodeMember() {
        return yCrossNodeMember;
    }

    public void setYCrossNodeMember(CrossNodeMember CrossNodeMember) {
        this.yCrossNodeMember = CrossNodeMember;
    }

    /**
     * Field initialisers run before this body, so the value passed here replaces the default empty
     * list.
     */
    public CrossTableValue(Object value) {
        this.value = value;
    }

    public boolean isAggregate() {
        // Checks the x chain first and returns at the first type 1 member; a null ends a walk, so
        // a cell with neither member set is not aggregate.
        CrossNodeMember w = this.xCrossNodeMember;
        while (w != null) {
            if (w.getType() == 1) {
                return true;
            }
            w = w.getParent();
        }
        w = this.yCrossNodeMember;
        while (w != null) {
            if (w.getType() == 1) {
                return true;
            }
            w = w.getParent();
        }
        return false;
    }

    private Object value = new ArrayList<Object>(); // 单个值,一个集合值（此时认为已经数据已被聚合）,是一个二维值(此时已分组，分组项要对应某个CrossNodeMember)

    public List<CrossNodeMember> getXdimensions() {
        return xdimensions;
    }

    public void setXdimensions(List<CrossNodeMember> xdimensions) {
        this.xdimensions = xdimensions;
    }

    public List<CrossNodeMember> getYdimensions() {
        return ydimensions;
    }

    public void setYdimensions(List<CrossNodeMember> ydimensions) {
        this.ydimensions = ydimensions;
    }

    public void addXdimensions(List<CrossNodeMember> xdimensions) {
        this.xdimensions.addAll(xdimensions);
    }

    public void addYdimensions(List<CrossNodeMember> ydimensions) {
        this.ydimensions.addAll(ydimensions);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public CrossTableValue() {
    }

}
