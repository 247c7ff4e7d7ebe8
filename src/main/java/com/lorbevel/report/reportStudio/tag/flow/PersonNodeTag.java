/*
 * Builds a PersonNode for a node nested inside a flow tag. doInit takes the assignee, the two time
 * limits and the timeout warning from this class. It takes position, action, method, handling URL,
 * branch modes and the decoded caption from FlowNodeTag. It then adds the node to the parent
 * FlowTag's Flow and links the node back to that Flow. The paging and data fields here redeclare
 * fields that FlowNodeTag also has, and the accessors below read and write only these copies.
 * getValue repeats the lookup helper and lets a null cell match a null key slot.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.tag.ReportPageToolTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.PersonNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PersonNodeTag extends FlowNodeTag {

	/**
	 * Each of these shadows a same-named private field in FlowNodeTag, and the overriding
	 * accessors in this class use only these copies.
	 */
	private ReportQueryTag refQueryTag;

	private String onDblClickRow;

	private String ctype;

	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize;

	/**
	 * Assignee passed unchanged to the PersonNode in doInit.
	 */
	private String assign;

	/**
	 * Both limits stay 0 when the attribute is absent, and both are passed to the PersonNode
	 * unchanged.
	 */
	private int timeLimit;

	private int openTimeLimit;

	private String timeoutWarn;

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getOpenTimeLimit() {
		return openTimeLimit;
	}

	public void setOpenTimeLimit(int openTimeLimit) {
		this.openTimeLimit = openTimeLimit;
	}

	public String getTimeoutWarn() {
		return timeoutWarn;
	}

	public void setTimeoutWarn(String timeoutWarn) {
		this.timeoutWarn = timeoutWarn;
	}

	public String getAssign() {
		return assign;
	}

	public void setAssign(String assign) {
		this.assign = assign;
	}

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
	 * First dimension whose name equals name exactly, or null. Every name must be non-null.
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
	 * Each key slot takes the column-map value when the dimension is present there, and the
	 * row-map value otherwise. The method returns the last cell of the first row whose leading
	 * cells all equal the key. Example: key ["A", 3] against rows ["A", 3, 90] and ["A", 3, 12]
	 * returns 90.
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
		// Key and rows are printed to standard output before matching.
		System.out.println(sb);
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				// A null cell matches only a null key slot, and a non-null cell is compared with
				// equals.
				if (os[j] == null ? objs[j] != null : !os[j].equals(objs[j])) {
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
		PersonNode personNode = new PersonNode();
		personNode.setName(getName());
		personNode.setAssign(assign);
		personNode.setX(getX());
		personNode.setY(getY());
		personNode.setAction(getAction());
		personNode.setMethod(getMethod());
		personNode.setDealUrl(getDealUrl());
		personNode.setOpenTimeLimit(openTimeLimit);
		personNode.setTimeLimit(timeLimit);
		personNode.setTimeoutWarn(timeoutWarn);
		// Copies the branch mode and the combination mode stored on the FlowNodeTag side.
		super.setValues(personNode);
		// The caption is decoded with Code.decode only when set; otherwise the node keeps the
		// caption it was constructed with.
		if (super.getCaption() != null) {
			personNode.setCaption(Code.decode(super.getCaption()));
		}
		System.out.println(personNode.getCaption());
		FlowTag flowTag = (FlowTag) getParent();
		Flow flow = (Flow) flowTag.getView();
		// The node is registered with the flow first and then given its back-reference, so
		// afterwards each side points to the other.
		flow.addNode(personNode);
		personNode.setFlow(flow);
		personNode.setAssign(this.assign);
		return personNode;
	}

	public void loadData(BarChartView barChart) {
	}

	public int doEnd() {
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

	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	/**
	 * Standalone entry point that prints the result of Code.decode on a fixed encoded sample.
	 */
	public static void main(String[] args) {
		String encoded = "~5e4eba~5e5de5~5e8282~5e70b91";
		System.out.println(Code.decode(encoded));
	}

}
