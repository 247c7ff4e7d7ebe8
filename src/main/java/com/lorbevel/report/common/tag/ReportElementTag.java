/*
 * Abstract base for report elements arranged as a tree of parent and child tags, each of which may
 * build an AbstractView through doInit and print markup into a shared ReportPrintWriter. A tag's
 * life runs init (build the view, copy attributes into it, link it to the parent's view), then
 * doStartTag and doEndTag around the subclass hooks doStart and doEnd. Those two methods print the
 * view's start and end markup and attach context menu items. Export to a PDF Document or a jxl
 * WritableSheet walks the same tree depth-first, calling start and end hooks around each element's
 * children. Lookups by slash-separated tag-name path or by id, and builders for standard HTML key
 * and event attributes, complete the shared API.
 */
package com.lorbevel.report.common.tag;

import com.itextpdf.text.Document;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.report.common.io.ReportPrintWriter;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.to.Browser;
import com.lorbevel.util.BrowserUtil;
import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.HtmlUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.PopMenuItem;
import com.lorbevel.xls.vo.XLSCoord;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.write.WritableSheet;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;

public abstract class ReportElementTag
{
	/**
	 * Values for tagStatus, which is copied to the view as its control status; the field defaults
	 * to TAGSTATUS_RUN.
	 */
	public static final String TAGSTATUS_COMPLIE = "compile";
	public static final String TAGSTATUS_RUN = "run";
	public static final String TAGSTATUS_CRUN = "crun";//区域控件直接运行 页面直接测试报表效果
	
	private String style;
	private String name;
	private String text;
	/**
	 * Buffer that print(String) appends to and print(PrintWriter) copies out; it must be set
	 * before doStartTag, doEndTag or any print call.
	 */
	private ReportPrintWriter writer;  
	/**
	 * Target of printScript, which needs it set before being called.
	 */
	private ReportPrintWriter scriptWriter;
	private boolean commit;
	private String parameter;
	private String parameterInitValue;
	
	private ReportElementTag parent;
	/**
	 * Child tags in insertion order; export, search and view collection all follow this order.
	 * addChildTag appends here without setting the child's parent.
	 */
	private List<ReportElementTag> children = new ArrayList<ReportElementTag>();
	private String mouseover;
	private String mouseout;
	private String dblclick;//双击事件
	private String contextPath;
	private String width;
	private String height;
	private boolean visible = true;
	private BasicContext actionContext;
	/**
	 * Id-keyed registry read by getTagById and getAllTags; it is filled through getTags or
	 * setTags.
	 */
	private Map<String,ReportElementTag> tags = new HashMap<String,ReportElementTag>();
	private Map bindMapData;
	private String bindControls;
	private String tagStatus = TAGSTATUS_RUN;
	private String data;
	private String value;
	private String moveover = "false";
	private String onMoveoverRelease = "";
	private String onMoveover = "";
	private String mouseDrag = "false";
	
	private String tagName;
	private String id;
	private String title;
	private String url;
	private String image;
	private String simage;//小图标
	
	/**
	 * View built by doInit during init; it may stay null. doStartTag, doEndTag and reBuild skip
	 * their view work when it is null, but toMap does not.
	 */
	private AbstractView view;
	/**
	 * Encoded menu text; setValues decodes it with Code.decode and stores the decoded text back
	 * here before handing it to the view.
	 */
	private String contextMenuItemStrs;
	private String rebuildChangeStyle;
	private String animateStyle;
	
	private float animateSpeed = 2;
	
	public String getAnimateStyle() {
		return animateStyle;
	}

	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	/**
	 * Collects the views of direct children only, skipping children whose view is null;
	 * grandchildren are not visited.
	 */
	public List<AbstractView> getViews()
	{
		List<AbstractView> views = new ArrayList<AbstractView>();
		for(ReportElementTag tc : getChildren())
		{
			if(tc.getView()!=null)
				views.add(tc.getView());
		}
		return views;
	}
	
