/*
 * Loads a stored-procedure record by the form's id and uses it in two ways. init converts the
 * record to a ProcedureTO for the "init" page. saveParameter replaces the record's input
 * parameters from a JSON array sent by the page, regenerates the definition text and writes it
 * back. Both methods convert the record into a TO first, so the TO is the working copy and the
 * record is what gets stored.
 */
package com.lorbevel.report.model.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.model.form.ProcedureForm;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.procedure.ProcedureInputParameterTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;

	public class ProcedureAction extends BasicAction{

		/**
		 * Resolved once per action instance, and every method below reads and writes through it.
		 */
		private IDataPackageModelService dataPackageModelService = (IDataPackageModelService) super.getBean("dataPackageModelService");
		
		public ActionForward getCursorColumns(StrutsActionContext actionContext) throws Exception {

			return null;
		}

		public ActionForward init(StrutsActionContext actionContext) throws Exception {
			ProcedureForm form = (ProcedureForm) actionContext.getForm();
			String id = form.getId();
			DataPackageProcedurePojo procedure = (DataPackageProcedurePojo) dataPackageModelService.get(DataPackageProcedurePojo.class, id);
			ProcedureTO pTO = ProcedureTO.castToProcedureTO(procedure);
			form.setProcedure(pTO);
			return actionContext.findForward("init");
		}
		
		public void saveParameter(StrutsActionContext actionContext) throws Exception {
			ProcedureForm form = (ProcedureForm) actionContext.getForm();
			
			String parameterJSONString = form.getParameterJSONString();
			// The parameter text arrives encoded and has to be decoded before it can be parsed as
			// JSON.
			parameterJSONString = Code.decode(parameterJSONString);
			String id = form.getId();
			DataPackageProcedurePojo procedure = (DataPackageProcedurePojo) dataPackageModelService.get(DataPackageProcedurePojo.class, id);
			ProcedureTO pTO = ProcedureTO.castToProcedureTO(procedure);
			
			JSONArray jsonArray = JSONUtil.toJSONArray(parameterJSONString);
			Iterator<JSONObject> it = jsonArray.iterator();
			// Built fresh, so the saved parameters are exactly the array's elements in array
			// order, replacing any earlier list instead of merging with it.
			List<ProcedureInputParameterTO> ips = new ArrayList<ProcedureInputParameterTO>();
			while (it.hasNext()) {
				JSONObject jsonObject = it.next();
				ProcedureInputParameterTO p = new ProcedureInputParameterTO();
				p.setName(jsonObject.getString("name"));
				p.setDataType(jsonObject.getString("dataType"));
				p.setTestValue(jsonObject.getString("testValue"));
				p.setValue(jsonObject.getString("value"));
				ips.add(p);
			}
			pTO.setInputParameters(ips);
			// The definition is regenerated from the TO with its new parameters and stored on the
			// loaded record as a blob, and only that record is passed to update.
			String procedureDefinition = pTO.toDifinition();
			procedure.setProcedureDefinition(CBlobUtil.createBlob(procedureDefinition));
			dataPackageModelService.update(procedure);
		}
	}
