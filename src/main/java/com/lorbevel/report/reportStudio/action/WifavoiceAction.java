/*
 * Handles a voice-recognition request from the report page. It reads the form's report storage id
 * and looks up the report definition in the session storage under "session-report". It then prints
 * a constant text reply directly to the response and returns null, so no forward follows.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.reportStudio.form.WifavoiceForm;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;

import org.apache.struts.action.ActionForward;

/**
 * 语音识别功能action 
 */
public class WifavoiceAction extends ReportBasicAction{
	
	/**
	 * 语音识别，目前固定返回结果
	 */
	public ActionForward recognize(StrutsActionContext actionContext)throws Exception{
		WifavoiceForm myForm = (WifavoiceForm)actionContext.getForm();
		myForm.getVoiceData();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		reportDefinitionStorage.getReportDefinition(reportStorageId);
		myForm.getControlId();
		actionContext.print("北京");
		return null;
	}
}
