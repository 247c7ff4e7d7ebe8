/*
 * Struts action behind the role screens. The doInit methods fill page controls: the role list, the
 * position grid, the menu and report trees (with existing grants checked), and the staff and
 * position lists. They read from services and from the session lists "menus", "wfolders" and
 * "brs". The private getGrant helpers turn a position id into grant lists through the grant
 * service, and only the tree initialisers call them. The save methods replace grants rather than
 * merge them: they delete the position's grants of a type, then batch-commit the selected nodes.
 * Query and export both page through commonQuery.
 */
package com.lorbevel.org.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.pojo.WFolderPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.org.form.RoleForm;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.org.pojo.RolePositinPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.org.service.IRoleService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.Text;
import com.lorbevel.view.TreeNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;

public class RoleAction extends BasicAction {

	/**
	 * The services are looked up by bean name through getBean while each instance is constructed,
	 * so every action object holds its own references.
	 */
	private IRoleService roleService = (IRoleService) super.getBean("roleService");

	private IStaffService staffService = (IStaffService) getBean("staffService");

	private IMenuService menuService = (IMenuService) getBean("menuService");

	private IGrantService grantService = (IGrantService) getBean("grantService");

	private IPositionService positionService = (IPositionService) getBean("positionService");
	

	public ActionForward init(StrutsActionContext actionContext) throws Exception {

		return actionContext.findForward("init");
	}

	@Override
	public void doInit(InitContext initContext) {

		// Each role becomes one row holding only id and roleName. A ServiceException is logged and
		// routed to the error page instead of being rethrown.
		DataTable dataTable = (DataTable) initContext.getControl("Table_roleList");

		try {
			List<RolePojo> roles = roleService.getAllRoles();
			for (int i=0; i<roles.size(); i++) {
				RolePojo role = roles.get(i);
				Row row = new Row();
				row.setValue("id",  role.getId());
				row.setValue("roleName",  role.getRoleName());

				dataTable.addRow(row);
			}
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
		}

	}

	/**
	 * 授权窗口，加载岗位
	 * 
	 */
	public void doInitRolePermissionInit(InitContext initContext) throws Exception {

		DataTable dataTable = (DataTable) initContext
				.getControl("Grid_roleList");
		
		// The unit is fixed to this literal, so the named iBatis statement always receives the
		// same filter whatever the request contains.
		Map para = new HashMap();
		para.put("unit", "virtualorg00000000");
		List<RolePositinPojo> rolePositins = menuService.find_iBatis("auth.findAllRolePosition", para);
		BeanUtil.listToDataTable(rolePositins, dataTable);

	}
	
	/**
	 * Builds the menu tree from the session menu list and checks the nodes whose menus are already
	 * granted to the position in the "positionid" parameter.
	 */
	public void doInitRoleMenus(InitContext initContext) throws Exception {

		DataTree dataTree = (DataTree) initContext
				.getControl("DataTree_menus");
		
		//获取positionid 
		String positionid = initContext.getParameter("positionid");
		
		//获取全部菜单
		List<MenuPojo> menus = (List<MenuPojo>)initContext.getSessionValue("menus");
		
		//获取岗位对应的菜单链表
		List<MenuPojo> grantMenu = this.getGrantMenu(positionid);
		
		//将菜单结构转换成树列表
		BeanUtil.listToDataTree(menus, dataTree);
		// The tree's node values are compared with menu codes below, so the nodes built by
		// listToDataTree are expected to carry the menu code as their value.
		List<TreeNode> nodes = dataTree.getNodes();
		if( grantMenu!= null) { //处理岗位授权菜单
			for(int i=0; i<grantMenu.size(); i++) {
				MenuPojo  menuPojo = grantMenu.get(i);
				for(int j=0;j<nodes.size(); j++) {
					TreeNode node = nodes.get(j);
					// This compares every grant against every node. For example, a granted menu
					// with code "A01" checks the node whose value is "A01". Grants with a null
					// code never match.
					if(menuPojo.getMenuCode() != null && menuPojo.getMenuCode().equals(node.getValue())) {
						node.setChecked(true);	
					}
				}
			}
			//如果存在子节点，则根节点必选
			if (grantMenu.size() != 0)
	 			dataTree.getRoot().setChecked(true);
		}
	}
	