	/**
	 * Depth-first pre-order walk of the whole subtree, excluding this tag: for children A (with
	 * child A1) and B, the result is A, A1, B.
	 */
	public List<ReportElementTag> getAllChildrenTags()
	{
		List<ReportElementTag> tags = new ArrayList<ReportElementTag>();
		for(ReportElementTag tc : getChildren())
		{
			tags.add(tc);
			tags.addAll(tc.getAllChildrenTags());
		}
		return tags;
	}
	
	/**
	 * Goes two levels deep: for each child it adds the child's view, then the views of that
	 * child's direct children via getViews. A great-grandchild's view is not included.
	 */
	public List<AbstractView> getAllViews()
	{
		List<AbstractView> views = new ArrayList<AbstractView>();
		for(ReportElementTag tc : getChildren())
		{
			if(tc.getView()!=null)
				views.add(tc.getView());
			if(tc.getViews()!=null&&tc.getViews().size()!=0)
				views.addAll(tc.getViews());
		}
		return views;
	}
	
	/**
	 * Applies each JSON key as a property of this tag through ClassUtil.setValue. A key that fails
	 * is printed and skipped, so the remaining keys are still applied.
	 */
	public void setAttributes(JSONObject json)
	{
		for(Iterator  <String > iterator = json.keys(); iterator.hasNext();)
		{
			 String key = iterator.next();
			 Object value = json.get(key);
			 try{
			 	ClassUtil.setValue(this, key, value);
			 }catch(Exception e)
			 {
			    e.printStackTrace();
			 }
		}
	}
	
	/**
	* 初始化内部
	**/
	public boolean initInner() {
		return true;
	}
	  
	/**
	 * Looks up one declaration in the inline style string, matching the property name
	 * case-insensitively. Only pieces that split into exactly two parts on ':' count, and neither
	 * side is trimmed. Style "width:10px;HEIGHT:20px" with name "height" gives "20px", while
	 * "height: 20px" would give " 20px". A value holding a colon splits into three parts and is
	 * never found. Returns null for an empty style or no match.
	 */
	public String getCssValue(String name)
	{
		if(CommonUtil.isNullorEmpty(getStyle()))
		{
			return null;
		}
		String[] ss = getStyle().split(";");
		for(int i=0;i<ss.length;i++)
		{ 
			String s = ss[i];
			String[] kv = s.split(":");
			if(kv.length==2)
			{
				if(name.equalsIgnoreCase(kv[0]))
					return kv[1];
			}
		}
		return null;
	}


	public String doWifavoiceRecognize(String features)
	{
		return null;
	} 
	  
	/**
	 * Template walk: this tag's start hook, then each child's full writeToPdf in list order, then
	 * the end hook. All steps receive the same document and coord instances, so a child's output
	 * lands between its parent's start and end output.
	 */
	public void writeToPdf(Document document,XLSCoord coord) throws WriteSheetExceptin
	{
		doWriteToPdfStart(document,coord);
		for(int i=0;i<children.size();i++)
		{
			ReportElementTag element = children.get(i);
			element.writeToPdf(document,coord);
		}
		doWriteToPdfEnd(document,coord);
	}
	
	/**
	 * Empty by default; subclasses override it to emit output before their children, and
	 * doWriteToPdfEnd to emit output after them.
	 */
	protected void doWriteToPdfStart(Document document,XLSCoord coord) throws WriteSheetExceptin
	{
	}
	
	protected void doWriteToPdfEnd(Document document,XLSCoord coord) throws WriteSheetExceptin
	{
	}
	
	/**
	 * Same start, children, end order as writeToPdf, applied to a jxl WritableSheet; the two sheet
	 * hooks below are empty by default.
	 */
	public void writeToSheet(WritableSheet sheet,XLSCoord coord) throws WriteSheetExceptin
	{
		doWriteToSheetStart(sheet,coord);
		for(int i=0;i<children.size();i++)
		{
			ReportElementTag element = children.get(i);
			element.writeToSheet(sheet,coord);
		}
		doWriteToSheetEnd(sheet,coord);
	}
	
