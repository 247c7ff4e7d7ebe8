/*
 * Serves a folder tree page: doInit fills the DataTree_tree control with folders, query refills it
 * filtered by the name and parentid request parameters, and saveData sends the tree's pending
 * inserts, updates and deletes to the folder service. query and saveData report their outcome in a
 * result parameter, and each method logs a ServiceException and routes to the error page instead
 * of rethrowing it.
 */
package com.lorbevel.report.cube.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.cube.pojo.CdFolderPojo;
import com.lorbevel.report.cube.service.ICdFolderService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTree;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdFolderAction extends BasicAction {
	private ICdFolderService cdFolderService = (ICdFolderService) getBean("cdFolderService");

	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";

	@Override
	public void doInit(InitContext initContext) {
		try {
			DataTree dataTree = (DataTree) initContext.getControl("DataTree_tree");
			Map params = new HashMap();
			// The empty parameter map applies no name or parent filter.
			ResultWrapper queryData = cdFolderService.queryData(params, 0, -1);
			BeanUtil.listToDataTree(queryData.getResult(), dataTree);
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
		}
	}
	
	public void query(ActionContext actionContext) throws Exception{
		try {
			DataTree dataTree = (DataTree) actionContext.getControl("DataTree_tree");
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("parentid", actionContext.getParameter("parentid"));
			ResultWrapper queryData = cdFolderService.queryData(params, 0, -1);
			BeanUtil.listToDataTree(queryData.getResult(), dataTree);
			// Set only when the query and tree load finished without a ServiceException; the catch
			// sets faild instead.
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
	
	public void saveData(ActionContext actionContext){
		try {
			DataTree dataTree = (DataTree) actionContext.getControl("DataTree_tree");
			List<CdFolderPojo> inserts = dataTree.toInsertBeans(CdFolderPojo.class);
			// New folders are stamped with the current user and time, and edited ones below with
			// the last-modified user and time.
			for (CdFolderPojo cdFolder : inserts) {
				cdFolder.setCreatedId(actionContext.getUserName());
				cdFolder.setCreatedTime(new Date());
			}
			List<CdFolderPojo> updates = dataTree.toUpdateBeans(CdFolderPojo.class);
			for (CdFolderPojo cdFolder : updates) {
				cdFolder.setLastModifiedId(actionContext.getUserName());
				cdFolder.setLastModifiedTime(new Date());
			}
			List<CdFolderPojo> deletes = dataTree.toDeleteBeans(CdFolderPojo.class);
			// Deleted nodes are not removed: they are marked with delFlag y and saved through the
			// updates list, while the third argument to saveData stays null.
			for (CdFolderPojo cdFolder : deletes) {
				cdFolder.setDelFlag("y");
				updates.add(cdFolder);
			}
			
			cdFolderService.saveData(inserts, updates, null);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
