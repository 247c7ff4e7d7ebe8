/*
 * Builds a cross table (pivot grid) from a referenced report query and renders it to HTML for the
 * page. doInit copies the styling attributes into a new CrossTable view. doStart and doEnd both
 * resolve refQueryTag from the root definition tag by refQuery; doEnd resolves it again before
 * setChidrenNodes reads it. doEnd then runs the query and builds two header trees of
 * CrossNodeWrapper objects: the columns tag gives the X side (direction 1) and the rows tag gives
 * the Y side (direction 0), with setChidrenNodes recursing into nested nodes. Both trees, the
 * first measurement and the result go into a CrossTableWrapper, which renders the table body and
 * is handed to ApplicationStorage. getDimension and getValue look up dimensions and cell values in
 * a DimensionDataSet keyed by header values.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.CrossNodeMemberWrapper;
import com.lorbevel.report.common.to.CrossNodeWrapper;
import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossNode;
import com.lorbevel.view.CrossTable;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jxl.write.WritableSheet;

/**
 * 交叉表标签
 * 
 */
public class ReportCrossGridTag extends ReportElementTag {

	/**
	 * 引用的查询标签
	 */
	private ReportQueryTag refQueryTag;
	
	/**
	 * 引用的查询名
	 */
	private String refQuery;
	

	/**
	 * Decimal places; the same value reaches the view in doInit and the wrapper in doEnd.
	 */
	public int getDotNumber() {
		return dotNumber;
	}

	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	/**
	 * 双击行触发事件
	 */
	private String onDblClickRow;
	
	/**
	 * 绑定对象
	 */
	protected String dataset;
	
	/**
	 * 是否显示标题
	 */
	protected String showHeader;
	
	/**
	 * 是否显示尾
	 */
	protected String showFooter;
	
	/**
	 * 是否显示行指示列
	 */
	protected String showIndicator;
	
	/**
	 * 使用快速模式
	 */
	protected String quickMode;

	/**
	 * 是否显示序号列
	 */
	protected String showIndex;
	
	/**
	 * 是否显示标题栏
	 */
	protected String showTitle;
	
	/**
	 * 是否显示Filter行
	 */
	protected String showFilterRow;
	
	/**
	 * 允许列宽调整
	 */
	protected String allowResizeColumn;
	
	/**
	 * 自动适合行高
	 */
	protected String autoFitRowHeight;

	/**
	 * 允许在列头拖动改变列位置
	 */
	protected String allowDragColumn;

	/**
	 * 当前行索引
	 */
	protected String activeRowIndex;
	
	
	/**
	 * 是否只读
	 */
	protected String readOnly;

	/**
	 * 单击触发
	 */
	protected String onFocusCell;
	
	
	/**
	 * 失去焦点触发事件
	 */
	protected String onBlurCell;
	
	/**
	 * Filter触发事件
	 */
	protected String onAfterFilter;
	
	/**
	 * 选择列触发事件功能
	 */
	protected String onSelectColumnClick;
	
	/**
	 * 点击列头触发事件
	 */
	protected String onClickHeader;
	
	/**
	 * 设置单行的样式类名称
	 */
	protected String singleRowClassName;
	
	/**
	 * 设置双行的样式类名
	 */
	protected String doubleRowClassName;

	
	/**
	 * 数据源
	 */
	private List dataSet;
	
	/**
	 * 取数据方法
	 */
	private String loadDataAction;
	
	/**
	 * 每页显示行数
	 */
	private int pageSize;
	
	/**
	 * Column header definition; doEnd reads its nodes for the X side of the table, so it must be
	 * set before doEnd runs.
	 */
	private ReportCrossGridColumnsTag columns;
	
	/**
	 * Page size attribute, kept alongside page and pageTool.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Row header definition; doEnd reads its nodes for the Y side and needs it set before it runs.
	 */
	private ReportCrossGridRowsTag rows;

	/**
	 * Measurement definitions. doEnd loops over getMeasurements() before any null check, so this
	 * must be non-null by then. Only the first measurement supplies the value name, caption, links
	 * and style.
	 */
	private ReportCrossGridMeasurementsTag measurements;
	