	protected void doWriteToSheetStart(WritableSheet sheet,XLSCoord coord) throws WriteSheetExceptin
	{
		
	}
	
	protected void doWriteToSheetEnd(WritableSheet sheet,XLSCoord coord) throws WriteSheetExceptin
	{
		
	}
	
	/**
	 * 初始化
	 */
	public void init()
	{
		// The subclass builds the view first; a null result leaves this tag without a view and
		// skips every view step below.
		view = doInit();
		// actionContext must be set before init, because its request is read even when no view was
		// built.
		Browser browser = BrowserUtil.getBrowser(actionContext.getRequest());
		if(view!=null)
			view.setBrowser(browser);
		
		if(view!=null)
		{
			setView(view);
			setValues(view);
		}
		
		if(getView()!=null)
		{
			view.setControlStatus(getTagStatus());
			// Linking works only if the parent was initialized first. Otherwise the parent's view
			// is null, and this view gets no parent view and is not added as a child.
			if(getParent()!=null)
				getView().setParentView(getParent().getView());	
		}
		
		if(getParent()!=null&&getParent().getView()!=null&&getView()!=null)
		{
			getParent().getView().addChild(getView())	 ;
		}
	}
	
	protected abstract AbstractView doInit();
	
	/**
	 * Matches the first path segment against direct children's tag names and recurses with the
	 * rest. For "row/cell", each child named row is searched for children named cell, and all
	 * matches come back in depth-first child order. A leading slash is ignored; a null or empty
	 * path gives an empty list.
	 */
	public List<ReportElementTag> search(String searchPath)
	{
		List<ReportElementTag> list = new ArrayList<ReportElementTag>();
		if(CommonUtil.isNullorEmpty(searchPath))
			return list;
		if(searchPath.startsWith("/"))
			searchPath = searchPath.substring(1);
		String[] sp = searchPath.split("/");
		String first = sp[0];
		if(searchPath.startsWith("/"))
			first = "/"+first;
		for(int i=0;i<children.size();i++)
		{
			ReportElementTag child = children.get(i);
			if(sp[0].equals(child.getTagName()))
			{
				if(sp.length==1)
				{
					list.add(child);
				}else
				{
					// replaceFirst removes the first segment and leaves a leading slash that the
					// recursive call strips: "row/cell" becomes "/cell".
					list.addAll(child.search(searchPath.replaceFirst(first, "")));
				}
			}
		}
		return list;
	}
	
	/**
	 * Plain lookup in the tags map; returns null when the id is absent.
	 */
	public ReportElementTag getTagById(String id)
	{
		return tags.get(id);
	}
	
	/**
	 * Returns the map's values in HashMap iteration order, not the order they were added.
	 */
	public List<ReportElementTag> getAllTags()
	{
		Set<String> set = tags.keySet();
		Iterator<String> it = set.iterator();
		List<ReportElementTag> list = new ArrayList<ReportElementTag>();
		while (it.hasNext()) 
		{
			String id = it.next();
			list.add(tags.get(id));
		}
		return list;
	}

	/**
	 * Same walk as search, but returns only the first match, or null when there is none. For an
	 * empty path it returns null rather than an empty list. Deeper segments are resolved through
	 * search, so the whole match list is built before the first one is taken.
	 */
	public ReportElementTag searchUnique(String searchPath)
	{
		List<ReportElementTag> list = new ArrayList<ReportElementTag>();
		if(CommonUtil.isNullorEmpty(searchPath))
			return null;
		if(searchPath.startsWith("/"))
			searchPath = searchPath.substring(1);
		String[] sp = searchPath.split("/");
		String first = sp[0];
		if(searchPath.startsWith("/"))
			first = "/"+first;
		for(int i=0;i<children.size();i++)
		{
			ReportElementTag child = children.get(i);
			if(sp[0].equals(child.getTagName()))
			{
				if(sp.length==1)
				{
					list.add(child);
				}else
				{
					list.addAll(child.search(searchPath.replaceFirst(first, "")));
				}
			}
		}
		if(list.size()>0)
			return list.get(0);
		return null;
	}
	