	/**
	 * 为角色配置报表
	 * @param initContext
	 * @throws Exception
	 */
	public void doInitRoleReports(InitContext initContext) throws Exception {

		DataTree dataTree = (DataTree) initContext
				.getControl("DataTree_brs");
		
		//获取positionid 
		String positionid = initContext.getParameter("positionid");
		
		//获取全部文件夹
		List<WFolderPojo> folders = (List<WFolderPojo>)initContext.getSessionValue("wfolders");
		
		//获取全部报表
		List<BRPojo> brs = (List<BRPojo>)initContext.getSessionValue("brs");
		
		//获取岗位对应的文件夹链表
		List<WFolderPojo> grantFolders = this.getGrantFolders(positionid);
		
		// The granted reports are only consulted inside the grantFolders branch below, together
		// with the granted folders.
		List<BRPojo> grantBRs = this.getGrantReports(positionid);
		//将文件夹结构转换成树列表
		BeanUtil.listToDataTree(folders, dataTree);
		List<TreeNode> nodes = dataTree.getNodes();
		
		//为每个树形节点分配子节点
		if(brs != null) {
		  // Each report whose folderId equals a node's value is attached under that folder node as
		  // a leaf. The leaf's value is the report id and its label is the report name.
		  for(int i=0; i<nodes.size(); i++) {
			  TreeNode node = nodes.get(i);
			  String id = node.getValue();
			  for(int j=0; j<brs.size(); j++) {
				  BRPojo br = brs.get(j);
				  if(br.getFolderId() != null && br.getFolderId().equals(id)) {
					  TreeNode treeNode = new TreeNode();
					  treeNode.setValue(br.getId());
					  treeNode.setLabel(br.getName());
					  treeNode.setLeaf(true);
					  node.addTreeNode(treeNode);
				  }
			  }
		  }
		}
		
		
		// Each node value is tested against both the granted folder ids and the granted report
		// ids, so folders and reports can both end up checked.
		if( grantFolders!= null) { //处理岗位授权文件夹
			for(int j=0; j<nodes.size(); j++) {
				TreeNode node = nodes.get(j);
				for(int i=0; i<grantFolders.size(); i++) {
					WFolderPojo folder = grantFolders.get(i);
					if(folder.getId() != null && folder.getId().equals(node.getValue())) {
						node.setChecked(true);
					}
				}
				//处理授权报表
				for(int i=0; i<grantBRs.size(); i++) {
					BRPojo br = grantBRs.get(i);
					if(br.getId() != null && br.getId().equals(node.getValue())) {
						node.setChecked(true);
					}
				}
				
			}
			//如果存在子节点，则根节点必选
			if (grantFolders.size() != 0)
	 			dataTree.getRoot().setChecked(true);
		}
	}
	
	/**
	 * Loads the role named by the "id" parameter and copies its roleName and roleid into the two
	 * text controls.
	 */
	public void doInitUpdate(InitContext initContext) throws Exception {
		String id = initContext.getParameter("id");
		RolePojo role = roleService.getRoleByRoleId(id);
		Text roleNameText = (Text) initContext.getControl("Text_roleName");
		Text roleIdText = (Text) initContext.getControl("Text_id");
		roleNameText.setValue(role.getRoleName());
		
		roleIdText.setValue(role.getRoleid());
	}
	
    /**
     * 角色配人，根据岗位，显示人员
     * 
     */
    public void doInitRoleStaffs(InitContext initContext) throws Exception {
    	
    	String positionid = initContext.getParameter("positionid");
		
		// A missing or empty positionid returns early and leaves the staff table without rows.
		if ("".equals(positionid) || positionid==null)
			return;
		
		DataTable dsStaff = (DataTable) initContext
				.getControl("Table_staffs");
		List<StaffPojo> staffList = null;
		PositionPojo ipp = new PositionPojo();
		ipp.setPositionid(positionid);
		PageTool pageTool = dsStaff.getPageTool();
		// Only the first page is fetched: it starts at 0 and uses the table's page size. The total
		// is counted separately below so the pager can offer the further pages.
		staffList = staffService.getStaffsByPosition(ipp,0,pageTool.getPageSize());
		for (int i=0; i<staffList.size(); i++) {
			StaffPojo staff = staffList.get(i);
			Row row = new Row();
			row.setValue("staffName", staff.getStaffName());
			row.setValue("staffid", staff.getStaffid());
			if(staff.getUnit() != null)
				row.setValue("unitName", staff.getUnit().getUnitName());
			row.setValue("userName", staff.getUserName());
			row.setValue("notesId", staff.getNotesId());
			row.setValue("hrId", staff.getHrId());
			dsStaff.addRow(row);
		}
		// The count comes from a separate query, so the pager total does not depend on how many
		// rows were loaded above.
		int count = staffService.getStaffCountByPosition(ipp);
		pageTool.setTotalNum(count);
		
    }
    
