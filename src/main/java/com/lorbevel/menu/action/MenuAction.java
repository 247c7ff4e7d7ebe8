/*
 * Serves the menu administration screens: it loads menus through the menu service, fills tree
 * controls via BeanUtil.listToDataTree, and writes edits and grants back through the menu and
 * grant services. doInitPublicMenus and savePublicMenus work as a pair on the public-permission
 * position. The first ticks tree nodes that match granted menu codes, and the second replaces that
 * position's grants with the ticked nodes. doInitStaffMenus merges a staff member's menus with the
 * public ones by menuky. saveData and delete commit insert, update and delete lists through
 * menuService.batchCommit.
 */
package com.lorbevel.menu.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.menu.form.MenuForm;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.util.BaseConstants;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.RequestUtil;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @Comments 菜单操作
 */
public class MenuAction extends JsonAction {
  
    private IMenuService menuService = (IMenuService) this.getBean("menuService");
    
    private IGrantService grantService = (IGrantService) this.getBean("grantService");
  
    
    /**
     * 初始化树list
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward init(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        // The cast assumes the mapping binds a MenuForm. Every menu from getAllMenus is placed in
        // its list for the "init" forward.
        MenuForm myForm = (MenuForm) form;

        List list;

        list = menuService.getAllMenus();

        myForm.setList(list);

        return mapping.findForward("init");
    }

    /**
     * Both trees are built from one getAllMenus result, so "tree1" (the control saveData reads
     * edits from) and "DataTree_menu" show the same menus. Conversion and service errors are
     * caught separately but handled alike: they are logged, then routed to the error page. If the
     * first conversion throws, the second tree is not filled.
     */
    @Override
    public void doInit(InitContext context) {
        DataTree dataTree = (DataTree) context.getControl("tree1");
        DataTree menuTree = (DataTree) context.getControl("DataTree_menu");
        List result = null;
        try {
            result = menuService.getAllMenus();
            try {
            	//获取所有菜单转换为树
                BeanUtil.listToDataTree(result, dataTree);
                //获取所有菜单转换为菜单树
                BeanUtil.listToDataTree(result, menuTree);
            } catch (Exception e) {
            		logger.error(this,e);
                toErrorPage(context, e);
            }
        } catch (ServiceException e1) {
        	     logger.error(this,e1);
                toErrorPage(context, e1);
        }
    }
    
    /**
     * 公共菜单面板树初始化
     */
    public void doInitPublicMenus(InitContext context) throws Exception {
    		//获取公共菜单操作面板树
        DataTree dataTree_tree1 = (DataTree) context.getControl("DataTree_menus");
        // Public menus are stored as grants to this fixed position id. getGrantMenu keeps only the
        // text after its last "pos", if any, before the lookup.
        String positionid = BaseConstants.PUBLIC_PEMISSION_POSITION_ID;
        
    		//获取会话中的菜单
        List<MenuPojo> list = (List<MenuPojo>) context
				.getSessionValue("menus");
    		//根据职务编码获取授权菜单
        List<MenuPojo> grantMenu = getGrantMenu(positionid);

        //颠覆所有菜单到树面板上
        BeanUtil.listToDataTree(list, dataTree_tree1);
        List<TreeNode> list_tree = dataTree_tree1.getNodes();
    		//认证菜单不为空
        if (grantMenu != null) {
            // Each grant is compared with every node, and nodes whose value equals the grant's
            // menu code are ticked. Grants with a null code match nothing. For grants A and C over
            // nodes A, B and C, nodes A and C are ticked, and because a grant exists the root is
            // ticked too.
            for (int i = 0; i < grantMenu.size(); i++) {
                //按序从授权认证菜单中抽取菜单
            		MenuPojo menuPojo = grantMenu.get(i);
            	    //授权抽取的菜单在 菜单树中高亮显示
                for (int j = 0; j < list_tree.size(); j++) {
                    TreeNode tre = list_tree.get(j);
                    if (menuPojo.getMenuCode() != null && menuPojo.getMenuCode().equals(tre.getValue())) {
                    		//将菜单设置为已选中
                        tre.setChecked(true);
                    }
                }
            }
            //如果授权菜单个数不为0，则将根选中
            if (grantMenu.size() != 0)
                dataTree_tree1.getRoot().setChecked(true);
        }
    }
    