	/**
	 * Copies everything buffered in writer, as given by its toString, to the given PrintWriter.
	 */
	public void print(PrintWriter pw)
	{
		pw.print(getWriter().toString());
	}
	
	public void addChildTag(ReportElementTag tag)
	{
		children.add(tag);
	}
	
	/**
	 * Delegates to the view without a null check, so it must only be called after init has
	 * produced a view.
	 */
	public Map toMap()
	{
		return view.toMap();
	}
	public AbstractView getView() {
		return view;
	}
	
	public void setView(AbstractView view) {
		this.view = view;
	}
	
	/**
	 * Checks containsBean first, so an unknown name yields null instead of reaching
	 * ContextUtil.getBean.
	 */
	public Object getBean(String beanName)
	{
		Object obj = null;
		if(ContextUtil.getApplicationContext().containsBean(beanName))
		{
			obj = ContextUtil.getBean(beanName);
		}
		return obj;
	}
	
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public String getMoveover() {
		return moveover;
	}

	public void setMoveover(String moveover) {
		this.moveover = moveover;
	}

	public String getOnMoveoverRelease() {
		return onMoveoverRelease;
	}

	public void setOnMoveoverRelease(String onMoveoverRelease) {
		this.onMoveoverRelease = onMoveoverRelease;
	}

	public String getOnMoveover() {
		return onMoveover;
	}

	public void setOnMoveover(String onMoveover) {
		this.onMoveover = onMoveover;
	}

	public String getMouseDrag() {
		return mouseDrag;
	}

	public void setMouseDrag(String mouseDrag) {
		this.mouseDrag = mouseDrag;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return enabled;
	}
	
	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void setCustomAttributes(String customAttributes) {
		this.customAttributes = customAttributes;
	}

	public String getCustomAttributes() {
		return customAttributes;
	}

	public void setTabIndex(String tabIndex) {
		this.tabIndex = tabIndex;
	}