    /**
     * 角色配岗位，列表显示
     * 
     */
   
    public void doInitRolePositions(InitContext initContext) throws Exception {
    	
    	String positionid = initContext.getParameter("positionid");
		
		// As with the staff list, a missing or empty positionid leaves the table empty.
		if ("".equals(positionid) || positionid==null)
			return;
		
		DataTable dataTable = (DataTable) initContext.getControl("DataTable_list");
		PositionPojo ipp = new PositionPojo();
		ipp.setPositionid(positionid);
		String roleId = initContext.getParameter("roleId");
		RolePojo role = new RolePojo();
		role.setId(roleId);
		PageTool pageTool = dataTable.getPageTool();
		
		// The list is selected by the role id from "roleId"; positionid only decides whether
		// anything loads. Only the first page is fetched here, while the count covers the whole
		// result.
		ResultWrapper result = positionService.getAllPositionsByRole(role, 0, pageTool.getPageSize());
		List<PositionPojo> postionList = result.getResult();
		BeanUtil.listToDataTable(postionList, dataTable);
		pageTool.setTotalNum(result.getCount());
		
    }
	
	/**
	 *根据参数获取角色的菜单列表
	 * 
	 */
	private List getGrantMenu(String positioncode) throws Exception {
		// Returns the position's menu grants, or an empty list when the code is null or empty.
		List<MenuPojo> menus = menuService.getAllMenus();
		List<MenuPojo> permissionMenu = new ArrayList();
		List grantMenu = new ArrayList();

		List<MenuPojo> intMenu = new ArrayList();
		List<MenuPojo> topMenu = new ArrayList();

		if (!CommonUtil.isNullorEmpty(positioncode)) {
			
			//如果是'pos1111'的格式，从中提取'1111'
			if (positioncode.indexOf("pos")>=0){
				// The text after the last "pos" is kept: "pos1111" becomes "1111", and "xpos12"
				// becomes "12". Codes without "pos" pass through unchanged.
				positioncode = positioncode.substring(
						positioncode.lastIndexOf("pos") + 3, positioncode
								.length());
			}
			PositionPojo pos = new PositionPojo();
			pos.setPositionid(positioncode);
			// Grants are fetched from offset 0 with an upper bound of 99999 rows, so a single call
			// returns the list.
			grantMenu = grantService.getGrantsByPrincipal(pos,MenuPojo.class,null,null, 0, 99999);
		}

		return grantMenu;

	}
	
	/**
	 * 获取岗位对应的报表
	 * @param positionid
	 * @return
	 * @throws Exception
	 */
	private List getGrantReports(String positionid) throws Exception {
		// Same prefix handling and bound as getGrantMenu, but it asks for report (BRPojo) grants.
		List<MenuPojo> menus = menuService.getAllMenus();
		
		List grantBRs = new ArrayList();

		List<MenuPojo> intMenu = new ArrayList();
		List<MenuPojo> topMenu = new ArrayList();

		if (!CommonUtil.isNullorEmpty(positionid)) {
			
			//如果是'pos1111'的格式，从中提取'1111'
			if (positionid.indexOf("pos")>=0){
				positionid = positionid.substring(
						positionid.lastIndexOf("pos") + 3, positionid
								.length());
			}
			PositionPojo pos = new PositionPojo();
			pos.setPositionid(positionid);
			grantBRs = grantService.getGrantsByPrincipal(pos,BRPojo.class,null,null, 0, 99999);
		}

		return grantBRs;
	}
	
	/**
	 * 获取岗位对应的文件夹
	 * @param positionid
	 * @return
	 * @throws Exception
	 */
	private List getGrantFolders(String positionid) throws Exception {
		// Same prefix handling and bound again, this time for folder (WFolderPojo) grants. The
		// result feeds the folder checks in doInitRoleReports.
		List<MenuPojo> menus = menuService.getAllMenus();
		
		List grantBRs = new ArrayList();

		List<MenuPojo> intMenu = new ArrayList();
		List<MenuPojo> topMenu = new ArrayList();

		if (!CommonUtil.isNullorEmpty(positionid)) {
			
			//如果是'pos1111'的格式，从中提取'1111'
			if (positionid.indexOf("pos")>=0){
				positionid = positionid.substring(
						positionid.lastIndexOf("pos") + 3, positionid
								.length());
			}
			PositionPojo pos = new PositionPojo();
			pos.setPositionid(positionid);
			grantBRs = grantService.getGrantsByPrincipal(pos,WFolderPojo.class,null,null, 0, 99999);
		}

		return grantBRs;
	}

