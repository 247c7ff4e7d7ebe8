/*
 * Renders the outer frame of a view-based page and calls its server-side action around the body.
 * doStartTag runs HoomJs.checkStatus and redirects to license.jsp when the result is nonzero.
 * Otherwise it builds a JSP view from the page attributes, calls the action's before-init method
 * by reflection, writes a head with background-color rules, and opens the page div. While the body
 * runs, nested tags register their views through add. doEndTag then passes those views to the
 * action's init method in an InitContext, closes the div, stores the views in JSStorage and emits
 * a script tag that loads the generated script by id.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.js.to.JSStorage;
import com.lorbevel.kisls.HoomJs;
import com.lorbevel.tag.exception.IdExistException;
import com.lorbevel.to.Browser;
import com.lorbevel.util.BrowserUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.JSP;
import com.lorbevel.view.chart.AbstractChartView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class PageTag extends AbstractInvisibleTag {
	/**
	 * Fully qualified name of a BasicAction subclass. It is loaded with Class.forName and
	 * instantiated once in doStartTag and again in doEndTag.
	 */
	private String action;
	/**
	 * Name of the init method that doEndTag calls with an InitContext; when null or empty, doInit
	 * is used.
	 */
	private String method;
	/**
	 * Name of the method that doStartTag calls with the request and response; when null or empty,
	 * doBeforeInit is used.
	 */
	private String beforeInitMethod;

	private String onAfterLoadPage;
	private String onAfterInitPage;
	/**
	 * 许可检测结果，非0时重定向到许可提示页面
	 */
	private int licenseResult;

	public String getOnAfterInitPage() {
		return onAfterInitPage;
	}

	public void setOnAfterInitPage(String onAfterInitPage) {
		this.onAfterInitPage = onAfterInitPage;
	}

	public String getOnAfterLoadPage() {
		return onAfterLoadPage;
	}

	public void setOnAfterLoadPage(String onAfterLoadPage) {
		this.onAfterLoadPage = onAfterLoadPage;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	@Override
	public String getContextPath() {
		// The context path prefixes the license redirect, the generated script URLs and the
		// ${contextPath} placeholders in the head template.
		return ((HttpServletRequest) super.pageContext.getRequest())
				.getContextPath();
	}

	@Override
	public HttpServletRequest getRequest() {
		return (HttpServletRequest) super.pageContext.getRequest();
	}

	public HttpServletResponse getResponse() {
		return (HttpServletResponse) super.pageContext.getResponse();
	}

	/**
	 * 包含的所有控件
	 */
	private List<AbstractView> views = new ArrayList<AbstractView>();

	/**
	 * 输出CSS和Script引用
	 */
	public void printCssAndScripts() {
		// Reads config/web/htmlHead.hl from the classpath and replaces every ${contextPath}
		// placeholder with the request's context path. For example, with context path "/app",
		// "${contextPath}/a.css" becomes "/app/a.css".
		InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream("config/web/htmlHead.hl");
		String head = FileUtil.getContent(is);
		head = head.replaceAll("\\$\\{contextPath\\}", this.getContextPath());
		super.print(head);
	}

	/**
	 * 增加一个控件
	 *
	 * @param view
	 */
	public void add(AbstractView view) {
		// Gives the view the browser detected from the request, then rejects a view whose non-null
		// id equals the id of one already added. For example, a second panel with id "p1" throws
		// IdExistException. Views with a null id are never compared.
		if (view != null) {
			Browser browser = BrowserUtil.getBrowser(getRequest());
			view.setBrowser(browser);
		}
		List<AbstractView> views = getViews();
		for (int i = 0; i < views.size(); i++) {
			AbstractView v = views.get(i);
			if (view.getId() != null && view.getId().equals(v.getId())) {
				throw new IdExistException(view);
			}
		}
		views.add(view);

	}

	@Override
	public void doEnd() {
		// Runs after the output is written. It clears the per-use attributes and swaps in a new
		// views list, so views added later go to a fresh list instead of the one just handed to
		// JSStorage.
		action = null;
		views = new ArrayList<AbstractView>();
		method = null;
		onAfterLoadPage = null;
	}

	public List<AbstractView> getViews() {
		return views;
	}

	public void setViews(List<AbstractView> views) {
		this.views = views;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getBeforeInitMethod() {
		return beforeInitMethod;
	}

	public void setBeforeInitMethod(String beforeInitMethod) {
		this.beforeInitMethod = beforeInitMethod;
	}

	@Override
	public int doStartTag() throws JspException {
		// The check runs before anything is written. When the result is nonzero, the browser is
		// redirected and the body is skipped. If sendRedirect throws IOException, the error is
		// printed and rendering continues as usual.
		licenseResult = HoomJs.checkStatus();
		if (licenseResult != 0) {
			try {
				getResponse().sendRedirect(
						getContextPath() + "/license.jsp?result=" + licenseResult);
				return SKIP_BODY;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This view carries the page callbacks and the action settings. It is added at the end of
		// doStartTag, after the head and the div are printed; with the empty list that doEnd
		// leaves, it is the first registered view.
		JSP jsp = new JSP();
		jsp.setOnAfterLoadPage(this.onAfterLoadPage);
		jsp.setOnAfterInitPage(this.onAfterInitPage);
		jsp.setAction(this.action);
		jsp.setMethod(this.method);
		jsp.setBeforeInitMethod(this.beforeInitMethod);
		if (!CommonUtil.isNullorEmpty(action)) {
			try {
				// The class must extend BasicAction and have an accessible no-argument
				// constructor. Load and instantiation failures are printed, and the page still
				// renders.
				Class actionClass = Class.forName(action);
				BasicAction myAction = (BasicAction) actionClass.newInstance();
				String methodName = "doBeforeInit";
				if (!CommonUtil.isNullorEmpty(beforeInitMethod)) {
					methodName = beforeInitMethod;
				}
				try {
					// The target must be a public method taking (HttpServletRequest,
					// HttpServletResponse). Lookup or invocation failures are printed, and
					// rendering goes on.
					Method m = myAction.getClass().getMethod(methodName,
							new Class[] { HttpServletRequest.class,
									HttpServletResponse.class });
					m.invoke(myAction, new Object[] { this.getRequest(),
							this.getResponse() });
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The background color comes from the code-info entry mainPageStyle/bgColor and falls back
		// to #FFFFFF when no entry exists. For example, a stored "#F0F0F0" yields
		// "body{background-color:#F0F0F0}".
		CodeInfoPojo mainPageCodeInfo = CodeInfoCache.newInstance()
				.getCodeInfoVO("mainPageStyle", "bgColor");
		String bgColor = "#FFFFFF";
		if (mainPageCodeInfo != null) {
			bgColor = mainPageCodeInfo.getCodeinfoValue();
		}
		this.print("<head>");
		this.print("\n<style type=\"text/css\">\n" + " body{background-color:" + bgColor
				+ "}\n ");
		this.print(".wizzardPage{background-color:" + bgColor + "}\n");
		this.print(".dialog panel_content,.dialog-button-cell,.td-decorate{background-color:"
				+ bgColor + "}\n");
		this.print(".dialog_content,.msgBox-title{background-color:" + bgColor + "}\n");
		this.print(".ebc-dataTable-div{background-color:" + bgColor + "}\n");
		this.print(".treeTable{background-color:" + bgColor + "}\n");
		this.print(".panel .panel_content,.epanel .panel_content,.ebc-dialog-content,.tab{background-color:"
				+ bgColor + "}\n");
		// Content areas of bulgePanel are kept transparent instead of taking the page color.
		this.print(".bulgePanel .panel_content{background-color:transparent}");
		this.print("</style>\n");
		this
				.print("</head>");
		printCssAndScripts();
		// Opens the page div that doEndTag closes. The result of getProperties is appended inside
		// the opening tag.
		this
				.print("<div class=\"page\"  style=\"height:100% ;width:100%;background-color:" + bgColor + "\""
						+ super.getProperties() + ">");
		add(jsp);
		// The body is evaluated so that nested tags can add their views before doEndTag hands the
		// list to the action and to JSStorage.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		// licenseResult was set in doStartTag. When that method redirected, the end tag writes
		// nothing further.
		if (licenseResult != 0) {
			return SKIP_BODY;
		}
		JspWriter out = pageContext.getOut();

		String action = getAction();

		// The init method receives the views collected during the body, the request and the
		// response. If a BasicContext is stored in the request under ACTIONCONTEXT, its attributes
		// are passed along too.
		InitContext initContext = new InitContext();
		initContext.setViews(views);
		initContext.setRequest(getRequest());
		initContext.setResponse(getResponse());
		BasicContext actionContext = (BasicContext) this.getRequest()
				.getAttribute("ACTIONCONTEXT");
		if (actionContext != null) {
			initContext.setAttributes(actionContext.getAttributes());
		}

		if (!CommonUtil.isNullorEmpty(action)) {
			action = action.trim();
			try {
				Class actionClass = Class.forName(action);
				BasicAction myAction = (BasicAction) actionClass.newInstance();
				// The method name is trimmed before lookup, so " loadData " finds loadData. The
				// target must take a single InitContext parameter.
				String methodName = "doInit";
				if (!CommonUtil.isNullorEmpty(method)) {
					methodName = method;
				}
				methodName = methodName.trim();
				try {
					Method m = myAction.getClass().getMethod(methodName,
							new Class[] { InitContext.class });
					m.invoke(myAction, new Object[] { initContext });
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Closes the page div opened in doStartTag, so the script tags below fall outside it.
		this.print("</div>");
		try {
			// JSStorage.store returns an id for the views. The script then requests it, for
			// example "/app/js.do?method=getJSPrint&jsId=" followed by that id.
			String jsId = JSStorage.store(views);
			String jsSrc = this.getContextPath()
					+ "/js.do?method=getJSPrint&jsId=" + jsId;
			out
					.print("<script type=\"text/javascript\" language=\"javascript\" src=\""
							+ jsSrc + "\"></script>");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (AbstractView view : views) {
			if (view instanceof AbstractChartView) {
				AbstractChartView v = (AbstractChartView) view;
				String displayType = v.getDisplayType();

				if ("sp".equals(displayType)) {
				}
			}
		}
		// Emits the FusionCharts library at most once. The first fusionCharts chart whose version
		// is "xt" or "free" picks the script path, and break ends the loop. Charts with any other
		// version are passed over.
		for (AbstractView view : views) {
			if (view instanceof AbstractChartView) {
				AbstractChartView chart = (AbstractChartView) view;
				if ("fusionCharts".equals(chart.getDisplayType())) {
					if ("xt".equals(chart.getFusionChartsVersion())) {
						this
								.print("<script type=\"text/javascript\" src=\""
										+ this.getContextPath()
										+ "/resources/fusionChartsXT/FusionCharts.js\" ></script>");
						break;
					} else if ("free".equals(chart.getFusionChartsVersion())) {
						this
								.print("<script type=\"text/javascript\" src=\""
										+ this.getContextPath()
										+ "/resources/fusionCharts/js/FusionCharts.js\" ></script>");
						break;
					}
				}
			}
		}
		this.doEnd();
		return EVAL_PAGE;
	}

	public String getTagType() {
		return "Grid";
	}

}
