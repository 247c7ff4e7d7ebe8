/*
 * Runs the business-model control named by the form against a report definition kept in the user's
 * session. submit gets SessionReportDefinitionStorage under "session-report", looks up the
 * definition by storage id, and then finds the element by control id. For insert-model elements it
 * runs the decoded before-action and then executes the referenced insert tag. For data-model
 * elements it applies the form's type, runs the before-action and executes the tag. Elements of
 * any other type do nothing, and every path returns null.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.JavaCode;
import com.lorbevel.report.reportStudio.form.BusinessModelForm;
import com.lorbevel.report.reportStudio.tag.BusinessDataModelTag;
import com.lorbevel.report.reportStudio.tag.BusinessInsertModelTag;
import com.lorbevel.report.reportStudio.tag.BusinessInsertTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;

import org.apache.struts.action.ActionForward;

/**
 * 业务模型控件
 */
public class BusinessModelAction extends ReportBasicAction {
	
	/**
	 * 通用物理模型插入 InsertTag InsertSQL
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward submit( com.lorbevel.basic.to.action.StrutsActionContext actionContext ) throws Exception{
		BusinessModelForm myForm = (BusinessModelForm) actionContext.getForm();
        
		//获得control id
		String controlId = myForm.getControlId();
		
		//获得报告标识
		String reportStorageId = myForm.getReportStorageId();
		
		//从session中得到报告定义
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage)super.getSessionValue(actionContext, "session-report");
		// If nothing is stored under "session-report", the storage is null and this call throws
		// NullPointerException.
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		
		//根据controlId找到对应的控件, 主要是为了看看类型为可插入还是可取值
		ReportElementTag actionElementtag = reportDefinition.getTagById(controlId);
		if( actionElementtag instanceof BusinessInsertModelTag ){
			//可插入
			BusinessInsertModelTag tag = (BusinessInsertModelTag)actionElementtag;
			//得到前事件并执行
			String beforeAction = tag.getOnBeforeAction();
			// The before-action runs only when non-empty, is decoded first, and runs before the
			// insert executes, so its effects come first.
			if (!CommonUtil.isNullorEmpty(beforeAction)) {
				beforeAction = Code.decode(beforeAction);
				JavaCode.runAction(beforeAction);
			}
			
			String insertName = tag.getRefInsert();
			
			// 找到对应的InsertTag并执行
			BusinessInsertTag insertTag = reportDefinition.getInsert(insertName);
			insertTag.execute();
		}else if(actionElementtag instanceof BusinessDataModelTag){
			//可以取值  BusinessDataModel QuoteBusinessModel
			BusinessDataModelTag tag = (BusinessDataModelTag)actionElementtag;
			
			// The form's type is applied before the before-action and execute, so both run with
			// the requested type.
			tag.setType(  myForm.getType() );
			//得到前事件并执行
			String beforeAction = tag.getOnBeforeAction();
			if (!CommonUtil.isNullorEmpty(beforeAction)) {
				beforeAction = Code.decode(beforeAction);
				JavaCode.runAction(beforeAction);
			}
			
			tag.execute();
		}
		
		
		return  null;
	}
	
	
}