	public ActionForward rolePermissionInit(StrutsActionContext actionContext)
			throws Exception {
			return actionContext.findForward("rolePermissionInit");
	}
	
	public ActionForward roleAdd(StrutsActionContext actionContext)
			throws Exception {
			return actionContext.findForward("roleAdd");
	}
	
    public void saveRoleMenus(StrutsActionContext actionContext)
	throws Exception {
		
		// Unlike the lookup helpers, this method uses the positionid exactly as received, without
		// removing a "pos" prefix.
		DataTree dataTree = (DataTree)actionContext.getControl("DataTree_menus");
		List<TreeNode> selectNodes = dataTree.getSelectNodes();

		String positionid = actionContext.getParameter("positionid");
		IGrantService grantService = (IGrantService)getBean("grantService");
		PositionPojo posVo = new PositionPojo();
		posVo.setPositionid(positionid);
		// All existing menu grants are deleted before the insert. An empty selection therefore
		// clears every menu grant, and the batchCommit below is skipped.
		grantService.deleteGrants(PositionPojo.class,posVo,MenuPojo.class,null,null);
		List insertBeanList = new ArrayList();

		int count = 0;

		for (TreeNode node: selectNodes) {
			// Nodes without a "menuky" attribute are skipped. For the nodes that remain,
			// "menuCode" must also be present, or the toString call throws.
			if(node.getValue("menuky") == null)
				continue;
			MenuPojo pmu = new MenuPojo();
			pmu.setMenuky(node.getValue("menuky").toString());
			pmu.setMenuCode(node.getValue("menuCode").toString());
			insertBeanList.add(pmu);

		}
		if (insertBeanList.size()>0) {
			grantService.batchCommit(posVo,insertBeanList,null);
		}
		
	}
    
    public void saveRoleReports(StrutsActionContext actionContext)
	throws Exception {
		
		DataTree dataTree = (DataTree)actionContext.getControl("DataTree_brs");
		List<TreeNode> selectNodes = dataTree.getSelectNodes();

		String positionid = actionContext.getParameter("positionid");
		IGrantService grantService = (IGrantService)getBean("grantService");
		PositionPojo posVo = new PositionPojo();
		posVo.setPositionid(positionid);
		//先删除授权
		grantService.deleteGrants(PositionPojo.class,posVo,WFolderPojo.class,null,null);
		grantService.deleteGrants(PositionPojo.class,posVo,BRPojo.class,null,null);
		List insertBeanList = new ArrayList();

		int count = 0;

		for (TreeNode node: selectNodes) {
			//如果是叶子节点，写权限
			if(node.getLeaf()) {
				BRPojo br = new BRPojo();
				br.setId(node.getValue().toString());
				insertBeanList.add(br);
			} else {
				if(node.getValue("id") == null)
				  continue;
				//写文件夹权限
				WFolderPojo wf = new WFolderPojo();
				wf.setId(node.getValue("id").toString());
				insertBeanList.add(wf);
			}

		}
		if (insertBeanList.size()>0) {
			// Report and folder grants go to the grant service in one mixed list through a single
			// batchCommit call.
			grantService.batchCommit(posVo,insertBeanList,null);
		}
		
	}
    
    /**
     * Every row of Grid_staff becomes a StaffPojo that carries only its staffid, so all rows are
     * submitted as duties for the position.
     */
    public void addRoleStaffs(StrutsActionContext actionContext) throws Exception {
		
		
		String positionid = actionContext.getParameter("positionid");
		DataTable dataTable = (DataTable) actionContext.getControl("Grid_staff");
		PositionPojo wp = new PositionPojo();
		wp.setPositionid(positionid);
		

		List<Row> rows = dataTable.getRows();
		ArrayList insertList = new ArrayList();
		ArrayList deleteList = new ArrayList();
		for (Row row : rows) {
			StaffPojo staff = new StaffPojo();
			staff.setStaffid((String)row.getValue("staffid"));
			insertList.add(staff);
		}
		
		// The delete list is passed empty, so this call only adds duties and removes none.
		positionService.batchCommitDuty(wp, insertList, deleteList);
		
	}
    
