/*
 * Serves one level of the session's menu tree as JSON. The flat menu list is filtered by parent
 * code, each match becomes an Icon, and the icon maps are printed straight into the response.
 */
package com.lorbevel.resource.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.resource.form.ResourceForm;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.Icon;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForward;

public class ResourceAction extends BasicAction {

	/**
	 * Lists the menus under the form's parentid from the session's menus (kept by MainAction.init)
	 * and writes them straight to the response as a JSON array of icon maps.
	 */
	public ActionForward getResources(StrutsActionContext actionContext)
			throws Exception {
		ResourceForm myForm = (ResourceForm) actionContext.getForm();
		@SuppressWarnings("unchecked")
		List<MenuPojo> menus = (List<MenuPojo>) super.getSessionValue(
				actionContext, "menus");

		List<MenuPojo> childrenMenus = new ArrayList<MenuPojo>();
		// The form's parentid picks the level: a blank parentid selects top-level menus, whose
		// parent code is blank, and any other value keeps only menus whose parent code equals it
		// exactly. The session must already hold "menus", or menus.size() fails with a
		// NullPointerException.
		for (int i = 0; i < menus.size(); i++) {
			MenuPojo menu = menus.get(i);
			if (!CommonUtil.isNullorEmpty(myForm.getParentid())) {
				if (myForm.getParentid().equals(menu.getParentCode()))
					childrenMenus.add(menu);
			} else {
				if (CommonUtil.isNullorEmpty(menu.getParentCode()))
					childrenMenus.add(menu);
			}
		}

		List icons = new ArrayList();
		for (int i = 0; i < childrenMenus.size(); i++) {
			MenuPojo menuVO = childrenMenus.get(i);
			Icon icon = new Icon();
			icon.setCaption(menuVO.getMenuName());
			icon.setImage(menuVO.getMenuImage());
			icon.setUrl(menuVO.getMenuUrl());
			icon.setPath(menuVO.getPath());
			// A menu with a blank URL gets type 4 and any other menu gets type 5, so the client
			// can tell the two kinds apart.
			if (CommonUtil.isNullorEmpty(menuVO.getMenuUrl()))
				icon.setType(4);
			else
				icon.setType(5);
			icons.add(icon.toMap());
		}

		String jsonStr = JSONUtil.toJSONArrayString(icons);
		super.print(actionContext, jsonStr);

		// The JSON is already written to the response, so returning null tells Struts not to
		// forward to any view.
		return null;
	}

	private static String NEED_WRITE_TO_DB = "1";

	private boolean needChangePassword() {
		return false;
	}

	private void getResources(StrutsActionContext actionContext,
			ResourceForm form) {
	}

	private static final String CODE = "MonitorInfoGroup";
	private static final String TYPE = "MenuInfo";
}
