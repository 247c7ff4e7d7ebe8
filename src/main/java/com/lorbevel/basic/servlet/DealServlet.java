/*
 * Handles GET and POST alike: it checks the HoomJs status, then builds an ActionContext from the
 * decoded control JSON, the request and the response. It then loads the BasicAction subclass named
 * by the action parameter and calls its method named by the method parameter, which takes the
 * ActionContext. Unless printControlJSONString says otherwise, it writes the resulting views,
 * parameters and objects as JSON. If the call fails, it writes an error object.
 */
package com.lorbevel.basic.servlet;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.kisls.HoomJs;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ControlUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.AbstractView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;

@SuppressWarnings( { "serial", "unchecked", "unused" })
public class DealServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// A non-zero status sends the browser to license.jsp with that status as the result
		// parameter, and handling stops.
		int licenseResult = HoomJs.checkStatus();
		if (licenseResult != 0) {
			try {
				resp.sendRedirect(req.getContextPath() + "/license.jsp?result="
						+ licenseResult);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String action = req.getParameter("action");
		String method = req.getParameter("method");
		String printControlJSONString = req
				.getParameter("printControlJSONString");
		ActionContext actionContext = new ActionContext();
		Log log = LogUtil.getLog(getClass());
		// 解析控件JSON字符串，然后加入到ActionContext
		String controlsJSONString = req.getParameter("controlsJSONString");
		// Each array element with a CTYPE is mapped to a class by ControlUtil, created through its
		// no-arg constructor, and filled from its own JSON. A failure is logged for that control
		// only, so the remaining controls still load.
		if (!CommonUtil.isNullorEmpty(controlsJSONString)) {
			controlsJSONString = Code.decode(controlsJSONString);
			JSONArray jsonArray = JSONUtil.toJSONArray(controlsJSONString);
			Iterator<JSONObject> itJSON = jsonArray.iterator();
			while (itJSON.hasNext()) {
				JSONObject jsonObject = itJSON.next();
				String ctype = jsonObject.getString("CTYPE");
				if (!CommonUtil.isNullorEmpty(ctype)) {
					String className = ControlUtil.getControlClassName(ctype);
					try {
						Class c = Class.forName(className);
						AbstractView view = (AbstractView) c.newInstance();
						view.initByJSON(jsonObject);
						actionContext.addControl(view);
					} catch (Exception e) {
						log.error("解析标签错误!", e);
					}
				}
			}
		}
		// The request is set before BasicAction.createBrowser receives the context.
		actionContext.setRequest(req);
		BasicAction.createBrowser(actionContext);
		actionContext.setResponse(resp);
		// With no action parameter, nothing is written to the response.
		if (!CommonUtil.isNullorEmpty(action)) {
			action = action.trim();
			try {
				// Loading skips class initialization; asSubclass throws ClassCastException for a
				// class that is not a BasicAction, and the outer catch logs it.
				BasicAction myAction = Class.forName(action, false,
						DealServlet.class.getClassLoader()).asSubclass(
						BasicAction.class).newInstance();
				if (!CommonUtil.isNullorEmpty(method)) {
					method = method.trim();
					try {
						// getDeclaredMethod finds only methods declared on that exact class that
						// take a single ActionContext, not inherited ones.
						Method m = myAction.getClass().getDeclaredMethod(
								method, ActionContext.class);
						m.invoke(myAction, actionContext);
						// Output is written when the flag is absent or parses as true, ignoring
						// case; values such as "false" or "no" suppress it.
						if (CommonUtil.isNullorEmpty(printControlJSONString)
								|| Boolean.parseBoolean(printControlJSONString)) {
							List views = actionContext.getViews();
							List jsonViews = new ArrayList();
							for (int i = 0; i < views.size(); i++) {
								AbstractView view = (AbstractView) views.get(i);
								jsonViews.add(view.toMap());
							}
							Map map = new HashMap();
							map.put("views", jsonViews);
							map.put("parameters", actionContext.getParameters());
							map.put("objects", actionContext.getObjects());
							String out = JSONUtil.toJSONString(map);
							actionContext.getResponse().setContentType(
									"text/json;charset=gb2312");
							actionContext.getResponse().getWriter().print(out);
							return;
						}
					} catch (Throwable e) {
						log.error("执行方法错误!", e);
						if (CommonUtil.isNullorEmpty(printControlJSONString)
								|| Boolean.parseBoolean(printControlJSONString)) {
							List views = actionContext.getViews();
							Map map = new HashMap();
							map.put("actionException", true);
							// An InvocationTargetException is unwrapped so the message is the
							// action's own exception; other throwables, such as
							// NoSuchMethodException, report their own message.
							if (e instanceof InvocationTargetException) {
								InvocationTargetException i = (InvocationTargetException) e;
								map.put("actionExceptionMessage", i
										.getTargetException().getMessage());
							} else
								map.put("actionExceptionMessage", e
										.getMessage());
							String out = JSONUtil.toJSONString(map);
							actionContext.getResponse().setContentType(
									"text/json;charset=gb2312");
							actionContext.getResponse().getWriter().print(out);
						}
					}
				} else {
					// An empty method parameter is only logged, and no response body is written.
					log.error("方法为空!");
				}

			} catch (Exception e) {
				log.error("执行方法错误!", e);
			}
		}
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET requests follow the same path as POST.
		this.doPost(req, resp);
	}

}
