/*
 * Serves the organisation-unit pages: it builds the unit tree, fills paged tables of child units,
 * positions and staff, loads add, update and view forms, saves and deletes units, and exports a
 * unit list. Each handler reads request parameters such as unitid and type from its context, calls
 * one of the service beans held in the fields, and writes rows, tree nodes or control values back
 * into named controls like Tree_unit and DataTable_list. The init methods take an InitContext, and
 * most of the others take an ActionContext. Several handlers report their outcome through a result
 * parameter.
 */
package com.lorbevel.org.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.org.form.UnitForm;
import com.lorbevel.org.pojo.OrgtypePojo;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IOrgtypeService;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.org.service.IUnitService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.Select;
import com.lorbevel.view.Text;
import com.lorbevel.view.TreeNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;

public class UnitAction extends BasicAction {

	/**
	 * Service beans are looked up by name once, when the action instance is built, and every
	 * handler shares them.
	 */
	private IPositionService positionService = (IPositionService) this
			.getBean("positionService");
	private IUnitService unitService = (IUnitService) super
			.getBean("unitService");
	private IOrgtypeService orgtypeService = (IOrgtypeService) super
			.getBean("orgtypeService");
	private IGrantService grantService = (IGrantService) this
			.getBean("grantService");
	private IStaffService staffService = (IStaffService) this
			.getBean("staffService");
	/**
	 * These codes match the literal type values that doInitUnitDetail and save compare against:
	 * "0" for view, "1" for add and "2" for update.
	 */
	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";

	public ActionForward init(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.findForward("init");
	}

