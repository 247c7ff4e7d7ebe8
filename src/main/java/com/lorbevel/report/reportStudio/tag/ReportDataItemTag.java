/*
 * Holds one data item of a report query: its attribute values, the package, object and item parsed
 * from its body text, and flags derived from its aggregate and rank settings. During
 * initialization it reaches its parent items tag and that tag's grandparent query tag. It splits
 * its text on dots according to the query's type, pushes the parsed package and object up to the
 * query, and registers itself with the items tag. toMap exposes the parsed parts, aggregate, rank
 * and raw text, leaving out addedAggregate and alias.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

public class ReportDataItemTag extends ReportElementTag {
	private String name;
	private String dataPackage;
	private String objectName;
	private String itemName;
	private String aggregate = "none";
	private String rank = "none";
	private String addedAggregate;
	private String alias;

	@Override
	public Map toMap() {
		Map map = new HashMap();
		map.put("name", this.name);
		map.put("dataPackage", this.dataPackage);
		map.put("objectName", this.objectName);
		map.put("itemName", this.itemName);
		map.put("aggregate", this.aggregate);
		map.put("rank", this.rank);
		map.put("text", this.getText());
		return map;
	}

	/**
	 * 是否聚合
	 */
	public boolean isAggregateNone() {
		boolean rb = true;

		// True for null or "none"; any other value, including "sum", counts as aggregated.
		if (this.aggregate != null && !this.aggregate.equals("none")) {
			// 分组或聚合
			rb = false;
		}

		return rb;
	}

	/**
	 * 是否排名
	 */
	public boolean isRankNone() {
		boolean rb = true;

		// Null and "none" both mean no ranking; any other text, even an empty string, counts as
		// ranked.
		if (this.rank != null && !this.rank.equals("none")) {
			// 排名
			rb = false;
		}

		return rb;
	}

	/**
	 * 是否为求和聚合(未设置时也视为求和)
	 */
	public boolean isAggregateTotal() {
		boolean rb = true;

		// Null counts as a sum here while "none" does not, so when aggregate is null both
		// isAggregateNone and isAggregateTotal return true.
		if (this.aggregate != null && !this.aggregate.equals("sum")) {
			// 分组或聚合
			rb = false;
		}

		return rb;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	public String getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(String dataPackage) {
		this.dataPackage = dataPackage;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 重载基类doInit方法
	 */
	@Override
	protected AbstractView doInit() {

		// Assumes this tag sits directly inside a ReportDataItemsTag whose grandparent is a
		// ReportQueryTag. Any other grandparent skips parsing and registration.
		ReportDataItemsTag reportDataItemsTag = (ReportDataItemsTag) this
				.getParent();
		if (!(reportDataItemsTag.getParent().getParent() instanceof ReportQueryTag)) {
			return null;
		}
		ReportQueryTag reportQueryTag = (ReportQueryTag) reportDataItemsTag
				.getParent().getParent();
		String text = this.getText();

		if (text != null) {
			// Splits on literal dots, so "[pkg].[obj].[item]" gives three parts; a dot inside
			// brackets is split as well and changes the count.
			String[] ts = text.split("\\.");

			// Type 0 needs exactly three parts and type 1 exactly two; any other count leaves the
			// parsed fields as they were, but the item is still registered below.
			if ((reportQueryTag.getType() == 0)
					&& ts.length == 3) // 数据项
			{
				this.dataPackage = ts[0];
				this.objectName = ts[1];
				this.itemName = ts[2];

				// Strips one enclosing bracket pair, so "[pkg]" becomes "pkg" and "[]" becomes an
				// empty string; a part with an unmatched bracket is kept as is.
				if (this.dataPackage.startsWith("[")
						&& this.dataPackage.endsWith("]")) {
					this.dataPackage = this.dataPackage.substring(1,
							this.dataPackage.length() - 1);
				}

				if (this.objectName.startsWith("[")
						&& this.objectName.endsWith("]")) {
					this.objectName = this.objectName.substring(1,
							this.objectName.length() - 1);
				}

				if (this.itemName.startsWith("[")
						&& this.itemName.endsWith("]")) {
					this.itemName = this.itemName.substring(1,
							this.itemName.length() - 1);
				}

				// Every item overwrites the query's package and object, so once all items have run
				// the query holds the values of the last item parsed.
				reportQueryTag.setDataPackage(this.dataPackage);
				reportQueryTag.setObjectName(this.objectName);
			} else if ((reportQueryTag.getType() == 1)
					&& ts.length == 2) // SQL中的字段
			{
				this.objectName = ts[0];
				this.itemName = ts[1];

				reportQueryTag.setObjectName(this.objectName);
			}
		}

		// The items tag records getName() next to the item, which is null if the name attribute
		// was never set.
		if (reportDataItemsTag.getParent().getParent() instanceof ReportQueryTag) {
			reportDataItemsTag.addItem(this);
		}

		return null;
	}

	@Override
	public int doEnd() {

		return 0;
	}

	@Override
	public int doStart() {

		return ReportElementTag.BODY_NOT_INCLUDE;
	}

	public String getRank() {

		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getAddedAggregate() {
		return addedAggregate;
	}

	public void setAddedAggregate(String addedAggregate) {
		this.addedAggregate = addedAggregate;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

}
