/*
 * Describes a single-line input or a textarea and writes its HTML in doEnd. toMap passes on its
 * value, search settings, validation settings and search items. doInitByJSON reads the value and
 * search settings from a JSON object before handing it to the parent. Search items are kept in
 * order, and each is turned into its own map. Extra bound data is kept in a name-to-value map that
 * is sent with the rest.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.web.util.HtmlUtils;

/**
 *文本或富文本编辑框
 *
 */

public class Text extends AbstractInputableView {
	private String value;/** 文本编辑框的值 */
	private boolean search = false;/** 是否支持搜索 */
	private int searchSize = 10;/** 搜索框展示大小 */
	private String searchAction = "";/** 搜索事件 */
	private String searchMethod = "";/** 搜索方法 */
	private String editorType = "text";/** 编辑框类型 */
	private String bindControl = null;/** 定义文本框按钮绑定的组件 */
	private String dataType = "string";/** 编辑框数据类型 */
	private int maxLength;/** 编辑框最大长度 */
	/**
	 * Defaults to -1, while maxLength starts at 0; this class only passes both through to the map.
	 */
	private int minLength = -1;/** 编辑框最小长度 */
	private String validateTime = "ontime,blur";/** vilidate的验证方式 ontime(输入时)，blur(失去焦点)*/
	private boolean validateIsShowMessage = true; /** 验证时是否在信息条里面显示出来 */
	 private List<SearchItem> searchItems = new ArrayList<SearchItem>();
	/**
	 * Filled by setBindDataValue; a repeated name overwrites the earlier value.
	 */
	private Map bindDataValue = new HashMap();/** 文本框显示值之外绑定的数据，如显示单位名称时绑定单位id */
	/**
	 * 生成页面脚本
	 */
	protected String doEnd() {
		StringBuffer html = new StringBuffer();
		html.append("<div nowrap=\"nowrap\"  class=\"text-block\">");

		// editorType must not be null here, since equalsIgnoreCase is called on it; any letter
		// case of textarea, such as TextArea, selects the textarea tag.
		String tag = (this.getEditorType().equalsIgnoreCase("textarea")) ? "<textarea "
				: "<input ";
		html.append(tag);
		// The default class "text" is applied only when none is set, before the properties
		// are appended.
		if(CommonUtil.isNullorEmpty(this.getCssClass())){
			// The default is written onto the component itself, so it stays set after this call.
			this.setCssClass("text");
		}
		html.append(super.getProperties());

		html.append(HtmlUtil.getAttribute("type", this.getEditorType(), ""));
		if (this.getReadOnly()) {
			html.append(" readOnly=\"\"");
		}
		if (this.getEditorType().equalsIgnoreCase("textarea")) {
			// The value is HTML-escaped, so <b> becomes &lt;b&gt;, and a null value gives an empty
			// textarea.
			html.append(">").append((this.getValue() != null) ? HtmlUtils.htmlEscape(this.getValue()) : "");
			html.append("</textarea>");
		} else if (!CommonUtil.isNullorEmpty(this.getEditorType())) {
			html.append(new StringBuilder(" type=\"").append(this.getEditorType()).append("\"/>").toString());

		} else {
			html.append("/>");
		}
		// When a bind control is named, a button div follows the field; for id name, its id is
		// name-bind-button and its fileId is span-name.
		if (!CommonUtil.isNullorEmpty(this.getBindControl())) {
			html.append("<div id=\"")
					.append( this.getId()).append("-bind-button\"  class=\"bind-button\"")
					.append(
							 " fileId=\"span-")
					.append(this.getId()).append("\" >&nbsp;&nbsp;</div>");
		}
		if (this.getRequired()) {
			html.append("<span  class=\"required_field_symbol\">*</span>");
		}
		// This span is written whether or not the field is required; for id name, its id is
		// name_required_field_symbol.
		html.append(new StringBuilder("<span id=\"").append(id).append("_required_field_symbol\" class=\"required_field_symbol\"></span>").toString());
		html.append("</div>");
		return html.toString();
	}

	/**
	 * 空方法
	 */
	protected String doStart() {
		return null;
	}

	/**
	 * 使用JSONObject初始化本组件
	 */
	public void doInitByJSON(JSONObject json) {
		// The component's own fields are read before the parent's doInitByJSON runs on the same
		// object.
		this.setValue(JSONUtil.getString(json, "value"));
		this.setSearchAction(JSONUtil.getString(json, "searchAction"));
		this.setSearchMethod(JSONUtil.getString(json, "searchMethod"));
		this.setSearchSize(JSONUtil.getInt(json, "searchSize"));
		super.doInitByJSON(json);
	}

	/**
	 * 添加查询时附带的其他参数来源
	 * 
	 * @param item
	 *            SearchItem
	 */
	public void addSearchItem(SearchItem item) {

		this.searchItems.add(item);
	}

	/**
	 * 定义并添加查询时附带的其他参数来源
	 * 
	 * @return SearchItem
	 */
	public SearchItem appendSearchItem() {

		// The new item is added before it is returned, so the caller configures the item that is
		// already in the list.
		SearchItem item = new SearchItem();
		this.addSearchItem(item);
		return item;
	}

	/**
	 * 获取文本编辑框的值类型
	 * 
	 * @return
	 */
	public String getDataType() {

		return dataType;
	}

	/**
	 * 设置文本编辑框的值类型
	 * 
	 * @param dataType
	 */
	public void setDataType(String dataType) {

		this.dataType = dataType;
	}