    /**
     * Assigns the role from "roleId" to every position listed in DataTable_list. It reports
     * "success" or "faild" through the result parameter instead of throwing.
     */
    public void addRolePositions(ActionContext actionContext) {
    	
    	String positionid = actionContext.getParameter("positionid");
		DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
		String roleId = actionContext.getParameter("roleId");
		PositionPojo wp = new PositionPojo();
		wp.setPositionid(positionid);
		
		try {
			RolePojo role = new RolePojo();
			role.setId(roleId);
			List<Row> rows = dataTable.getRows();
			ArrayList updateList = new ArrayList();
			ArrayList deleteList = new ArrayList();
			for (Row row : rows) {
				// Each position is loaded in full before its role is set, so the update keeps the
				// position's other fields. The role object carries only its id.
				PositionPojo position = positionService.getPositionByPositionId((String)row.getValue("positionid"));
				position.setRole(role);
				updateList.add(position);
			}
			// All positions are updated in one call. A ServiceException from either the loads or
			// the update leaves the result as "faild".
			positionService.update(updateList);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			e.printStackTrace();
			actionContext.addParameter("result", "faild");
		}
	}
	
	
	
	public void save(StrutsActionContext actionContext) throws Exception {
		RoleForm myForm=(RoleForm) actionContext.getForm();
		
		RolePojo rolePojo = new RolePojo();
		// A new id comes from UUID.generate. The role name is the only field taken from the form.
		rolePojo.setId(UUID.generate());
		rolePojo.setRoleName(myForm.getRoleName());
		roleService.save(rolePojo);
		actionContext.addParameter("result", "success");
	}

	public void update(StrutsActionContext actionContext) throws Exception {
		RoleForm myForm=(RoleForm) actionContext.getForm();
		// The existing role is loaded first, so update changes the name while leaving its other
		// fields as stored.
		RolePojo rolePojo = roleService.getRoleByRoleId(myForm.getId());
		rolePojo.setRoleName(myForm.getRoleName());
		
		roleService.update(rolePojo);
		
		actionContext.addParameter("result", "success");
	}

	public void query(StrutsActionContext actionContext) throws Exception {
		RoleForm myForm=(RoleForm) actionContext.getForm();

		String roleName = myForm.getRoleName();
		DataTable table = (DataTable) actionContext.getControl("Table_roleList");
		Map params = new HashMap();
		params.put("roleName", roleName);

		// The role name filter is passed through unchanged; its matching rules are up to
		// roleService.queryData.
		commonQuery(table, params); 
	}
	
	public void commonQuery(DataTable table, Map params) throws Exception {
		
		// The table is cleared first, so results from a previous page or filter do not pile up.
		table.clear();
		PageTool pageTool = table.getPageTool();

		int pageSize = pageTool.getPageSize();
		// The page number is 1-based: page 3 with a page size of 20 gives offset (3-1)*20 = 40.
		int offset = (pageTool.getCurPage() - 1) * pageTool.getPageSize();
		ResultWrapper result = roleService.queryData(params, offset, pageSize);

		BeanUtil.listToDataTable(result.getResult(), table);
		// The total comes from the wrapper's count rather than from the page's rows, so the pager
		// reflects all matches.
		pageTool.setTotalNum(result.getCount());
	}
	
	public void delete(StrutsActionContext actionContext) throws Exception {
		RoleForm myForm=(RoleForm) actionContext.getForm();
		String id = myForm.getId();
		RolePojo rolePojo = roleService.getRoleByRoleId(id);
		roleService.delete(rolePojo);
		actionContext.addParameter("result", "success");
	}
	
	public void delRoleStaff(StrutsActionContext actionContext) throws Exception {
		String staffid = actionContext.getParameter("staffid");
		String positionid = actionContext.getParameter("positionid");
		// The method returns only when both ids are null. A call with just one of them still
		// reaches the service.
		if(staffid == null && positionid == null)
			return;
		Boolean result = staffService.delDutyByStaffidAndPosiid(staffid,positionid);
		
		// The Boolean is unboxed here. Its outcome is reported to the page as "success" or
		// "faild".
		if(result == true) {
			actionContext.addParameter("result", "success");
		} else {
			actionContext.addParameter("result", "faild");
		}
		
	}
	
	public void export(ActionContext actionContext) throws Exception {
		String format = actionContext.getParameter("format");
		String roleName = actionContext.getParameter("roleName");
		DataTable dataTable = (DataTable)actionContext.getControl("Table_roleList");
		Map params = new HashMap();
		params.put("roleName", roleName);
		
		// The export reuses commonQuery, so the output holds the rows of the table's current page
		// for the given role name.
		commonQuery(dataTable, params);

		// The file name is URL-encoded as UTF-8 so that the non-ASCII title can travel in the
		// download.
		String fileName = URLEncoder.encode("角色列表","UTF-8");
		ExportUtil.dataTableToOut(dataTable,actionContext,fileName,format);

			
	}
}
