/*
 * Handles a user's desktop-style file tree. listFiles returns the children of a path as JSON icon
 * maps, swapping in menu URLs for menu-linked entries. treeview builds the folder list for the
 * tree page. add, delete, move and modifyName turn request data into calls on the file service
 * under the current user id. Type codes 4 and 5 coming from the client are stored as 2 and 3, and
 * types 2 and 3 keep a menu code in their message.
 */
package com.lorbevel.file.action;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.form.MainForm;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.to.common.AppEnv;
import com.lorbevel.file.form.FileForm;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.util.BaseConstants;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Icon;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FileAction extends BasicAction {

	/**
	 * Both services are fetched once, when each action instance is created.
	 */
	IFileService cibpFileService = (IFileService) getBean("fileService");
	IMenuService menuService = (IMenuService) getBean("menuService");

	/**
	 * Writes its JSON straight to the response through print and returns null, so no forward
	 * follows. Every error is printed and swallowed.
	 */
	public ActionForward listFiles(StrutsActionContext actionContext) throws Exception {
		try {
			String userId = null;
			FileForm myForm = (FileForm) actionContext.getForm();
			String parentPath = myForm.getPath();
			List<FilePojo> files = cibpFileService
					.getUserChildrenFilesByPath(parentPath, actionContext.getUserId(), 1)
					.getResult();
			List menuIcons = null;
			List icons = new ArrayList();
			for (int i = 0; i < files.size(); i++) {
				FilePojo vo = files.get(i);
				Icon icon = new Icon();
				icon.setCaption(vo.getName());
				icon.setImage(vo.getImage());
				icon.setUrl(vo.getUrl());
				icon.setType(vo.getType());
				icon.setParentPath(vo.getParentPath());
				// Icon paths join the parent path and the name with a backslash.
				icon.setPath(vo.getParentPath() + "\\" + vo.getName());
				icon.setIndex(vo.getIndex());
				// For menu-linked types, the stored menu code is looked up and the menu's URL
				// replaces the file's own URL. If the lookup fails, the icon keeps its stored URL
				// and the other icons are still sent.
				if (vo.getType() == 3 || vo.getType() == 2) {
					String menuCode = vo.getMessage();
					try {
						if (!CommonUtil.isNullorEmpty(menuCode)) {
							MenuPojo menuVO = menuService.getMenuByMenuCode(menuCode);
							String url = menuVO.getMenuUrl();
							icon.setUrl(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				icons.add(icon.toMap());
			}
			if (menuIcons != null) {
				icons.addAll(menuIcons);
			}
			String jsonStr = JSONUtil.toJSONArrayString(icons);

			super.print(actionContext, jsonStr);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Admins, and every user when the login module is off, get all menus. Other users get their
	 * staff menus plus the public menus.
	 */
	private List getMenuIcons(StrutsActionContext actionContext) {
		List menus = null;
		List pubMenus = null;
		String loginid = (String) ContextUtil.get("Cap4j_StaffId", "sessionContextHolder");
		IMenuService menuService = (IMenuService) getBean("menuService");
		IGrantService grantService = (IGrantService) getBean("grantService");
		try {
			if (!grantService.isAdmin(loginid)) {
				if (AppEnv.getInstance().getBooleanProp("module.login")) {
					pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);
					menus = menuService.getMenuListByStaff(loginid);
				} else {
					menus = menuService.getAllMenus();
				}
			} else {
				menus = menuService.getAllMenus();
			}
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		// Public menus are appended only if equals finds no match, so a menu is not listed twice.
		if (pubMenus != null && pubMenus.size() > 0) {
			for (int i = 0; i < pubMenus.size(); i++) {
				MenuPojo pmenu = (MenuPojo) pubMenus.get(i);
				if (!isExist(pmenu, menus)) {
					menus.add(pmenu);
				}
			}
		}
		List icons = new ArrayList();
		for (int i = 0; i < menus.size(); i++) {
			MenuPojo menuVO = (MenuPojo) menus.get(i);
			// Only top-level menus become icons. Type 4 marks a menu without a URL and type 5 one
			// with a URL, the same codes that add maps to 2 and 3.
			if (CommonUtil.isNullorEmpty(menuVO.getParentCode())) {// 顶级菜单
				Icon icon = new Icon();
				icon.setCaption(menuVO.getMenuName());
				icon.setImage(menuVO.getMenuImage());
				icon.setUrl(menuVO.getMenuUrl());
				icon.setPath(menuVO.getPath());
				if (CommonUtil.isNullorEmpty(menuVO.getMenuUrl())) {
					icon.setType(4);
				} else {
					icon.setType(5);
				}
				icons.add(icon);
			}
		}
		return icons;
	}

	/**
	 * Relies on MenuPojo.equals. A null or empty list returns false.
	 */
	public boolean isExist(MenuPojo pmenu, List menus) {
		if (menus != null && menus.size() > 0) {
			for (Iterator it = menus.iterator(); it.hasNext();) {
				if (pmenu.equals((MenuPojo) it.next())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Queries the user's entries with flag 1 and types 1 and 2, then hands the list to the form
	 * for the treeview forward.
	 */
	public ActionForward treeview(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String userId = null;
		FileForm myForm = (FileForm) form;
		Map params = new HashMap();
		params.put("userId", super.getUserId(request)); // 加入用户查询条件
		params.put("flag", 1);
		List types = new ArrayList();
		types.add(Integer.valueOf(1));
		types.add(Integer.valueOf(2));
		params.put("type", types);
		FilePojo file = null;

		// Needs a MainForm stored under mainForm in the session; its menu files are added to the
		// tree.
		MainForm mainForm = (MainForm) request.getSession().getAttribute("mainForm");
		List menuFiles = mainForm.getMenuFiles();
		ResultWrapper result = cibpFileService.queryAllMyFiles(params, 0, -1);
		List folders = result.getResult();
		for (int i = 0; i < folders.size(); i++) {
			FilePojo vo = (FilePojo) folders.get(i);
			if (vo.getType() == 2) {
				for (int j = 0; j < menuFiles.size(); j++) {
					FilePojo menu = (FilePojo) menuFiles.get(j);
					if (menu.getId().equals(vo.getMessage())) {

					}
				}
			}
		}
		// Menu files are appended after the queried folders, so they come last in the list.
		folders.addAll(menuFiles);
		myForm.setResultList(folders);
		return mapping.findForward("treeview");
	}

	/**
	 * Each JSON object must carry parentPath, name, type, index and image. Any type other than 1
	 * also needs data.menuCode. Each entry gets the current user id, the current time, flag 1 and
	 * a fresh id.
	 */
	public void add(StrutsActionContext actionContext) {
		FileForm myForm = (FileForm) actionContext.getForm();
		String fileInfos = myForm.getFileInfos();
		fileInfos = Code.decode(fileInfos);
		// backslashes are masked while the JSON is parsed
		fileInfos = fileInfos.replace("\\", "[%$]");
		JSONArray array = JSONUtil.toJSONArray(fileInfos);
		List<FilePojo> addList = new ArrayList<FilePojo>();
		for (Iterator<JSONObject> it = array.iterator(); it.hasNext();) {
			JSONObject jsonObject = it.next();
			FilePojo tmv = new FilePojo();
			tmv.setUserId(super.getUserId(actionContext.getRequest())); // 设置用户编码
			String path = jsonObject.getString("parentPath");
			path = path.replace("[%$]", "\\");
			tmv.setParentPath(path);
			tmv.setCreatedTime(new Date());
			tmv.setFlag(1);
			tmv.setName(jsonObject.getString("name"));
			tmv.setType(jsonObject.getInt("type"));
			tmv.setIndex(jsonObject.getInt("index"));
			// Client codes 5 and 4 are stored as 3 and 2. Example: an object with type 5 is saved
			// as type 3, with its menu code in message.
			if (tmv.getType() == 5) {
				tmv.setType(3);
			}
			if (tmv.getType() == 4) {
				tmv.setType(2);
			}
			if (tmv.getType() != 1) {
				tmv.setMessage(jsonObject.getJSONObject("data").getString("menuCode"));
			}
			tmv.setId(UUID.generate());
			tmv.setImage(jsonObject.getString("image"));
			addList.add(tmv);
		}
		// All entries are saved in one call. A failure is rethrown as a RuntimeException, unlike
		// delete, move and modifyName, which only print theirs.
		try {
			cibpFileService.add(addList);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void delete(StrutsActionContext actionContext) {
		FileForm myForm = (FileForm) actionContext.getForm();
		try {
			// The form's delete paths are passed to the service as they are, scoped to the current
			// user.
			cibpFileService.deleteByPath(super.getUserId(actionContext.getRequest()), myForm.getDeletePaths());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void move(StrutsActionContext actionContext) {
		FileForm myForm = (FileForm) actionContext.getForm();
		try {
			String moveIcons = myForm.getMoveIcons();
			moveIcons = Code.decode(moveIcons);
			// backslashes are masked while the JSON is parsed
			moveIcons = moveIcons.replace("\\", "[%$]");
			JSONArray array = JSONUtil.toJSONArray(moveIcons);
			// Each object names an entry by sourceName and sourceParent with sourceIndex, plus a
			// target toParent and toIndex. Moves run one service call each, in array order.
			// Because the try surrounds the loop, an exception skips all the moves after it.
			for (Iterator<JSONObject> it = array.iterator(); it.hasNext();) {
				JSONObject o = it.next();
				String sourceParent = o.getString("sourceParent");
				sourceParent = sourceParent.replace("[%$]", "\\");
				String toParent = o.getString("toParent");
				int sourceIndex = o.getInt("sourceIndex");
				int toIndex = o.getInt("toIndex");
				toParent = toParent.replace("[%$]", "\\");
				String sourceName = o.getString("sourceName");
				cibpFileService.move(super.getUserId(actionContext.getRequest()), sourceName, sourceParent,
						sourceIndex, toParent, toIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void modifyName(StrutsActionContext actionContext) {
		FileForm myForm = (FileForm) actionContext.getForm();
		try {
			String parentPath = myForm.getPath();
			String oldName = myForm.getOldName();
			String newName = myForm.getNewName();
			// The form's path is the parent folder holding the entry that is renamed from oldName
			// to newName.
			cibpFileService.modifyName(super.getUserId(actionContext.getRequest()), oldName, newName, parentPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
