/*
 * Handles a user's self-defined page and desktop. The shared page definition is an XML string kept
 * in the code-info entry "commonSelfPage"/"commonSelfPageDefinition". doBeforeInitCommonSelfPage
 * parses that string into rendered content and script on the request, and saveCommonSelfPage
 * overwrites the same entry and reloads the cache. modify stores a per-user definition blob only
 * when the "useType" entry is "2". The private helpers turn desktop files and permitted top-level
 * menus into Icon lists. The three service fields are fetched by bean id when the action is built
 * and are shared by all methods.
 */
package com.lorbevel.selfDefine.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.service.ICodeInfoService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.to.common.AppEnv;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.js.action.JSAction;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.selfDefine.form.SelfDefineForm;
import com.lorbevel.selfDefine.pojo.SelfDefinePojo;
import com.lorbevel.selfDefine.service.ISelfDefineService;
import com.lorbevel.selfDefine.tag.element.SelfDefinitionTag;
import com.lorbevel.util.BaseConstants;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Icon;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;

/**
 * 系统自定义操作Action
 */
public class SelfDefineAction extends BasicAction {
    /**
     * These are bean lookups done in field initializers, so they run once per action instance,
     * before any method is called.
     */
    private ISelfDefineService selfDefineService = (ISelfDefineService) getBean("selfDefineService");
    private IFileService cibpFileService = (IFileService) getBean("fileService");
    private IMenuService menuService = (IMenuService) getBean("menuService");
    
    /**
     * Parses the shared definition XML with the current request in its context, then exposes the
     * rendered HTML as "content" and the generated JavaScript as "script" request attributes.
     */
    public void doBeforeInitCommonSelfPage(HttpServletRequest request,HttpServletResponse response)throws Exception{
    	getSessionUserHolder(request);
    
    	selfDefineService.getDesktopDefine(super.getUserId(request));
    	CodeInfoPojo codeInfo = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage","commonSelfPageDefinition");
    	String selfDefinitionXML = codeInfo.getCodeinfoValue();
    	ActionContext actionContext = new ActionContext();
    	actionContext.setRequest(request);
    	// The cast requires the XML's root element to parse into a SelfDefinitionTag; any other
    	// root fails with a ClassCastException.
    	SelfDefinitionTag selfDefinitionTag = (SelfDefinitionTag)ParseEngine.startParse(selfDefinitionXML, actionContext,true,true,"crun");
    	String content = selfDefinitionTag.getWriter().toString();
    	request.setAttribute("content", content);
    	// Scripts are taken only from the views under the root's second child, so the definition
    	// must have at least two children or get(1) throws.
    	request.setAttribute("script", JSAction.getScripts(selfDefinitionTag.getChildren().get(1).getView().getChildrenViews(),"crun",null,actionContext.getRequest(),true));
    }
    
    public ActionForward selfDefinePage(StrutsActionContext actionContext) throws Exception {
        return null;
    }

