/*
 * Builds the Flow view at the root of a flow diagram. doInit copies the name, reference table, key
 * column, status column, data package id and any numeric width and height onto a new Flow. Nested
 * PersonNodeTag and RouteTag cast their parent to this class and add their nodes and routes to the
 * Flow returned by its getView, so that Flow has to exist before their doInit runs. getDimension
 * and getValue give the same dimension and data-row lookup as the node tags.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.tag.ReportPageToolTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.view.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FlowTag extends ReportElementTag {

	private String onDblClickRow;

	private String ctype;

	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize;
	
	private String refTable;  //数据表名称
	
	private String pkColumn;  //数据表主键列名
	
	private String statusColumn;  //数据表状态列名
	
	private String dataPackageId;  //表单数据Id



	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private boolean page = true;

	private String searchScope = "singlePage";

	private ReportPageToolTag pageTool;

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	public boolean getPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public ReportPageToolTag getPageTool() {
		return pageTool;
	}

	public void setPageTool(ReportPageToolTag pageTool) {
		this.pageTool = pageTool;
	}

	/**
	 * Returns the first dimension whose name equals name exactly, or null. Names must be non-null
	 * because getName() is dereferenced.
	 */
	public Dimension getDimension(DimensionDataSet dd, String name) {
		List<Dimension> dimensions = dd.getDimensions();
		for (int j = 0; j < dimensions.size(); j++) {
			Dimension item = dimensions.get(j);
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;

	}

	/**
	 * Assembles the key from the column map first and then the row map, in dimension order, and
	 * returns the last cell of the first row whose leading cells equal it. Example: key ["N",
	 * 2020] against rows ["S", 2020, 4] and ["N", 2020, 15] returns 15. Returns null when nothing
	 * matches.
	 */
	public Object getValue(DimensionDataSet dd, Map<Dimension, Object> columnsDimensions, Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
			if (columnsDimensions.containsKey(dimension)) {
				value = columnsDimensions.get(dimension);
			} else {
				value = rowsDimensions.get(dimension);
			}
			objs[i] = value;
		}
		// The key and all rows are written to standard output before the scan.
		List<Object[]> datas = dd.getDataSet().getDatasObjects();
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Object object : objs) {
			sb.append("," + object);
		}
		sb.append("}{");
		for (Object[] object : datas) {
			sb.append("," + Arrays.toString(object));
		}
		sb.append("}");
		System.out.println(sb);
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				// Objects.equals lets a null key slot match a null cell. For example, the key
				// ["N", null] matches the row ["N", null, 7] and returns 7.
				if (!Objects.equals(os[j], objs[j])) {
					equals = false;
				}
			}
			if (equals) {
				return os[os.length - 1];
			}
		}
		return null;
	}

	@Override
	protected AbstractView doInit() {
		// The child tags later reach this Flow through the parent's getView, where it receives
		// their nodes and routes.
		Flow flow = new Flow();
		flow.setName(getName());
		flow.setRefTable(refTable);
		flow.setPkColumn(pkColumn);
		flow.setStatusColumn(statusColumn);
		flow.setDataPackageId(dataPackageId);

		// Width and height are copied only when non-empty and numeric according to NumberUtil. For
		// example, "600" becomes 600; otherwise the Flow keeps the width it was constructed with.
		if (!CommonUtil.isNullorEmpty(getWidth()) && NumberUtil.isNumber(getWidth())) {
			flow.setWidth(Integer.parseInt(getWidth()));
		}
		if (!CommonUtil.isNullorEmpty(getHeight()) && NumberUtil.isNumber(getHeight())) {
			flow.setHeight(Integer.parseInt(getHeight()));
		}
		return flow;
	}

	public void loadData(BarChartView barChart) {
	}

	/**
	 * BODY_INCLUDE asks for the tag body to be evaluated, and that body is where the nested node
	 * and route tags sit.
	 */
	public int doEnd() {
		List arrayList = new ArrayList();
		return BODY_INCLUDE;
	}

	public int doStart() {
		return BODY_INCLUDE;
	}

	public String getTagType() {
		return "Grid";
	}

	public List getDataSet() {
		return dataSet;
	}

	public void setDataSet(List dataSet) {
		this.dataSet = dataSet;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public CrossTable getTable() {
		return table;
	}

	public void setTable(CrossTable table) {
		this.table = table;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getRefTable() {
		return refTable;
	}

	public void setRefTable(String refTable) {
		this.refTable = refTable;
	}

	public String getPkColumn() {
		return pkColumn;
	}

	public void setPkColumn(String pkColumn) {
		this.pkColumn = pkColumn;
	}

	public String getStatusColumn() {
		return statusColumn;
	}

	public void setStatusColumn(String statusColumn) {
		this.statusColumn = statusColumn;
	}

	public String getDataPackageId() {
		return dataPackageId;
	}

	public void setDataPackageId(String dataPackageId) {
		this.dataPackageId = dataPackageId;
	}

	

}
