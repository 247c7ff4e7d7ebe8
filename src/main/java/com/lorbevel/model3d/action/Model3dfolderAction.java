/*
 * Backs the 3D model folder tree held in the "DataTree_tree" control. It loads the tree, reloads
 * it with name and parent filters, and saves the tree's pending changes. Both loads call the
 * service with start 0 and size -1, and the rows are mapped into the tree by BeanUtil. Saving
 * collects the tree's pending inserts, updates and deletes, stamps audit fields on the first two
 * lists, and hands all three lists to one service call.
 */
package com.lorbevel.model3d.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.model3d.pojo.Model3dfolderPojo;
import com.lorbevel.model3d.service.IModel3dfolderService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model3dfolderAction extends BasicAction {
	private IModel3dfolderService model3dfolderService = (IModel3dfolderService) this
			.getBean(IModel3dfolderService.BEAN_ID);

	public Model3dfolderAction() {
	}

	public void doInit(InitContext initContext) {

		try {
			DataTree dataTree = (DataTree) initContext
					.getControl("DataTree_tree");

			Map params = new HashMap();

			// Unlike query, this handler sets no "result" parameter on either path.
			ResultWrapper result = model3dfolderService.queryData(params, 0, -1);

			BeanUtil.listToDataTree(result.getResult(), dataTree);

		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(initContext, e);
		}
	}

	public void query(ActionContext actionContext) throws Exception {

		try {
			DataTree dataTree = (DataTree) actionContext
					.getControl("DataTree_tree");

			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			// The service matches parentid with the "%value%" pattern, so it matches as a
			// substring rather than as an exact parent.
			params.put("parentid", actionContext.getParameter("parentid"));

			ResultWrapper result = model3dfolderService.queryData(params, 0, -1);

			BeanUtil.listToDataTree(result.getResult(), dataTree);

			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	public void saveData(ActionContext actionContext) {
		try {

			DataTree dataTree = (DataTree) actionContext
					.getControl("DataTree_tree");

			// Only the creator and creation time are stamped here. The service's saveData assigns
			// each new bean its id.
			List<Model3dfolderPojo> insertBeans = dataTree
					.toInsertBeans(Model3dfolderPojo.class);

			for (Model3dfolderPojo bean : insertBeans) {
				bean.setCreatedId(actionContext.getUserName());
				bean.setCreatedTime(new java.util.Date());
			}

			List<Model3dfolderPojo> updateBeans = dataTree
					.toUpdateBeans(Model3dfolderPojo.class);

			for (Model3dfolderPojo bean : updateBeans) {
				bean.setLastModifiedId(actionContext.getUserName());
				bean.setLastModifiedTime(new java.util.Date());
			}

			List<Model3dfolderPojo> deleteBeans = dataTree
					.toDeleteBeans(Model3dfolderPojo.class);

			for (Model3dfolderPojo bean : deleteBeans) {

			}

			// The service processes inserts, then updates, then deletes. The Integer[] of counts
			// it returns is not used here.
			model3dfolderService.saveData(insertBeans, updateBeans, deleteBeans);

			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
