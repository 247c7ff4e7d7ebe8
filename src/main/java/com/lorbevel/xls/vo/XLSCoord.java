/*
 * Mutable column and row pair: the add methods shift it by any count, negative ones included.
 */
package com.lorbevel.xls.vo;

/**
 * 写Excel/PDF时的当前单元格坐标（列、行），报表标签写完后向后移动
 */
public class XLSCoord {

	private int column;
	private int row;

	public XLSCoord(int column, int row) {
		this.column = column;
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public void addColumn(int count) {
		this.column += count;
	}

	public void addRow(int count) {
		this.row += count;
	}
}