	/**
	 * 获取绑定控件
	 * 
	 * @return
	 */
	public String getBindControl() {

		return bindControl;
	}

	/**
	 * 设置绑定控件
	 * 
	 * @param bindControl
	 */
	public void setBindControl(String bindControl) {

		this.bindControl = bindControl;
	}

	/**
	 * 获取组件类型（内部调用）
	 */
	public String getControlType() {

		return "Text";
	}

	/**
	 * 转化为Map对象
	 */
	public Map toMap() {

		Map map = super.toMap();
		map.put("id", id);
		map.put("search", this.search);
		map.put("searchAction", this.searchAction);
		map.put("bindControl", this.bindControl);
		// The bound-data map is put in as the same object, so entries added later by
		// setBindDataValue also appear in this map.
		map.put("bindDataValue", this.bindDataValue);
		map.put("searchMethod", this.searchMethod);
		map.put("editorType", this.getEditorType());
		map.put("searchSize", this.searchSize);
		map.put("dataType", this.dataType);
		map.put("maxLength", this.getMaxLength());
		map.put("minLength", this.minLength);
		map.put("validateTime", this.validateTime);
		map.put("validateIsShowMessage", this.validateIsShowMessage);
		map.put("value", value);
		map.put("parameter", this.getParameter());
		// Each search item is turned into a map through its own toMap, keeping the order in which
		// the items were added; searchItems must not be null.
		List searchItemMaps = new ArrayList();
        for (SearchItem item : searchItems) {
            searchItemMaps.add(item.toMap());
        }
        map.put("searchItems", searchItemMaps);
		return map;
	}

	/**
	 * 获取是否查询
	 * 
	 * @return
	 */
	public boolean getSearch() {

		return search;
	}

	/**
	 * 设置是否查询
	 * 
	 * @param search
	 */
	public void setSearch(boolean search) {

		this.search = search;
	}

	/**
	 * 获取搜索事件
	 * 
	 * @return
	 */
	public String getSearchAction() {

		return searchAction;
	}

	/**
	 * 设置搜索事件
	 * 
	 * @param searchAction
	 */
	public void setSearchAction(String searchAction) {

		this.searchAction = searchAction;
	}

	/**
	 * 获取搜索方法
	 * 
	 * @return
	 */
	public String getSearchMethod() {

		return searchMethod;
	}

	/**
	 * 设置搜索方法
	 * 
	 * @param searchMethod
	 */
	public void setSearchMethod(String searchMethod) {

		this.searchMethod = searchMethod;
	}

	/**
	 * 获取搜索框展示大小
	 * 
	 * @return
	 */
	public int getSearchSize() {

		return searchSize;
	}

	/**
	 * 设置搜索框大小
	 * 
	 * @param searchSize
	 */
	public void setSearchSize(int searchSize) {

		this.searchSize = searchSize;
	}

	/**
	 * 获取文本编辑框类型
	 * 
	 * @return
	 */
	public String getEditorType() {

		return editorType;
	}

	/**
	 * 设置文本编辑框类型
	 * 
	 * @param editorType
	 */
	public void setEditorType(String editorType) {

		this.editorType = editorType;
	}

	/**
	 * 获取文本编辑框最大长度
	 * 
	 * @return
	 */
	public int getMaxLength() {

		return maxLength;
	}

	/**
	 * 设置文本编辑框最大长度
	 * 
	 * @param maxLength
	 */
	public void setMaxLength(int maxLength) {

		this.maxLength = maxLength;
	}

	/**
	 * 获取文本编辑框最小长度
	 * 
	 * @return
	 */
	public int getMinLength() {

		return minLength;
	}

	/**
	 * 设置文本编辑框最小长度
	 * 
	 * @param minLength
	 */
	public void setMinLength(int minLength) {

		this.minLength = minLength;
	}

	/**
	 * 获取验证方式
	 * 
	 * @return
	 */
	public String getValidateTime() {

		return validateTime;
	}

	/**
	 * 设置验证方式
	 * 
	 * @param validateTime
	 */
	public void setValidateTime(String validateTime) {

		this.validateTime = validateTime;
	}

	/**
	 * 获取验证是是否显示验证信息
	 * 
	 * @return
	 */
	public boolean getValidateIsShowMessage() {

		return validateIsShowMessage;
	}

	/**
	 * 设置验证是否显示验证信息
	 * 
	 * @param validateIsShowMessage
	 */
	public void setValidateIsShowMessage(boolean validateIsShowMessage) {

		this.validateIsShowMessage = validateIsShowMessage;
	}

	/**
	 * 获取文本编辑框值
	 * 
	 * @return
	 */
	public String getValue() {

		return value;
	}

	/**
	 * 设置文本编辑框值
	 * 
	 * @param value
	 */
	public void setValue(String value) {

		this.value = value;
	}

	/**
	 * 获取查询项列表
	 * 
	 * @return
	 */
    public List<SearchItem> getSearchItems() {
        return searchItems;
    }

    /**
     * Replaces the list with the caller's list object, so later addSearchItem calls append to that
     * same list.
     */
    public void setSearchItems(List<SearchItem> queryParams) {
        this.searchItems = queryParams;
    }


	/**
	 * Keys and values are stored as given, and a duplicate name replaces the earlier value.
	 */
	public void setBindDataValue(String name, String value) {
		this.bindDataValue.put(name, value);
	}
}
