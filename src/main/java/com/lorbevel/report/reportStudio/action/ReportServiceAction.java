/*
 * Serves business-object data to the front end as JSON. getData reads the request parameter
 * "model" in the form package.object, queries it through ReportUtil.query with 0 and -1, and
 * prints the serialized result.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * 用于为前台提供数据信息服务
 */
public class ReportServiceAction extends ReportBasicAction{
	
	private IReportService reportService = (IReportService)getBean("reportService");
	
	private Log logger = LogUtil.getLog(ReportServiceAction.class);

	
	/**
	 * 获取向导中的业务对象信息
	 */
	public void getData(StrutsActionContext actionContext) throws Exception {
		String model = actionContext.getParameter("model");
		ResultWrapper result = null;
		System.out.println(model);
		if(model!=null){
			// The split must give exactly two parts: "sales.order" gives "sales" and "order",
			// while "sales" or "a.b.c" fail the check. Such input, like a missing parameter,
			// leaves result null, which is still serialized and printed.
			String[] ts = model.split("\\.");
			if(ts.length==2){
				String dataPackage = ts[0];
				String objectName =ts[1];
				result = ReportUtil.query(dataPackage, objectName, 0, -1);
			}
		}
		actionContext.getResponse().getWriter().print(JSONUtil.toJSONString(result));
	}
	
	
}
