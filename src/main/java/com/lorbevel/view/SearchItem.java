/*
 * A query item with no fields or HTML of its own, carried only by the base class's map.
 */
package com.lorbevel.view;

/**
 * 文本框搜索的一个查询项，随所属Text的searchItems输出
 */
public class SearchItem extends AbstractView {

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	public String getControlType() {
		return "SearchItem";
	}
}
