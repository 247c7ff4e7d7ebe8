/*
 * Collects the data items of a select section and attaches itself to an enclosing ReportSelectTag
 * during initialization. Child items register through addItem, which appends to two parallel
 * lists, items and names. toMap serializes only the items, each through its own toMap, under the
 * key "items".
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDataItemsTag extends ReportElementTag {
	private List<ReportDataItemTag> items = new ArrayList();

	/**
	 * Kept in step with items by addItem, but addName appends here alone, so positions in the two
	 * lists can drift apart.
	 */
	private List names = new ArrayList();

	/**
	 * 转换为Map对象的，供json序列化
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map toMap() {
		Map map = new HashMap();
		List itemList = new ArrayList();

		for (int i = 0; i < this.items.size(); i++) {
			itemList.add(this.items.get(i).toMap());
		}

		map.put("items", itemList);

		return map;
	}

	public List getNames() {
		return names;
	}

	public void setNames(List names) {
		this.names = names;
	}

	public List<ReportDataItemTag> getItems() {

		return items;
	}

	public void setItems(List<ReportDataItemTag> items) {
		this.items = items;
	}

	/**
	 * 添加数据项，同时记录其名称
	 */
	public void addItem(ReportDataItemTag item) {
		this.names.add(item.getName());
		this.items.add(item);
	}

	public void addName(String name) {
		this.names.add(name);
	}

	/**
	 * 重载doInit 函数 启动时将该节点设置到父节点
	 */
	@Override
	protected AbstractView doInit() {
		ReportElementTag element = this.getParent();

		// With any other parent the tag is not attached to anything.
		if (element instanceof ReportSelectTag) {
			ReportSelectTag select = (ReportSelectTag) element;
			select.setReportDataItems(this);
		}

		return null;
	}

	@Override
	public int doEnd() {

		return 0;
	}

	@Override
	public int doStart() {

		// Unlike a single data item, this tag includes its body so nested item tags are processed.
		return ReportElementTag.BODY_INCLUDE;
	}

}
