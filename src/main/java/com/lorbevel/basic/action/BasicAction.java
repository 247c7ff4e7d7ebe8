/*
 * Base Struts dispatch action. The final execute wraps mapping, form, request and response in a
 * StrutsActionContext, detects the browser and hands the context to ThreadUtil. It also rebuilds
 * view controls from the form's encoded JSON, then calls executeForward. executeForward takes a
 * method name from the request parameter that the mapping names, and runs it reflectively with
 * either the context or the classic four Struts arguments. Methods that return void go through
 * executeMethod, which writes views, parameters and objects back as JSON. Failures are sent to
 * toErrorPage, which forwards to a fixed error JSP. The remaining members are response-writing,
 * session, request-attribute and paging helpers.
 */
package com.lorbevel.basic.action;

import com.ebc.pinyin.vo.PinyinVO;
import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.to.Browser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.ControlUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @description struts action的基类
 */
public class BasicAction extends DispatchAction {
	
	/**
	 * Static, so the counter is shared by every action instance and every request thread.
	 */
	public static int i = 0;

	public static int j = 0;

	public static int flag = 0;

	/**
	 * Mode codes for add (1), modify (2) and view (3); they are not static, so each instance holds
	 * its own copy.
	 */
	protected final int TYPE_VIEW = 3;

	protected final int TYPE_MODIFY = 2;

	protected final int TYPE_ADD = 1;

	public static final String REQUESTSCOPE_ACTION_NAME = "ACTION_SDSJDSJI";
	
	/**
	 * Resolved once per instance during field initialization; if the container has no bean named
	 * basicService, the field stays null.
	 */
	IBasicService basicService = (IBasicService) getBean("basicService");

	/**
	 * Checks containsBean before fetching, so an unknown name yields null instead of reaching
	 * ContextUtil.getBean.
	 */
	public Object getBean(String beanName) {
		if (ContextUtil.getApplicationContext().containsBean(beanName)) {
			return ContextUtil.getBean(beanName);
		}
		return null;
	}

	protected Log logger = LogFactory.getLog(BasicAction.class);