    /**
   	 * 保存公共菜单
   	 * @param actionContext
   	 * @throws Exception
   	 */
   	public void savePublicMenus(ActionContext actionContext) throws Exception {
   		//获取树控件，其中保存了所有被选中的菜单
   		DataTree dataTree_menus = (DataTree) actionContext.getControl("DataTree_menus");
   		//获取树上所有被选中的菜单
   		List<TreeNode> list = dataTree_menus.getSelectNodes();
   		
   		IGrantService grantService =  (IGrantService) this.getBean("grantService");
   		//获取公共菜单授权职务对象
   		PositionPojo posVo = new PositionPojo();
   		posVo.setPositionid(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
   		// Existing menu grants of the public position are deleted first, so the saved selection
   		// replaces them. With nothing selected no insert follows, and the position ends with no
   		// menu grants.
   		grantService.deleteGrants(PositionPojo.class,posVo,MenuPojo.class,null,null);
   		
   		List insertBeanList = new ArrayList();
		int count = 0;
		for (TreeNode node : list) {
			// Nodes without a "menuky" value are skipped. Each kept node becomes a MenuPojo that
			// carries only its key and code.
			if(node.getValue("menuky")!=null){
				MenuPojo pmu = new MenuPojo();
				pmu.setMenuky(node.getValue("menuky").toString());
				pmu.setMenuCode(node.getValue("menuCode").toString());
				insertBeanList.add(pmu);
			}
		}
		if(insertBeanList.size()>0){
			grantService.batchCommit(posVo,insertBeanList,null);
		}
   		
   	}
   	
   	/**
     * 获取授权菜单
     * @param positioncode
     * @throws Exception
     */
    private List getGrantMenu(String positioncode) throws Exception {

        //获取所有菜单
        List pubMenuData = menuService.getAllMenus();
        //定义保存公共菜单
        List list = new ArrayList();

        //定义所有的菜单
        List allMenu = new ArrayList();
        //定义已经授权的菜单
        List grantMenu = new ArrayList();
        List positionGrantListData = new ArrayList();

        // When CommonUtil.isNullorEmpty rejects the code, no lookup happens and the empty list is
        // returned instead of null. Otherwise the text up to the last "pos" is cut: for
        // "deptpos12" the index is 4 + 3 = 7, leaving "12".
        if (!CommonUtil.isNullorEmpty(positioncode)) {
            if (positioncode.indexOf("pos") >= 0) {
                //截取最后一个pos之后的编码
                positioncode = positioncode.substring((positioncode.lastIndexOf("pos") + 3),
                    positioncode.length());
            }
            PositionPojo pos = new PositionPojo();
            pos.setPositionid(positioncode);
            grantMenu = grantService.getGrantsByPrincipal(pos, MenuPojo.class, null, null, 0, 99999);
           
        }
        return grantMenu;
    }
   	
   	/**
     * 获取用户实际拥有的菜单
     */
  public void doInitMyMenus(InitContext context) {
	  DataTree dataTree = (DataTree) context.getControl("DataTree_tree");
	  // No service call is made here; the tree shows the list stored under "menus" in the session.
	  List<MenuPojo> list = (List<MenuPojo>) context
				.getSessionValue("menus");		  
		BeanUtil.listToDataTree(list, dataTree);
  }
  
  /**
   * 机构用户授权面板树
   * @param context
   */
  public void doInitStaffMenus(InitContext context){
		String staffid = context.getParameter("staffid");
		try {
			//判断用户是否为管理员
			boolean isAdmin = grantService.isAdmin(staffid);
			// pubMenus stays null for an admin, so the merge below is skipped and the tree shows
			// exactly the getAllMenus result.
			List menus = null;
			List wfolders = null;
			List pubMenus = null;
			//获取菜单服务
			IMenuService menuService = (IMenuService) this.getBean("menuService");
            //如果用户不是管理员
			if (!isAdmin) {
				//获取公共菜单列表
				pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
				//获取用户所有授权菜单
				menus = menuService.getMenuListByStaff(staffid);
			} else {
                //管理员获取所有菜单
				menus = menuService.getAllMenus();
			}
			
			//公共菜单不为空
	        if(pubMenus!=null&&pubMenus.size()>0){
	        	// A public menu is appended only when isExist finds no menu with the same menuky.
	        	// Staff menus keep their place, and new public menus follow in their own order.
	        	for(int i=0;i<pubMenus.size();i++){
	        		MenuPojo pmenu = (MenuPojo) pubMenus.get(i);
	        		//如果目前菜单中不存在公共菜单列表，则添加到菜单列表
	        		if(!isExist(pmenu,menus)){
	        			menus.add(pmenu);
	        		}
	        	}
	        }
	        
	        //颠覆用户所有菜单，包括授权菜单与公共菜单
			DataTree dataTree = (DataTree) context.getControl("DataTree_menus");
			BeanUtil.listToDataTree(menus, dataTree);
		} catch (ServiceException e) {
			// On a service failure the tree is left unfilled, the error page is requested and
			// "result" is set to "faild".
			e.printStackTrace();
			toErrorPage(context,e);
			context.addParameter("result", "faild");
		}
  }
  
  /**
   * 如果此菜单已经存在于菜单列表中，则返回true
   * @param vo
   * @param menus
   * @return
   */
  public boolean isExist(MenuPojo vo,List menus){
	  // A null or empty list counts as not found. The menuky of vo is the receiver of equals, so
	  // it must be non-null, while a null menuky on a list entry simply fails to match.
	  if(menus!=null&&menus.size()>0){
		  for(Iterator it = menus.iterator();it.hasNext();){
			  MenuPojo menu = (MenuPojo) it.next();
			  //比对两个菜单是否相同
			  if(vo.getMenuky().equals(menu.getMenuky())){
				  return true;
			  }
		  }
	  }
	  return false;
  }

	/**
	 * The tree reports its pending edits as three MenuPojo lists, which are committed in a single
	 * batchCommit call.
	 */
	public void saveData(ActionContext context) throws Exception {
		DataTree tree1 = (DataTree) context.getControl("tree1");
		List insertBeans = tree1.toInsertBeans(MenuPojo.class);
		List updateBeans = tree1.toUpdateBeans(MenuPojo.class);
		List deleteBeans = tree1.toDeleteBeans(MenuPojo.class);
		this.menuService.batchCommit(insertBeans,updateBeans,deleteBeans);
	}
  
  public String delete(ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
    throws Exception {

    // The form is copied into one MenuPojo and committed as the only delete, with no inserts or
    // updates.
    MenuPojo vo=(MenuPojo)RequestUtil.castFormToObject(com.lorbevel.menu.pojo.MenuPojo.class, form, request, null);
   	List deleteBeans=new ArrayList();
   	deleteBeans.add(vo);
   	menuService.batchCommit(null,null,deleteBeans);
    
    // A JSON-like text is returned instead of a forward. It is {result:1} whenever batchCommit
    // returns without throwing.
    return "{result:1}";
   }
}