	/**
	 * 边框颜色
	 */
	private String spaceBorderColor;
	
	
	/**
	 * 偶数行背景色
	 */
	private String evenRowBackgroundColor="rgb(233,239,249)";
	
	/**
	 * 奇数行背景色
	 */
	private String oddRowBackgroundColor="#000";
	
	
	/**
	 * 偶数行字体颜色
	 */
	private String evenRowColor= "#01417c";
	
	/**
	 * 奇数行字体颜色
	 */
	private String oddRowColor= "#01417c";
	
	/**
	 * 表头颜色
	 */
	private String headColor;
	/**
	 * 表头字体大小
	 */
	private String headFontSize;
	
	
	/**
	 * 空值显示方式
	 */
	private int dataClear;
	
	/**
	 * 小数位数
	 */
	private int dotNumber;
	

	/**
	 * Even row background defaults to rgb(233,239,249) unless the tag sets it; doInit and doEnd
	 * both pass it on.
	 */
	public String getEvenRowBackgroundColor() {
		return evenRowBackgroundColor;
	}

	public void setEvenRowBackgroundColor(String evenRowBackgroundColor) {
		this.evenRowBackgroundColor = evenRowBackgroundColor;
	}

	/**
	 * Odd row background defaults to #000 unless overridden.
	 */
	public String getOddRowBackgroundColor() {
		return oddRowBackgroundColor;
	}

	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddRowBackgroundColor = oddRowBackgroundColor;
	}

	/**
	 * Border colour, copied to both the view and the wrapper.
	 */
	public String getSpaceBorderColor() {
		return spaceBorderColor;
	}

	public void setSpaceBorderColor(String spaceBorderColor) {
		this.spaceBorderColor = spaceBorderColor;
	}

	/**
	 * Measurements, columns and rows are child tag holders that doEnd reads once the body has been
	 * processed.
	 */
	public ReportCrossGridMeasurementsTag getMeasurements() {
		return measurements;
	}

	public void setMeasurements(ReportCrossGridMeasurementsTag measurements) {
		this.measurements = measurements;
	}

	public ReportCrossGridColumnsTag getColumns() {
		return columns;
	}

	public void setColumns(ReportCrossGridColumnsTag columns) {
		this.columns = columns;
	}

	public ReportCrossGridRowsTag getRows() {
		return rows;
	}

	public void setRows(ReportCrossGridRowsTag rows) {
		this.rows = rows;
	}

	/**
	 * 设置是否分页的设置 
	 */
	private boolean page =true;
	
	/**
	 * 搜索范围
	 */
	private String searchScope="singlePage";
	
	
	/**
	 * 分页工具条
	 */
	private ReportPageToolTag pageTool;


	/**
	 * Search scope defaults to "singlePage".
	 */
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

	/**
	 * @return page
	 */
	public boolean getPage() {
		return page;
	}

	/**
	 * @param page
	 *            设置 page
	 */
	public void setPage(boolean page) {
		this.page = page;
	}

	/**
	 * @return the pageTool
	 */
	public ReportPageToolTag getPageTool() {
		return pageTool;
	}

	/**
	 * @param pageTool the pageTool to set
	 */
	public void setPageTool(ReportPageToolTag pageTool) {
		this.pageTool = pageTool;
	}

	/**
	 * Linear search of the data set's dimensions by name, returning the first match. Returns null
	 * when no dimension matches, including when name is null. A dimension with a null name throws
	 * NullPointerException when it is reached.
	 */
	public Dimension getDimension(DimensionDataSet dimensionDataSet ,String name){
		List<Dimension> dimensions = dimensionDataSet.getDimensions();
		for(int j=0;j<dimensions.size();j++){
			Dimension item = dimensions.get(j);
			if(item.getName().equals(name)){
				return item;
			}
		}
		return null;
	}
	
	
	/**
	 * Finds one cell value. It builds a key with one entry per dimension, in the dimension list's
	 * order, then returns the last cell of the first data row whose leading cells equal that key.
	 * Returns null if no row matches.
	 */
	public Object getValue(DimensionDataSet dimensionDataSet ,Map<Dimension,Object> columnsDimensions,Map<Dimension,Object> rowsDimensions){
		
		//获取所有的辅助维度，如果是辅助维度去列维度里取数值，如果不是去行维度里取
		List<Dimension> dimensions = dimensionDataSet.getDimensions();
		Object[] objs =new Object[dimensions.size()];
		//因为没法确定是去行还是去列获取值，先直接取出如果为null，则表明该值在另一个对象里
		Object value=null;
		for(int i=0;i<dimensions.size();i++){
			Dimension dimension = dimensions.get(i);
			value = null;
			// containsKey rather than a null test, so a dimension present in the column map with a
			// null value keeps null and does not fall back to the row map.
			if(columnsDimensions.containsKey(dimension)){
				value = columnsDimensions.get(dimension);
			}else{
				// A dimension missing from both maps gives a null key entry, which matches only
				// null cells.
				value = rowsDimensions.get(dimension);
			}
			objs[i]=value;
		}
		List<Object[]> datas = dimensionDataSet.getDataSet().getDatasObjects();
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for(Object object : objs){
			sb.append(","+object);
		}
		sb.append("}{");
		for(Object[] object : datas){
			sb.append(","+Arrays.toString(object));
		}
		sb.append("}");
		// Rows are scanned in order and the first match wins, so duplicate keys resolve to the
		// earliest row. A row with fewer cells than there are dimensions throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<datas.size();i++){
			Object[] row= datas.get(i);
			boolean equals = true;
			// Matching is by position: the first objs.length cells of a row must line up with the
			// dimensions in order, and a null cell matches only a null key value. Example:
			// dimensions [region, year], key ["N", 2020], row ["N", 2020, 15] gives 15.
			for(int j=0;j<objs.length;j++){
				if(!Objects.equals(row[j], objs[j])){
					equals = false;
				}
			}
			if(equals){
				return row[row.length-1];
			}
		}
		return null;
	}
	
	/**
	 * Depth-first recursion that adds each child of node under crossNode, with the same direction
	 * all the way down. It stops at nodes with no children. Each child is linked both ways:
	 * setParent on the child and an add to the parent's children list.
	 */
	private void setChidrenNodes(ReportCrossGridNodeTag node,CrossNodeWrapper crossNode,ResultWrapper result,int direction){
		for(int i=0;i<node.getNodes().size();i++){
			ReportCrossGridNodeTag cNode = node.getNodes().get(i);
			// The data item looked up here decides the member branch below. When it is
			// non-aggregated, the child gets one member per value from result.getColumnItems.
			// Otherwise it gets a single type 3 member that uses its caption as value.
			ReportDataItemTag dataItem = refQueryTag.getDataItem(node.getRefDataItem());
			CrossNodeWrapper cCrossNode = new CrossNodeWrapper();
			cCrossNode.setDirection(direction);
			//字段名称
			cCrossNode.setName(cNode.getRefDataItem());
			// The child's view must be a CrossNode, or this cast throws ClassCastException.
			cCrossNode.setGotoUrl(((CrossNode)cNode.getView()).getGotoUrl());
			//标题
			if(cNode.getCaption()!=null)
			cCrossNode.setCaption(Code.decode(cNode.getCaption()));
			//样式
			cCrossNode.setStyle(AbstractView.toCssString(cNode.getView().getStyleMap(),node.getView()));
			//节点下的对象
			List<CrossNodeMemberWrapper> members = new ArrayList<CrossNodeMemberWrapper>();
			if(dataItem!=null&& dataItem.isAggregateNone()){
				List mvs = result.getColumnItems(cNode.getRefDataItem());
				for(int j=0;j<mvs.size();j++){
					Object o = mvs.get(j);
					CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
					//真正的值
					member.setUseValue(o);
					//显示的值
					member.setDisplayValue(o);
					member.setCrossNodeWrapper(cCrossNode);
					members.add(member);
				}
				cCrossNode.setMembers(members);
			}else{
				//做分类值时
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				//真正的值
				member.setUseValue(cNode.getCaption());
				//显示的值
				member.setDisplayValue(cNode.getCaption());
				member.setCrossNodeWrapper(cCrossNode);
				member.setType(3);
				members.add(member);
			}
			// Only "sum" adds a type 1 total member labelled 合计 for nested nodes. Nothing else is
			// done for "avg" at this level.
			if("sum".equals(cNode.getAggregate())){
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("合计");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);
			}
			cCrossNode.setParent(crossNode);
			cCrossNode.setMembers(members);
			crossNode.getChildren().add(cCrossNode);
			//把子类的节点添加上
			setChidrenNodes(cNode,cCrossNode,result,direction);
		}
	}
	
	/**
	 * Sheet export of the cross table only reads the view here and writes nothing to the sheet.
	 */
	@Override
	protected void doWriteToSheetStart(WritableSheet sheet,XLSCoord coord)throws WriteSheetExceptin{
		CrossTable table = (CrossTable)getView();
	}
	
	@Override
	public int doEnd() throws Exception {
		// getView() is cast to CrossTable, which holds when the view is the one doInit built.
		CrossTable  table = (CrossTable)getView();
		
		//1.取出配置标签信息
		//2.取数据，生成html
		ReportDefinitionTag root = super.getRootTag(this);
		
		// Looked up again here, so a query tag replaced after doStart is still picked up before
		// setChidrenNodes reads this field.
		refQueryTag = root.getQuery(getRefQuery());
		
		//查询数据返回值
		ResultWrapper result = refQueryTag.doQuery(0,-1);

		//做成一个带有辅助维度的数据集
		DimensionDataSet dimensionDataSet = new DimensionDataSet();
		dimensionDataSet.setDataSet(result);
		
		StringBuffer measurementsHmtl = new StringBuffer();
		for(int i=0;i<measurements.getMeasurements().size();i++){
			ReportCrossGridMeasurementTag measurement = measurements.getMeasurements().get(i);
			measurementsHmtl.append(measurement.getRefDataItem());
		}
		List<CrossNodeWrapper> xCrossNodes =new ArrayList<CrossNodeWrapper>();
		List<CrossNodeWrapper> yCrossNodes =new ArrayList<CrossNodeWrapper>();
		
		
		// Top-level column nodes get direction 1. Each gets its members, then its subtree via
		// setChidrenNodes, in list order, so headers appear in tag order.
		for(int i=0;i<getColumns().getNodes().size();i++){
			ReportCrossGridNodeTag node = getColumns().getNodes().get(i);
			ReportDataItemTag dataItem =  refQueryTag.getDataItem(node.getRefDataItem());
			CrossNodeWrapper crossNode = new CrossNodeWrapper();
			crossNode.setDirection(1);
			
			crossNode.setGotoUrl(((CrossNode)node.getView()).getGotoUrl());
			//字段名称
			crossNode.setName(node.getRefDataItem());
			//标题
			if(node.getCaption()!=null)
			crossNode.setCaption(Code.decode(node.getCaption()));
			//样式
			crossNode.setStyle(AbstractView.toCssString(node.getView().getStyleMap(),node.getView()));
			//节点下的对象
			List<CrossNodeMemberWrapper> members = new ArrayList<CrossNodeMemberWrapper>();
			// Non-aggregated data item: one member per value in the result column, with the same
			// object used as use and display value. Example: column values [N, S] give two
			// members, N and S.
			if(dataItem!=null&& dataItem.isAggregateNone()){
				List mvs = result.getColumnItems(node.getRefDataItem());
				for(int j=0;j<mvs.size();j++){
					Object o = mvs.get(j);
					CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
					//真正的值
					member.setUseValue(o);
					//显示的值
					member.setDisplayValue(o);
					member.setCrossNodeWrapper(crossNode);
					members.add(member);
				}
				crossNode.setMembers(members);
			}else{
				//做分类值时
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				//真正的值
				member.setUseValue(node.getCaption());
				//显示的值
				member.setDisplayValue(node.getCaption());
				member.setCrossNodeWrapper(crossNode);
				member.setType(3);
				members.add(member);
			}
			// Column nodes accept "sum" (合计) or "avg" (平均值), each appended as a type 1 member
			// after the value members. Any other aggregate adds nothing.
			if("sum".equals(node.getAggregate())){
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("合计");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);
			}
			else if("avg".equals(node.getAggregate())){
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("平均值");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);
			}
			crossNode.setMembers(members);
			xCrossNodes.add(crossNode);
			//把子类的节点添加上
			setChidrenNodes(node,crossNode,result,1);
		}
		
		
		// Row nodes mirror the column build with direction 0. Here only "sum" adds a total member;
		// "avg" adds none.
		for(int i=0;i<getRows().getNodes().size();i++){
			ReportCrossGridNodeTag node = getRows().getNodes().get(i);
			ReportDataItemTag dataItem =  refQueryTag.getDataItem(node.getRefDataItem());
			CrossNodeWrapper crossNode = new CrossNodeWrapper();
			crossNode.setDirection(0);
			crossNode.setGotoUrl(((CrossNode)node.getView()).getGotoUrl());
			//字段名称
			crossNode.setName(node.getRefDataItem());
			//标题
			if(node.getCaption()!=null)
			crossNode.setCaption(Code.decode(node.getCaption()));
			//样式
			crossNode.setStyle(AbstractView.toCssString(node.getView().getStyleMap(),node.getView()));
			//节点下的对象
			List<CrossNodeMemberWrapper> members = new ArrayList<CrossNodeMemberWrapper>();
			if(dataItem!=null&& dataItem.isAggregateNone()){
				List mvs = result.getColumnItems(node.getRefDataItem());
				for(int j=0;j<mvs.size();j++){
					Object o = mvs.get(j);
					CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
					//真正的值
					member.setUseValue(o);
					//显示的值
					member.setDisplayValue(o);
					member.setCrossNodeWrapper(crossNode);
					members.add(member);
				}
				crossNode.setMembers(members);
			}else{
				//做分类值时
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				//真正的值
				member.setUseValue(node.getCaption());
				//显示的值
				member.setDisplayValue(node.getCaption());
				member.setCrossNodeWrapper(crossNode);
				member.setType(3);
				members.add(member);
			}
			if("sum".equals(node.getAggregate())){
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("合计");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);
			}
			crossNode.setMembers(members);
			yCrossNodes.add(crossNode);
			//把子类的节点添加上
			setChidrenNodes(node,crossNode,result,0);
		}
		String measurementName = null;
		
		String measurementCaption=null;
		// With no measurements, measurementName and measurementCaption stay null and the wrapper
		// is built without a value column name.
		if(getMeasurements()!=null&&getMeasurements().getMeasurements()!=null&&getMeasurements().getMeasurements().size()!=0){
			measurementName = getMeasurements().getMeasurements().get(0).getRefDataItem();
			measurementCaption = getMeasurements().getMeasurements().get(0).getCaption();
		}
		//返回给前端的东西
		CrossTableWrapper crossTableWrapper = new CrossTableWrapper(xCrossNodes, yCrossNodes, result,measurementName,measurementCaption,dataClear,dotNumber);
		
		//取得指标的链接
		
		ReportCrossGridMeasurementTag firstMeasurement = (getMeasurements()!=null&&getMeasurements().getMeasurements()!=null&&getMeasurements().getMeasurements().size()!=0)?getMeasurements().getMeasurements().get(0):null;
		String mg = firstMeasurement!=null?firstMeasurement.getGotoUrl():null;
		String mm = firstMeasurement!=null?firstMeasurement.getMouseOverTitle():null;
		if(mg!=null)
		mg = Code.decode(mg);
		//过滤器
		String mgf = firstMeasurement!=null?firstMeasurement.getGotoUrlFilter():null;
		if(mgf!=null)
		mgf = Code.decode(mgf);
		crossTableWrapper.setMeasurementGotoUrl(mg);
		crossTableWrapper.setMeasurementGotoUrlFilter(mgf);
		crossTableWrapper.setId(getId());
		crossTableWrapper.setStyle(getStyle());
		crossTableWrapper.setDatas(result);
		crossTableWrapper.setSpaceBorderColor(this.spaceBorderColor);
		crossTableWrapper.setMeasurementMouseOverTitle(mm);
		crossTableWrapper.setOddRowBackgroundColor(this.oddRowBackgroundColor);
		crossTableWrapper.setEvenRowBackgroundColor(this.evenRowBackgroundColor);

		crossTableWrapper.setOddRowColor(this.oddRowColor);
		crossTableWrapper.setEvenRowColor(this.evenRowColor);
		crossTableWrapper.setHeadColor(this.headColor);
		crossTableWrapper.setHeadFontSize(this.headFontSize);
		
		// Measurement style is copied only when at least one measurement exists.
		if(this.measurements!=null&&measurements.getMeasurements().size()>0)
		crossTableWrapper.setMeasurementStyle(this.measurements.getMeasurements().get(0).getStyle());
		
		table.setCrossTableWrapper(crossTableWrapper);
		// A null or empty result sets the view's html to null. The wrapper is still attached to
		// the view and stored below.
		if(result.getDatas()==null||result.getDatas().size()==0){
			//如果数据库没有数据就说明是空
			table.setHtml(null);
		}else{
			String html = crossTableWrapper.toHtml(getContextPath());
			String tableLayout = "";
			// Fixed table layout is used only when both the X and Y header captions are non-empty.
			if((!CommonUtil.isNullorEmpty(table.getCrossTableWrapper().getXCrossNodesCaption()))&&
					(!CommonUtil.isNullorEmpty(table.getCrossTableWrapper().getYCrossNodesCaption()))){
				tableLayout="table-layout:fixed";
			}
			// Splits the view's style map between an outer div (width, height, overflow) and the
			// table, which gets everything else.
			Map map = table.getStyleMap();
			String styleString=null;
			if(map!=null){
				//判断是否含有zoom:如果含有就把相关的标签都移除掉
				String backgroundRepeat = (String)map.get("background-repeat");
				// A background-repeat of "zoom" drops both background properties from the map.
				if("zoom".equals(backgroundRepeat)){
					map.remove("background-image");
					map.remove("background-repeat");
				}
				// Overflow defaults to auto when unset. The value "default" removes it instead.
				// Example: {width:300px, color:red} gives the div width:300px and overflow:auto,
				// and gives the table color:red.
				if(map.get("overflow")==null){
					//添加overFlow
					map.put("overflow","auto");
				}else if("default".equals(map.get("overflow"))){
					map.remove("overflow");
				}
			}else{
				// With no style map, a new one with overflow auto is used, so map is non-null from
				// here on.
				map = new HashMap();
				map.put("overflow","auto");
			}
			String divStyleString = null;
			//div 只取宽、高和 overflow，其余样式留给 table
			if(map!=null){
				// width and height are put even when absent, so smap may hold null values for
				// them.
				Map smap = new HashMap();
				smap.put("width", map.get("width"));
				smap.put("height", map.get("height"));
				smap.put("overflow", map.get("overflow"));
				divStyleString = CrossTable.toCssString(smap, null);
			}
			if(map!=null){
				// The div-only keys are removed from the table style after the div style has been
				// taken from them.
				map.remove("width");
				map.remove("height");
				map.remove("overflow");
				styleString = CrossTable.toCssString(map, null);
			}
			// The wrapper's HTML goes inside a table with class ebc-crossTable. tableLayout is
			// appended after a semicolon, so it is empty when not fixed.
			table.setHtml(new StringBuilder("<table  class=\"ebc-crossTable\"  style=\"").
					append(styleString).append(";").append(tableLayout).append("\">").append(html).append("</table>").toString());
		}

		// The wrapper is stored whether or not any HTML was produced.
		ApplicationStorage.store(crossTableWrapper);
	
		return BODY_INCLUDE;
	}
	
	@Override
	protected AbstractView doInit() {
		CrossTable table = new CrossTable();
		table.setId(getId());
		table.setRefQuery(refQuery);
		table.setStyle(getStyle());
		table.setSpaceBorderColor(this.spaceBorderColor);
		table.setOnDblClickRow(getOnDblClickRow());
		table.setOddRowBackgroundColor(this.oddRowBackgroundColor);
		table.setEvenRowBackgroundColor(this.evenRowBackgroundColor);
		table.setOddRowColor(this.oddRowColor);
		table.setEvenRowColor(this.evenRowColor);
		table.setHeadColor(this.headColor);
		table.setHeadFontSize(this.headFontSize);
		table.setDataClear(this.dataClear);
		table.setDotNumber(dotNumber);
		return table;
	}

	@Override
	public int doStart() {
		ReportDefinitionTag root = super.getRootTag(this);
		CrossTable table = (CrossTable)getView();
		getName();
		refQueryTag = root.getQuery(getRefQuery());
		return BODY_INCLUDE;
	}
	
	/**
	 * Reports the type as "Grid", the same as a plain grid tag.
	 */
	public String getTagType() {
		return "Grid";
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(String showHeader) {
		this.showHeader = showHeader;
	}

	public String getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(String showFooter) {
		this.showFooter = showFooter;
	}

	public String getShowIndicator() {
		return showIndicator;
	}

	public void setShowIndicator(String showIndicator) {
		this.showIndicator = showIndicator;
	}

	public String getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(String showIndex) {
		this.showIndex = showIndex;
	}

	public String getAllowResizeColumn() {
		return allowResizeColumn;
	}

	public void setAllowResizeColumn(String allowResizeColumn) {
		this.allowResizeColumn = allowResizeColumn;
	}

	public String getAllowDragColumn() {
		return allowDragColumn;
	}

	public void setAllowDragColumn(String allowDragColumn) {
		this.allowDragColumn = allowDragColumn;
	}

	public String getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(String activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getOnFocusCell() {
		return onFocusCell;
	}

	public void setOnFocusCell(String onFocusCell) {
		this.onFocusCell = onFocusCell;
	}

	public String getOnBlurCell() {
		return onBlurCell;
	}

	public void setOnBlurCell(String onBlurCell) {
		this.onBlurCell = onBlurCell;
	}

	public String getOnAfterFilter() {
		return onAfterFilter;
	}

	public void setOnAfterFilter(String onAfterFilter) {
		this.onAfterFilter = onAfterFilter;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getShowFilterRow() {
		return showFilterRow;
	}

	public void setShowFilterRow(String showFilterRow) {
		this.showFilterRow = showFilterRow;
	}

	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	public void setOnSelectColumnClick(String onSelectColumnClick) {
		this.onSelectColumnClick = onSelectColumnClick;
	}

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String quickMode) {
		this.quickMode = quickMode;
	}

	public String getOnClickHeader() {
		return onClickHeader;
	}

	public void setOnClickHeader(String onClickHeader) {
		this.onClickHeader = onClickHeader;
	}

	public String getAutoFitRowHeight() {
		return autoFitRowHeight;
	}

	public void setAutoFitRowHeight(String autoFitRowHeight) {
		this.autoFitRowHeight = autoFitRowHeight;
	}

	public String getSingleRowClassName() {
		return singleRowClassName;
	}

	public void setSingleRowClassName(String singleRowClassName) {
		this.singleRowClassName = singleRowClassName;
	}

	public String getDoubleRowClassName() {
		return doubleRowClassName;
	}

	public void setDoubleRowClassName(String doubleRowClassName) {
		this.doubleRowClassName = doubleRowClassName;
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

	/**
	 * @return the refQueryTag
	 */
	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	/**
	 * @param refQueryTag the refQueryTag to set
	 */
	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}
	
	
	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public String getRefQuery() {
		return refQuery;
	}

	/**
	 * @return the headColor
	 */
	public String getHeadColor() {
		return headColor;
	}

	/**
	 * @param headColor the headColor to set
	 */
	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}

	public String getHeadFontSize() {
		return headFontSize;
	}

	public void setHeadFontSize(String headFontSize) {
		this.headFontSize = headFontSize;
	}

	/**
	 * Empty-value display mode. The int is passed unchanged to the view and to the
	 * CrossTableWrapper constructor.
	 */
	public int getDataClear() {
		return dataClear;
	}

	public void setDataClear(int dataClear) {
		this.dataClear = dataClear;
	}

	/**
	 * Even and odd row text colours both default to #01417c.
	 */
	public String getEvenRowColor() {
		return evenRowColor;
	}

	public void setEvenRowColor(String evenRowColor) {
		this.evenRowColor = evenRowColor;
	}

	public String getOddRowColor() {
		return oddRowColor;
	}

	public void setOddRowColor(String oddRowColor) {
		this.oddRowColor = oddRowColor;
	}

}
