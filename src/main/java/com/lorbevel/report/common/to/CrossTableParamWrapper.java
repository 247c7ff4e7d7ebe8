/*
 * Boxes the row counter so recursive calls share one mutable value instead of copied ints.
 */
package com.lorbevel.report.common.to;

/**
 * 交叉表导出Excel时在递归中共享的当前行号
 */
public class CrossTableParamWrapper {

	private int row;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * 下移一行
	 */
	public void addRow() {
		row++;
	}
}
