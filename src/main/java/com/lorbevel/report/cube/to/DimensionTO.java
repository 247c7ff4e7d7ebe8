/*
 * Holds what is needed to build one dimension: code, name, layer type, the data items that drive a
 * tree or flat member list, and the ordered layers of a layered dimension. It also holds the model
 * type and name used when SQL is spelled from table columns or a query. Data sources are not
 * stored but read through the dimension's column or its dimension-table column.
 */
package com.lorbevel.report.cube.to;

import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 维创建和维结构维护传输对象 。
 * 
 *
 */
public class DimensionTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 维编码
	 */
	private int code;

	/**
	 * 维名称
	 */
	private String name;

	/**
	 * 选择的数据项
	 */
	private String dataDefine;
	
	
	/**
	 * 数据模型类型：  表 或者 查询
	 */
	private String modelType;
	
	/**
	 * 数据模型名称
	 */
	private String modelName;

	/**
	 * 当前维对应的数据包列
	 */
	private DataPackageColumnPojo column;

	/**
	 * 维表对应的数据包列
	 */
	private DataPackageColumnPojo dimensionTableColumn;

	
	/**
	 * 维结构中的分级
	 */
	private List<DimensionLayerTO> layers = new ArrayList<DimensionLayerTO>();

	/**
	 * 维结构类型 1：树结构或平铺结构 2：分级结构
	 */
	private int layertype = 1;

	/**
	 * 当前维
	 */
	private Dimension dimension;
	
	/**
	 * 树结构的核心数据源
	 */
	private String useValueDataItem;
	
	/**
	 * 树结构的显示数据源
	 */
	private String displayValueDataItem;
	
	/**
	 * 树结构的引用数据源
	 */
	private String refValueDataItem;
	
	/**
	 * 树结构的父节点数据源
	 */
	private String parentValueDataItem;

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public String getDataDefine() {
		return dataDefine;
	}

	public void setDataDefine(String dataDefine) {
		this.dataDefine = dataDefine;
	}

	/**
	 * Returns null when no dimension-table column is set; otherwise reads the data source from
	 * that column's table.
	 */
	public DataSourcePojo getDimensionLayerDataSource() {
		if (this.dimensionTableColumn == null) {
			return null;
		}
		return this.dimensionTableColumn.getTable().getDataSource();
	}

	/**
	 * There is no null guard here, so the column and its table must be set before this is called.
	 */
	public DataSourcePojo getDataSource() {
		return this.column.getTable().getDataSource();
	}

	/**
	 * Returns the live list, which starts empty rather than null. The service uses each layer's
	 * position as its level and reads rows by that layer's name.
	 */
	public List<DimensionLayerTO> getLayers() {
		return layers;
	}

	public void setLayers(List<DimensionLayerTO> layers) {
		this.layers = layers;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataPackageColumnPojo getColumn() {
		return column;
	}

	public void setColumn(DataPackageColumnPojo column) {
		this.column = column;
	}

	public DataPackageColumnPojo getDimensionTableColumn() {
		return dimensionTableColumn;
	}

	public void setDimensionTableColumn(
			DataPackageColumnPojo dimensionTableColumn) {
		this.dimensionTableColumn = dimensionTableColumn;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * The service splits data items as package.object.item and uses only the third part as a row
	 * key; the use-value item also serves as the query definition.
	 */
	public String getUseValueDataItem() {
		return useValueDataItem;
	}

	public void setUseValueDataItem(String useValueDataItem) {
		this.useValueDataItem = useValueDataItem;
	}

	public String getDisplayValueDataItem() {
		return displayValueDataItem;
	}

	public void setDisplayValueDataItem(String displayValueDataItem) {
		this.displayValueDataItem = displayValueDataItem;
	}

	public String getRefValueDataItem() {
		return refValueDataItem;
	}

	public void setRefValueDataItem(String refValueDataItem) {
		this.refValueDataItem = refValueDataItem;
	}

	public String getParentValueDataItem() {
		return parentValueDataItem;
	}

	public void setParentValueDataItem(String parentValueDataItem) {
		this.parentValueDataItem = parentValueDataItem;
	}

	/**
	 * Defaults to 1. The service builds a tree or flat list for 1, layers for 2, and neither for
	 * any other value.
	 */
	public int getLayertype() {
		return layertype;
	}

	public void setLayertype(int layertype) {
		this.layertype = layertype;
	}

}
