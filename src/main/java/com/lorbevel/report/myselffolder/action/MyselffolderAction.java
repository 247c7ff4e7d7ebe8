/*
 * Backs a page showing the signed-in user's personal folders as a tree. doInit and query load
 * matching folders from the service into the DataTree_tree control, and saveData sends the tree's
 * pending inserts, updates and deletes back in one call. Each handler catches ServiceException,
 * logs it and routes to the error page. query and saveData also report "success" or "faild"
 * through the result parameter for the page to read.
 */
package com.lorbevel.report.myselffolder.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.myselffolder.pojo.MyselffolderPojo;
import com.lorbevel.report.myselffolder.service.IMyselffolderService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTree;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyselffolderAction extends BasicAction {
	/**
	 * Fetched once per action instance from the bean lookup and shared by all handlers.
	 */
	private IMyselffolderService myselffolderService = (IMyselffolderService) getBean("myselffolderService");

	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	public void doInit(InitContext initContext) {

		try
		{
		DataTree dataTree = (DataTree) initContext
				.getControl("DataTree_tree");
		Map params = new HashMap();
		// The initial load filters only by the context user id, while query adds the name and
		// parentid request parameters.
		params.put("userid", initContext.getUserId());
		// Asks from offset 0 with size -1 instead of a page size, since a tree control has no page
		// tool.
		ResultWrapper queryData = myselffolderService.queryData(params, 0, -1);
		BeanUtil.listToDataTree(queryData.getResult(), dataTree);
		}
		catch (ServiceException ex)
		{
			logger.error(this, ex);
			toErrorPage(initContext, ex);
		}
	}

	public void query(ActionContext actionContext) throws Exception {

		try
		{
			DataTree dataTree = (DataTree) actionContext
					.getControl("DataTree_tree");
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("userid", actionContext.getUserId());
			params.put("parentid", actionContext.getParameter("parentid"));
			ResultWrapper queryData = myselffolderService.queryData(params, 0,
					-1);
			BeanUtil.listToDataTree(queryData.getResult(), dataTree);
			actionContext.addParameter("result", "success");
		}
		catch (ServiceException ex)
		{
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
			actionContext.addParameter("result", "faild");
		}
	}

	public void saveData(ActionContext actionContext) {
		try {
			DataTree dataTree = (DataTree) actionContext
					.getControl("DataTree_tree");
			List<MyselffolderPojo> inserts = dataTree
					.toInsertBeans(MyselffolderPojo.class);
			for (MyselffolderPojo myselffolder : inserts) {
				// New folders are stamped with the context user id, and the user name goes into
				// the creator field.
				myselffolder.setUserid(actionContext.getUserId());
				myselffolder.setCreatedId(actionContext.getUserName());
			}

			List<MyselffolderPojo> updates = dataTree
					.toUpdateBeans(MyselffolderPojo.class);
			for (MyselffolderPojo myselffolder : updates) {
				// Updates only get the user id reset, so the creator stored at insert is not
				// overwritten.
				myselffolder.setUserid(actionContext.getUserId());
			}

			List<MyselffolderPojo> deletes = dataTree.toDeleteBeans(MyselffolderPojo.class);
			for (Iterator<MyselffolderPojo> iter = deletes.iterator(); iter.hasNext();) {
				MyselffolderPojo pojo = iter.next();
			}

			// All three lists go in a single service call; any ServiceException it throws sends
			// the page to the error path instead of reporting success.
			myselffolderService.saveData(inserts, updates, deletes);
			actionContext.addParameter("result", "success");
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
			actionContext.addParameter("result", "faild");
		}
	}

}
