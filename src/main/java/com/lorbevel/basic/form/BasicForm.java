/*
 * Struts ActionForm base that carries paging state, query and message text, search-box settings
 * and tree-node values between pages and actions. Struts populates its properties from request
 * parameters through the setters. Most accessors only store and return a field. setTotalNum is the
 * exception: it derives the page count from the total and the current pageSize. Paging starts at
 * page 1 with 15 rows per page.
 */
package com.lorbevel.basic.form;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForm;

/**
 * 页面基类
 * 
 */
public class BasicForm extends ActionForm {
	/** 起始页页码 */
	private int priPage = 1;

	/** 当前页页码 */
	private int curPage = 1;

	/** 跳转页页码 */
	private int sufPage = 1;

	/** 页面大小 */
	private int pageSize = 15;

	/** 页面数量 */
	private int pages = 1;

	/** 页面列表 */
	private List pageList = null;

	private int offsetPage;

	/** 是否为最后一页 */
	private boolean lastPage;

	/** 查询出的数据总数 */
	private int totalNum;

	private String msg;

	private String mess;

	/** 用于跳转页面的按钮提交参数 */
	private String page;

	private String sql;
	private String head;

	/** 分页类型 */
	private int pageWindowType = 0;
	/** 分页参数回传的控件id */
	private String pageWindowId;
	/** 分页调用的方法 */
	private String pageMethod;
	
	/** 导出的类型 0 excel,1 word,2 pdf */
	private int exportType;
	
	private List logList;
	
	private String alertMessage;

	/**
	 * Starts as an empty list, so getResultList returns a non-null list until setResultList stores
	 * another value, which may be null.
	 */
	private List resultList = new ArrayList();
	
	/**
	 *扩展属性用于弹窗的选择 
	 */
	private Object obj;
	
	private String submitControls;
	
	/**用于选择框选择控件对应的id，方便联动处理？？*/
	private String searchTable;
	/**用于选择框控件查询的值*/
	private String searchValue;
	/**用于选择框选择控件对应在表中的字段*/
	private String searchUseField;
	/**用于选择框选择控件你要显示给用户查看的字段*/
	private String searchDisplayField;
	/**用于查询出相应的数量，确定是显示“确认选择”还是“载入更多”的按钮*/
	private int searchSize = 10;
	/**是否采用拼音搜索*/
	private boolean searchByPinyin = false;
	
	private String controlStatus = "run";//run,stop,edting
	
	private String json;
	private String fields[];
	/**
	 * Also starts as an empty list, so getViews returns a non-null list until setViews replaces
	 * it.
	 */
	private List views = new ArrayList();
	
	/**
	 * ID
	 */
	private String id;
	
	/**
	 * 业务数据
	 */
	private String nodeId;
	private String nodeValue;
	private String nodeType;
	private String nodeObject;
	
	private String controlsJSONString;
	
	public String getNodeObject() {
		return nodeObject;
	}

	public void setNodeObject(String nodeObject) {
		this.nodeObject = nodeObject;
	}

	public String getNodeValue() {
		return nodeValue;
	}

	public void setNodeValue(String nodeValue) {
		this.nodeValue = nodeValue;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	
	public List getViews() {
		return views;
	}

	/**
	 * 操作类型：
	 * 0：文件发布
	 * 1：栏目发布
	 */
	public int operaType=0;
	
	/**
	 * operaType is also a public field, so it can be read or written without these accessors.
	 */
	public int getOperaType() {
		return operaType;
	}

	public void setOperaType(int operaType) {
		this.operaType = operaType;
	}

	public void setViews(List views) {
		this.views = views;
	}

	public String[] getFields() {
		return fields;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getFields.
	 */
	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
	public int getExportType() {
		return exportType;
	}

	public void setExportType(int exportType) {
		this.exportType = exportType;
	}
	
	public String getPageMethod() {
		return pageMethod;
	}

	public void setPageMethod(String pageMethod) {
		this.pageMethod = pageMethod;
	}

	public String getPageWindowId() {
		return pageWindowId;
	}

	public void setPageWindowId(String pageWindowId) {
		this.pageWindowId = pageWindowId;
	}

	public int getPageWindowType() {
		return pageWindowType;
	}

	public void setPageWindowType(int pageWindowType) {
		this.pageWindowType = pageWindowType;
	}
	
	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public int getCurPage() {
		return curPage;
	}

	/**
	 * Accepts any value; nothing here checks curPage against pages or against values below 1.
	 */
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Changing pageSize does not recompute pages. Set it before setTotalNum, because setTotalNum
	 * divides by whatever pageSize holds at that moment.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Returns null until setPageList is called, since pageList starts null.
	 */
	public List getPageList() {
		return pageList;
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}

	public int getPages() {
		return pages;
	}

	/**
	 * Any value set here is replaced by the next setTotalNum call.
	 */
	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getPriPage() {
		return priPage;
	}

	public void setPriPage(int priPage) {
		this.priPage = priPage;
	}

	public int getSufPage() {
		return sufPage;
	}

	public void setSufPage(int sufPage) {
		this.sufPage = sufPage;
	}

	public String getMess() {
		return mess;
	}

	public void setMess(String mess) {
		this.mess = mess;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * Also overwrites pages with the number of pages needed for totalNum rows at the current
	 * pageSize. For example, 31 rows at 15 per page give 31 % 15 = 1, so pages = 31 / 15 + 1 = 3,
	 * while 30 rows give exactly 2. A total of 0 sets pages to 0, replacing the default of 1.
	 */
	public void setTotalNum(int totalNum) {
		// A pageSize of 0 makes this modulo throw ArithmeticException before any field changes.
		int m = totalNum % this.pageSize;
		if (m == 0) {
			this.pages = totalNum / this.pageSize;
		} else {
			this.pages = totalNum / this.pageSize + 1;
		}
		// Stored last, so if the modulo throws, both totalNum and pages keep their old values.
		this.totalNum = totalNum;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public List getLogList() {
		return logList;
	}

	public void setLogList(List logList) {
		this.logList = logList;
	}

	public List getResultList() {
		return resultList;
	}

	public void setResultList(List resultList) {
		this.resultList = resultList;
	}

	public int getOffsetPage() {
		return offsetPage;
	}

	public void setOffsetPage(int offsetPage) {
		this.offsetPage = offsetPage;
	}

	public String getSubmitControls() {
		return submitControls;
	}

	public void setSubmitControls(String submitControls) {
		this.submitControls = submitControls;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public String getSearchUseField() {
		return searchUseField;
	}

	public void setSearchUseField(String searchUseField) {
		this.searchUseField = searchUseField;
	}

	public String getSearchDisplayField() {
		return searchDisplayField;
	}

	public void setSearchDisplayField(String searchDisplayField) {
		this.searchDisplayField = searchDisplayField;
	}

	public String getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}

	public String getControlStatus() {
		return controlStatus;
	}

	public void setControlStatus(String controlStatus) {
		this.controlStatus = controlStatus;
	}

	public String getControlsJSONString() {
		return controlsJSONString;
	}

	/**
	 * Stores the text as given; nothing in this class parses or checks it as JSON.
	 */
	public void setControlsJSONString(String controlsJSONString) {
		this.controlsJSONString = controlsJSONString;
	}
	
}
