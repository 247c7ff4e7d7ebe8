/*
 * Serves the report model designer's requests: it builds a tree of data packages and expands it
 * one level at a time, imports tables, procedures and cubes from a data source into a package,
 * saves renamed tables and columns, loads spreadsheet uploads into a table and creates or edits
 * SQL query models. The import wizard's init handler reads a data source's schemas and caches them
 * in the session under SCHEMAS_SESSION_NAME. getModelChildren, importModel and importModelColumns
 * later read that cache through getModelTable or getModelProcedure, so the wizard page must be
 * initialised before they run. createVolidateQueryModel stores the SQL expressions it finds in the
 * session for the test-value page, and saveQueryModel receives values for those expressions.
 * Handlers report back through a "result" parameter on the context.
 */
package com.lorbevel.report.model.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.util.ImportUtil;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.report.model.service.IProjectService;
import com.lorbevel.report.model.to.JavaModelTO;
import com.lorbevel.report.model.to.ModelColumnTO;
import com.lorbevel.report.model.to.ModelSchemaTO;
import com.lorbevel.report.model.to.ModelTableTO;
import com.lorbevel.report.model.to.procedure.ProcedureCursorColumnTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.model.to.query.QueryColumnTO;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.model.util.ColumnUtil;
import com.lorbevel.report.model.util.DataPackageUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.struts.action.ActionForward;

/**
 * Struts action whose four service references are looked up by bean name when an instance is
 * built. Its static session key names the cached wizard schema list that several handlers share.
 */
public class ModelAction extends BasicAction {
	// 数据包服务接口
	private IDataPackageService    dataPackageService   =   (IDataPackageService)this.getBean("dataPackageService");
	// 数据源服务接口
	private IDataSourceService     dataSourceService    =   (IDataSourceService)this.getBean("dataSourceService");	
	
	// 工程服务接口
	private IProjectService        projectService       =   (IProjectService)this.getBean("projectService");
	
	// 模型服务接口
	private IDataPackageModelService          modelService          =   (IDataPackageModelService)this.getBean("dataPackageModelService");
	
	// 数据库模型常量值
	private static String SCHEMAS_SESSION_NAME=  "project_import_schemas";
		
