/*
 * Serves the position maintenance screens and staff assignment. initDetail attaches the staff
 * form's unit before forwarding; doInitMaintain fills the maintenance form according to the "type"
 * parameter ("1" add, "2" update, "0" view); save adds or updates a position while keeping
 * position codes unique; addStaffs turns each table row into an assign or unassign entry; export
 * writes a unit's staff list; delete removes a position by id. Most methods report back through a
 * "result" parameter: "success", "exist" when a position code is already taken, or "faild" when
 * the service throws. The three services are fetched by bean name when the action is built.
 */
package com.lorbevel.org.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.org.form.StaffForm;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.org.service.IUnitService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.Text;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForward;

public class PositionAction extends BasicAction
{

    /**
     * Service beans looked up once per action instance and shared by all methods.
     */
    private IUnitService unitService = (IUnitService) super
            .getBean("unitService");

    private IStaffService staffService = (IStaffService) this
            .getBean("staffService");

    private IPositionService positionService = (IPositionService) this
            .getBean("positionService");

    /**
     * Mode codes compared against the "type" and "operateType" request parameters.
     */
    public static final String TYPE_VIEW = "0";

    public static final String TYPE_ADD = "1";

    public static final String TYPE_UPDATE = "2";

 

    /**
     * The unit is found by the form's unitId and put on the form so the "initDetail" forward can
     * show it.
     */
    public ActionForward initDetail(StrutsActionContext actionContext)
            throws Exception
    {
        StaffForm myform = (StaffForm) actionContext.getForm();
        // 获取员工所在单位的信息
        UnitPojo unit = unitService.getUnitByUnitId(myform.getUnitId());
        myform.setUnit(unit);
        return actionContext.findForward("initDetail");
    }

    public void doInitMaintain(InitContext initContext) throws Exception
    {
        try
        {
            String type = initContext.getParameter("type");
            // For a new position the parent unit is only filled when a unitid parameter is
            // present; the Text shows the unit name and carries the unit id as bound data.
            if (TYPE_ADD.equals(type))
            {
                // 新增类型,获取上级单位信息
                Text superText = (Text) initContext.getControl("Text_super");
                String unitid = initContext.getParameter("unitid");
                if (!CommonUtil.isNullorEmpty(unitid))
                {
                    UnitPojo vo = unitService.getUnitByUnitId(unitid);
                    superText.setValue(vo.getUnitName());
                    superText.setBindDataValue("unitid", vo.getUnitid());
                }
            }
            else if (TYPE_UPDATE.equals(type))
            {
                //修改类型,获取数据信息
                String positionid = initContext.getParameter("positionid");
                // In update mode the position is loaded, and if it has a unit that unit is fetched
                // again by its id to show its name in the parent field.
                PositionPojo vo = positionService
                        .getPositionByPositionId(positionid);
                Text superText = (Text) initContext.getControl("Text_super");
                UnitPojo unit = vo.getUnit();
                if (unit != null)
                {
                    UnitPojo unitPojo = unitService.getUnitByUnitId(unit
                            .getUnitid());
                    superText.setValue(unitPojo.getUnitName());
                    superText.setBindDataValue("unitid", unitPojo.getUnitid());
                }
                // Copies the position's fields into the form's matching controls.
                BeanUtil.appendObjectToControls(initContext, vo);

            }
            else if (TYPE_VIEW.equals(type))
            {
                //查看类型
                String positionid = initContext.getParameter("positionid");
                PositionPojo vo = positionService
                        .getPositionByPositionId(positionid);
                BeanUtil.appendObjectToControls(initContext, vo);
                // In view mode the form is filled, then every Text and Select control is disabled
                // so nothing can be edited; a type matching no mode fills nothing but still
                // reports "success".
                List listText = initContext.getControls("Text,Select");

                for (int i = 0; i < listText.size(); i++)
                {
                    Text text = (Text) listText.get(i);
                    text.setEnabled(false);
                }
            }
            initContext.addParameter("result", "success");
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(initContext, e);
            initContext.addParameter("result", "faild");
        }
    }

