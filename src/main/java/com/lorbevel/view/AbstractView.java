/*
 * Base class for controls: doStartView and doEndView wrap the subclass's doStart and doEnd into
 * HTML, and getProperties renders the shared attributes. toMap turns a control and, recursively,
 * its children and context-menu items into a Map that getJSScript serialises into a browser-side
 * constructor call. The browser sends that data back, and initByJSON restores the fields before
 * handing over to doInitByJSON. The style string is the shared state read in three forms: raw
 * text, a lowercase-keyed Map and the CSS string rebuilt by toCssString.
 */
package com.lorbevel.view;

import com.lorbevel.to.Browser;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 所有控件的基类：标签生成控件，控件输出HTML（doStartView、doEndView）、
 * 页面脚本（getJSScript），并以JSON在浏览器和动作之间往返（toMap、initByJSON）。
 */
public abstract class AbstractView {

	protected String id;

	protected String style;

	private String title;

	private String onClick;

	private String onChange;

	private String cssClass;

	/**
	 * The true defaults of visible, enabled and commit matter because initByJSON leaves them
	 * untouched when the JSON has no value for them.
	 */
	private boolean visible = true;

	private boolean enabled = true;

	/**
	 * 控件状态，如run、compile、crun
	 */
	private String controlStatus;

	private String parameter;

	private String parameterInitValue;

	private String bindControls;

	private boolean commit = true;

	private String rebuildChangeStyle;

	private String animateStyle;

	private float animateSpeed;

	private String contextPath;

	private Browser browser = new Browser();

	/**
	 * addChild does not fill this link; it is set only through setParentView.
	 */
	private AbstractView parentView;

	/**
	 * Children are written into toMap and getJSScript in insertion order.
	 */
	private List<AbstractView> childrenViews = new ArrayList<AbstractView>();

	private List<PopMenuItem> contextMenuItems = new ArrayList<PopMenuItem>();

	private String contextMenuItemStrs;

	/**
	 * 控件类型，也是浏览器端的类名，ControlUtil按它找回控件类
	 */
	public abstract String getControlType();

	/**
	 * 开始部分的HTML，可为null
	 */
	protected abstract String doStart() throws Exception;

	/**
	 * 结束部分的HTML，可为null
	 */
	protected abstract String doEnd() throws Exception;

