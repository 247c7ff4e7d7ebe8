/*
 * Holds one cross-table cell value together with the x and y members it sits under and the lists
 * of member paths on each axis. isAggregate marks a summary cell by walking both members' parent
 * chains.
 */
package com.lorbevel.report.common.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//搜索交叉表单元格的数据
public class CrossTableValueWrapper implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<CrossNodeMemberWrapper> xdimensions = new ArrayList();
	private List<CrossNodeMemberWrapper> ydimensions = new ArrayList();
	private CrossNodeMemberWrapper xCrossNodeMemberWrapper;
	private CrossNodeMemberWrapper yCrossNodeMemberWrapper;

	public CrossNodeMemberWrapper getXCrossNodeMemberWrapper() {
		return xCrossNodeMemberWrapper;
	}

	public void setXCrossNodeMemberWrapper(
			CrossNodeMemberWrapper crossNodeMemberWrapper) {
		xCrossNodeMemberWrapper = crossNodeMemberWrapper;
	}

	public CrossNodeMemberWrapper getYCrossNodeMemberWrapper() {
		return yCrossNodeMemberWrapper;
	}

	public void setYCrossNodeMemberWrapper(
			CrossNodeMemberWrapper crossNodeMemberWrapper) {
		yCrossNodeMemberWrapper = crossNodeMemberWrapper;
	}

	/**
	 * Field initialisers run first, so the argument replaces the default empty ArrayList; the
	 * no-argument constructor keeps that list.
	 */
	public CrossTableValueWrapper(Object value){
		this.value = value;
	}
	
	/**
	 * Checks the x chain fully before the y chain and returns at the first type 1 found; a null
	 * member on an axis contributes nothing.
	 */
	public boolean isAggregate(){
		
		//对横纵维度向前追索type值，type为1表示汇总成员
		CrossNodeMemberWrapper xWrapper = getXCrossNodeMemberWrapper();
		while(xWrapper != null){
			if(xWrapper.getType() == 1){
				return true;
			}
			xWrapper = xWrapper.getParent();
		}
		CrossNodeMemberWrapper yWrapper = getYCrossNodeMemberWrapper();
		while(yWrapper != null){
			if(yWrapper.getType() == 1){
				return true;
			}
			yWrapper = yWrapper.getParent();
		}
		return false;
	}
	
	private Object value = new ArrayList();
	
	public List<CrossNodeMemberWrapper> getXdimensions() {
		return xdimensions;
	}

	public void setXdimensions(List<CrossNodeMemberWrapper> xdimensions) {
		this.xdimensions = xdimensions;
	}

	public List<CrossNodeMemberWrapper> getYdimensions() {
		return ydimensions;
	}

	public void setYdimensions(List<CrossNodeMemberWrapper> ydimensions) {
		this.ydimensions = ydimensions;
	}

	/**
	 * Appends to the current list, which after setXdimensions is the caller's own list.
	 */
	public void addXdimensions(List<CrossNodeMemberWrapper> xdimensions){
		this.xdimensions.addAll(xdimensions);
	}
	
	public void addYdimensions(List<CrossNodeMemberWrapper> ydimensions){
		this.ydimensions.addAll(ydimensions);
	}
	
	public CrossTableValueWrapper(){
		
	}
	
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
}