	@Override
	public void doInit(InitContext initContext) {
		// Administrators start from every top-level unit. Other users start from their own owner
		// unit only, and get an empty tree if it is blank or cannot be found.
		List<UnitPojo> aList = new ArrayList<UnitPojo>();
		boolean isAdmin = false;
		SessionUserHolder user =this.getSessionUserHolder(initContext.getRequest());
		try {
			isAdmin = this.grantService.isAdmin(user.getStaffId());
			if (isAdmin) {
				aList = unitService.getUnitsBySuperUnit(null);
			} else {
				if(!CommonUtil.isNullorEmpty(user.getOwnerUnitId())){
					UnitPojo unit = new UnitPojo();
					unit.setUnitid(user.getOwnerUnitId());
					unit=unitService.getUnitByUnitId(user.getOwnerUnitId());
					if(unit!=null){
						aList.add(unit);
					}
				}
			}
			// All organisation types are loaded in one call (offset 0, size -1) and reused for the
			// icon of every node, instead of one query per unit.
			List types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
			DataTree dataTree = (DataTree) initContext.getControl("Tree_unit");
			// Only two levels are built here: each starting unit, plus its direct children fetched
			// with one service call per starting unit. Deeper levels come later through
			// getChildrenUnits.
			for (int i = 0; i < aList.size(); i++) {
				UnitPojo unitPojo = aList.get(i);
				TreeNode node = new TreeNode();
				node.setLabel(unitPojo.getUnitName());
				node.setId(unitPojo.getUnitid());
				node.setValue(unitPojo.getUnitid());
				setImage(types,node,unitPojo.getKind());
				node.setData(unitPojo);
				// A unit with no owner unit keeps no parent value on its node.
				if (unitPojo.getOwnerUnit() != null)
					node.setParentValue(unitPojo.getOwnerUnit().getUnitid());
				dataTree.getRoot().addTreeNode(node);
				List<UnitPojo> list = unitService.getUnitsBySuperUnit(unitPojo);
				for (int j = 0; j < list.size(); j++) {
					UnitPojo unit = list.get(j);
					TreeNode n = new TreeNode();
					n.setLabel(unit.getUnitName());
					n.setId(unit.getUnitid());
					setImage(types,n,unit.getKind());
					n.setValue(unit.getUnitid());
					n.setData(unit);
					if (unit.getOwnerUnit() != null)
						n.setParentValue(unit.getOwnerUnit().getUnitid());
					node.addTreeNode(n);
				}
			}
		} catch (ServiceException e) {
			// A failure is logged and sends the user to the error page, leaving any nodes already
			// added in the tree.
			logger.error(this, e);
			this.toErrorPage(initContext, e);
		}
	}
	/**
	 * Always builds from the top-level units, whoever the user is, and with the same two-level
	 * shape as doInit. Each node is attached to the root only after its children are filled.
	 * Service errors are printed, not shown.
	 */
	public void doInitUnitTree(InitContext initContext) {
		try {
			List<UnitPojo> aList = unitService.getUnitsBySuperUnit(null);
			DataTree dataTree =  (DataTree) initContext.getControl("Tree_unit");
			List types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
			for (int i = 0; i < aList.size(); i++) {
				UnitPojo unitPojo = aList.get(i);
				TreeNode node = new TreeNode();
				node.setLabel(unitPojo.getUnitName());
				node.setId(unitPojo.getUnitid());
				node.setValue(unitPojo.getUnitid());
				setImage(types,node,unitPojo.getKind());
				node.setData(unitPojo);
				if(unitPojo.getOwnerUnit()!=null)
					node.setParentValue(unitPojo.getOwnerUnit().getUnitid());
				List<UnitPojo> list = unitService.getUnitsBySuperUnit(unitPojo);
				for (int j = 0; j < list.size(); j++) {
					UnitPojo unit = list.get(j);
					TreeNode n = new TreeNode();
					n.setLabel(unit.getUnitName());
					n.setId(unit.getUnitid());
					setImage(types,n,unit.getKind());
					n.setValue(unit.getUnitid());
					n.setData(unit);
					if(unit.getOwnerUnit()!=null)
						n.setParentValue(unit.getOwnerUnit().getUnitid());
					node.addTreeNode(n);
				}
				dataTree.getRoot().addTreeNode(node);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Picks the icon of the first type whose code equals kind. If no type matches, including when
	 * kind is null, the node gets the fixed default org image.
	 */
	private void setImage(List<OrgtypePojo> types, TreeNode node, String kind) {
		for(OrgtypePojo type:types){
			if(type.getCode()!=null&&type.getCode().equals(kind)){
				node.setImage(type.getIcon());
				return ;
			}
		}
		node.setImage("/images/org/org.bmp");
	}
	/**
	 * Same lookup as setImage, but it returns null when nothing matches, so callers can leave a
	 * value undecorated.
	 */
	private String getImage(List<OrgtypePojo> types, String kind) {
		for(OrgtypePojo type:types){
			if(type.getCode()!=null&&type.getCode().equals(kind)){
				return type.getIcon();
			}
		}
		return null;
	}
	/**
	 * The ampersand is replaced first so the entities added afterwards are not escaped again; for
	 * example, "A<B & C" becomes "A&lt;B &amp; C". A null value turns into the text "null".
	 */
	private String escapeHtml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	/**
	 * 处理树展开事件
	 * 
	 * @param actionContext
	 */
	public void getChildrenUnits(ActionContext actionContext) {
		try {
			// The id of the node being expanded is read from its unitid value and wrapped in a
			// bare UnitPojo, which is all the service needs to find its children.
			DataTree dataTree = (DataTree) actionContext.getControl("Tree_unit");
			TreeNode treeNode = dataTree.getExpandingNode();
			String unitId = (String) treeNode.getValue("unitid");
			UnitPojo superUnit = new UnitPojo();
			superUnit.setUnitid(unitId);
			List<UnitPojo> aList =unitService.getUnitsBySuperUnit(superUnit);
			List types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
			for (int i = 0; i < aList.size(); i++) {
				UnitPojo unitPojo = aList.get(i);
				TreeNode node = new TreeNode();
				node.setLabel(unitPojo.getUnitName());
				node.setId(unitPojo.getUnitid());
				node.setValue(unitPojo.getUnitid());
				setImage(types,node,unitPojo.getKind());
				// Children added on expansion are flagged with load false, which the nodes built
				// in doInit and doInitUnitTree never set.
				node.setLoad(false);
				node.setData(unitPojo);
				if (unitPojo.getOwnerUnit() != null)
				node.setParentValue(unitPojo.getOwnerUnit().getUnitid());
				treeNode.addTreeNode(node);
			}

		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	public void doInitUnitDetail(InitContext initContext) throws Exception {
		try {
			// The type parameter picks the mode: "1" add, "2" update, "0" view. Any other value
			// fills nothing but still reports success.
			String type = initContext.getParameter("type");
			if ("1".equals(type)) {
				Text superUnitIdText = (Text) initContext.getControl("Text_super");
				String unitid=initContext.getParameter("superUnitId");
				// When adding under a parent, the parent's name is shown in Text_super, and its id
				// is kept as the bound unitid value for the save request.
				if(!CommonUtil.isNullorEmpty(unitid)){
					UnitPojo vo=unitService.getUnitByUnitId(unitid);
					superUnitIdText.setValue(vo.getUnitName());
					superUnitIdText.setBindDataValue("unitid",vo.getUnitid());
				}
				// The kind select lists every organisation type, using its code as the value and
				// its name as the label.
				Select select=(Select) initContext.getControl("Text_kind");
				List types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
				BeanUtil.listToSelect(types, select, "code", "name");
			} else if ("2".equals(type)) {
				String unitid = initContext.getParameter("unitid");
				UnitPojo vo = unitService.getUnitByUnitId(unitid);
				Text superUnitIdText = (Text) initContext.getControl("Text_super");
				// Unit properties are copied onto the page controls whose names match them, before
				// the parent text is overwritten with the parent's name and id.
				BeanUtil.appendObjectToControls(initContext, vo);
				if (vo.getSuperUnit() != null) {
					superUnitIdText.setValue(vo.getSuperUnit().getUnitName());
					superUnitIdText.setBindDataValue("unitid",vo.getSuperUnit().getUnitid());
				}
				Select select=(Select) initContext.getControl("Text_kind");
				List types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
				BeanUtil.listToSelect(types, select, "code", "name");

			}else if ("0".equals(type)) {
				String unitid = initContext.getParameter("unitid");
				UnitPojo vo = unitService.getUnitByUnitId(unitid);
				BeanUtil.appendObjectToControls(initContext, vo);
				// View mode copies the same values, then disables every Text control so the form
				// is read-only.
				List listText=initContext.getControls("Text");
				for (int i = 0; i < listText.size(); i++) {
					Text text=(Text) listText.get(i);
					text.setEnabled(false);
				}
			}
				initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(initContext, e);
			// Failure is marked on the context after the error page is requested, so the caller
			// sees "faild" as the result instead of "success".
			initContext.addParameter("result", "faild");
		}
	}

	public void doInitStaffDetail(InitContext initContext) throws Exception {
		try {
			// Follows the same type codes as doInitUnitDetail, but add mode ("1") leaves the form
			// empty, and there is no select or parent unit to fill.
			String type = initContext.getParameter("type");
			if ("1".equals(type)) {

			} else if ("2".equals(type)) {
				String staffid = initContext.getParameter("staffid");
				StaffPojo vo = staffService.getStaffByStaffId(staffid);
				BeanUtil.appendObjectToControls(initContext, vo);
			} else if ("0".equals(type)) {
				String staffid = initContext.getParameter("staffid");
				StaffPojo vo = staffService.getStaffByStaffId(staffid);
				BeanUtil.appendObjectToControls(initContext, vo);
				List listText=initContext.getControls("Text");
				for (int i = 0; i < listText.size(); i++) {
					Text text=(Text) listText.get(i);
					text.setEnabled(false);
				}
			}
				initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	/**
	 * Fills the tree with the top-level units only, through BeanUtil, with no icons or child
	 * levels.
	 */
	public void doInitSelectStaffs(InitContext initContext) throws Exception {
		List<UnitPojo> aList = unitService.getUnitsBySuperUnit(null);
		DataTree dataTree = (DataTree) initContext.getControl("Tree_unit");
		BeanUtil.listToDataTree(aList, dataTree);
	}

	public void doInitSelectPositions(InitContext initContext) throws Exception {
		List<UnitPojo> aList = unitService.getUnitsBySuperUnit(null);
		DataTree dataTree = (DataTree) initContext.getControl("Tree_unit");
		BeanUtil.listToDataTree(aList, dataTree);
	}

	public ActionForward selectStaffs(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.findForward("selectStaffs");
	};

	/**
	 * 初始化下属机构
	 * 
	 * @param initContext
	 */
	public void doInitChildrenUnits(InitContext initContext) {
		// A blank unitid leaves superUnit null, which lists the top-level units instead of the
		// children of one unit.
		String superUnitId=initContext.getParameter("unitid");
		DataTable dataTable = (DataTable) initContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		UnitPojo superUnit=null;
		if(!CommonUtil.isNullorEmpty(superUnitId)){
			superUnit= new UnitPojo();
			superUnit.setUnitid(superUnitId);
		}
		try {
			// The first page always starts at offset 0. The total count comes from a separate
			// count query so the page tool can show how many pages exist.
			List<UnitPojo> aList = unitService.getUnitsBySuperUnit(superUnit, 0,
					pageSize);
			List<OrgtypePojo> types=orgtypeService.queryData(new HashMap<String,String>(), 0, -1).getResult();
			int count=unitService.getUnitCountBySuperUnit(superUnit);
			BeanUtil.listToDataTable(aList, dataTable);
			// When a row's kind has an icon, the unit name cell is replaced by HTML: an image tag
			// built from the context path plus the icon path, followed by the HTML-escaped name.
			// Rows whose kind has no icon keep their plain name.
			for(Row row:dataTable.getRows()){
				String image=getImage(types,(String)row.getValue("kind"));
				if(image!=null){
					String v="<image width=\"20\" height=\"18\" src=\""+initContext.getContextPath()+image+"\">&nbsp;"+escapeHtml(row.getValue("unitName"));
					row.setValue("unitName", v);
				}
			}
			Column type=dataTable.getColumn("kind");
			// Maps each type code to its display name for the kind column. If two types share a
			// code, the one later in the list wins.
			Map map=new HashMap();
			for(OrgtypePojo t:types){
				map.put(t.getCode(), t.getName());
			}
			type.setValueMap(map);
			pageTool.setTotalNum(count);
		}catch(ServiceException e){
			logger.error(this, e);
			this.toErrorPage(initContext, e);
		}
	}



	/**
	 * 初始化下属岗位
	 * 
	 * @param initContext
	 */
	public void doInitChildrenPositions(InitContext initContext) {
		String superUnitId=initContext.getParameter("unitid");
		DataTable dataTable = (DataTable) initContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		UnitPojo superUnit=null;
		if(!CommonUtil.isNullorEmpty(superUnitId)){
			superUnit= new UnitPojo();
			superUnit.setUnitid(superUnitId);
		}
		try {
			// Unlike the unit list, the position service returns rows and total count together in
			// one ResultWrapper.
			ResultWrapper result=positionService.getPositionsByUnit(superUnit,0, pageSize);
			BeanUtil.listToDataTable(result.getResult(), dataTable);
			pageTool.setTotalNum(result.getCount());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}


	public void queryChildrenUnits(ActionContext actionContext) {
		String superUnitId=actionContext.getParameter("unitid");
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		UnitPojo superUnit=null;
		if(!CommonUtil.isNullorEmpty(superUnitId)){
			superUnit= new UnitPojo();
			superUnit.setUnitid(superUnitId);
		}
		try {
			// The offset is derived from the 1-based current page; for example, page 3 with a page
			// size of 20 starts at row 40. This handler only refills the rows, leaving the total
			// count and the name icons alone.
			List<UnitPojo> aList = unitService.getUnitsBySuperUnit(superUnit, (pageTool.getCurPage()-1)*pageSize,
					pageSize);
			BeanUtil.listToDataTable(aList, dataTable);
		}catch(ServiceException e){
			e.printStackTrace();
		}
	}
	/**
	 * 排序或翻页时查询
	 * 
	 * @param actionContext
	 */
	public void queryChildrenPositions(ActionContext actionContext) {
		String superUnitId=actionContext.getParameter("unitid");
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// Same 1-based paging as queryChildrenUnits, and here the total is refreshed from the same
		// result on each query.
		int offset=(pageTool.getCurPage()-1)*pageSize;
		UnitPojo superUnit=null;
		if(!CommonUtil.isNullorEmpty(superUnitId)){
			superUnit= new UnitPojo();
			superUnit.setUnitid(superUnitId);
		}
		try {
			ResultWrapper result=positionService.getPositionsByUnit(superUnit,offset, pageSize);
			BeanUtil.listToDataTable(result.getResult(), dataTable);
			pageTool.setTotalNum(result.getCount());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 删除机构
	 * 
	 * @param actionContext
	 */
	public void deleteUnit(ActionContext actionContext) {
		try {
			// Deletion needs only the id, so a bare UnitPojo carrying the unitid parameter is
			// passed to the service.
			UnitPojo unit = new UnitPojo();
			unit.setUnitid(actionContext.getParameter("unitid"));
			unitService.delete(unit);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	public void doInitChildrenStaffs(InitContext initContext) {
		DataTable dataTable = (DataTable) initContext
				.getControl("DataTable_list");

		String superUnitId = initContext.getParameter("unitid");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// Unlike the unit and position lists, a UnitPojo is always built here, even when unitid is
		// blank, so no top-level fallback applies.
		UnitPojo superUnit = new UnitPojo();
		superUnit.setUnitid(superUnitId);
		try {
			List  staffList = staffService.getStaffsByOwnerUnit(
					superUnit,0, pageSize);
			BeanUtil.listToDataTable(staffList, dataTable);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	public void queryChildrenStaffs(ActionContext actionContext) {
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		String superUnitId = actionContext.getParameter("unitid");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		UnitPojo superUnit = new UnitPojo();
		superUnit.setUnitid(superUnitId);
		try {
			// Pages with the same (current page - 1) * page size offset, and only the rows are
			// refreshed.
			List staffList = staffService.getStaffsByOwnerUnit(superUnit,(pageTool.getCurPage()-1)*pageSize,
					pageSize);
			BeanUtil.listToDataTable(staffList, dataTable);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	public void getUnitPositions(ActionContext actionContext) {
		String superUnitId = actionContext.getParameter("unitid");
		UnitPojo superUnit = new UnitPojo();
		superUnit.setUnitid(superUnitId);
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		try {
			// Loads the unit's positions through the overload that takes no paging arguments and
			// keeps only the rows, ignoring the count.
			List positionList = positionService.getPositionsByUnit(superUnit).getResult();
			BeanUtil.listToDataTable(positionList, dataTable);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
	}

	public void getUnitStaffs(StrutsActionContext actionContext) {
		// Reads the unit id and page size from the submitted Struts form instead of request
		// parameters, and always returns the first page into Grid_staff.
		UnitForm myform=(UnitForm) actionContext.getForm();
		String superUnitId = myform.getUnitid();
		UnitPojo superUnit = new UnitPojo();
		superUnit.setUnitid(superUnitId);
		DataTable dataTable = (DataTable) actionContext
				.getControl("Grid_staff");
		try {
			List staffList = staffService.getStaffsByOwnerUnit(superUnit, 0,myform.getPageSize());
			BeanUtil.listToDataTable(staffList, dataTable);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	
	public void doInitSelectUnitStaffs(InitContext initContext){
		DataTable dataTable = (DataTable) initContext.getControl("DataTable_list");
		// The table is cleared first so that rows from an earlier unit are not mixed with the new
		// ones.
		dataTable.clear();
		UnitPojo superUnit=new UnitPojo();
		superUnit.setUnitid(initContext.getParameter("unitid"));
		PositionPojo position=new PositionPojo();
		position.setPositionid(initContext.getParameter("positionid"));
		try {
			List<StaffPojo> positionStaffs=staffService.getStaffsByPosition(position);
			// Loads every staff member of the unit with offset 0 and size -1, the same arguments
			// used elsewhere for the full type list.
			List staffList = staffService.getStaffsByOwnerUnit(superUnit, 0,-1);
			BeanUtil.listToDataTable(staffList, dataTable);
			// Pre-checks each row whose staffid matches a staff member already on the given
			// position. The inner loop stops at the first match, so the work grows with rows times
			// position staff.
			for(Row row:dataTable.getRows()){
				for(StaffPojo pojo:positionStaffs){
					if(row.getValue("staffid").equals(pojo.getStaffid())){
						row.setChecked(true);
						break;
					}
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	
	public void doInitSelectUnitPositions(ActionContext actionContext){
		DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
		dataTable.clear();
		UnitPojo superUnit=new UnitPojo();
		superUnit.setUnitid(actionContext.getParameter("unitid"));
		try {
			ResultWrapper reslt=positionService.getPositionsByUnit(superUnit);
			BeanUtil.listToDataTable(reslt.getResult(), dataTable);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * superUnitId selects the parent whose direct children are exported. It is looked up before
	 * the try block, so a service error from that lookup leaves the method instead of reaching the
	 * error page.
	 */
	public void export(ActionContext actionContext) throws Exception{
		String superUnitId=actionContext.getParameter("superUnitId");
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		UnitPojo superUnit=null;
		if(!CommonUtil.isNullorEmpty(superUnitId)){
			superUnit= unitService.getUnitByUnitId(superUnitId);
		}
		try {
			// Every child unit is loaded, with size -1, into the table before export, instead of
			// only the current page.
			List<UnitPojo> aList = unitService.getUnitsBySuperUnit(superUnit, 0,
					-1);
			BeanUtil.listToDataTable(aList, dataTable);
			String format=actionContext.getParameter("format");
			// The file name is the parent unit's name, or nothing for top-level units, followed by
			// a fixed suffix, and it is URL-encoded as UTF-8 before being handed to ExportUtil
			// with the requested format.
			String filename=URLEncoder.encode((superUnit!=null?superUnit.getUnitName():"")+"下的组织机构","utf-8");
			ExportUtil.dataTableToOut(dataTable,actionContext, filename, format);
		}catch(ServiceException e){
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
		}

	}

	/**
	 * Type "1" inserts a new unit, and any other type updates the unit named by the unitid
	 * parameter. A blank superUnitId, or one equal to the fixed marker string, makes the unit
	 * top-level with no super or owner unit.
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		String superunit = actionContext.getParameter("superUnitId");
		try {
			if ("1".equals(type)) {
				UnitPojo unit=(UnitPojo) BeanUtil.parametersToObject(actionContext, UnitPojo.class);
				// A new unit always gets a freshly generated id here, whatever the submitted
				// parameters hold.
				unit.setUnitid(UUID.generate());
				if(!"%@|$".equals(superunit)&&!CommonUtil.isNullorEmpty(superunit)){
					UnitPojo ipuSuper = unitService.getUnitByUnitId(superunit);
					// If the parent id is given but not found, an empty UnitPojo is set as both
					// the super and the owner unit, instead of leaving them null.
					if(ipuSuper==null)ipuSuper=new UnitPojo();
					unit.setSuperUnit(ipuSuper);
					unit.setOwnerUnit(ipuSuper);
				}else{
					unit.setSuperUnit(null);
					unit.setUnitLevel("1");
					unit.setOwnerUnit(null);
				}
				unitService.add(unit);
			} else {
				UnitPojo unit = unitService.getUnitByUnitId(actionContext.getParameter("unitid"));
				// On update, the submitted values are parsed into a temporary object. Only the
				// fields copied below are overwritten, so any other stored property of the loaded
				// unit stays as it was.
				UnitPojo temp=(UnitPojo) BeanUtil.parametersToObject(actionContext, UnitPojo.class);
				unit.setUnitCode(temp.getUnitCode());
				unit.setUnitName(temp.getUnitName());
				if(!"%@|$".equals(superunit)&&!CommonUtil.isNullorEmpty(superunit)){
					UnitPojo ipuSuper = unitService.getUnitByUnitId(superunit);
					if(ipuSuper==null)ipuSuper=new UnitPojo();
					unit.setSuperUnit(ipuSuper);
					unit.setOwnerUnit(ipuSuper);
				}else{
					unit.setSuperUnit(null);
					unit.setUnitLevel("1");
					unit.setOwnerUnit(null);
				}
				unit.setKind(temp.getKind());
				// The level from the submitted form is applied after the parent check, so it
				// replaces the "1" set for top-level units above.
				unit.setUnitLevel(temp.getUnitLevel());
				unit.setEmail(temp.getEmail());
				unit.setStatus(temp.getStatus());
				unit.setAddress(temp.getAddress());
				unit.setTelephone(temp.getTelephone());
				unit.setContactor(temp.getContactor());
				unit.setRemark(temp.getRemark());
				unit.setDelFlag(temp.getDelFlag());
				unit.setAreaCode(temp.getAreaCode());
				unitService.update(unit);
			}
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			// A failure is printed, not logged, and is reported only through the result parameter.
			// No error page is requested here.
			e.printStackTrace();
			actionContext.addParameter("result", "faild");
		}
	}
}