	/**
	 * Turns a null fragment into an empty string and rethrows any checked exception from doStart
	 * unchecked, so callers need no try block.
	 */
	public String doStartView() {
		try {
			String html = doStart();
			return html == null ? "" : html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same contract as doStartView, for the closing fragment.
	 */
	public String doEndView() {
		try {
			String html = doEnd();
			return html == null ? "" : html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 重新生成控件时调用，子类按需覆盖
	 */
	public void reBuild() {
	}

	/**
	 * 标签上的公共属性：id、不可用、样式（隐藏时加display:none）、提示和单击事件
	 */
	public String getProperties() {
		// A hidden control gets display:none placed before its own style, e.g. "color:red" becomes
		// "display:none;color:red".
		String s = getStyle() == null ? "" : getStyle();
		if (!visible) {
			s = "display:none;" + s;
		}
		// Each attribute is left out when empty; disabled is written only when enabled is false.
		return attribute("id", getId()) + (enabled ? "" : " disabled=\"true\"") + attribute("class", cssClass)
				+ attribute("style", s) + attribute("title", title) + attribute("onClick", onClick)
				+ attribute("onChange", onChange);
	}

	/**
	 * 一个HTML属性，值为空时不输出，引号转义
	 */
	private static String attribute(String name, String value) {
		if (CommonUtil.isNullorEmpty(value)) {
			return "";
		}
		// Ampersands are escaped before quotes so the & of a produced &quot; is not escaped again;
		// e.g. a"b&c becomes a&quot;b&amp;c.
		return " " + name + "=\"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\"";
	}

	public Map getStyleMap() {
		return getStyleMap(getStyle());
	}

	/**
	 * 把"width:10px;color:red"拆成有序的Map，名称转为小写；空样式为null
	 */
	public static Map getStyleMap(String style) {
		if (CommonUtil.isNullorEmpty(style)) {
			return null;
		}
		// A LinkedHashMap keeps declaration order so toCssString writes the properties back in the
		// same order; a repeated name keeps its first position but takes the last value.
		Map map = new LinkedHashMap();
		String[] items = style.split(";");
		for (int i = 0; i < items.length; i++) {
			int index = items[i].indexOf(":");
			// Items without a colon, or whose colon is the first character, are dropped; e.g. "
			// Width : 10px;;color:red" gives {width=10px, color=red}.
			if (index > 0) {
				map.put(items[i].substring(0, index).trim().toLowerCase(), items[i].substring(index + 1).trim());
			}
		}
		return map;
	}

	/**
	 * 把样式Map拼回样式字符串，空值跳过；给出控件时，url(/...)前加上它的应用路径
	 */
	public static String toCssString(Map styleMap, AbstractView view) {
		if (styleMap == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		Iterator it = styleMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() == null) {
				continue;
			}
			String value = entry.getValue().toString();
			// Only root-relative urls get the context path: with "/app", "url(/img/a.png)" keeps
			// its text from index 4 ("/img/a.png)") and becomes "url(/app/img/a.png)"; other urls
			// are left alone.
			if (view != null && view.getContextPath() != null && value.startsWith("url(/")) {
				value = "url(" + view.getContextPath() + value.substring(4);
			}
			sb.append(entry.getKey()).append(":").append(value).append(";");
		}
		return sb.toString();
	}

	/**
	 * 样式中一项的值，没有时为null
	 */
	public String getCssValue(String name) {
		Map map = getStyleMap();
		// The name is lowercased to match the keys getStyleMap builds, so "Width" and "width" find
		// the same entry.
		return map == null ? null : (String) map.get(name.toLowerCase());
	}

	/**
	 * 控件在浏览器端的数据，CTYPE为控件类型
	 */
	public Map toMap() {
		// The map, its nested style map and its lists are built fresh on each call.
		Map map = new HashMap();
		map.put("CTYPE", getControlType());
		map.put("id", getId());
		// 样式以Map给出（没有样式时为空Map），图表等控件在toMap中读写它的宽、高
		Map styleMap = getStyleMap();
		map.put("style", styleMap == null ? new HashMap() : styleMap);
		map.put("title", title);
		map.put("onClick", onClick);
		map.put("onChange", onChange);
		map.put("cssClass", cssClass);
		map.put("visible", visible);
		map.put("enabled", enabled);
		map.put("controlStatus", controlStatus);
		map.put("parameter", parameter);
		map.put("parameterInitValue", parameterInitValue);
		map.put("bindControls", bindControls);
		map.put("commit", commit);
		map.put("rebuildChangeStyle", rebuildChangeStyle);
		map.put("animateStyle", getAnimateStyle());
		map.put("animateSpeed", animateSpeed);
		map.put("contextPath", contextPath);
		// Context-menu items and children are written through their own toMap, so the result nests
		// as deep as the control tree.
		List items = new ArrayList();
		for (PopMenuItem item : contextMenuItems) {
			items.add(item.toMap());
		}
		map.put("contextMenuItems", items);
		List children = new ArrayList();
		for (AbstractView child : childrenViews) {
			children.add(child.toMap());
		}
		map.put("childrenViews", children);
		return map;
	}

	/**
	 * toMap中值为空或基本类型（数字、文字、布尔）的项
	 */
	public Map toBasicDataTypeMap() {
		Map map = new HashMap();
		Iterator it = toMap().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// Nested maps and lists such as style, contextMenuItems and childrenViews fail the
			// basic-type test and are left out, while null values are kept.
			if (entry.getValue() == null || CommonUtil.isBasicType(entry.getValue().getClass())) {
				map.put(entry.getKey(), entry.getValue());
			}
		}
		return map;
	}

	/**
	 * 去掉Map中值为null的项，使输出的JSON更小
	 */
	public void removeNull(Map map) {
		// Removing through the values iterator deletes the whole entry, which a for-each loop
		// could not do without a ConcurrentModificationException.
		Iterator it = map.values().iterator();
		while (it.hasNext()) {
			if (it.next() == null) {
				it.remove();
			}
		}
	}

	/**
	 * 按浏览器提交的JSON（toMap写出的键）恢复控件，再交给子类的doInitByJSON
	 */
	public void initByJSON(JSONObject json) {
		setId(JSONUtil.getString(json, "id"));
		// toMap给出的样式是Map，提交回来时为JSON对象
		Object styleObject = json.opt("style");
		// Passing no control to toCssString keeps url values exactly as submitted, without adding
		// the context path again.
		setStyle(styleObject instanceof JSONObject ? toCssString((JSONObject) styleObject, null)
				: JSONUtil.getString(json, "style"));
		title = JSONUtil.getString(json, "title");
		parameter = JSONUtil.getString(json, "parameter");
		parameterInitValue = JSONUtil.getString(json, "parameterInitValue");
		bindControls = JSONUtil.getString(json, "bindControls");
		controlStatus = JSONUtil.getString(json, "controlStatus");
		onClick = JSONUtil.getString(json, "onClick");
		onChange = JSONUtil.getString(json, "onChange");
		cssClass = JSONUtil.getString(json, "cssClass");
		contextPath = JSONUtil.getString(json, "contextPath");
		animateStyle = JSONUtil.getString(json, "animateStyle");
		// Numbers and booleans change only when the JSON has a non-null value for them, so a
		// partial JSON keeps the current or default values.
		if (!JSONUtil.isNull(json, "animateSpeed")) {
			animateSpeed = (float) json.getDouble("animateSpeed");
		}
		if (!JSONUtil.isNull(json, "commit")) {
			commit = json.getBoolean("commit");
		}
		if (!JSONUtil.isNull(json, "visible")) {
			visible = json.getBoolean("visible");
		}
		if (!JSONUtil.isNull(json, "enabled")) {
			enabled = json.getBoolean("enabled");
		}
		// The subclass hook runs last, after every base field is set, so it can read them.
		doInitByJSON(json);
	}

	/**
	 * Empty by default; subclasses override it to read their own keys.
	 */
	public void doInitByJSON(JSONObject json) {
	}

	/**
	 * 页面脚本：[0]为定义控件的语句，[1]为把控件放入控件数组的语句；子控件随后
	 */
	public String[] getJSScript(String controlsNamespace) {
		StringBuffer define = new StringBuffer();
		StringBuffer use = new StringBuffer();
		// The control's id becomes the JavaScript variable name and its toMap JSON the constructor
		// argument, e.g. a Div with id d1 gives "var d1 = new Div({...});".
		define.append("var ").append(getId()).append(" = new ").append(getControlType()).append("(")
				.append(JSONUtil.toJSONString(toMap())).append(");\n");
		use.append(controlsNamespace).append(".push(").append(getId()).append(");\n");
		// Children are walked depth-first after the parent, each child's definitions appended to
		// [0] and its push statements to [1], so both strings list controls in the same order.
		for (AbstractView child : childrenViews) {
			String[] scripts = child.getJSScript(controlsNamespace);
			define.append(scripts[0]);
			use.append(scripts[1]);
		}
		return new String[] { define.toString(), use.toString() };
	}

	public void addChild(AbstractView view) {
		childrenViews.add(view);
	}

	public void addContextMenu(PopMenuItem item) {
		contextMenuItems.add(item);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getControlStatus() {
		return controlStatus;
	}

	public void setControlStatus(String controlStatus) {
		this.controlStatus = controlStatus;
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

	public String getRebuildChangeStyle() {
		return rebuildChangeStyle;
	}

	public void setRebuildChangeStyle(String rebuildChangeStyle) {
		this.rebuildChangeStyle = rebuildChangeStyle;
	}

	public String getAnimateStyle() {
		return animateStyle;
	}

	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public float getAnimateSpeed() {
		return animateSpeed;
	}

	public void setAnimateSpeed(float animateSpeed) {
		this.animateSpeed = animateSpeed;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public Browser getBrowser() {
		return browser;
	}

	public void setBrowser(Browser browser) {
		this.browser = browser;
	}

	public AbstractView getParentView() {
		return parentView;
	}

	public void setParentView(AbstractView parentView) {
		this.parentView = parentView;
	}

	public List<AbstractView> getChildrenViews() {
		return childrenViews;
	}

	public List<PopMenuItem> getContextMenuItems() {
		return contextMenuItems;
	}

	public String getContextMenuItemStrs() {
		return contextMenuItemStrs;
	}

	public void setContextMenuItemStrs(String contextMenuItemStrs) {
		this.contextMenuItemStrs = contextMenuItemStrs;
	}
}