	public String getTabIndex() {
		return tabIndex;
	}
	
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public String getAccessKey() {
		return accessKey;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
	
	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnDblClick() {
		return onDblClick;
	}

	public void setOnDblClick(String onDblClick) {
		this.onDblClick = onDblClick;
	}

	public String getOnFocus() {
		return onFocus;
	}

	public void setOnFocus(String onFocus) {
		this.onFocus = onFocus;
	}

	public String getOnBlur() {
		return onBlur;
	}

	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public String getOnKeyUp() {
		return onKeyUp;
	}

	public void setOnKeyUp(String onKeyUp) {
		this.onKeyUp = onKeyUp;
	}

	public String getOnKeyDown() {
		return onKeyDown;
	}

	public void setOnKeyDown(String onKeyDown) {
		this.onKeyDown = onKeyDown;
	}

	public String getOnKeyPress() {
		return onKeyPress;
	}

	public void setOnKeyPress(String onKeyPress) {
		this.onKeyPress = onKeyPress;
	}

	public String getOnMouseUp() {
		return onMouseUp;
	}

	public void setOnMouseUp(String onMouseUp) {
		this.onMouseUp = onMouseUp;
	}

	public String getOnMouseDown() {
		return onMouseDown;
	}

	public void setOnMouseDown(String onMouseDown) {
		this.onMouseDown = onMouseDown;
	}

	public String getOnMouseOut() {
		return onMouseOut;
	}

	public void setOnMouseOut(String onMouseOut) {
		this.onMouseOut = onMouseOut;
	}

	public String getOnMouseOver() {
		return onMouseOver;
	}

	public void setOnMouseOver(String onMouseOver) {
		this.onMouseOver = onMouseOver;
	}

	public String getOnHelp() {
		return onHelp;
	}

	public void setOnHelp(String onHelp) {
		this.onHelp = onHelp;
	}
	
	/**
	 * These attribute fields default to the empty string rather than null. getStdKey and
	 * getStdKeyUnStyle call equalsIgnoreCase on enabled and would throw a NullPointerException if
	 * it were set to null.
	 */
	protected String defaultValue = "";
	protected String enabled = "";
	 
	protected String customTag = "";
	protected String cssClass = "";
	protected String customAttributes = "";
	protected String tabIndex = "";
	protected String accessKey = "";
	protected String customStyle = "";

	protected String tag = "";

	protected String onClick = "";
	protected String onDblClick = "";
	protected String onFocus = "";
	protected String onBlur = "";
	protected String onChange = "";
	protected String onKeyUp = "";
	protected String onKeyDown = "";
	protected String onKeyPress = "";
	protected String onMouseUp = "";
	protected String onMouseDown = "";
	protected String onMouseOut = "";
	protected String onMouseOver = "";
	protected String onHelp = "";
	
	public ReportPrintWriter getWriter() {
		return writer;
	}  
	
	public void setWriter(ReportPrintWriter writer) {
		this.writer = writer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Rebuilds the view when there is one, then always runs the reBuildDo hook, which is empty
	 * here.
	 */
	public void reBuild() throws Exception
	{
		if(view!=null)
			view.reBuild();
		reBuildDo();
	}
	
	public void reBuildDo() throws Exception
	{
		
	}
	
	public int doStartTag() throws Exception
	{
		AbstractView view = getView();
		// Clears menu items left from an earlier pass before doEndTag adds them again from the
		// view's menu text.
		if(view!=null&&view.getContextMenuItems()!=null)
			view.getContextMenuItems().clear();
		// The subclass hook runs before the view's start markup is printed, and its return code,
		// such as BODY_INCLUDE, is passed back unchanged.
		int rt = doStart();
		if(view!=null)
			print(getView().doStartView());
		return rt;
	}
	
	public int doEndTag() throws Exception
	{
		// Mirror of doStartTag: subclass doEnd first, then the view's end markup, then the context
		// menu.
		int rv = doEnd();
		if(getView()!=null)
		{
			String v = getView().doEndView();
			print(v);
		}
		//自动执行设置上下文菜单
		AbstractView view = getView();
		if(view!=null)
		{
			// The menu text is one or more JSON objects separated by commas, and wrapping it in []
			// makes it one array. For {"caption":"Edit","action":"edit","url":"a.do"}, one
			// PopMenuItem with caption Edit, action edit and url a.do is added.
			String contextMenuItemStrs = view.getContextMenuItemStrs();
			if(!CommonUtil.isNullorEmpty(contextMenuItemStrs))
			{
				String items = "["+contextMenuItemStrs+"]";
				List<JSONObject> jsonArray = JSONUtil.toJSONArray(items);
				for(int i=0;i<jsonArray.size();i++)
				{
					JSONObject json = jsonArray.get(i);
					String caption = JSONUtil.getString(json, "caption");
					String action = JSONUtil.getString(json, "action");
					String url = JSONUtil.getString(json, "url");
					PopMenuItem item = new PopMenuItem();
					item.setCaption(caption);
					item.setAction(action);
					item.setUrl(url);
					view.addContextMenu(item);
				}
				return rv;
			}
		}
		return rv;
	}
	
	public abstract int doStart() throws Exception;
	
	public abstract int doEnd() throws Exception;

	/**
	 * Needs writer to be set; doStartTag and doEndTag use it for the view's markup.
	 */
	public void print(String str)
	{
		writer.print(str);
	}  
	
	public void printScript(String str)
	{
		scriptWriter.print(str);
	}
	
	public ReportElementTag getParent() {
		return parent;
	}

	public void setParent(ReportElementTag parent) {
		this.parent = parent;
	}
	
	/**
	* 获取最终的root tag实例 
	* @param tag 
	**/
	public ReportDefinitionTag getRootTag(ReportElementTag tag)
	{
		// Walks up from the given tag, not from this one, until a tag has no parent. That top tag
		// is cast to ReportDefinitionTag, so a tree rooted in any other type throws
		// ClassCastException.
		ReportElementTag t = tag.getParent();
		if(t==null) //说明已经到了顶端 
			return (ReportDefinitionTag)tag;
		return getRootTag(t);
	}

	public String getMouseover() {
		return mouseover;
	}
	public void setMouseover(String mouseover) {
		this.mouseover = mouseover;
	}
	public String getMouseout() {
		return mouseout;
	}
	public void setMouseout(String mouseout) {
		this.mouseout = mouseout;
	} 
	public String getDblclick() {
		return dblclick;
	}
	public void setDblclick(String dblclick) {
		this.dblclick = dblclick;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSimage() {
		return simage;
	}

	public void setSimage(String simage) {
		this.simage = simage;
	}
	
	/**
	 * Copies this tag's attributes into the view; init calls it right after doInit returns a view.
	 */
	public void setValues(AbstractView view)
	{
		view.setId(getId());
		view.setStyle(getStyle());
		view.setVisible(visible);
		view.setBindControls(getBindControls());
		view.setCommit(getCommit());
		view.setParameter(parameter);
		view.setParameterInitValue(parameterInitValue);
		view.setContextPath(getContextPath());
		view.setControlStatus(tagStatus);
		view.setRebuildChangeStyle(rebuildChangeStyle);
		view.setAnimateStyle(animateStyle);
		view.setAnimateSpeed(animateSpeed);
		// Skipped when no menu text is set, leaving the view's own menu text as it was.
		if(!CommonUtil.isNullorEmpty(contextMenuItemStrs))
		{
			contextMenuItemStrs = Code.decode(contextMenuItemStrs);//解码菜单数据
			view.setContextMenuItemStrs(contextMenuItemStrs);
		} 
	}  

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}
	
	/**
	 * Key attributes followed by event attributes, returned as one string of HTML attributes.
	 */
	public String getProperties()
	{
		return getStdKey()+getStdEvent();
	}  
	
	/**
	 * Builds id, disabled, style, class, accessKey, title and tag attributes through
	 * HtmlUtil.getAttribute. disabled gets "true" only when enabled equals "false" ignoring case;
	 * otherwise an empty value is passed.
	 */
	public String getStdKey()
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(HtmlUtil.getAttribute("id", getId(), ""));
		sb.append(HtmlUtil.getAttribute("disabled", getEnabled().equalsIgnoreCase("false") ? "true" : "", ""));
		String style = "";
		// A tag that is not visible gets the hidden-visibility style ahead of its own style.
		if(getVisible())
		{
			style = !getVisible() ? "visibility:hidden;" + getStyle() : getStyle();
		}else
		{
			// A null style becomes empty here. A hidden tag with style "color:red" gets
			// "visibility:hidden;color:red", and one with no style gets just "visibility:hidden;".
			style = "visibility:hidden;" + (getStyle() == null ? "" : getStyle());
		}
		sb.append(HtmlUtil.getAttribute("style", style, "",false));
		sb.append(HtmlUtil.getAttribute("class", getCssClass(), ""));
		sb.append(HtmlUtil.getAttribute("accessKey", getAccessKey(), ""));
		sb.append(HtmlUtil.getAttribute("title", getTitle(), ""));
		sb.append(HtmlUtil.getAttribute("tag", getTag(), ""));
		
		return sb.toString();
	}
	
	/**
	 * Same attributes as getStdKey minus style.
	 */
	public String getStdKeyUnStyle()
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(HtmlUtil.getAttribute("id", getId(), ""));
		sb.append(HtmlUtil.getAttribute("disabled", getEnabled().equalsIgnoreCase("false") ? "true" : "", ""));
		sb.append(HtmlUtil.getAttribute("class", getCssClass(), ""));
		sb.append(HtmlUtil.getAttribute("accessKey", getAccessKey(), ""));
		sb.append(HtmlUtil.getAttribute("title", getTitle(), ""));
		sb.append(HtmlUtil.getAttribute("tag", getTag(), ""));
		
		return sb.toString();
	}
	
