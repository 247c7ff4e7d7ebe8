/*
 * Base for report actions: executeForward prepares per-thread state and then hands control to
 * BasicAction.executeForward. It rebuilds view controls from the encoded controlsJSONString
 * parameter, then copies each JSON object's attributes onto the matching tag of the report
 * definition kept in the session under "session-report" and selected by reportStorageId. It also
 * turns the encoded "parameters" JSON into a map of parameter name to list of string values and
 * injects it into that definition. Controls, the action context and the value map are stored in
 * the ThreadObjWrapper for later processing.
 */
package com.lorbevel.report.common.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;

/**
 * 报表Action的父类
 * 
 */
public abstract class ReportBasicAction extends BasicAction {

	@Override
	public ActionForward executeForward(StrutsActionContext actionContext) {
		// The thread-bound wrapper is where this method publishes its results for the rest of the
		// request.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();

		// 将controlsJSONString转换成View对象
		List controls = new ArrayList();
		String controlsJSONString = actionContext
				.getParameter("controlsJSONString");
		if (!CommonUtil.isNullorEmpty(controlsJSONString)) {
			// The parameter arrives encoded and is decoded with Code.decode before being parsed as
			// a JSON array.
			controlsJSONString = Code.decode(controlsJSONString);
			JSONArray jsonArray = JSONUtil.toJSONArray(controlsJSONString);
			Iterator<JSONObject> itJSON = jsonArray.iterator();
			JSONObject jsonObject = null;
			String ctype = null;// 控件类型
			while (itJSON.hasNext()) {
				jsonObject = itJSON.next();
				ctype = jsonObject.getString("CTYPE");
				if (!CommonUtil.isNullorEmpty(ctype)) {
					// CTYPE names a class in com.lorbevel.view, for example "Text" gives
					// com.lorbevel.view.Text; it is created with its no-argument constructor and
					// must be an AbstractView. A failure is logged and routed to the error page,
					// and the loop goes on with the next object.
					String className = "com.lorbevel.view." + ctype;
					try {
						Class c = Class.forName(className);
						AbstractView view = (AbstractView) c.newInstance();
						view.initByJSON(jsonObject);
						controls.add(view);
					} catch (Exception e) {
						logger.error(this, e);
						this.toErrorPage(actionContext, e);
					}
				} // end if
			}// end while
		}// end if controlsJSONString
		// The controls list is stored even when empty, so later code sees no controls rather than
		// the previous request's ones.
		threadWrapper.setControls(controls);

		if (!CommonUtil.isNullorEmpty(controlsJSONString)) {
			// The raw parameter is read and decoded again because the local variable already holds
			// the decoded text.
			controlsJSONString = Code.decode(actionContext.getParameter("controlsJSONString"));
			JSONArray jsonArray = JSONUtil.toJSONArray(controlsJSONString);
			Iterator<JSONObject> itJSON = jsonArray.iterator();
			JSONObject jsonObject = null;
			String tagId = null;
			ReportDefinitionTag reportDefinition = null;
			while (itJSON.hasNext()) {
				jsonObject = itJSON.next();
				// Objects without an "id" are skipped; those with one update the tag of the same
				// id, and a missing storage, definition or tag is passed over without error.
				tagId = jsonObject.optString("id");// 获取每个标签的ID
				if (!CommonUtil.isNullorEmpty(tagId)) {
					String reportStorageId = actionContext
							.getParameter("reportStorageId");
					SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super
							.getSessionValue(actionContext, 
									"session-report");
					reportDefinition = reportDefinitionStorage == null ? null : reportDefinitionStorage
							.getReportDefinition(reportStorageId);
					if (reportDefinition != null) {
						ReportElementTag tag = reportDefinition
								.getTagById(tagId);
						if (tag != null) {
							tag.setAttributes(jsonObject);
						}
					}
				} // end if
			}// end while
		}// end if controlsJSONString

		// 将parameters转换成parameterValues对象
		Map parameterValues = new HashMap();

		String reportStorageId = actionContext.getParameter("reportStorageId");
		// Without a reportStorageId no parameters are parsed and an empty map is published.
		if (!CommonUtil.isNullorEmpty(reportStorageId)) {
			SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) actionContext
					.getSession().getAttribute("session-report");
			ReportDefinitionTag reportDefinition = reportDefinitionStorage == null ? null : reportDefinitionStorage
					.getReportDefinition(reportStorageId);

			// 获取到parameters参数后，将其注入到reportDefinition中
			String parameters = actionContext.getParameter("parameters");
			parameters = Code.decode(parameters);
			if (!CommonUtil.isNullorEmpty(parameters)) {
				JSONObject object = JSONUtil.toJSONObject(parameters);
				logger.info("parameters:" + parameters);
				// Each key holds a JSON array of values: {"region":["east","west"]} yields region
				// mapped to the list ["east","west"], each element converted with toString.
				if (!object.isNullObject() && !object.isEmpty()) {
					parameterValues = new HashMap();
					Iterator it = object.keys();
					while (it.hasNext()) {
						String name = it.next().toString();
						String values = object.getString(name);
						JSONArray array = JSONUtil.toJSONArray(values);
						Iterator itValues = array.iterator();
						List valueList = new ArrayList();
						while (itValues.hasNext()) {
							valueList.add(itValues.next().toString());
						}
						parameterValues.put(name, valueList);
					} // end while
					// Values are injected only when the session definition was found, but the map
					// is published on the thread either way.
					if (reportDefinition != null) {
						reportDefinition.injectQueryValues(parameterValues);
					}
				} // end if
			} // end if
		}
		// The context and values must be on the thread before the parent's executeForward runs.
		threadWrapper.setActionContext(actionContext);
		threadWrapper.setParameterValues(parameterValues);
		return super.executeForward(actionContext);
	}
}
