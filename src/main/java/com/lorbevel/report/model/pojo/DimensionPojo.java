package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * A dimension over one data package table. The value, parent and key items are each a
 * DataPackageColumnPojo and are set independently, so any of them may be left null.
 */
public class DimensionPojo extends BasicPojo {
	private String id;

	/**
     * 名称
     */
    private String name;
	
	
	/**
	 * Setting the table neither sets nor checks the three column items.
	 */
	private DataPackageTablePojo table;
	
	private DataPackageColumnPojo valueItem;
	
	private DataPackageColumnPojo parentItem;
	
	private DataPackageColumnPojo mainKeyItem;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String pName) {
		this.name = pName;
	}
	
	/**
	 * 所属表
	 * @return Returns the table.
	 */
	public DataPackageTablePojo getTable() {
		return table;
	}

	/**
	 * 所属表
	 * @param table The table to set.
	 */
	public void setTable(DataPackageTablePojo table) {
		this.table = table;
	}
	
	/**
	 * 显示值项目
	 */
	public DataPackageColumnPojo getValueItem() {
		return valueItem;
	}

	/**
	 * 显示值项目
	 * @param pValueItem
	 */
	public void setValueItem(DataPackageColumnPojo pValueItem) {
		this.valueItem = pValueItem;
	}

	/**
	 * 父项目
	 */
	public DataPackageColumnPojo getParentItem() {
		return parentItem;
	}

	/**
	 * 父项目
	 * @param pParentItem The ParentItem to set.
	 */
	public void setParentItem(DataPackageColumnPojo pParentItem) {
		this.parentItem = pParentItem;
	}

	/**
	 * 关键项目
	 * @return Returns the MainKeyItem.
	 */
	public DataPackageColumnPojo getMainKeyItem() {
		return mainKeyItem;
	}

	
	/**
	 * 关键项目
	 * @param pMainKeyItem The MainKeyItem to set.
	 */
	public void setMainKeyItem(DataPackageColumnPojo pMainKeyItem) {
		this.mainKeyItem = pMainKeyItem;
	}


}