	/**
	 * Returns the first registered view whose id equals filter, or null if none matches.
	 * putControls must have run earlier in the same request; otherwise the attribute is null and
	 * the loop throws NullPointerException.
	 */
	public AbstractView getControls(HttpServletRequest request, String filter) {

		List<AbstractView> views = (List<AbstractView>) request
				.getAttribute("views_HHHHNNDSDIWKKKKNDKA");
		for (AbstractView view : views) {
			if (view.getId().equals(filter)) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Creates the per-request list lazily and stores it under the same key that getControls reads,
	 * so later calls append to one shared list.
	 */
	public void putControls(HttpServletRequest request, AbstractView view) {

		List<AbstractView> views = (List<AbstractView>) request
				.getAttribute("views_HHHHNNDSDIWKKKKNDKA");
		if (views == null) {
			views = new ArrayList<AbstractView>();
			request.setAttribute("views_HHHHNNDSDIWKKKKNDKA", views);
		}
		views.add(view);
	}

	/**
	 * Returns null when the response writer cannot be obtained, after printing the IOException, so
	 * callers must check the result.
	 */
	public PrintWriter getWriter(StrutsActionContext actionContext) {
		try {
			return actionContext.getResponse().getWriter();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Flushes after each write so output reaches the client immediately; an IOException is printed
	 * and then swallowed.
	 */
	public void print(StrutsActionContext actionContext, String html) {
		try {
			PrintWriter pw = actionContext.getResponse().getWriter();
			pw.print(html);
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a bare "\n" rather than the platform line separator.
	 */
	public void println(StrutsActionContext actionContext, String html) {
		try {
			PrintWriter pw = actionContext.getResponse().getWriter();
			pw.print(html + "\n");
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void println(StrutsActionContext actionContext) {
		try {
			PrintWriter pw = actionContext.getResponse().getWriter();
			pw.print("\n");
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Empty hook for subclasses to override.
	 */
	public void doInit(InitContext initContext) throws Exception {
	}

	
	public void doBeforeInit(HttpServletRequest request,
			HttpServletResponse response) {
	}

	
	/**
	 * Reads the form from the session under the given name, not from the form Struts passed in. It
	 * returns null if the attribute is absent and throws ClassCastException if the attribute is
	 * not a BasicForm.
	 */
	public BasicForm getForm(String name, StrutsActionContext actionContext) {
		return (BasicForm) actionContext.getRequest().getSession().getAttribute(
				name);
	}

	
	/**
	 * Final so every subclass goes through the same setup. Context building, browser detection and
	 * the thread hand-off all happen before any dispatch.
	 */
	public final ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ActionForward forward = null;
		// Exposes the form and the mapping path to JSPs as request attributes.
		request.setAttribute("myForm", form);
		request.setAttribute("ACTION_PATH", mapping.getPath());
		StrutsActionContext actionContext = new StrutsActionContext();
		// The cast requires every mapped form to be a BasicForm; any other form type fails here
		// with ClassCastException.
		actionContext.setForm((BasicForm) form);
		actionContext.setMapping(mapping);
		actionContext.setRequest(request);
		actionContext.setResponse(response);		
		createBrowser(actionContext);

		// The context is wrapped and handed to ThreadUtil before dispatch, so it is in place while
		// the target method runs.
		ThreadObjWrapper threadWrapper = new ThreadObjWrapper();
		threadWrapper.setActionContext(actionContext);
		ThreadUtil.set(threadWrapper);
		
		request.setAttribute("ACTIONCONTEXT", actionContext);	
		BasicForm basicForm = (BasicForm) form;
		if (basicForm != null) {
			String controlsJSONString = basicForm.getControlsJSONString();
			if (!CommonUtil.isNullorEmpty(controlsJSONString)) {
				// The controls string arrives encoded and must be decoded by Code.decode before it
				// can be parsed as a JSON array.
				controlsJSONString = Code.decode(controlsJSONString);
				JSONArray jsonArray = JSONUtil.toJSONArray(controlsJSONString);
				Iterator<JSONObject> itJSON = jsonArray.iterator();
				while (itJSON.hasNext()) {
					JSONObject jsonObject = itJSON.next();
					String ctype = jsonObject.getString("CTYPE");
					// Entries without a CTYPE are skipped. Each other entry is mapped to a class
					// name, instantiated through its no-argument constructor, filled from its JSON
					// and added to the context.
					if (!CommonUtil.isNullorEmpty(ctype)) {
						String className = ControlUtil.getControlClassName(ctype);
						Class c = Class.forName(className);
						AbstractView view = (AbstractView) c.newInstance();
						view.initByJSON(jsonObject);
						actionContext.addControl(view);
					}
				}
				// In this branch, exceptions from dispatch are logged and a null forward is
				// returned. In the branch below, they propagate to Struts.
				try {
					forward = executeForward(actionContext);
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(this, e);
				}
				return forward;
			}
		}
		return executeForward(actionContext);
	} 

	/**
	 * Takes the request and response from whichever of the three context types is passed. If
	 * neither can be found, it returns without forwarding. Otherwise the exception message goes
	 * into "errorInfo" and the exception itself into "exception" for the error JSP.
	 */
	protected void toErrorPage(Object context, Exception e) {
		String errorPage = "/uncaughtException.jsp";
		HttpServletRequest request = null;
		HttpServletResponse response = null;
		logger.debug("Process Error,Address: " + errorPage);
		if (context instanceof InitContext) {
			request = ((InitContext) context).getRequest();
			response = ((InitContext) context).getResponse();
		} else if (context instanceof ActionContext) {
			request = ((ActionContext) context).getRequest();
			response = ((ActionContext) context).getResponse();
		} else if (context instanceof StrutsActionContext) {
			request = ((StrutsActionContext) context).getRequest();
			response = ((StrutsActionContext) context).getResponse();
		}
		if (request == null || response == null)
			return;
		try {
			String message = e.getMessage();
			request.setAttribute("errorInfo", message);
			request.setAttribute("exception", e);
			request.getRequestDispatcher(errorPage).forward(request, response);
		} catch (Exception me) {
			e.printStackTrace();
			logger.error(e);
			logger.error(me);
		}
	}

	/**
	 * Delegates unchanged to DispatchAction; being final, it keeps subclasses from replacing the
	 * generic-servlet entry point.
	 */
	@Override
	public final ActionForward execute(ActionMapping arg0, ActionForm arg1,
			ServletRequest arg2, ServletResponse arg3) throws Exception {

		return super.execute(arg0, arg1, arg2, arg3);
	}



	/**
	 * Later checks overwrite earlier ones. A Chrome agent string contains both "Safari" and
	 * "Chrome", so it is first set to safari and then to chrome. With no match or no header, the
	 * name stays unset.
	 */
	public static void createBrowser(BasicContext context) {
		String agent = context.getRequest().getHeader("user-agent");
		Browser browser = new Browser();
		if (agent != null) {
			if (agent.indexOf("MSIE") != -1) {
				browser.setName("ie");
			} else if (agent.indexOf("Safari") != -1) {
				browser.setName("safari");
			}
			if (agent.indexOf("Firefox") != -1) {
				browser.setName("firefox");
			}
			if (agent.indexOf("Chrome") != -1) {
				browser.setName("chrome");
			}
		}
		if (context != null) {
			context.setBrowser(browser);
		}
	}

	/**
	 * The mapping parameter names a request parameter whose value is the method to run. For
	 * example, with parameter "method" and request method=save, this looks for save. If the
	 * request parameter is missing, getMethod receives null, throws NullPointerException, and the
	 * last catch sends that to the error page.
	 */
	public ActionForward executeForward(StrutsActionContext actionContext) {
		String pmethod = actionContext.getMapping().getParameter();
		String mname = actionContext.getRequest().getParameter(pmethod);
		Class c = this.getClass();
		Method m;
		try {
			m = c.getMethod(mname, new Class[] { StrutsActionContext.class });
			// A void method is not invoked here. executeMethod looks it up again, invokes it and
			// writes the JSON reply, and null is returned so Struts forwards nowhere.
			if (m.getReturnType() == void.class) {
				executeMethod(actionContext);
				return null;
			} else {
				// A non-void return value must be an ActionForward. Any other type fails the cast
				// and is handled by the generic catch below.
				Object ro = m.invoke(this, new Object[] { actionContext });
				if (ro == null) {
					return null;
				}
				return (ActionForward) ro;
			}			
		} catch (NoSuchMethodException e) {
			// A request naming execute is refused here. Otherwise the four-argument lookup below
			// would find the final execute and re-enter dispatch.
			if ("execute".equals(mname)) {
				this.toErrorPage(actionContext, e);
				return null;
			}
			try {
				// Falls back to the classic Struts signature. A String result is printed straight
				// to the response instead of being treated as a forward.
				m = c.getMethod(mname, new Class[] { ActionMapping.class,
						ActionForm.class, HttpServletRequest.class,
						HttpServletResponse.class });
				Object ro = m.invoke(this, new Object[] {
						actionContext.getMapping(), actionContext.getForm(),
						actionContext.getRequest(), actionContext.getResponse() });
				if (ro instanceof String) {
					actionContext.getResponse().getWriter().print(ro);
					return null;
				}
				return (ActionForward) ro;
			} catch (SecurityException e1) {
				e1.printStackTrace();
				logger.error(this, e1);
				return null;
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
				logger.error(this, e1);
				return null;
			} catch (InvocationTargetException e1) {
				// Unwraps the target exception when it is an Exception, so the error page shows
				// the real cause. An Error target keeps the wrapper instead.
				this.toErrorPage(actionContext, e1.getTargetException() instanceof Exception ? (Exception) e1.getTargetException() : e1);				
				logger.error(this, e1);
				return null;
			} catch (Exception e1) {
				this.toErrorPage(actionContext, e1);				
				logger.error(this, e1);
				return null;
			}			
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			this.toErrorPage(actionContext, e1.getTargetException() instanceof Exception ? (Exception) e1.getTargetException() : e1);			
			logger.error(this, e1);
			return null;
		} catch (Exception e1) {
			e1.printStackTrace();
			this.toErrorPage(actionContext, e1);			
			logger.error(this, e1);
			return null;
		}
	}	
	
	/**
	 * Returns the empty string rather than null when conversion yields nothing.
	 */
	public String jsonString(Object obj) {
		Object o = JSONUtil.toJSONString(obj);
		if(o != null) return o.toString();
		else return ""; 		
	}
	
	public String jsonListString(List list) {
		Object o = JSONArray.fromObject(list);
		if(o != null) return o.toString();
		else return ""; 
	}	
	
	/**
	 * Empty overload. executeForward passes a StrutsActionContext, so its call binds to the
	 * exact-match overload below.
	 */
	public void executeMethod(ActionContext actionContext) {
	}
	
	
	
	/**
	 * Invokes the named one-argument method, then serializes the context into a reply of the form
	 * {"views":[...],"parameters":...,"objects":...}. Each view contributes its toMap() result.
	 */
	public void executeMethod(StrutsActionContext actionContext) {
		String pmethod = actionContext.getMapping().getParameter();
		String mname = actionContext.getRequest().getParameter(pmethod);
		Class c = this.getClass();
		Method m;
		try {
			m = c.getMethod(mname, new Class[] { StrutsActionContext.class });
			m.invoke(this, new Object[] { actionContext });
			Map map = new HashMap();
			List views = actionContext.getViews();	
			List jsonViews = new ArrayList();
			for(int i=0;i<views.size();i++){
				AbstractView view = (AbstractView)views.get(i);
				jsonViews.add(view.toMap());
			}				
			map.put("views",  jsonViews);					  
			map.put("parameters", actionContext.getParameters());
			map.put("objects", actionContext.getObjects());
			String out = jsonString(map);
			// The content type and charset are set before getWriter so the writer uses gb2312
			// encoding.
			actionContext.getResponse().setContentType("text/json;charset=gb2312");
			actionContext.getResponse().getWriter().print(out);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			this.toErrorPage(actionContext, e);			
		} catch (Exception e) {
			e.printStackTrace();
			this.toErrorPage(actionContext, e);			
		}
	}		
	
	/**
	 * Runs a pinyin lookup capped at 10 results, using the table and fields named on the form. It
	 * stores the results as the context's objects; since the method is void, they reach the client
	 * under the "objects" key of the JSON reply.
	 */
	public void searchBox(StrutsActionContext actionContext) throws Exception {
		String searchValue = actionContext.getForm().getSearchValue();
		List<PinyinVO> list =  basicService.pinyinQuery(actionContext.getForm().getSearchTable(),actionContext.getForm().getSearchUseField(),actionContext.getForm().getSearchDisplayField(),10,searchValue,false);
		actionContext.setObjects(list);
	} 

	/**
	 * Ceiling division. With page size 10, 25 items give 2 remainder 5, so 3 pages, while 20 items
	 * give exactly 2. A page size of 0 throws ArithmeticException.
	 */
	protected void sumPageNumber(List list, BasicForm form) {

		int sumPages = list.size() / form.getPageSize();
		if (list.size() % form.getPageSize() == 0)
			form.setPages(sumPages);
		else
			form.setPages(sumPages + 1);
	}

	protected void cutPageCommon(HttpServletRequest request, BasicForm form) {
		// Missing or non-numeric "page2" or "pages" parameters throw NumberFormatException.
		int page = Integer.parseInt(request.getParameter("page2"));
		String type = request.getParameter("type");
		int pages = Integer.parseInt(request.getParameter("pages"));
		form.setPages(pages);
		cutPageCommon(type, form, page);
	}

	/**
	 * The type is matched without regard to case. "first" sets page 1, "pri" sets page-1, "next"
	 * sets page+1, and "last" and "jump" take page as given. There is no clamping, so "pri" from
	 * page 1 yields 0. Any other type leaves the current page unchanged, and a null type throws
	 * NullPointerException.
	 */
	protected void cutPageCommon(String type, BasicForm form, int page) {
		if (type.equalsIgnoreCase("first"))
			form.setCurPage(1);
		if (type.equalsIgnoreCase("pri"))
			form.setCurPage(page - 1);
		if (type.equalsIgnoreCase("next"))
			form.setCurPage(page + 1);
		if (type.equalsIgnoreCase("last"))
			form.setCurPage(page);
		if (type.equalsIgnoreCase("jump"))
			form.setCurPage(page);
	}

	/**
	 * Returns a fixed empty name and department 1 whatever the request holds.
	 */
	protected String getUserName(HttpServletRequest request) {
		return "";
	}

	protected int getDepartment(HttpServletRequest request) {
		return 1;
	}

	/**
	 * Reads the staff id of the session's "UserVO" holder; this throws NullPointerException when
	 * no user is stored in the session.
	 */
	protected String getUserId(HttpServletRequest request) {
		return ((SessionUserHolder) request.getSession().getAttribute("UserVO"))
				.getStaffId();
	}

	protected String getUserId(StrutsActionContext actionContext) {
		return ((SessionUserHolder) actionContext.getRequest().getSession().getAttribute(
				"UserVO")).getStaffId();
	}

	/**
	 * Returns null when no "UserVO" attribute is present.
	 */
	public SessionUserHolder getSessionUserHolder(HttpServletRequest request) {
		return ((SessionUserHolder) request.getSession().getAttribute("UserVO"));
	}
	
	public SessionUserHolder getSessionUserHolder(StrutsActionContext actionContext) {
		return ((SessionUserHolder) actionContext.getRequest().getSession().getAttribute(
				"UserVO"));
	}	

	/**
	 * request.getSession() creates a session if none exists, so storing always succeeds.
	 */
	public void sessionStore(HttpServletRequest request, String name,
			Object value) {
		HttpSession session = request.getSession();
		session.setAttribute(name, value);
	}

	public void requestStore(HttpServletRequest request, String name,
			Object value) {
		request.setAttribute(name, value);
	}
	
   /**
    * These four accessors go through getSession(), which creates a session when the request has
    * none.
    */
   public Object getSessionValue(StrutsActionContext actionContext,String name){
   	return actionContext.getRequest().getSession().getAttribute(name);
   }
   
   public Object getRequestValue(StrutsActionContext actionContext,String name){
   	return actionContext.getRequest().getAttribute(name);
   }
   
   public void setSessionValue(StrutsActionContext actionContext,String name,Object value){
   	actionContext.getRequest().getSession().setAttribute(name,value);
   }
   
   public void setRequestValue(StrutsActionContext actionContext,String name,Object value){
   	actionContext.getRequest().setAttribute(name,value);
   }

}