	/**
	 * 数据模型的子节点
	 * @param actionContext
	 * @throws Exception
	 */
	public void getDataPackageModelChildren(ActionContext actionContext) throws Exception
	{
		// Lazy expansion handler for the "Models" tree. It builds the expanding node's children
		// into a local list according to the node's type and attaches them only after all are
		// built.
		DataTree dataTree=(DataTree)actionContext.getControl("Models");
		TreeNode expandNode = dataTree.getExpandingNode();
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		List schemas= (List)actionContext.getSessionValue(SCHEMAS_SESSION_NAME);
		
		// Type dispatch. "dataPackage" yields tables, procedures, queries and cubes in that order.
		// "table" yields persisted column rows. "procedure", "query" and "javaModel" yield columns
		// parsed from the stored definition. Any other type, including none, adds no children.
		String type  = expandNode.getType();
		if("dataPackage".equals(type)){
			String dataPackageId= expandNode.getValue();
			@SuppressWarnings("unused")
			DataPackagePojo dataPackagePojo=(DataPackagePojo)dataPackageService.get(DataPackagePojo.class,dataPackageId);
			
			// 该数据包中的所有实体表
			List<DataPackageTablePojo> tables=dataPackageService.getAllTables(dataPackageId);
			// Each table node carries its id as both id and value, because a later expansion of
			// type "table" reads getValue() as the table id. The extra "type" entry in the data
			// map lets the client tell the kinds apart.
			for (DataPackageTablePojo dataPackageTablePojo:tables) {
				TreeNode tNode=new TreeNode();
				tNode.setName(dataPackageTablePojo.getName());
				tNode.setLabel(dataPackageTablePojo.getName());
				tNode.setType("table");
				tNode.setId(dataPackageTablePojo.getId());
				tNode.setValue(dataPackageTablePojo.getId());
				tNode.setImage("/images/report/dataPackageTable.bmp");
				Map<String,Object> dataMap = dataPackageTablePojo.toMap();
				dataMap.put("type", "table");
				tNode.setData(dataMap);
				nodeList.add(tNode);
			}
			
			// 该数据包中的所有存储过程
			List<DataPackageProcedurePojo> procedures=dataPackageService.getAllProcedures(dataPackageId);
			// Procedure nodes follow the same pattern. Their "procedure" type routes the next
			// expansion to the branch that parses the stored procedure definition.
			for (DataPackageProcedurePojo procedurePojo:procedures) {
				TreeNode dpNode=new TreeNode();
				dpNode.setName(procedurePojo.getName());
				dpNode.setLabel(procedurePojo.getName());
				dpNode.setId(procedurePojo.getId());
				dpNode.setValue(procedurePojo.getId());
				dpNode.setType("procedure");
				dpNode.setImage("/images/report/dataPackageProcedure.bmp");
				Map<String,Object> dataMap = procedurePojo.toBasicDataTypeMap();
				dataMap.put("type", "procedure");
				dpNode.setData(dataMap);
				@SuppressWarnings("unused")
				ProcedureTO p=ProcedureTO.castToProcedureTO(procedurePojo);
				nodeList.add(dpNode);
			}
			
			// 该数据包中的所有查询
			List<DataPackageQueryPojo> querys=dataPackageService.getAllQuerys(dataPackageId);
			// Query nodes reuse the table image. Their value is the query id that the "query"
			// branch loads.
			for (DataPackageQueryPojo queryPojo:querys) {
				TreeNode qNode=new TreeNode();
				qNode.setName(queryPojo.getName());
				qNode.setLabel(queryPojo.getName());
				qNode.setType("query");
				qNode.setValue(queryPojo.getId());
				qNode.setId(queryPojo.getId());
				qNode.setImage("/images/report/dataPackageTable.bmp");
				Map<String,Object> dataMap = queryPojo.toBasicDataTypeMap();
				dataMap.put("type", "query");
				qNode.setData(dataMap);
				nodeList.add(qNode);
			}
			
			// 该数据包中的所有Cube
			List<DataPackageCubePojo> cubes=dataPackageService.getAllCubes(dataPackageId);
			// Cube nodes are leaves with no type and no data map. If one is expanded anyway, no
			// branch of the dispatch matches and nothing is added.
			for (DataPackageCubePojo dataPackageCubePojo:cubes) {
				TreeNode tNode=new TreeNode();
				tNode.setName(dataPackageCubePojo.getName());
				tNode.setLabel(dataPackageCubePojo.getName());
				tNode.setValue(dataPackageCubePojo.getId());
				tNode.setLeaf(true);
				tNode.setId(dataPackageCubePojo.getId());
				tNode.setImage("/images/report/cube.gif");
				nodeList.add(tNode);
			}
		}
		else if("table".equals(type)){
			// Table columns come from persisted rows, so their ids stay stable between expansions.
			String tableId=expandNode.getValue();
			@SuppressWarnings("unused")
			DataPackageTablePojo dataPackageTablePojo=(DataPackageTablePojo)dataPackageService.get(DataPackageTablePojo.class,tableId);
			List<DataPackageColumnPojo> columns = dataPackageService.getColumns(tableId);
			for(DataPackageColumnPojo column:columns){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				cNode.setLabel(column.getName());
				cNode.setValue(column.getId());
				cNode.setId(column.getId());
				cNode.setType("modelColumn");
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
				// ColumnUtil.isMeasure decides between the measure image and the plain column
				// image.
				if(ColumnUtil.isMeasure(column)){
					cNode.setImage("/images/report/measurement.gif");
				}
				else{
					cNode.setImage("/images/report/column.gif");
				}
				nodeList.add(cNode);
			}
		}
		else if("procedure".equals(type)){
			// Procedure columns are not stored rows. They are parsed from the procedure
			// definition, so each node gets a fresh UUID as id and value, and these differ on
			// every expansion.
			String procedureId=expandNode.getValue();
			DataPackageProcedurePojo dataPackageProcedure=(DataPackageProcedurePojo)dataPackageService.get(DataPackageProcedurePojo.class,procedureId);
			ProcedureTO p=ProcedureTO.castToProcedureTO(dataPackageProcedure);
			for(ProcedureCursorColumnTO column:p.getColumns()){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				// The label prefers the column description and falls back to the name when the
				// description is null or empty.
				if(!CommonUtil.isNullorEmpty(column.getDescription())){
					cNode.setLabel(column.getDescription());
				}
				else{
					cNode.setLabel(column.getName());
				}
				cNode.setType("modelColumn");
				cNode.setId(UUID.generate());
				cNode.setValue(cNode.getId());
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
				if(ColumnUtil.isMeasure(column)){
					cNode.setImage("/images/report/measurement.gif");
				}
				else{
					cNode.setImage("/images/report/column.gif");
				}
				
				Map<String, Object> cloumnMap = column.toMap();
				cNode.setData(cloumnMap);
				nodeList.add(cNode);
			}		
		}
		else if("query".equals(type)){
			// Query columns are parsed from the stored query definition in the same way as
			// procedure columns, with generated ids and a description-first label.
			String queryId=expandNode.getValue();
			DataPackageQueryPojo dataPackageQuery=(DataPackageQueryPojo)dataPackageService.get(DataPackageQueryPojo.class,queryId);
			QueryTO q=QueryTO.castToQueryTO(dataPackageQuery);
			for(QueryColumnTO column:q.getColumns()){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				if(!CommonUtil.isNullorEmpty(column.getDescription())){
					cNode.setLabel(column.getDescription());
				}
				else{
					cNode.setLabel(column.getName());
				}
				
				cNode.setId(UUID.generate());
				cNode.setType("modelColumn");
				cNode.setValue(cNode.getId());
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
				if(ColumnUtil.isMeasure(column)){
					cNode.setImage("/images/report/measurement.gif");
				}
				else{
					cNode.setImage("/images/report/column.gif");
				}
				
				Map<String, Object> cloumnMap = column.toMap();
				cNode.setData(cloumnMap);
				nodeList.add(cNode);
			}
		}
		else if("javaModel".equals(type)){
			// Java model columns come from the definition parsed by JavaModelTO. They are labelled
			// by name and always get the plain column image, with no measure check.
			String id=expandNode.getValue();
			DataPackageJavaModelPojo javaModelPojo = (DataPackageJavaModelPojo)dataPackageService.get(DataPackageJavaModelPojo.class,id);
			JavaModelTO modelTO = JavaModelTO.castToJavaModelTO(javaModelPojo);
			
			for(Column column:modelTO.getColumns()){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				cNode.setLabel(column.getName());
				cNode.setId(UUID.generate());
				cNode.setType("modelColumn");
				cNode.setValue(cNode.getId());
				cNode.setLabel(column.getName());
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
				cNode.setImage("/images/report/column.gif");
				
				Map<String, Object> cloumnMap = column.toMap();
				cNode.setData(cloumnMap);
				nodeList.add(cNode);
			}
		}
		
		// 添加到树控件
		for(TreeNode node:nodeList){
			// Children are attached in the order collected: tables, procedures, queries, then
			// cubes for a package.
			expandNode.addTreeNode(node);
		}
	}
	
	
	/**
	 * 初始化模型
	 * @param initContext
	 * @throws Exception
	 */
	public void doInitDetail(InitContext initContext) throws Exception {
		// Builds the initial "Models" tree. Any Throwable is logged and swallowed, so the page
		// still opens with whatever part of the tree was built before the failure.
		try {
			DataTree dataTree=(DataTree)initContext.getControl("Models");
			TreeNode root=dataTree.getRoot();
			
			// 所有数据包
			log.info("查询数据包...");
			// Loads every package with an empty filter map and the paging arguments 0 and -1, then
			// takes the result list.
			List<DataPackagePojo> packages = dataPackageService.queryData(new HashMap<String,Object>(), 0, -1).getResult();
			
			// 用于存放所有数据源
			List<DataSourcePojo> dataSources = new ArrayList<DataSourcePojo>();
			
			// 多维模型节点
			TreeNode dimensionNode = new TreeNode();
			dimensionNode.setName("dimensionModel");
			dimensionNode.setLabel("多维模型");
			dimensionNode.setId("dimensionModel");
			dimensionNode.setValue("dimensionModel");
			
			// 数据源节点
			TreeNode dataSourceNode = new TreeNode();
			dataSourceNode.setName("dataSource");
			dataSourceNode.setLabel("数据源");
			dataSourceNode.setId("dataSource");
			dataSourceNode.setValue("dataSource");
			
			// 数据包节点
			TreeNode dataPackageNode = new TreeNode();
			dataPackageNode.setName("dataModel");
			dataPackageNode.setLabel("数据包");
			dataPackageNode.setId("dataModel");
			dataPackageNode.setValue("dataModel");
			
			// 加入到树
			root.addTreeNode(dataPackageNode);
			
			// One node per package, typed "dataPackage" so that getDataPackageModelChildren fills
			// it on expansion. It is marked with setLoad(false) and its parent value points at the
			// "dataModel" folder.
			for (DataPackagePojo dataPackagePojo:packages) {
				TreeNode pNode=new TreeNode();
				pNode.setName(dataPackagePojo.getName());
				pNode.setLabel(dataPackagePojo.getName());
				pNode.setId(dataPackagePojo.getId());
				pNode.setValue(dataPackagePojo.getId());
				pNode.setParentValue(dataPackageNode.getId());
				pNode.setType("dataPackage");
				pNode.setImage("/images/report/dataModelPackage.bmp");
				pNode.setData(dataPackagePojo.toBasicDataTypeMap());
				pNode.setLoad(false);
				
				// 解析数据源到数据源列表中
				
				List<DataPackageTablePojo> tables=dataPackageService.getAllTables(dataPackagePojo.getId());
				log.info("查询1...");
				
				List<DataPackageProcedurePojo> procedures=dataPackageService.getAllProcedures(dataPackagePojo.getId());
				log.info("查询2...");
				
				List<DataPackageQueryPojo> querys=dataPackageService.getAllQuerys(dataPackagePojo.getId());
				log.info("查询3...");
				
				// The data sources of every table, procedure and query in all packages are
				// gathered into one list in first-seen order. List.contains relies on
				// DataSourcePojo.equals to skip repeats.
				for (DataPackageTablePojo dataPackageTablePojo:tables) {
					if(!dataSources.contains(dataPackageTablePojo.getDataSource())){
						dataSources.add(dataPackageTablePojo.getDataSource());
					}
				}
				
				for (DataPackageProcedurePojo procedurePojo:procedures) {
					if(!dataSources.contains(procedurePojo.getDataSource())){
						dataSources.add(procedurePojo.getDataSource());
					}
				}
				
				for (DataPackageQueryPojo queryPojo:querys) {
					if(!dataSources.contains(queryPojo.getDataSource())){
						dataSources.add(queryPojo.getDataSource());
					}
				}
				
				dataPackageNode.addTreeNode(pNode);
			}
			
			// 添加数据链接对象到数据源节点
			for(DataSourcePojo dataSourcePojo:dataSources){
				// Data source nodes are leaves. Their value is the folder id, and their own id is
				// the data source id.
				TreeNode tNode=new TreeNode();
				tNode.setName(dataSourcePojo.getName());
				tNode.setLabel(dataSourcePojo.getName());
				tNode.setId(dataSourcePojo.getId());
				tNode.setParentValue(dataSourceNode.getId());
				tNode.setValue(dataSourceNode.getId());
				tNode.setLeaf(true);
				dataSourceNode.addTreeNode(tNode);
			}			
		} catch (Throwable e) {
			// The stack trace is printed and the message is logged twice before the error is
			// dropped.
			e.printStackTrace();
			log.info("错误..." + e.getMessage());
			log.error(this,e);
		}
	}
	
	
	/**
	 * 保存模型: 修改模型的名称, 标签等等, 不能修改对应的数据库, 可以修改对应的表格(只修改显示名称和描述)
	 * @param actionContext
	 * @throws Exception
	 */
	public void saveDetail(ActionContext actionContext) throws Exception {
		// Expects changedModels to be a JSON array of objects with "type", "id", "label" and
		// "description". Only "table" and "column" entries are handled, and other types are
		// ignored.
		String changedModelsStr= actionContext.getParameter("changedModels");
		JSONArray changedModels=JSONUtil.toJSONArray(changedModelsStr);
		
		Set<DataPackagePojo> dataPackagePojos=new HashSet<DataPackagePojo>();
		
		List<String> tableIds=new ArrayList<String>();
		List<String> columnIds=new ArrayList<String>();
		
		Iterator<JSONObject> it=changedModels.iterator();
		List updateList=new ArrayList();
		while (it.hasNext()) {
			JSONObject json = it.next();
			String type=json.getString("type");
			if("table".equals(type)){
				JSONObject jsonTable=json;
				
				String tableId=jsonTable.getString("id");
				// The stored table is reloaded by id and its name and description are overwritten.
				// The database name is not touched.
				DataPackageTablePojo modelTablePojo=(DataPackageTablePojo)projectService.get(DataPackageTablePojo.class, tableId);	
				modelTablePojo.setName(json.getString("label"));
				modelTablePojo.setDescription(jsonTable.getString("description"));
				updateList.add(modelTablePojo);
			}
			else if("column".equals(type)){
				JSONObject jsonColumn=json;
				
				String columnId=jsonColumn.getString("id");
				DataPackageColumnPojo columnPojo=(DataPackageColumnPojo)projectService.get(DataPackageColumnPojo.class, columnId);	
				// The label becomes the column's display name, while inheritDbName set at import
				// keeps the database column name.
				columnPojo.setName(json.getString("label"));
				
				// A description sent as an empty JSON object reads back as the text "{}". In that
				// case the stored description is kept. Tables have no such check.
				if(!jsonColumn.getString("description").equals("{}")){
					columnPojo.setDescription(jsonColumn.getString("description"));
				}
				
				updateList.add(columnPojo);
			}
		}
		
		// All collected entities go to a single update call after the loop, so one bad id aborts
		// the request before anything is saved.
		projectService.update(updateList);
	}
	
