/*
 * Struts action behind a staff maintenance screen: it fills the detail form, lists staff page by
 * page, saves new or edited staff, locks and unlocks accounts, deletes them and exports a unit's
 * staff. Every method reads request parameters from the context it is given and calls the unit and
 * staff services. Most methods report their outcome by adding a "result" parameter: "success",
 * "exist" or "faild". A request's "type" parameter picks the detail mode, and the detail and save
 * steps must be given the same value for the right controls to be filled and the right branch to
 * run.
 */
package com.lorbevel.org.action;

import com.lorbevel.auth.service.ISecurityStrategyService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.org.form.StaffForm;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.org.service.IUnitService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.util.SHAPasswordEncoder;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Text;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;

public class StaffAction extends BasicAction {
	/**
	 * Both services are looked up by bean name when the action is built; the setters at the end
	 * can swap them out afterwards.
	 */
	private IUnitService unitService = (IUnitService) super
			.getBean("unitService");
	private IStaffService staffService = (IStaffService) getBean("staffService");
	/**
	 * Values of the "type" request parameter: "0" is read-only view, "1" is add and "2" is update.
	 */
	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";

	/**
	 * Puts the unit whose id the form carries into the form before forwarding to the "initDetail"
	 * page.
	 */
	public ActionForward initDetail(StrutsActionContext actionContext)
			throws Exception {
		StaffForm myform = (StaffForm) actionContext.getForm();
		UnitPojo unit = unitService.getUnitByUnitId(myform.getUnitId());
		myform.setUnit(unit);
		return actionContext.findForward("initDetail");
	}