    @SuppressWarnings("unchecked")
    public void save(ActionContext actionContext) throws Exception
    {
        // Read before the try block; a value that is neither add nor update leads to a return with
        // no result parameter.
        String operateType = actionContext.getParameter("operateType");
        try
        {
            // Add mode: if any position already has the submitted code, "exist" is returned and
            // nothing is added.
            if (TYPE_ADD.equals(operateType))
            {
                //新增方法
                PositionPojo position = (PositionPojo) BeanUtil
                        .parametersToObject(actionContext,
                                PositionPojo.class);
                //判断positionCode是否存在
                if (positionService.getPositionByPositionCode(position
                        .getPositionCode()) != null)
                {
                    actionContext.addParameter("result", "exist");    
                    return;
                }
                positionService.add(position);
                actionContext.addParameter("result", "success");
                return;
            }

            if (!TYPE_UPDATE.equals(operateType))
            {
                return;
            }
            else
            {
                //修改方法
                PositionPojo tempPosition = (PositionPojo) BeanUtil
                        .parametersToObject(actionContext,
                                PositionPojo.class);
                // The stored position is loaded by the submitted id, and only unit, name, status
                // and code are copied onto it, so its other stored fields survive the update.
                PositionPojo position = positionService
                        .getPositionByPositionId(tempPosition.getPositionid());

                //编码未变或新编码不存在时才更新，否则提示编码已存在
                if (position.getPositionCode().equals(
                        tempPosition.getPositionCode())
                        || positionService
                                .getPositionByPositionCode(tempPosition
                                        .getPositionCode()) == null)
                {
                    position.setUnit(tempPosition.getUnit());
                    position.setPositionName(tempPosition.getPositionName());
                    position.setStatus(tempPosition.getStatus());
                    position.setPositionCode(tempPosition.getPositionCode());
                    positionService.update(position);
                    actionContext.addParameter("result", "success");
                    return;
                }
                else
                {
                    // Reached when the code was changed and another position already holds it:
                    // stored code "A1", submitted "B2", and "B2" already in use.
                    actionContext.addParameter("result", "exist");
                    return;
                }
            }
        }
        catch (ServiceException e)
        {
            // Unlike the other methods, a failure here prints the stack trace without going to an
            // error page.
            e.printStackTrace();
            actionContext.addParameter("result", "faild");
        }
    }

    public void addStaffs(ActionContext actionContext) throws Exception
    {
        DataTable dataTable = (DataTable) actionContext
                .getControl("DataTable_list");
        try
        {
            String positionid = actionContext.getParameter("positionid");
            PositionPojo pojo = positionService
                    .getPositionByPositionId(positionid);
            List<StaffPojo> insertStaffs = new ArrayList<StaffPojo>();
            List<StaffPojo> deleteStaffs = new ArrayList<StaffPojo>();
            // Every row is sent: a checked row becomes an assignment and an unchecked one a
            // removal, each carrying only its staffid.
            List<Row> rows = dataTable.getRows();
            for (Row row : rows)
            {
                StaffPojo staff = new StaffPojo();
                staff.setStaffid((String) row.getValue("staffid"));
                if (row.getChecked())
                {
                    insertStaffs.add(staff);
                }
                else
                {
                    deleteStaffs.add(staff);
                }
            }
            // The position and both lists go to the service in one call.
            positionService.batchCommitDuty(pojo, insertStaffs, deleteStaffs);
            actionContext.addParameter("result", "success");
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
            actionContext.addParameter("result", "faild");
        }
    }

    @SuppressWarnings("unchecked")
    public void export(ActionContext actionContext) throws Exception
    {
        DataTable dataTable = (DataTable) actionContext
                .getControl("DataTable_list");
        String unitid = actionContext.getParameter("unitId");
        PageTool pageTool = dataTable.getPageTool();
        int pageSize = pageTool.getPageSize();

        // This lookup sits outside the try, so an exception from it leaves through the method's
        // throws clause instead of the handler below.
        UnitPojo superUnit = unitService.getUnitByUnitId(unitid);
        try
        {
            // Uses the same 0, -1 range as the org-type export, which there fetches every matching
            // row rather than one page.
            List staffList = staffService.getStaffsByOwnerUnit(superUnit, 0,
                    -1);
            BeanUtil.listToDataTable(staffList, dataTable);
            String format = actionContext.getParameter("format");
            // File name is the unit name followed by a fixed suffix, or the suffix alone when no
            // unit was found, encoded as UTF-8.
            String fileName = URLEncoder.encode((superUnit != null ? superUnit.getUnitName() : "")
                    + "下的用户列表", "utf-8");
            ExportUtil
                    .dataTableToOut(dataTable, actionContext, fileName, format);
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    public void delete(ActionContext actionContext)
    {
        try
        {
            PositionPojo position = new PositionPojo();
            // The fresh pojo is replaced at once by the one found for the positionid parameter,
            // and that stored object is what gets deleted.
            position = positionService.getPositionByPositionId(actionContext
                    .getParameter("positionid"));
            positionService.delete(position);
            actionContext.addParameter("result", "success");
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }

    }
}
