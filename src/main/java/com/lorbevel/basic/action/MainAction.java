/*
 * Struts action behind the main desktop page. init works out the user's menus: all menus for an
 * admin, otherwise the staff's own menus plus any public menus whose key is not already listed. It
 * stores them in the "menus" session value, which doInit and menuImage then read. init also picks
 * the desktop-definition XML, makes sure the user's storage root exists, and builds desktop icons
 * from the files under that root's 桌面 folder. It then may forward to a page chosen by the
 * mainPageStyle code entry. unlock checks submitted gesture data against a fixed pattern.
 */
package com.lorbevel.basic.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.form.MainForm;
import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.to.common.AppEnv;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.image.LineCompare;
import com.lorbevel.js.action.JSAction;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.menu.util.MenuRotateImage;
import com.lorbevel.report.common.service.IWFolderService;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.selfDefine.pojo.SelfDefinePojo;
import com.lorbevel.selfDefine.service.ISelfDefineService;
import com.lorbevel.selfDefine.tag.element.SelfDefinitionTag;
import com.lorbevel.util.BaseConstants;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.SessionSynUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Icon;
import com.lorbevel.view.MenuBar;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MainAction extends BasicAction {
    // 文件系统服务
	private IFileService cibpFileService = (IFileService) getBean("fileService");
    private IMenuService menuService = (IMenuService) getBean("menuService");
    private ISelfDefineService selfDefineService = (ISelfDefineService) getBean("selfDefineService");
    private IGrantService     grantService      = (IGrantService)getBean("grantService");
    // 文件夹系统服务
	private IWFolderService  wFolderService = (IWFolderService) getBean("wFolderService");
	@Override
	public void doInit(InitContext initContext) throws Exception {
		
		// Fills the MenuBar1 control from the menu list that init stored in the session. On
		// failure it logs and sends the error page, and super.doInit still runs afterwards.
		MenuBar menuBar = (MenuBar) initContext.getControl("MenuBar1");
		List<MenuPojo> menus = (List<MenuPojo>)initContext.getSessionValue("menus");       		
		try {
			BeanUtil.listToMenuBar(menus, menuBar);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(this, e);
			toErrorPage(initContext, e);
		}
		super.doInit(initContext);
	}
		
	/**
	 * Phone variant of init's menu loading: the same admin, staff and public-menu merge, rendered
	 * into the MenuBar_menu control but never written to the session. A ServiceException is only
	 * printed, so the bar stays unfilled.
	 */
	public void doInitPhone(ActionContext actionContext){
		SessionUserHolder user=super.getSessionUserHolder(actionContext.getRequest());
		MenuBar menuBar = (MenuBar) actionContext.getControl("MenuBar_menu");
		try{
			boolean isAdmin = this.grantService.isAdmin(user.getStaffId());
		    List<MenuPojo> menus = null;
		    List wfolders = null;
		    List<MenuPojo> pubMenus = null;
		    IMenuService menuService = (IMenuService)this.getBean("menuService");
		    if(!isAdmin){
				pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);

				String staffId = user.getStaffId();
				menus = menuService.getMenuListByStaff(staffId);
		    }else{
		    	menus = menuService.getAllMenus();
		    }
		
		    //添加公共权限 获得公共菜单，将其放在List中
			if(pubMenus!=null && pubMenus.size()>0){
				for(int i=0;i<pubMenus.size();i++){
					MenuPojo pmenu = pubMenus.get(i);
					if(!this.isExist(pmenu,menus)){
						menus.add(pmenu);
					}
				}
			}
			if(menus!=null){
				try {
					BeanUtil.listToMenuBar(menus, menuBar);
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(this, e);
				}
			}
		}catch(ServiceException e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Streams a GIF with one label per root menu from the session list. Width and height come from
	 * request parameters, and every label gets the same colour, 0xc4a238.
	 */
	public void menuImage(ActionContext actionContext) {
		
		int width = actionContext.getIntegerParameter("width");
		int height = actionContext.getIntegerParameter("height");
		
		
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type", "image/gif");
		MenuRotateImage image = new MenuRotateImage();
		image.setWidth(width);
		image.setHeight(height);
		
		List<MenuPojo> menus = (List<MenuPojo>)actionContext.getSessionValue("menus");
		List<Map> names = new ArrayList<Map>();
		int colorIndex = 0;
		for (MenuPojo menu : menus) {
			// 根节点
			if (CommonUtil.isNullorEmpty(menu.getParentCode())) {
				Map map = new HashMap();
				map.put("name", menu.getMenuName());
				map.put("color", new Color(0xc4a238));
				names.add(map);
			}
		}
		image.setNames(names);
		
		image.create();
		try {
			image.write(response.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Builds the desktop for the current user; it needs a logged-in SessionUserHolder because
	 * isAdmin is called on its staff id.
	 */
	public ActionForward init(StrutsActionContext actionContext) throws Exception{
		SessionUserHolder user=super.getSessionUserHolder(actionContext.getRequest());
	    boolean isAdmin = this.grantService.isAdmin(user.getStaffId());
	    SelfDefinePojo selfDefinePojo = this.selfDefineService.getDesktopDefine(this.getUserId(actionContext.getRequest()));
	    if (selfDefinePojo == null) {
	      selfDefinePojo = new SelfDefinePojo();
	      selfDefinePojo.setUserId(this.getUserId(actionContext.getRequest()));
	    }
	    String selfDefinitionXML = null;
	    // Two code-info entries under commonSelfPage decide the definition source. When useType is
	    // "1", every user gets the shared commonSelfPageDefinition.
	    CodeInfoPojo useTypeInfo = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage", "useType");
	    CodeInfoPojo info = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage", "commonSelfPageDefinition");
	    if ("1".equals(useTypeInfo.getCodeinfoValue()) ) {
	      selfDefinitionXML = info.getCodeinfoValue();
	    }
	    else if (selfDefinePojo != null) {
	      if (CommonUtil.isNullorEmpty(selfDefinePojo.getSelfDefinition()))
	        selfDefinitionXML = info == null ? null : info.getCodeinfoValue();
	      else {
	        selfDefinitionXML = CBlobUtil.readBlob(selfDefinePojo.getSelfDefinition());
	      }
	    }

	    // Last resort when no definition was found: the shared entry if present, else
	    // config/selfDefine/defaultDefine.xml from the classpath.
	    if (selfDefinitionXML == null) {
	      if (info != null) {
	        selfDefinitionXML = info.getCodeinfoValue();
	      } else{
	        selfDefinitionXML = FileUtil.getContent(this.getClass().getClassLoader().getResourceAsStream("config/selfDefine/defaultDefine.xml"));
	      }
	    }

	    // The XML is parsed in "crun" mode into a tag tree whose writer later supplies the page
	    // HTML.
	    SelfDefinitionTag selfDefinitionTag = (SelfDefinitionTag)ParseEngine.startParse(selfDefinitionXML, actionContext, true, false, "crun");

	    MainForm mainForm = (MainForm)actionContext.getForm();
	    mainForm.setObj(selfDefinePojo);
	    // FileAction.treeview appends the menu files to the folder tree; nothing else fills them
	    mainForm.setMenuFiles(new ArrayList());

	    List<MenuPojo> menus = null;
	    List wfolders = null;
	    List<MenuPojo> pubMenus = null;
	    IMenuService menuService = (IMenuService)this.getBean("menuService");
	    if(!isAdmin){
			pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
			// The staff id here comes from the action context rather than the request-based holder
			// used above.
			String staffId = super.getSessionUserHolder(actionContext).getStaffId();
			menus = menuService.getMenuListByStaff(staffId);
	    }	else{
	    	menus = menuService.getAllMenus();
	    }
		 //添加公共权限 获得公共菜单，将其放在List中
		if(pubMenus!=null && pubMenus.size()>0){
			for(int i=0;i<pubMenus.size();i++){
				MenuPojo pmenu = pubMenus.get(i);
				if(!this.isExist(pmenu,menus)){
					menus.add(pmenu);
				}
			}
		}
		SessionSynUtil.setMyWFolders(actionContext);
	    // Stored under "menus" so that doInit and menuImage can read the merged list later.
	    super.setSessionValue(actionContext, "menus", menus);
	    //如果存储空间根文件不存在自动添加
	    List<FilePojo> mainFiles = this.cibpFileService.getUserChildrenFilesByPath(null, super.getUserId(actionContext), 1).getResult();
	    FilePojo mainFile = null;
	    if (mainFiles.size() != 0) {
	    	mainFile = mainFiles.get(0);
	    	mainForm.setFile(mainFile);
        } else {
        	mainFile = new FilePojo();
        	mainFile.setId(UUID.generate());
        	mainFile.setName("我的存储空间");
        	mainFile.setFlag(1);
        	mainFile.setType(1);
        	mainFile.setCreatedId(super.getUserId(actionContext));
        	mainFile.setUserId(super.getUserId(actionContext));
        	this.cibpFileService.add(mainFile);
        }

	    mainForm.setSelfContent(selfDefinitionTag.getWriter().toString());
	    // Scripts are gathered from the views under the second child of the parsed definition, so
	    // the definition must yield at least two children.
	    mainForm.setScriptContent(JSAction.getScripts(selfDefinitionTag.getChildren().get(1).getView().getChildrenViews(), "crun", null, actionContext.getRequest(), true));
	    
	    //获得桌面图标
	    List<Icon> icons = getFileIcons(actionContext);
	    
	    // Each icon becomes a map, and the list is serialised as a JSON array string for the page.
	    List jsonArray = new ArrayList(); 
	    for(int i=0;i<icons.size();i++){
	    	Icon icon = icons.get(i);
	    	jsonArray.add(icon.toMap());
	    }
	    
	    mainForm.setDesktopIcons(JSONUtil.toJSONArrayString(jsonArray));
	    //获得桌面显示方式
	    CodeInfoPojo mainPageInfo = CodeInfoCache.newInstance().getCodeInfoVO("mainPageStyle", "defaultValue");
	    if(mainPageInfo!=null){
	      String value = mainPageInfo.getCodeinfoValue(); 
	      List<CodeInfoPojo> codeInfos = CodeInfoCache.newInstance().getCodeInfoListByTypeCode("mainPageStyle");
	      for(CodeInfoPojo codeInfo : codeInfos){
	    	  if(value!=null){
		    	  if(value.equals(codeInfo.getCodeinfoCode())){
		    		  RequestDispatcher rd = actionContext.getRequest().getRequestDispatcher(codeInfo.getCodeinfoValue());
					  rd.forward(actionContext.getRequest(),actionContext.getResponse());
					  return null;
			      }   
	    	  }
	      }
	    }
	    return actionContext.findForward("init");
	    
	}
	//获得桌面图标
	private List getFileIcons(StrutsActionContext actionContext){
		//设置桌面结构
		List icons= new ArrayList();
		Map params = new HashMap();
        params.put("parentid", null);
        String userId = actionContext.getUserId();
        params.put("userId", userId);
        params.put("flag", 1);
        
        List<FilePojo> mainFiles = this.cibpFileService.getUserChildrenFilesByPath(null, userId, 1).getResult();
        FilePojo mainFile = null;
	    if (mainFiles.size() != 0) {
	    	mainFile = mainFiles.get(0);
	    	// Backslash path, e.g. root "我的存储空间" gives parentPath "我的存储空间\桌面".
	    	params.put("parentPath", mainFile.getName() + "\\" + "桌面");
	    	ResultWrapper result = null;
	    	try {
	    		// Start 0 and size -1 are passed for the page; a failed query leaves result null,
	    		// which becomes an empty list below.
	    		result = this.cibpFileService.queryData(params, 0, -1);
	    	}
	    	catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    	List files = result == null ? new ArrayList() : result.getResult();
	    	files.add(mainFile);
	        if (files.size() != 0) {
	    	    for (int i = 0; i < files.size(); i++) {
	    	        FilePojo fileVO = (FilePojo)files.get(i);
	    	        Icon icon = new Icon();
	    	        icon.setCaption(fileVO.getName());
	    	        icon.setImage(fileVO.getImage());
	    	        icon.setType(fileVO.getType());
	    	        icon.setParentPath(fileVO.getParentPath());
	    	        //设置路径
	    	        if(CommonUtil.isNullorEmpty(fileVO.getParentPath())){
	    	        	icon.setPath(fileVO.getName());
	    	        }else{
	    	        	icon.setPath(fileVO.getParentPath()+"\\"+fileVO.getName());
	    	        }
	    	        //如果是快捷方式需要设置url
	                if (fileVO.getType() == 3) {
	                    // A type 3 file keeps a menu code in its message field, and the icon opens
	                    // that menu's URL; lookup errors are printed and leave the URL unset.
	                    String menuCode = fileVO.getMessage();
	                    try {
	                        if (!CommonUtil.isNullorEmpty(menuCode)) {
	                            MenuPojo menuVO = this.menuService.getMenuByMenuCode(menuCode);
	                            String url = menuVO.getMenuUrl();
	                            icon.setUrl(url);
	                           }
	                    } catch(Exception e) {
	                        e.printStackTrace();
	                    }
	                } 
	    	      icons.add(icon);
	    	    }
	    	    return icons;
	    	  } else {
	    		  return icons;
	    	  }
	    } else {
	    	return icons;
	    }
	}
	
	/**
	 * Builds desktop icons from root menus instead of files. An admin gets all menus. When the
	 * module.login property is true, others get their own menus plus public ones; when it is
	 * false, they get all menus.
	 */
	private List getMenuIcons(StrutsActionContext actionContext){
		// 获得权限菜单，注意加上公共菜单！！
	    List<MenuPojo> menus = null;
	    List<MenuPojo> pubMenus = null;
	    String loginid = (String) ContextUtil.get("Cap4j_StaffId", "sessionContextHolder");
        try {
            if (this.grantService.isAdmin(loginid)) {
                menus = this.menuService.getAllMenus();
            }else if (AppEnv.getInstance().getBooleanProp("module.login")) {
				pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
				
	            menus = this.menuService.getMenuListByStaff(loginid);
			} else {
				menus = this.menuService.getAllMenus();
            }
        } catch(ServiceException e) {
            e.printStackTrace();
        }
		
     // 获得公共菜单，将其放在List中
		if(pubMenus!=null && pubMenus.size()>0){
			for(int i=0;i<pubMenus.size();i++){
				MenuPojo pmenu = pubMenus.get(i);
				if(!this.isExist(pmenu,menus)){
					menus.add(pmenu);
				}
			}
		}
		
		List icons= new ArrayList();
		for(int i=0;i<menus.size();i++){
			MenuPojo menuVO = menus.get(i);
			if(CommonUtil.isNullorEmpty(menuVO.getParentCode())){
				//根节点,生成图标
				Icon icon = new Icon();
				icon.setCaption(menuVO.getMenuName());
				icon.setImage(menuVO.getMenuImage());
				icon.setUrl(menuVO.getMenuUrl());
				icon.setPath(menuVO.getPath());
				// A root menu with no URL is shown as a folder icon, type 4; one with a URL
				// becomes a menu icon, type 5.
				if(CommonUtil.isNullorEmpty(menuVO.getMenuUrl())){
					//代表文件夹
					icon.setType(4);
				}else{
					//代表菜单
					icon.setType(5);
				}
				icons.add(icon);
			}
			
		}
		
	    return icons;
	}

	/**
	 * Compares the menus' keys; a null or empty list always gives false.
	 */
	public boolean isExist(MenuPojo pmenu,List menus){
		if(menus!=null &&menus.size()>0){
			for(Iterator it=menus.iterator();it.hasNext();){
				// equals is called on pmenu's key, so that key must be non-null.
				if(pmenu.getMenuky().equals(((MenuPojo)it.next()).getMenuky())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Each submitted data string is parsed as JSON and turned into a list by LineCompare. The list
	 * of lists is then compared by its text form with "[[1, 3, 1]]". Only a single entry parsing
	 * to 1, 3, 1 matches, since a second entry adds another bracketed group.
	 */
	public String unlock(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		String rjson = "{}";
		try {
			MainForm myform = (MainForm) form;
			String[] data = myform.getData();
			String unlockModel = "[[1, 3, 1]]";
			List modelResult = new ArrayList();
			for (int i = 0; i < data.length; i++) {
				JSONObject json = (JSONObject) JSONSerializer.toJSON(data[i]);
				LineCompare lc = new LineCompare(null, json);
				List list = lc.parseModel();
				modelResult.add(list);
			}
			if (modelResult.toString().equals(unlockModel))
				rjson = "{result:'true'}";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return rjson;
	}
	
	private static String NEED_WRITE_TO_DB = "1";
	private static final String CODE ="MonitorInfoGroup";
	private static final String TYPE ="MenuInfo";
}