	public void doInitDetail(InitContext initContext) throws Exception {
		try {
			String type = initContext.getParameter("type");
			if (TYPE_ADD.equals(type)) {
				Text ownerText = (Text) initContext.getControl("Text_owner");
				String unitid = initContext.getParameter("unitId");
				// With no unitId the owner text stays empty; otherwise it shows the unit name and
				// binds the id under the key "unitId", the same name that save reads.
				if (!CommonUtil.isNullorEmpty(unitid)) {
					UnitPojo vo = unitService.getUnitByUnitId(unitid);
					ownerText.setValue(vo.getUnitName());
					ownerText.setBindDataValue("unitId", vo.getUnitid());
				}
			} else if (TYPE_UPDATE.equals(type)) {
				String staffid = initContext.getParameter("staffid");
				StaffPojo vo = staffService.getStaffByStaffId(staffid);
				Text ownerText = (Text) initContext.getControl("Text_owner");
				// The staff record's owner unit is fetched again by its id so that the full unit
				// name can be shown.
				UnitPojo unit = vo.getOwnerUnit();
				if (unit != null){
					UnitPojo unitPojo = unitService.getUnitByUnitId(unit.getUnitid());
					ownerText.setValue(unitPojo.getUnitName());
					ownerText.setBindDataValue("unitId", unitPojo.getUnitid());
				}
				// Copies the staff record's fields into the page controls that match them.
				BeanUtil.appendObjectToControls(initContext, vo);
			} else if (TYPE_VIEW.equals(type)) {
				String staffid = initContext.getParameter("staffid");
				StaffPojo vo = staffService.getStaffByStaffId(staffid);
				BeanUtil.appendObjectToControls(initContext, vo);
				// View mode turns off every Text control, so the page is read-only.
				List listText = initContext.getControls("Text");
				for (int i = 0; i < listText.size(); i++) {
					Text text = (Text) listText.get(i);
					text.setEnabled(false);
				}
			}
			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	public void query(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			// The table is cleared first so rows from an earlier page are not kept.
			dataTable.clear(); // 清空dataTable中的数据。
			Map params = new HashMap();
			params.put("userName",
					actionContext.getParameter("userName"));
			params.put("staffName",
					actionContext.getParameter("staffName"));
			/* 界面控件数据填充 */
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// The page number starts at 1, so for page 3 with 20 rows per page the offset is
			// (3-1)*20 = 40.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			ResultWrapper queryData = staffService.queryData(params, offset,
					pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The total count from the service, not the size of this page, sets the pager's page
			// count.
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Status "0" locks an account and "1" unlocks it; any other operateType changes nothing and
	 * sets no result.
	 */
	public void lockStaff(ActionContext actionContext) throws Exception {
		try {
			String operateType = actionContext.getParameter("operateType");
			StaffPojo staff = staffService.getStaffByStaffId(actionContext
					.getParameter("staffid"));
			if ("lock".equals(operateType)) {
				staff.setStatus("0");
				actionContext.addParameter("result", "success");
				staffService.update(staff);
			} else if ("unlock".equals(operateType)) {
				staff.setStatus("1");
				actionContext.addParameter("result", "success");
				staffService.update(staff);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			actionContext.addParameter("result", "faild");
		}
	}

	public void save(ActionContext actionContext) throws Exception {
		String type = actionContext.getParameter("type");
		try {

			// For an add, the staff id is the submitted userName, and the new record starts with
			// status "1" and delete flag "n".
			if (TYPE_ADD.equals(type)) {
				StaffPojo staff = (StaffPojo) BeanUtil.parametersToObject(
						actionContext, StaffPojo.class);
				UnitPojo unit = new UnitPojo();
				unit.setUnitid(actionContext.getParameter("unitId"));
				staff.setStaffid(actionContext.getParameter("userName"));
				staff.setUnit(unit);
				// Unit and owner unit are the same object, which carries only the submitted
				// unitId.
				staff.setOwnerUnit(unit);
				staff.setStatus("1");
				staff.setDelFlag("n");
				staff.setUserName(actionContext.getParameter("userName"));
				// The default password is taken from the security strategy for the new staff id
				// and is stored only in its SHA-encoded form.
				String passwd = ((ISecurityStrategyService) getBean("securityStrategyService"))
						.getDefaultPasswd(staff.getStaffid());
				//对密码进行加密 然后存到数据库
				staff.setPassWord(new SHAPasswordEncoder().encode(passwd));
				passwd = new SHAPasswordEncoder().encode(passwd);
				// If the userName is already taken, the result is "exist" and nothing is inserted.
				if (staffService.getStaffByUserName(staff.getUserName()) != null) {
					actionContext.addParameter("result", "exist");
				} else {
					List insertList = new ArrayList();
					insertList.add(staff);
					staffService.add(insertList);
					actionContext.addParameter("result", "success");
				}
			} else if (TYPE_UPDATE.equals(type)) {
				// For an update, the submitted values are used only to find the stored record;
				// after that only the unit, userName and staffName are changed on it.
				StaffPojo tempStaff = (StaffPojo) BeanUtil.parametersToObject(
						actionContext, StaffPojo.class);
				StaffPojo staff = staffService.getStaffByStaffId(tempStaff
						.getStaffid());
				UnitPojo unit = new UnitPojo();
				unit.setUnitid(actionContext.getParameter("unitId"));
				staff.setUnit(unit);
				staff.setOwnerUnit(unit);
				staff.setDelFlag("n");
				String oldUserName = staff.getUserName();
				staff.setUserName(actionContext.getParameter("userName"));
				// The duplicate check runs only when the userName has changed, so keeping the same
				// name does not clash with the record itself.
				if (!staff.getUserName().equals(oldUserName) && staffService.getStaffByUserName(staff.getUserName()) != null) {
					actionContext.addParameter("result", "exist");
				}else{
					staff.setStaffName(tempStaff.getStaffName());
					actionContext.addParameter("result", "success");
					staffService.update(staff);	
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			actionContext.addParameter("result", "faild");
		}
	}

	public void export(ActionContext actionContext) throws Exception {
		DataTable dataTable = (DataTable) actionContext
				.getControl("DataTable_list");
		String unitid = actionContext.getParameter("unitId");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// The unit lookup is outside the try, so a ServiceException from it is not caught here.
		UnitPojo superUnit = unitService.getUnitByUnitId(unitid);
		try {
			// Gets the unit's staff, calling the service with offset 0 and size -1, and writes
			// them to the list table before export.
			List staffList = staffService.getStaffsByOwnerUnit(superUnit, 0,
					-1);
			BeanUtil.listToDataTable(staffList, dataTable);
			String format = actionContext.getParameter("format");
			// The file name is the unit name followed by a fixed suffix, URL-encoded as UTF-8;
			// with no unit found it is just the suffix.
			String fileName = URLEncoder.encode(
					new StringBuilder(String.valueOf(superUnit!=null?superUnit.getUnitName():"")).append("下的用户列表").
							toString(), "utf-8");
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName, format);
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}

	}

	public void delete(ActionContext actionContext) {
		try {
			StaffPojo staff = new StaffPojo();
			// Looks up the record by staffid and passes it to the service in a one-item list.
			staff = staffService.getStaffByStaffId(actionContext
					.getParameter("staffid"));
			List list = new ArrayList();
			list.add(staff);
			staffService.deleteStaffList(list);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * The getters and setters below let the service instances be read or replaced.
	 */
	public IUnitService getUnitService() {
		return unitService;
	}

	public void setUnitService(IUnitService unitService) {
		this.unitService = unitService;
	}

	public IStaffService getStaffService() {
		return staffService;
	}

	public void setStaffService(IStaffService staffService) {
		this.staffService = staffService;
	}

}
