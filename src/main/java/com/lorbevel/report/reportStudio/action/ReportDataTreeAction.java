/*
 * Answers a tree expansion request with the child nodes as a JSON array printed straight to the
 * response. It uses the report tree stored in the session under the form's reportStorageId, which
 * an earlier report run must have put there.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.form.ReportDataTreeForm;
import com.lorbevel.report.reportStudio.tag.ReportDataTreeTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportTreeGridTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.util.JSONUtil;

import java.util.List;

import org.apache.struts.action.ActionForward;

public class ReportDataTreeAction extends ReportBasicAction {
	
	public ActionForward getChildrenNodes(StrutsActionContext actionContext) throws Exception {
		ReportDataTreeForm myForm = (ReportDataTreeForm) actionContext.getForm();
		String nodeObject=myForm.getNodeObject();
		JSONUtil.toJSONObject(nodeObject);
		
		String dataTreeId=myForm.getDataTreeId();
		String reportStorageId=myForm.getReportStorageId();
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage)super.getSessionValue(
				actionContext, "session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		// The id may name either kind of tree. Both are asked for their children with the whole
		// form.
		ReportElementTag elementTag=reportDefinition.getTagById(dataTreeId);

		if(elementTag instanceof ReportDataTreeTag){
			ReportDataTreeTag dataTree=(ReportDataTreeTag) elementTag;
			List nodes=dataTree.getChildrenNodes(myForm);
			
			String html=JSONUtil.toJSONArrayString(nodes);
			super.print(actionContext, html);
			
		} else if(elementTag instanceof ReportTreeGridTag){
			ReportTreeGridTag treeGrid=(ReportTreeGridTag) elementTag;
			List nodes=treeGrid.getChildrenNodes(myForm);

			String html=JSONUtil.toJSONArrayString(nodes);
			super.print(actionContext, html);
		}

		
		// Null means no forward, since any JSON has already been printed.
		return null;
	}
}