	/**
	 * Each event handler becomes an attribute. onDblClick takes its value from the dblclick field,
	 * set by setDblclick, not from the onDblClick field.
	 */
	public String getStdEvent()
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(HtmlUtil.getAttribute("onClick", getOnClick(), ""));
		sb.append(HtmlUtil.getAttribute("onDblClick", getDblclick(), ""));
		sb.append(HtmlUtil.getAttribute("onFocus", getOnFocus(), ""));
		sb.append(HtmlUtil.getAttribute("onBlur", getOnBlur(), ""));
		sb.append(HtmlUtil.getAttribute("onChange", getOnChange(), ""));
		sb.append(HtmlUtil.getAttribute("onKeyUp", getOnKeyUp(), ""));
		sb.append(HtmlUtil.getAttribute("onKeyDown", getOnKeyDown(), ""));
		sb.append(HtmlUtil.getAttribute("onKeyPress", getOnKeyPress(), ""));
		sb.append(HtmlUtil.getAttribute("onMouseUp", getOnMouseUp(), ""));
		sb.append(HtmlUtil.getAttribute("onMouseDown", getOnMouseDown(), ""));
		sb.append(HtmlUtil.getAttribute("onMouseOut", getOnMouseOut(), ""));
		sb.append(HtmlUtil.getAttribute("onMouseOver", getOnMouseOver(), ""));
		sb.append(HtmlUtil.getAttribute("onHelp", getOnHelp(), ""));
		return sb.toString();
	}
	
	public BasicContext getActionContext() {
		return actionContext;
	}

	public void setActionContext(BasicContext actionContext) {
		this.actionContext = actionContext;
	}  
	
	public String getTagStatus() {
		return tagStatus;
	}

	public void setTagStatus(String tagStatus) {
		this.tagStatus = tagStatus;
	}
	  
	public List<ReportElementTag> getChildren() {
		return children;
	}

	public void setChildren(List<ReportElementTag> children) {
		this.children = children;
	}
	
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	public Map<String, ReportElementTag> getTags() {
		return tags;
	}

	public void setTags(Map<String, ReportElementTag> tags) {
		this.tags = tags;
	}
	public String getBindControls() {
		return bindControls;
	}

	public void setBindControls(String bindControls) {
		this.bindControls = bindControls;
	}

	public boolean getCommit() {
		return commit;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}

	public ReportPrintWriter getScriptWriter() {
		return scriptWriter;
	}

	public void setScriptWriter(ReportPrintWriter scriptWriter) {
		this.scriptWriter = scriptWriter;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getParameterInitValue() {
		return parameterInitValue;
	}

	public void setParameterInitValue(String parameterInitValue) {
		this.parameterInitValue = parameterInitValue;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Return codes for doStart; ReportModelTag returns BODY_INCLUDE.
	 */
	public static int BODY_INCLUDE = 1;
	
	public static int BODY_NOT_INCLUDE = 0;

	public String getContextMenuItemStrs() {
		return contextMenuItemStrs;
	}

	public void setContextMenuItemStrs(String contextMenuItemStrs) {
		this.contextMenuItemStrs = contextMenuItemStrs;
	}

	public String getRebuildChangeStyle() {
		return rebuildChangeStyle;
	}

	public void setRebuildChangeStyle(String rebuildChangeStyle) {
		this.rebuildChangeStyle = rebuildChangeStyle;
	}

	public float getAnimateSpeed() {
		return animateSpeed;
	}

	public void setAnimateSpeed(float animateSpeed) {
		this.animateSpeed = animateSpeed;
	}
	protected static Log log;
}
