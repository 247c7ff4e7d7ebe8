/*
 * Holds one page of query rows plus the total row count. The count is stored separately from the
 * list's size and defaults to 0.
 */
package com.lorbevel.basic.to;

import java.util.List;

/**
 * 分页查询结果：当前页数据和总条数
 */
public class ResultWrapper {
	private List result;
	private int count;

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
