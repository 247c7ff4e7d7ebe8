/*
 * Serves the data-source screens: a list of data sources that can preselect the one a query uses,
 * paged queries, batch saving from the list table, connection tests, and single-record view, edit,
 * create and delete. Most methods read a view control or the form, call the data-source service,
 * and report back through a "result" parameter on the action context.
 */
package com.lorbevel.report.model.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.db.pool.ConnectionPool;
import com.lorbevel.report.db.pool.PoolConnection;
import com.lorbevel.report.model.form.DataSourceForm;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.RequestUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.Text;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForward;

public class DataSourceAction extends JsonAction {

	private IDataSourceService dataSourceService = (IDataSourceService) this
			.getBean("dataSourceService");

	protected Log logger = LogFactory.getLog(DataSourceAction.class);

	@Override
	public void doInit(InitContext initContext) {
		// When a queryId is given, the row of the data source that query uses becomes the active
		// row of the list.
		String queryId = initContext.getParameter("queryId");

		try {
			// The -1 argument is passed to initData, whose results all go into DataTable_list.
			ResultWrapper result = this.dataSourceService.initData(-1);
			List resultList = result.getResult();
			DataTable dataTable = (DataTable) initContext
					.getControl("DataTable_list");

			BeanUtil.listToDataTable(resultList, dataTable);

			if (CommonUtil.isNullorEmpty(queryId))
				return;
			DataPackageQueryPojo query = (DataPackageQueryPojo) this.dataSourceService.get(DataPackageQueryPojo.class, queryId);
			String selectDataSourceId = query.getDataSource().getId();

			// Stops at the first row whose id matches; if none matches, no row is made active.
			for (int i = 0; i < dataTable.getRows().size(); i++) {
				Row row = dataTable.getRows().get(i);
				if (row.getValue("id")
						.equals(selectDataSourceId)) {
					dataTable.setActiveRowIndex(i);
					return;
				}

			}

		} catch (ServiceException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * The four methods below only forward to the mapping entries of the same names.
	 */
	public ActionForward initDetail(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.getMapping().findForward("initDetail");
	}

	public ActionForward dataSourceSelect(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.getMapping().findForward("dataSourceSelect");
	}

	public ActionForward dataSourceDBDetail(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.getMapping().findForward("dataSourceDBDetail");
	}

	public ActionForward dataSourceCubeDetail(StrutsActionContext actionContext)
			throws Exception {
		return actionContext.getMapping().findForward("dataSourceCubeDetail");
	}

	public void doInitDetail(StrutsActionContext actionContext)
			throws Exception {
		int type = actionContext.getForm().getOperaType();

		DataSourceForm myForm = (DataSourceForm) actionContext.getForm();
		String id = myForm.getId();
		DataSourcePojo dataSourcePojo;
		// Operation type 3 loads the record and disables every Text control so it is read-only;
		// type 2 loads it editable. A missing record leaves the form object null.
		if (3 == type) {
			dataSourcePojo = (DataSourcePojo) this.dataSourceService.get(DataSourcePojo.class, id);
			myForm.setObj(dataSourcePojo);
			if (dataSourcePojo == null)
				return;

			List<Text> texts = actionContext.getControls(".Text");
			for (Text text : texts) {
				text.setEnabled(false);
			}
		} else if (2 == type) {
			dataSourcePojo = (DataSourcePojo) this.dataSourceService.get(DataSourcePojo.class, id);
			myForm.setObj(dataSourcePojo);
			if (dataSourcePojo == null)
				return;

			List<Text> texts = actionContext.getControls(".Text");
		}
	}

	public void doPage(StrutsActionContext actionContext) throws Exception {
		DataSourceForm myForm = (DataSourceForm) actionContext.getForm();

		Map params = new HashMap();
		DataTable table = (DataTable) actionContext.getControl("ipmapTable");

		PageTool pageTool = table.getPageTool();
		// Offset of the first row on the requested page, e.g. page 3 with page size 20 gives (3 -
		// 1) * 20 = 40.
		int offset = (actionContext.getForm().getCurPage() - 1)
				* actionContext.getForm().getPageSize();
		ResultWrapper result = this.dataSourceService.queryData(params, offset,
				pageTool.getPageSize());

		pageTool.setTotalNum(result.getCount());
		List resultList = result.getResult();

		BeanUtil.listToDataTable(resultList, table);
	}

	/**
	 * Always loads the first page (offset 0) with the form's page size and no filter parameters.
	 */
	public void commonQuery(StrutsActionContext actionContext) {
		try {
			DataSourceForm myForm = (DataSourceForm) actionContext.getForm();
			int pageSize = myForm.getPageSize();
			int offset = 0;
			Map params = new HashMap();

			ResultWrapper result = null;
			result = this.dataSourceService.queryData(params, offset, pageSize);

			DataTable table = (DataTable) actionContext
					.getControl("ipmapTable");
			BeanUtil.listToDataTable(result.getResult(), table);
			table.setTotalNum(result.getCount());
		} catch (ServiceException e) {
			this.logger.error(this, e);
			toErrorPage(actionContext, e);
		}
	}

	public void saveData(ActionContext actionContext) {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");

			// The table tracks row states; inserted, changed and removed rows come back as
			// separate pojo lists.
			List<DataSourcePojo> inserts = dataTable
					.toInsertBeans(DataSourcePojo.class);

			List<DataSourcePojo> updates = dataTable
					.toUpdateBeans(DataSourcePojo.class);

			List<DataSourcePojo> deletes = dataTable
					.toDeleteBeans(DataSourcePojo.class);

			for (DataSourcePojo ds : inserts) {
				ds.setCreatedId(actionContext.getUserName());
				ds.setCreatedTime(new Date());
				ds.setDelFlag("n");
			}

			for (DataSourcePojo ds : updates) {
				ds.setLastModifiedId(actionContext.getUserName());
				ds.setLastModifiedTime(new Date());
				ds.setDelFlag("n");
			}

			// Deletion is soft: removed rows are flagged "y" and saved through the update list,
			// which is why null is passed for the delete list.
			for (DataSourcePojo ds : deletes) {
				ds.setDelFlag("y");
				updates.add(ds);
			}

			this.dataSourceService.saveData(inserts, updates, null);

			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			toErrorPage(actionContext, e);

			actionContext.addParameter("result", "faild");
		}
	}

	public void test(ActionContext actionContext) {
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");

		// Only the current row is tested; a non-null connection counts as success and is closed
		// right away.
		Row row = dataTable.getCurrentRow();

		DataSourcePojo dataSource = (DataSourcePojo) row
				.toBean(DataSourcePojo.class);

		try {
			PoolConnection connection = ConnectionPool
					.createConnection(dataSource);
			if (connection != null) {
				actionContext.addParameter("result", "success");
				connection.getConection().close();
			} else {
				actionContext.addParameter("result", "测试失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			actionContext.addParameter("result",
					new StringBuilder("测试失败：").append(e.getMessage())
							.toString());
		}
	}

	public void testAll(ActionContext actionContext) {
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");

		// Tests rows in order and stops at the first failure, so "result" holds either "success"
		// or the first failing data source's name with its error.
		for (int i = 0; i < dataTable.getRows().size(); i++) {
			Row row = dataTable.getRows().get(i);
			DataSourcePojo dataSource = (DataSourcePojo) row
					.toBean(DataSourcePojo.class);
			PoolConnection connection = null;
			try {
				connection = ConnectionPool.createConnection(dataSource);
				if (connection != null) {
					actionContext.addParameter("result", "success");
					connection.getConection().close();
				} else {
					actionContext
							.addParameter("result",
									new StringBuilder("测试失败：【")
											.append(dataSource.getName())
											.append("】").toString());
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				actionContext.addParameter("result",
						new StringBuilder("测试失败：【")
								.append(dataSource.getName()).append("】:")
								.append(e.getMessage()).toString());
				break;
			}
		}
	}

	/**
	 * Operation type 2 copies the form's fields onto the form's loaded object and updates it; type
	 * 1 builds a new pojo from the form and request with a new UUID. Errors are only logged, so no
	 * "result" is set on failure.
	 */
	public void save(StrutsActionContext actionContext) {
		int type = actionContext.getForm().getOperaType();
		try {
			if (2 == type) {
				DataSourceForm myForm = (DataSourceForm) actionContext.getForm();

				DataSourcePojo tmv = (DataSourcePojo) myForm.getObj();
				String dsType = myForm.getDsType();
				String serverHost = myForm.getServerHost();
				String serverPort = myForm.getServerPort();
				String username = myForm.getUsername();
				String password = myForm.getPassword();
				String dbName = myForm.getDbName();
				String schema = myForm.getSchema();
				String refPath = myForm.getRefPath();
				tmv.setDsType(dsType);
				tmv.setName(myForm.getName());
				tmv.setServerHost(serverHost);
				tmv.setServerPort(serverPort);
				tmv.setUsername(username);
				tmv.setPassword(password);
				tmv.setDbName(dbName);
				tmv.setSchema(schema);
				tmv.setRefPath(refPath);
				this.dataSourceService.update(tmv);
				actionContext.addParameter("result", "true");
			}
			if (1 == type) {
				DataSourcePojo tmv = (DataSourcePojo) RequestUtil.castFormToObject(
						DataSourcePojo.class, actionContext.getForm(),
						actionContext.getRequest(), null);
				tmv.setId(UUID.generate());
				this.dataSourceService.add(tmv);
				actionContext.addParameter("result", "true");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error(e.getStackTrace(), e);
		}
	}

	public void delete(StrutsActionContext actionContext) {
		String id = actionContext.getForm().getId();

		// A null or empty id is rejected with "false" before any service call.
		if ((id == null) || ("".equals(id))) {
			actionContext.addParameter("result", "false");
			return;
		}
		DataSourcePojo vo = new DataSourcePojo();
		vo.setId(id);
		this.dataSourceService.delete(vo);
		actionContext.addParameter("result", "true");
	}
}
