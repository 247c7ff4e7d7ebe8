/*
 * Builds a DesktopIcons view for the current user's desktop. doInit asks getFileIcons for the
 * icons. getFileIcons takes the first top-level file the file service returns for the user and
 * queries the files whose parent path is that file's name plus a backslash and "桌面". It then
 * appends the top-level file itself and turns each file into an Icon, giving type-3 files a URL
 * looked up by menu code. getMenuIcons and isExist build icons from the user's visible menus
 * instead.
 */
package com.lorbevel.selfDefine.tag.element;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.to.common.AppEnv;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.BaseConstants;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DesktopIcons;
import com.lorbevel.view.Icon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DesktopIconsTag extends ReportElementTag {
	/**
	 * The three services are looked up by bean name when each tag instance is constructed.
	 */
	private IFileService cibpFileService = (IFileService) getBean("fileService");
	private IMenuService menuService = (IMenuService) getBean("menuService");
	private IGrantService grantService = (IGrantService) getBean("grantService");

	@Override
	protected AbstractView doInit() {
		// The view takes the tag's own style and id, so the id given in the page becomes the
		// rendered desktop's id.
		List<Icon> icons = getFileIcons();
		DesktopIcons desktopIcons = new DesktopIcons();
		desktopIcons.setIcons(icons);
		desktopIcons.setStyle(getStyle());
		desktopIcons.setId(getId());
		return desktopIcons;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	private List getFileIcons() {
		List icons = new ArrayList();
		Map params = new HashMap();
		params.put("parentid", null);
		String userId = super.getActionContext().getUserId();
		params.put("userId", userId);
		params.put("flag", 1);
		// With no top-level file the method returns an empty list before any query, giving an
		// empty desktop rather than an error.
		List mainFiles = cibpFileService.getUserChildrenFilesByPath(null, userId, 1).getResult();
		FilePojo mainFile = null;
		if (mainFiles.size() != 0) {
			mainFile = (FilePojo) mainFiles.get(0);
		} else {
			return icons;
		}
		// For a top-level file named "root" the query looks under "root\桌面"; the "parentid",
		// "userId" and "flag" entries go to queryData with it.
		params.put("parentPath", mainFile.getName() + "\\" + "桌面");
		ResultWrapper result = null;
		try {
			// 0 and -1 are passed as the paging arguments. A failing query is printed and treated
			// as returning nothing, so only the top-level file remains.
			result = cibpFileService.queryData(params, 0, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List files = result != null ? result.getResult() : new ArrayList();
		// The top-level file is appended after the desktop files, so its icon comes last; it is
		// added to the list the service result returned.
		files.add(mainFile);
		if (files.size() != 0) {
			for (int i = 0; i < files.size(); i++) {
				FilePojo fileVO = (FilePojo) files.get(i);
				Icon icon = new Icon();
				// A fresh id is generated for each icon on every render, so icon ids differ
				// between requests.
				icon.setId("icon_" + UUID.generate());
				icon.setCaption(fileVO.getName());
				icon.setImage(fileVO.getImage());
				icon.setType(fileVO.getType());
				icon.setParentPath(fileVO.getParentPath());
				// A file with parent path "root\桌面" and name "a" gets the path "root\桌面\a"; a file
				// with no parent path uses its bare name.
				if (CommonUtil.isNullorEmpty(fileVO.getParentPath()))
					icon.setPath(fileVO.getName());
				else {
					icon.setPath(fileVO.getParentPath() + "\\" + fileVO.getName());
				}
				// For type 3 the file's message holds a menu code. Any exception from the lookup
				// is printed, and the icon is still added without a URL.
				if (fileVO.getType() == 3) {
					String menuCode = fileVO.getMessage();
					try {
						if (!(CommonUtil.isNullorEmpty(menuCode))) {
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
		}
		return icons;
	}

	/**
	 * Non-admins, when "module.login" is set, get their staff menus plus any public menus that
	 * isExist does not find. Admins and all other users get every menu. Only menus with an empty
	 * parent code become icons: type 4 without a URL, 5 with one.
	 */
	private List getMenuIcons(StrutsActionContext actionContext) {
		List menus = null;
		List pubMenus = null;
		String loginid = (String) ContextUtil.get("Cap4j_StaffId", "sessionContextHolder");
		try {
			if (!(grantService.isAdmin(loginid))) {
				if (AppEnv.getInstance().getBooleanProp("module.login")) {
					pubMenus = menuService.getPublicMenu(BaseConstants.PUBLIC_PEMISSION_POSITION_ID);

					menus = menuService.getMenuListByStaff(loginid);
				} else
					menus = menuService.getAllMenus();
			} else {
				menus = menuService.getAllMenus();
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if ((pubMenus != null) && (pubMenus.size() > 0)) {
			for (int i = 0; i < pubMenus.size(); ++i) {
				MenuPojo pmenu = (MenuPojo) pubMenus.get(i);
				if (!(isExist(pmenu, menus))) {
					menus.add(pmenu);
				}

			}

		}

		List icons = new ArrayList();
		for (int i = 0; i < menus.size(); ++i) {
			MenuPojo menuVO = (MenuPojo) menus.get(i);
			if (!(CommonUtil.isNullorEmpty(menuVO.getParentCode())))
				continue;
			Icon icon = new Icon();
			icon.setCaption(menuVO.getMenuName());
			icon.setImage(menuVO.getMenuImage());
			icon.setUrl(menuVO.getMenuUrl());
			icon.setPath(menuVO.getPath());
			if (CommonUtil.isNullorEmpty(menuVO.getMenuUrl()))
				icon.setType(4);
			else
				icon.setType(5);
			icons.add(icon);
		}

		return icons;
	}

	/**
	 * Returns false for a null or empty list; otherwise it scans linearly, using MenuPojo.equals.
	 */
	public boolean isExist(MenuPojo pmenu, List menus) {
		if ((menus != null) && (menus.size() > 0)) {
			Iterator it = menus.iterator();
			while (it.hasNext()) {
				MenuPojo m = (MenuPojo) it.next();
				if (pmenu.equals(m))
					return true;
			}
		}
		return false;
	}

	@Override
	public int doStart() {
		return 0;
	}
}