	/**
	 * 导入模型字段
	 * 1.为指定表模型下面添加列
	 * @param actionContext
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public void importModelColumns(StrutsActionContext actionContext) throws Exception{
		// Adds columns to an existing package table. The JSON "id" is used both as the persisted
		// table id and as the key into the cached wizard schemas, so the two ids must match.
		List addList = new ArrayList();
		
		String dataPackageId=actionContext.getParameter("dataPackageId");
		// 得到数据包实体对象
		DataPackagePojo datPackagePojo=new DataPackagePojo();
		datPackagePojo.setId(dataPackageId);
		
		String importModelJsonString=actionContext.getParameter("importModelJsonString");
		// With an empty or missing parameter nothing is built, and add is still called with the
		// empty list.
		if(!CommonUtil.isNullorEmpty(importModelJsonString)){
			// The parameter arrives encoded and is run through Code.decode before JSON parsing.
			importModelJsonString=Code.decode(importModelJsonString);
			JSONObject jsonModel=JSONUtil.toJSONObject(importModelJsonString);
			String id=jsonModel.getString("id");
			// 表格
			DataPackageTablePojo tablePojo=(DataPackageTablePojo)dataPackageService.get(DataPackageTablePojo.class, id);
			
			boolean allColumns=jsonModel.getBoolean("allColumns");
			// If allColumns is true, every column of the cached wizard table is imported. This
			// needs the session cache from doInitWizzardPageImportModels. Otherwise only the
			// entries of the JSON "columns" array are imported.
			if(allColumns){
				ModelTableTO modelTable=getModelTable((List<ModelSchemaTO>)this.getSessionValue(actionContext,SCHEMAS_SESSION_NAME), jsonModel.getString("id"));
				List<ModelColumnTO> columns=modelTable.getColumns();
				for(int i=0;i<columns.size();i++){
					ModelColumnTO column=columns.get(i);
					DataPackageColumnPojo columnPojo=new DataPackageColumnPojo();
					columnPojo.setId(UUID.generate());
					columnPojo.setCreatedTime(new Date());	
					columnPojo.setName(column.getName());
					columnPojo.setInheritDbName(column.getName());
					columnPojo.setDataType(column.getDataType());
					
					// Numeric data types get the default aggregate "total". Other types leave the
					// aggregate unset.
					if(ColumnUtil.isNumber(columnPojo.getDataType())){
						columnPojo.setAggregate("total");
					}
					
					columnPojo.setDescription(column.getDescription());
					columnPojo.setTable(tablePojo);
					
					addList.add(columnPojo);
				}
			}
			else{
				Iterator<JSONObject> columnsJSONIt=jsonModel.getJSONArray("columns").iterator();
				while (columnsJSONIt.hasNext()) {
					JSONObject jsonColumn = columnsJSONIt.next();
					DataPackageColumnPojo columnPojo=new DataPackageColumnPojo();
					columnPojo.setId(UUID.generate());
					columnPojo.setCreatedTime(new Date());
					columnPojo.setName(jsonColumn.getString("name"));
					columnPojo.setInheritDbName(jsonColumn.getString("name"));	
					columnPojo.setDataType(jsonColumn.getString("dataType"));
					
					if(ColumnUtil.isNumber(columnPojo.getDataType())){
						columnPojo.setAggregate("total");
					}
					
					columnPojo.setDescription(jsonColumn.getString("description"));
					columnPojo.setTable(tablePojo);
					
					addList.add(columnPojo);
				}
			}
		}
		
		// All new columns are saved in one add call, each with a fresh UUID and the current time.
		projectService.add(addList);
 	}
	
	
	/**
	 * 导入数据
	 * @param actionContext
	 * @throws Exception
	 */
	public void importData(ActionContext actionContext) throws Exception{
		// Reads the target table and spreadsheet options. A missing sheet, start column or start
		// row defaults to 0. columnNameType is passed on as given, even when null.
		String tableId=actionContext.getParameter("tableId");
		Integer columnNameType=actionContext.getIntegerParameter("columnNameType");
		Integer sheetIndex=actionContext.getIntegerParameter("sheetIndex");
		Integer startColumnIndex=actionContext.getIntegerParameter("startColumnIndex");
		Integer startRowIndex=actionContext.getIntegerParameter("startRowIndex");
		
		if(sheetIndex==null){
			sheetIndex=0;
		}
		
		if(startColumnIndex==null){
			startColumnIndex=0;
		}
		
		if(startRowIndex==null){
			startRowIndex=0;
		}
		
		DataPackageTablePojo table=(DataPackageTablePojo)dataPackageService.get(DataPackageTablePojo.class, tableId);
		HttpServletRequest request = actionContext.getRequest();
		// A request that is not multipart returns with no result parameter and nothing imported.
		if(!DiskFileUpload.isMultipartContent(request)){
			return;
		}
		// Upload limits: at most 200*1024*1024 = 209,715,200 bytes per request. Items up to
		// 1024*1024 bytes stay in memory, and larger ones are written to temporary disk storage by
		// commons-fileupload.
		DiskFileUpload fu = new DiskFileUpload();
		// 设置允许用户上传文件大小,单位:字节
		fu.setSizeMax(200*1024*1024);
		// 设置最多只允许在内存中存储的数据,单位:字节
		fu.setSizeThreshold(1024*1024);
		// 注意此句,前端提交表单编码和后台编码不一致,会导致乱码
		fu.setHeaderEncoding("gbk");
		// 获取文件条目---分离
		List fileItems = null;
		try {
			// A parse failure, such as exceeding the size limit, is printed and rethrown to the
			// caller.
			fileItems = fu.parseRequest(actionContext.getRequest());
		} catch (FileUploadException e) {
			e.printStackTrace();
			throw e;
		}
		// Form fields become request attributes named after the field. Each file part with a
		// non-blank name is loaded into the same table with the same sheet and offset settings.
		Iterator i = fileItems.iterator();
		while(i.hasNext()){
			FileItem fi = (FileItem)i.next();
			if(fi.isFormField()){// 普通的表单域
				String content = fi.getString("GBK");
				String fieldName = fi.getFieldName();
				request.setAttribute(fieldName,content);
			}else{// 文件域
				try {
					String pathSrc = fi.getName();
					if(pathSrc.trim().equals("")){
						continue;
					}
					
					InputStream is=fi.getInputStream();
					ImportUtil.xlsToDSTable(actionContext, table, is,sheetIndex,startColumnIndex,startRowIndex,columnNameType);
				} catch (Exception e) {
					// Failures while importing one file are printed and swallowed. Later files are
					// still processed, and the caller receives no error.
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 该数据包中是否已经存在同名的查询或存储过程模型
	 * @param dataPackage 数据包名称
	 * @param objectName 模型名称
	 * @return
	 */
	public boolean existModel(String dataPackage,String objectName) throws Exception{
		// Checks the package, identified by its name rather than its id, for a table, then a
		// query, then a procedure with the given name. The first match returns true, so tables
		// count as clashes too.
		DataPackageTablePojo table = modelService.getTable(dataPackage, objectName);
		if(table==null){
			DataPackageQueryPojo query = modelService.getQuery(dataPackage, objectName);
			if(query!=null){
				return true;
			}
			else{
				DataPackageProcedurePojo procedure = 
				modelService.getProcedure(dataPackage, objectName);
				if(procedure!=null){
					return true;
				}
				else{
					return false;
				}
			}
		}
		else{
			return true;
		}
	}
	
	/**
	 * 从数据模型导入实体表格
	 * 1.表作为Query类型模型添加到指定数据包
	 * 2.存储过程作为存储过程模型添加到指定数据包
	 * 
	 * @param actionContext
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void importModel(ActionContext actionContext) throws Exception{
		// Imports either selected tables and procedures or a single cube. When
		// importModelJsonString is non-empty it wins, and the cube parameter is ignored.
		List addList = new ArrayList();
		
		String dataPackageId=actionContext.getParameter("dataPackageId");
		// 数据包实体对象
		DataPackagePojo datPackagePojo=(DataPackagePojo)dataPackageService.get(DataPackagePojo.class,dataPackageId);
				
		String importModelJsonString=actionContext.getParameter("importModelJsonString");
		String importCubeJsonString=actionContext.getParameter("importCubeJsonString");
		
		StringBuffer msg=new StringBuffer();
		// 导入表和存储过程
		if(!CommonUtil.isNullorEmpty(importModelJsonString)){
			DataSourcePojo dataSource=new DataSourcePojo();
			String dataSourceId=actionContext.getParameter("dataSourceId");
			dataSource.setId(dataSourceId);
			// The data source is fetched by id, replacing the placeholder object built just above.
			dataSource=(DataSourcePojo)dataSourceService.get(DataSourcePojo.class, dataSourceId);
			
			// The decoded JSON is an array of schemas, each with "name", "tables" (each with
			// "name", "id", "allColumns" and optional "columns") and "procedures" (each with
			// "name").
			importModelJsonString=Code.decode(importModelJsonString);
			JSONArray schemas=JSONUtil.toJSONArray(importModelJsonString);
			
			Iterator<JSONObject> it=schemas.iterator();
			while (it.hasNext()) {
				JSONObject jsonObject = it.next();
				String schemaName=jsonObject.getString("name");
				
				JSONArray tables = jsonObject.getJSONArray("tables");
				Iterator<JSONObject> itTables=tables.iterator();
				while (itTables.hasNext()) {
					JSONObject jsonModel = itTables.next();
					String tablename=jsonModel.getString("name");
					
					boolean allColumns=jsonModel.getBoolean("allColumns");
					
					// Each table becomes a query model over a generated select. For example,
					// columns ID and NAME of table EMP give "select ID,NAME from EMP". The start
					// flag keeps a comma off the first column.
					StringBuffer sql=new StringBuffer("select ");
					if(allColumns){
						// With allColumns the column list comes from the cached wizard table found
						// by the JSON id, which needs the session cache to exist.
						ModelTableTO modelTable=getModelTable((List<ModelSchemaTO>)actionContext.getSessionValue(SCHEMAS_SESSION_NAME), jsonModel.getString("id"));
						List<ModelColumnTO> columns=modelTable.getColumns();

						boolean start=true;
						for(int i=0;i<columns.size();i++){
							ModelColumnTO column=columns.get(i);
							String dbname=column.getName();
							
							if(start){
								sql.append(dbname);
								start=!start;
							}
							else{
								sql.append(","+dbname);
							}
						}
					}
					else{
						Iterator<JSONObject> columnsJSONIt=jsonModel.getJSONArray("columns").iterator();
						boolean start=true;
						while (columnsJSONIt.hasNext()) {
							JSONObject jsonColumn = columnsJSONIt.next();
							
							String dbname=jsonColumn.getString("name");
							if(start){
								sql.append(dbname);
								start=!start;
							}
							else{
								sql.append(","+dbname);
							}
						}
					}
					// Only the bare table name is appended. The schema name is used for procedures
					// but not here.
					sql.append(" from "+tablename);
					
					String sqlDefinition = sql.toString();
					// DataPackageUtil.getQuery derives the query metadata from the data source and
					// SQL. The definition blob is built from that result with the SQL set on it.
					QueryTO p=DataPackageUtil.getQuery(dataSource,sqlDefinition);
					p.setSqlDefinition(sqlDefinition);
					DataPackageQueryPojo queryPojo=new DataPackageQueryPojo();
					queryPojo.setName(tablename);
					queryPojo.setDataSource(dataSource);
					queryPojo.setQueryDefinition(CBlobUtil.createBlob(p.toDifinition()));
					queryPojo.setDataPackage(datPackagePojo);
					queryPojo.setId(UUID.generate());
					
					// A name clash appends a message, separated from earlier ones by ";", and
					// skips the add. Other models are still saved one at a time, so earlier adds
					// in the same request stay in place.
					if(existModel(datPackagePojo.getName(),tablename)){
						msg.append((msg.length()>0?";":"")+"模型名"+tablename+"已经存在");
					}
					else{
						projectService.add(queryPojo);
					}
				}
				
				JSONArray procedures = jsonObject.getJSONArray("procedures");
				Iterator<JSONObject> itProcedures=procedures.iterator();
				while (itProcedures.hasNext()) {
					JSONObject jsonProcedure = itProcedures.next();
					// Procedures are imported under their database name. Their definition is read
					// from the data source using the schema name.
					DataPackageProcedurePojo procedurePojo=new DataPackageProcedurePojo();
					procedurePojo.setId(UUID.generate());
					procedurePojo.setName(jsonProcedure.getString("name"));
					procedurePojo.setSchema(schemaName);
					procedurePojo.setDataSource(dataSource);
					procedurePojo.setDataPackage(datPackagePojo);
					
					procedurePojo.setInheritDbName(jsonProcedure.getString("name"));	
					ProcedureTO p=DataPackageUtil.getProcedure(dataSource,schemaName,procedurePojo.getName());
					procedurePojo.setProcedureDefinition(CBlobUtil.createBlob(p.toDifinition()));
		
					if(existModel(datPackagePojo.getName(),procedurePojo.getName())){
						msg.append((msg.length()>0?";":"")+"模型名"+procedurePojo.getName()+"已经存在.");
					}
					else{
						projectService.add(procedurePojo);
					}
				}
			}
		}
		
		// 导入Cube
		else if(!CommonUtil.isNullorEmpty(importCubeJsonString)){
			importCubeJsonString=Code.decode(importCubeJsonString);
			JSONObject cube=JSONUtil.toJSONObject(importCubeJsonString);
			
			String dataSourceId=cube.getString("id");
			DataSourcePojo dataSource=(DataSourcePojo)dataSourceService.get(DataSourcePojo.class, dataSourceId);
			
			DataPackageCubePojo cubePojo=new DataPackageCubePojo();
			cubePojo.setId(UUID.generate());
			cubePojo.setCreatedTime(new Date());
			cubePojo.setName(dataSource.getName());
			cubePojo.setRefPath(dataSource.getRefPath());
			cubePojo.setDataPackage(datPackagePojo);
			addList.add(cubePojo);
			projectService.add(addList);
		}
		
		// "success" only when no name clashes were recorded. Otherwise the joined clash messages
		// are returned, even though the other models were saved.
		if(msg.length()==0){
			actionContext.addParameter("result","success");
		}
		else{
			actionContext.addParameter("result",msg.toString());
		}
 	}
	
	/**
	 * 向工程中添加Java类型模型
	 * 
	 * 1.创建Java类型模型
	 * 2.解析Bean属性到模型
	 * @param actionContext
	 * @throws Exception
	 */
	public void importJavaModel(ActionContext actionContext) throws Exception{
		// Creates ("1") or updates ("2") a Java bean model. loadModel parses the class before
		// anything is saved, so a class that fails to load leaves the store unchanged.
		String name=actionContext.getParameter("selfJavaName");
		String className=actionContext.getParameter("className");
		try {
			String operateType=actionContext.getParameter("operateType");
			
			String dataPackageId=actionContext.getParameter("dataPackageId");
			// Only the id is set on the package object, which serves as a reference for the new
			// model.
			DataPackagePojo datPackagePojo=new DataPackagePojo();
			datPackagePojo.setId(dataPackageId);
			
			JavaModelTO model=new JavaModelTO();
			model.setName(name);
			model.setClassName(className);
			model.loadModel();
			
			// Any other operateType saves nothing but still reports success.
			if("1".equals(operateType)){
				DataPackageJavaModelPojo javaModelPojo=new DataPackageJavaModelPojo();
				javaModelPojo.setName(name);
				javaModelPojo.setClassName(className);
				javaModelPojo.setModelDefinition(CBlobUtil.createBlob(model.toDifinition()));
				javaModelPojo.setDataPackage(datPackagePojo);
				javaModelPojo.setId(UUID.generate());
				projectService.add(javaModelPojo);
			}
			else if("2".equals(operateType)){
				String id=actionContext.getParameter("id");
				// The update reloads the existing record by id and replaces its name, class and
				// definition blob.
				DataPackageJavaModelPojo javaModelPojo=(DataPackageJavaModelPojo)projectService.get(DataPackageJavaModelPojo.class, id);
				javaModelPojo.setId(id);
				javaModelPojo.setName(name);
				javaModelPojo.setClassName(className);
				javaModelPojo.setModelDefinition(CBlobUtil.createBlob(model.toDifinition()));
				projectService.update(javaModelPojo);
			}
			
			actionContext.addParameter("result","success");
		} catch (Throwable e) {
			// Any Throwable is reported as the error label followed by its message instead of
			// being rethrown.
			e.printStackTrace();
			actionContext.addParameter("result","错误："+e.getMessage());
		}
	}
	
	
	public void newDataPackage(ActionContext actionContext) throws Exception{
		// Creates an empty package with a generated UUID, the given name and the current time,
		// then returns "success" and the new id.
		String selectModelsStr=actionContext.getParameter("selectModels");
		String selectCubesStr=actionContext.getParameter("selectCubes");
		
		JSONArray selectModels=JSONUtil.toJSONArray(selectModelsStr);
		
		List tableInheritList=new ArrayList();
		List procedureInheritList=new ArrayList();
		
		List columnAddList=new ArrayList();
		
		List queryAddList=new ArrayList();
		
		List javaModelAddList=new ArrayList();
		
		List addList=new ArrayList();
		
		DataPackagePojo datPackagePojo=new DataPackagePojo();
		Iterator<JSONObject> it=selectModels.iterator();
		
		datPackagePojo.setId(UUID.generate());
		datPackagePojo.setName(actionContext.getParameter("dataPackageName"));
		datPackagePojo.setCreatedTime(new Date());
		dataPackageService.add(datPackagePojo);
		
		actionContext.addParameter("result","success");
		actionContext.addParameter("id",datPackagePojo.getId());
	}
	
	/**
	 * 新建工程向导: 工程设置页
	 * @param actionContext
	 * @throws Exception
	 */
	public ActionForward newProjectWizzardPageProjectSet(StrutsActionContext actionContext) throws Exception{		
		// Returns the Struts forward of the same name for the wizard page.
		return actionContext.getMapping().findForward("newProjectWizzardPageProjectSet");
	}
	
	
	/**
	 * 新建数据包向导: 数据包设置页
	 * @param actionContext
	 * @throws Exception
	 */
	public ActionForward newDataPackageWizzardPageDataPackageSet(StrutsActionContext actionContext) throws Exception{
		// Returns the Struts forward of the same name for the wizard page.
		return actionContext.getMapping().findForward("newDataPackageWizzardPageDataPackageSet");
	}
	
	
	/**
	 * 按照id到缓存模型中找到对应的模型
	 * @param schemas
	 * @param id
	 * @return
	 */
	public ModelTableTO getModelTable(List<ModelSchemaTO> schemas,String id){
		// Linear search of the cached schemas, then each schema's tables, for the first table
		// whose id equals id. Schemas without a table list are skipped, and null is returned when
		// nothing matches. The schemas list itself must not be null.
		for(int i=0;i<schemas.size();i++){
			ModelSchemaTO schema=schemas.get(i);
			List<ModelTableTO> tables=schema.getTables();
			if(tables!=null){
				for(int j=0;j<tables.size();j++){
					ModelTableTO table=tables.get(j);
					if(table.getId().equals(id)){
						return table;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * The same search over each schema's procedures, returning the first id match or null.
	 */
	public ProcedureTO getModelProcedure(List<ModelSchemaTO> schemas,String id){
		for(int i=0;i<schemas.size();i++){
			ModelSchemaTO schema=schemas.get(i);

			List<ProcedureTO> procedures=schema.getProcedures();
			if(procedures!=null){
				for(int j=0;j<procedures.size();j++){
					ProcedureTO procedure=procedures.get(j);
					if(procedure.getId().equals(id)){
						return procedure;
					}
				}
			}
		}
		return null;
	}
	
	public void getModelChildren(ActionContext actionContext) throws Exception{
		// Expansion handler for the wizard tree "tree1". It works only on the session cache, with
		// no database access, so it depends on doInitWizzardPageImportModels having run in the
		// same session.
		DataTree dataTree=(DataTree)actionContext.getControl("tree1");
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		List<ModelSchemaTO> schemas= (List<ModelSchemaTO>)actionContext.getSessionValue(SCHEMAS_SESSION_NAME);
		// 展开节点
		TreeNode treeNode=dataTree.getExpandingNode();
		
		String type=treeNode.getType();
		if("table".equals(type)){
			String tableId=treeNode.getValue();
			// Table nodes carry the raw table id in their value, which is the key getModelTable
			// expects.
			ModelTableTO table=getModelTable(schemas,tableId);
			
			for(ModelColumnTO column:table.getColumns()){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				if(!CommonUtil.isNullorEmpty(column.getDescription())){
					cNode.setLabel(column.getDescription());
				}
				else{
					cNode.setLabel(column.getName());
				}
				// The "column_" prefix keeps column ids apart from the table, schema and procedure
				// ids in the same tree. The column TO itself becomes the node data.
				cNode.setId("column_"+column.getId());
				cNode.setData(column);
				cNode.setType("column");
				treeNode.addTreeNode(cNode);
			}
		}
		else if("procedure".equals(type)){
			String procedureId=treeNode.getValue();
			// Procedure columns get fresh UUIDs. Only measures get a special image, and the other
			// columns keep the tree's default.
			ProcedureTO p=getModelProcedure(schemas,procedureId);
			for(ProcedureCursorColumnTO column:p.getColumns()){
				TreeNode cNode=new TreeNode();
				cNode.setName(column.getName());
				if(!CommonUtil.isNullorEmpty(column.getDescription())){
					cNode.setLabel(column.getDescription());
				}
				else{
					cNode.setLabel(column.getName());
				}
				cNode.setId(UUID.generate());
				if(ColumnUtil.isMeasure(column)){
					cNode.setImage("/images/report/measurement.gif");
				}
				cNode.setType("column");
				Map<String, Object> cloumnMap = column.toMap();
				cNode.setData(cloumnMap);
				treeNode.addTreeNode(cNode);
			}			
		}
	}
	
	
	/**
	 * Initialises the import wizard. It loads the data source, labels the root with its database
	 * name, fetches schemas filtered by schema, type and name, and caches them for the other
	 * wizard handlers.
	 */
	public void doInitWizzardPageImportModels(InitContext initContext) throws Exception{
		// 得到数据源
		String dataSourceId=initContext.getParameter("dataSourceId");
		DataSourcePojo dataSourcePojo=(DataSourcePojo)dataSourceService.get(DataSourcePojo.class,dataSourceId);
		
		DataTree dataTree=(DataTree)initContext.getControl("tree1");
		TreeNode root=dataTree.getRoot();
		root.setLabel(dataSourcePojo.getDbName());
	
		boolean bCube="cube".equals(dataSourcePojo.getDsType()); 
	
	    // 过滤条件
		String filterSchema=initContext.getParameter("filterSchema");
		String filterType=initContext.getParameter("filterType");
		String filterName=initContext.getParameter("filterName");
		
		List<ModelSchemaTO> schemas=DataPackageUtil.getModels(dataSourcePojo,filterSchema,filterType,filterName);
		
		// 缓存
		initContext.setSessionValue(SCHEMAS_SESSION_NAME, schemas);
		
		// 展开的schema有Tables/Procedures文件夹
		for(int i=0;i<schemas.size();i++){
			ModelSchemaTO schema=schemas.get(i);
			TreeNode sNode=new TreeNode();
			sNode.setName(schema.getName());
			// A schema with a null or empty name is labelled "default schema".
			if(!CommonUtil.isNullorEmpty(schema.getName())){
				sNode.setLabel(schema.getName());
			}
			else{
				sNode.setLabel("default schema");
			}
			List<ModelTableTO> tables=schema.getTables();
			sNode.setType("schema");
			// Kind prefixes such as "schema_", "table_" and "procedure_" keep node ids unique when
			// a table and a procedure share a raw id.
			sNode.setId("schema_"+schema.getId());
			sNode.setImage("/images/report/schema.bmp");
			
			sNode.setData(schema);
			root.addTreeNode(sNode);
			
			TreeNode flagSNode=new TreeNode();
			flagSNode.setName("Tables");
			flagSNode.setLabel("Tables");
			flagSNode.setType("tables");
			// Folder ids get a UUID suffix so the Tables and Procedures folders of different
			// schemas never share an id.
			flagSNode.setId("flagTables_"+UUID.generate());
			flagSNode.setParentValue(sNode.getId());
			sNode.addTreeNode(flagSNode);
			if(tables!=null){
				for(int j=0;j<tables.size();j++){
					ModelTableTO table=tables.get(j);
					TreeNode tNode=new TreeNode();
					tNode.setName(table.getName());
					tNode.setLabel(table.getName());
					tNode.setId("table_"+table.getId());
					tNode.setType("table");
					// The value keeps the unprefixed table id, which getModelChildren passes to
					// getModelTable.
					tNode.setValue(table.getId());
					tNode.setParentValue(flagSNode.getId());
					tNode.setData(table);
					flagSNode.addTreeNode(tNode);
				}
			}
			
			TreeNode flagPNode=new TreeNode();
			flagPNode.setName("Procedures");
			flagPNode.setLabel("Procedures");
			flagPNode.setType("procedures");
			flagPNode.setId("flagProcedures_"+UUID.generate());
			flagPNode.setParentValue(sNode.getId());
			sNode.addTreeNode(flagPNode);
			List<ProcedureTO> procedures=schema.getProcedures();
			if(procedures!=null){
				for(int j=0;j<procedures.size();j++){
					ProcedureTO procedure=procedures.get(j);
					TreeNode pNode=new TreeNode();
					pNode.setName(procedure.getName());
					pNode.setLabel(procedure.getName());
					pNode.setId("procedure_"+procedure.getId());
					pNode.setType("procedure");
					pNode.setParent(flagPNode);
					pNode.setData(procedure);
					flagPNode.addTreeNode(pNode);
				}
			}
		}
	}
	
	
	public ActionForward newDataPackageWizzardPageSelectModels(StrutsActionContext actionContext) throws Exception{
		return actionContext.getMapping().findForward("newDataPackageWizzardPageSelectModels");
	}
	
	public void getModels(StrutsActionContext actionContext) throws Exception{
		
	}
	
	/**
	 * 创建查询模型: 提取sql中的#{...}和$...$表达式并存入会话
	 * @param actionContext
	 * @return
	 */
	public ActionForward createVolidateQueryModel(ActionContext actionContext) throws Exception{
		// Decodes the SQL and collects its #{...} and $...$ expressions in order of appearance.
		// The list goes into the session as "queryExpressions", and "result" is "true" or "false"
		// depending on whether either marker occurs.
		String sqlDefinition=actionContext.getParameter("sqlDefinition");
		sqlDefinition=Code.decode(sqlDefinition);
		
		List<String> list=new ArrayList<String>();
		if(sqlDefinition.indexOf("#{") == -1 && sqlDefinition.indexOf("$") == -1){
			actionContext.addParameter("result","false");
		}else{
			String leaveSql=sqlDefinition;
			int sIndex=0;
			
			// Each #{...} match is cut off the front of the remaining text before searching again.
			// For example, "a=#{x} and b=#{y}" yields ["#{x}", "#{y}"].
			sIndex=leaveSql.indexOf("#{");
			while(sIndex!=-1){
				int endIndex=leaveSql.indexOf("}",sIndex);
				// An unclosed #{ ends this scan. The remaining text is still searched for $ pairs.
				if(endIndex==-1){
					break;
				}
				String expression=leaveSql.substring(sIndex, endIndex+1);
				leaveSql=leaveSql.substring(endIndex+1);
				list.add(expression);
				sIndex=leaveSql.indexOf("#{");
			}
			
			// Dollar pairs are searched only in the text left after the last #{...} match. For
			// example, "a=#{x} and b=$y$" yields ["#{x}", "$y$"].
			sIndex=leaveSql.indexOf("$");
			while(sIndex!=-1){
				int endIndex=leaveSql.indexOf("$",sIndex+1);
				// A $ with no closing $ ends the scan, and that fragment is not collected.
				if(endIndex==-1){
					break;
				}
				String expression=leaveSql.substring(sIndex, endIndex+1);
				leaveSql=leaveSql.substring(endIndex+1);
				list.add(expression);
				sIndex=leaveSql.indexOf("$");
			}			
			
			actionContext.addParameter("result","true");
		}
		
		// The list is stored even when result is "false", so an empty list replaces any earlier
		// one.
		actionContext.setSessionValue("queryExpressions", list);
		
		return null;
	}
	
	public ActionForward createQueryModelSetExpressionTestValues(StrutsActionContext actionContext){
		// Returns the forward for the page that asks for expression test values.
		return actionContext.findForward("createQueryModelSetExpressionTestValues");
	}	
	
	/**
	 * 用于创建查询实体(sqlDefinition)和修改查询实体(sqlDefinition)
	 */
	public void getQuerySqlDefinition(ActionContext actionContext) throws Exception{
		// Loads the query by id and returns its SQL definition, parsed from the stored query
		// definition, as the "sqlDefinition" parameter.
		String queryId=actionContext.getParameter("id");
		DataPackageQueryPojo query=(DataPackageQueryPojo)dataSourceService.get(DataPackageQueryPojo.class,queryId);
		QueryTO queryTO=QueryTO.castToQueryTO(query);
		actionContext.addParameter("sqlDefinition",queryTO.getSqlDefinition());
	}
	
	/**
	 * Creates ("1") or edits ("2") a query model. The test values only make the SQL runnable for
	 * DataPackageUtil.getQuery, while the definition that gets saved keeps the original
	 * expressions.
	 */
	public void saveQueryModel(ActionContext actionContext){
		try {
			String operateType=actionContext.getParameter("operateType");
			String queryModelName=actionContext.getParameter("queryModelName");
			String sqlDefinition=actionContext.getParameter("sqlDefinition");
			sqlDefinition= Code.decode(sqlDefinition);
			
			DataSourcePojo dataSource=(DataSourcePojo)dataSourceService.get(DataSourcePojo.class, actionContext.getParameter("dataSourceId"));
			String sql=sqlDefinition;
			
			// 用测试值替换表达式
			String queryExpressionTestValues=actionContext.getParameter("queryExpressionTestValues");
			// Test values arrive as an encoded JSON array of objects with "name" and "value". Each
			// name is decoded once more, and each value is used as sent.
			queryExpressionTestValues=Code.decode(queryExpressionTestValues);
			if(!CommonUtil.isNullorEmpty(queryExpressionTestValues)){
				JSONArray jsonArray=JSONUtil.toJSONArray(queryExpressionTestValues);
				Iterator<JSONObject> it=jsonArray.iterator();
				while (it.hasNext()) {
					JSONObject jsonObject = it.next();
					String name=jsonObject.getString("name");
					name=Code.decode(name);
					String value=jsonObject.getString("value");
					// String.replace substitutes every literal occurrence. For example, "where
					// id=#{id}" with the value 5 becomes "where id=5" for the metadata query.
					sql=sql.replace(name, value);
				}
			}
			QueryTO p=DataPackageUtil.getQuery(dataSource,sql);
			sql=DBDialect.trim(sql);
			p.setSqlDefinition(sqlDefinition);
		
			// In create mode the model is built first and checked for a name clash in the target
			// package. On a clash the error result is returned and nothing is saved.
			if("1".equals(operateType)){
				String dataPackageId=actionContext.getParameter("dataPackageId");
				// 数据包实体对象
				DataPackagePojo datPackagePojo=(DataPackagePojo)dataPackageService.get(DataPackagePojo.class,dataPackageId);
				
				DataPackageQueryPojo queryPojo=new DataPackageQueryPojo();
				queryPojo.setName(queryModelName);
				queryPojo.setDataSource(dataSource);
				queryPojo.setQueryDefinition(CBlobUtil.createBlob(p.toDifinition()));
				queryPojo.setDataPackage(datPackagePojo);
				queryPojo.setId(UUID.generate());
				
				// 是否存在
				if(existModel(datPackagePojo.getName(),queryPojo.getName())){
					actionContext.addParameter("result", "已经存在模型名称:"+queryModelName);
					return;
				}
				
				projectService.add(queryPojo);
			}
			else if("2".equals(operateType)){
				String queryId=actionContext.getParameter("id");
				DataPackageQueryPojo queryPojo=(DataPackageQueryPojo)dataPackageService.get(DataPackageQueryPojo.class, queryId);
				
				// 是否存在
				if(!queryModelName.equals(queryPojo.getName()) && existModel(queryPojo.getDataPackage().getName(),queryModelName)){
					actionContext.addParameter("result", "已经存在模型名称:"+queryModelName);
					return;
				}
				
				queryPojo.setName(queryModelName);
				queryPojo.setDataSource(dataSource);
				queryPojo.setQueryDefinition(CBlobUtil.createBlob(p.toDifinition()));
				
				projectService.update(queryPojo);
			}

			actionContext.addParameter("result","success");
		} catch (Throwable e) {
			e.printStackTrace();
			actionContext.addParameter("result","错误："+e.getMessage());
		}
	}
}