    /**
     * The form value is decoded with Code.decode and then parsed as JSON. getString throws if "id"
     * or "selfDefinition" is absent.
     */
    public void modify(StrutsActionContext actionContext)throws Exception{
        SelfDefineForm myForm = (SelfDefineForm) actionContext.getForm();
        String selfDefineInfo = myForm.getSelfDefineInfo();
        selfDefineInfo = Code.decode(selfDefineInfo);
        JSONObject jsonObject = JSONUtil.toJSONObject(selfDefineInfo);
        String id = jsonObject.getString("id");
        // The result is null when no record has this id, which selects the insert branch below.
        SelfDefinePojo selfDefinePojo = (SelfDefinePojo)selfDefineService.get(SelfDefinePojo.class, id);
        String selfDefinition = jsonObject.getString("selfDefinition");

    	CodeInfoPojo useTypeInfo = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage", "useType");
    	// Only a useType value of "2" persists anything; any other value leaves storage untouched.
    	// A missing record is created with a fresh UUID for the current user, and an existing one
    	// gets its blob replaced in place.
    	if("2".equals(useTypeInfo.getCodeinfoValue())){
    		if(selfDefinePojo==null){
    			selfDefinePojo = new SelfDefinePojo();
    			selfDefinePojo.setUserId(super.getUserId(actionContext.getRequest()));
    			Blob clob = CBlobUtil.createBlob(selfDefinition);
    			selfDefinePojo.setSelfDefinition(clob);
    			selfDefinePojo.setId(UUID.generate());
    			selfDefineService.add(selfDefinePojo);
    		}else{
    			Blob clob = CBlobUtil.createBlob(selfDefinition);
    			selfDefinePojo.setSelfDefinition(clob);
    			selfDefineService.update(selfDefinePojo);
    		}
    	}
    }
    /**
     * Overwrites the global definition that doBeforeInitCommonSelfPage reads, so the change
     * applies to every user.
     */
    public void saveCommonSelfPage(ActionContext actionContext)throws Exception{
        String selfDefineInfo = Code.decode(actionContext.getParameter("selfDefineInfo"));
        ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");
        System.out.println("selfDefineInfo="+selfDefineInfo);
		
		CodeInfoPojo codeInfo = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage","commonSelfPageDefinition");
		codeInfo.setCodeinfoValue(selfDefineInfo);
		codeInfoService.update(codeInfo);
		// The cache is reloaded after the database update, so later getCodeInfoVO calls return the
		// stored value.
		CodeInfoCache instance = CodeInfoCache.newInstance();
		instance.reloadCodeInfo();
    }
    
    
    /**
     * The first top-level file from getUserChildrenFilesByPath is treated as the main file. Files
     * are then queried with parentPath set to its name plus "\桌面", and the main file is appended
     * last. If the query throws, only the main file becomes an icon. If there are no top-level
     * files, the result is empty.
     */
    private List getFileIcons(StrutsActionContext actionContext) {

        List icons = new ArrayList();
        Map params = new HashMap();
        params.put("parentid", null);
        String userId = actionContext.getUserId();
        params.put("userId", userId);
        params.put("flag", 1);
        List mainFiles = cibpFileService.getUserChildrenFilesByPath(null, userId, 1).getResult();
        FilePojo mainFile = null;
        if (mainFiles.size() == 0) return icons;
        mainFile = (FilePojo) mainFiles.get(0);
        params.put("parentPath", mainFile.getName() + "\\" + "桌面");

        ResultWrapper result = null;
        try {
            result = cibpFileService.queryData(params, 0, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List files = result == null ? new ArrayList() : result.getResult();
        files.add(mainFile);
        if (files.size() == 0) return icons;

        for (int i = 0; i < files.size(); i++) {
            FilePojo fileVO = (FilePojo) files.get(i);
            Icon icon = new Icon();
            icon.setCaption(fileVO.getName());
            icon.setImage(fileVO.getImage());
            icon.setType(fileVO.getType());
            icon.setParentPath(fileVO.getParentPath());
            // The path joins parent and name with a backslash: parentPath "A\桌面" and name "x" give
            // "A\桌面\x". With no parent path, the path is just the name.
            if(CommonUtil.isNullorEmpty(fileVO.getParentPath()))
            	icon.setPath(fileVO.getName());
            else
            	icon.setPath(fileVO.getParentPath()+"\\"+fileVO.getName());
            // For type 3 files, the message field holds a menu code whose URL becomes the icon
            // URL. A lookup failure is printed, and the icon is still added without a URL.
            if (fileVO.getType() == 3) {
                String menuCode = fileVO.getMessage();
                try {
                	if(!CommonUtil.isNullorEmpty(menuCode)){
	                    MenuPojo menuVO = menuService.getMenuByMenuCode(menuCode);
	                    String url = menuVO.getMenuUrl();
	                    icon.setUrl(url);
                	}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            icons.add(icon);
        }
        return icons;
    }

    /**
     * 获得人或岗位个人的权限
     * @param actionContext
     * @return
     */
    private List getMenuIcons(StrutsActionContext actionContext) {
        List menus = null,pubMenus = null;
        //获取当前的用户身份；（人或岗位）
        //判断是否admin
        //判断是否开启登录控制模块，
        //根据人
    	String loginid = (String)ContextUtil.get("Cap4j_StaffId", "sessionContextHolder");
        IMenuService menuService = (IMenuService) getBean("menuService");
        IGrantService grantService = (IGrantService) getBean("grantService");
        try {
        	// Non-admins with "module.login" enabled get their staff menus plus the
        	// public-position menus. Admins, and everyone when the module is off, get all menus. A
        	// ServiceException yields no icons.
        	if(!grantService.isAdmin(loginid)){ //不是admin，则根据模块来判断是否开启登录控制
        		if(AppEnv.getInstance().getBooleanProp("module.login")){ //登录控制模块开启
	            	pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
	            	menus =  menuService.getMenuListByStaff(loginid);
        		}else	//登录控制模块没开启
        			menus =  menuService.getAllMenus(); //获得所有的菜单吧
        	}else{	//admin
        		menus =  menuService.getAllMenus(); //获得所有的菜单
        	}
        } catch (ServiceException e) {
            e.printStackTrace();
            return new ArrayList();
        }
        
        //添加公共权限
        if(pubMenus != null&&pubMenus.size()>0){
        	for(int i = 0;i < pubMenus.size();i++){
        		MenuPojo pmenu = (MenuPojo)pubMenus.get(i);
        		if(!isExist(pmenu,menus)){
        			menus.add(pmenu);
        		}
        	}
        }

        List icons = new ArrayList();
        for (int i = 0; i < menus.size(); i++) {
            MenuPojo menuVO = (MenuPojo) menus.get(i);
            // Only top-level menus (empty parent code) become icons. The type is 4 when the menu
            // has no URL and 5 when it has one.
            if (CommonUtil.isNullorEmpty(menuVO.getParentCode())) {
                Icon icon = new Icon();
                icon.setCaption(menuVO.getMenuName());
                icon.setImage(menuVO.getMenuImage());
                icon.setUrl(menuVO.getMenuUrl());
                icon.setPath(menuVO.getPath());
                if(CommonUtil.isNullorEmpty(menuVO.getMenuUrl()))
                	icon.setType(4);
                else
                	icon.setType(5);
                icons.add(icon);
            }
        }
        return icons;

    }
    
    /**
     * Performs a linear scan using MenuPojo.equals and returns false for a null or empty list. The
     * merge above therefore costs one full scan per public menu.
     */
    public boolean isExist(MenuPojo pmenu,List menus){
    	if(menus != null&&menus.size()>0){
    		Iterator<MenuPojo> it = menus.iterator();
    		while(it.hasNext()){
    			MenuPojo tmenu = it.next();
    			if(pmenu.equals(tmenu)){
    				return true;
    			}
    		}
    		
    	}
    	return false;
    }
}
