/*
 * Describes a menu bar view that holds a list of top-level MenuItem objects along with settings
 * for several menu areas, callback names and display styles. Those area settings are directions,
 * background and alert images, default indexes and one URL. toMap flattens the bar into one Map,
 * and through each item's own toMap it flattens the whole item tree as nested maps. doStart and
 * doEnd emit only an opening and a closing div around the attribute text that AbstractView
 * supplies. doInitByJSON fills four data-field names from a JSON object, and items enter through
 * addItem or setItems and keep their insertion order in the output.
 */
package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class MenuBar extends AbstractView{
	/**
	 * Top-level items in insertion order; getItems hands out this same list object and setItems
	 * replaces it, so outside code can change the menu directly through either.
	 */
	private List<MenuItem> items = new ArrayList<MenuItem>();
	/**
	 * 根节点
	 */
	private String rootValue;
	/**
	 * 父结点字段名
	 */
	private String parentField;
	/**
	 * 主键字段
	 */
	private String valueField;
	/**
	 * 路径字段
	 */
	private String pathField;
	/**
	 * 图片字段
	 */
	private String imageField;
	/**
	 * 大图片字段
	 */
	private String bigImageField;
	/**
	 * 选中图片字段
	 */
	private String selectedImageField;
	
	/**
	 * 标签
	 */
	private String labelField;
	/**响应函数单击响应函数*/
	private String onClickItem;
	/**
	 * Passed through toMap unchanged under the key onAfterCreateChildrenMenus; nothing here checks
	 * or interprets the string.
	 */
	private String onAfterCreateChildrenMenus;
	/**
	 * Defaults to simple; toMap writes it under both menuBarShowStyle and showStyle, so the two
	 * keys always carry the same value.
	 */
	private String showStyle = "simple";
	
	// 关联的内容容器 主键
	private String contentPanel;
	
	// 4组区域,带背景图
	private String menuArea2;
	/**
	 * Areas 2 to 5 start as horizontal and are sent by toMap even if never set; area 1 has only a
	 * default index and no direction, image or area field here.
	 */
	private String menuArea2Direction = "horizontal";//horizontal:横向摆放 vertical:纵向摆放
	private String menuArea3;
	private String menuArea3Direction = "horizontal";//horizontal:横向摆放 vertical:纵向摆放
	private String menuArea4;
	private String menuArea4Direction = "horizontal";//horizontal:横向摆放 vertical:纵向摆放 
	private String menuArea5;
	private String menuArea5Direction = "horizontal";//horizontal:横向摆放 vertical:纵向摆放
	
	//4组区域的背景图片
	private String menuArea2BkImage;
	private String menuArea3BkImage;
	private String menuArea4BkImage;
	private String menuArea5BkImage;
	
	//4组区域的Alert图片
	private String menuArea2AlertImage;
	private String menuArea3AlertImage;
	private String menuArea4AlertImage;
	private String menuArea5AlertImage;
	
	//默认索引
	private String menuArea1DefaultIIndex;
	/**
	 * Default indexes are kept as strings and passed on as given; nothing in this class parses
	 * them or checks them against the number of items.
	 */
	private String menuArea2DefaultIIndex;
	private String menuArea3DefaultIIndex;
	private String menuArea4DefaultIIndex;
	private String menuArea5DefaultIIndex;
	
	//区域2的url
	private String menuArea2Url;
	
	/**
	 * 标题显示风格
	 */
	private String showTitleStyle;
	
	public String getMenuArea2Url() {
		return menuArea2Url;
	}
	public void setMenuArea2Url(String menuArea2Url) {
		this.menuArea2Url = menuArea2Url;
	}
	/**
	 * @return the menuArea2
	 */
	public String getMenuArea2() {
		return menuArea2;
	}
	/**
	 * @param menuArea2 the menuArea2 to set
	 */
	public void setMenuArea2(String menuArea2) {
		this.menuArea2 = menuArea2;
	}
	/**
	 * @return the menuArea3
	 */
	public String getMenuArea3() {
		return menuArea3;
	}
	/**
	 * @param menuArea3 the menuArea3 to set
	 */
	public void setMenuArea3(String menuArea3) {
		this.menuArea3 = menuArea3;
	}
	/**
	 * @return the menuArea4
	 */
	public String getMenuArea4() {
		return menuArea4;
	}
	/**
	 * @param menuArea4 the menuArea4 to set
	 */
	public void setMenuArea4(String menuArea4) {
		this.menuArea4 = menuArea4;
	}
	/**
	 * @return the menuArea5
	 */
	public String getMenuArea5() {
		return menuArea5;
	}
	/**
	 * @param menuArea5 the menuArea5 to set
	 */
	public void setMenuArea5(String menuArea5) {
		this.menuArea5 = menuArea5;
	}
	/**
	 * Appends without checking for null or duplicates; a null entry throws NullPointerException
	 * later, when toMap calls toMap on it.
	 */
	public void addItem(MenuItem item){
		items.add(item);
	}
	/**
	 * Builds the data for this bar: the base map from AbstractView, the converted item tree, then
	 * every area, style and callback setting, each under a key equal to its field name except the
	 * extra menuBarShowStyle key.
	 */
	public Map toMap() {
		// Any key put below that matches one already placed by AbstractView.toMap overwrites that
		// value.
		Map map = super.toMap();
		List is =  new ArrayList();
		// Each item converts itself, and MenuItem.toMap recurses into its children, so the whole
		// tree becomes nested maps in order; an empty item list yields an empty items list rather
		// than a missing key.
		for(int i=0;i<items.size();i++){
			MenuItem item = items.get(i);
			is.add(item.toMap());
		}
		map.put("items", is);
		map.put("contentPanel", contentPanel);
		
		map.put("onClickItem", onClickItem);
		map.put("rootValue", rootValue);
		
		
		//4组区域
		map.put("menuArea2", menuArea2);
		map.put("menuArea3", menuArea3);
		map.put("menuArea4", menuArea4);
		map.put("menuArea5", menuArea5);
		
		//摆放方向
		map.put("menuArea2Direction", menuArea2Direction);
		map.put("menuArea3Direction", menuArea3Direction);
		map.put("menuArea4Direction", menuArea4Direction);
		map.put("menuArea5Direction", menuArea5Direction);
		
		//背景图片
		map.put("menuArea2BkImage", menuArea2BkImage);
		map.put("menuArea3BkImage", menuArea3BkImage);
		map.put("menuArea4BkImage", menuArea4BkImage);
		map.put("menuArea5BkImage", menuArea5BkImage);
		
		//Alert图片
		map.put("menuArea2AlertImage", menuArea2AlertImage);
		map.put("menuArea3AlertImage", menuArea3AlertImage);
		map.put("menuArea4AlertImage", menuArea4AlertImage);
		map.put("menuArea5AlertImage", menuArea5AlertImage);
		
		map.put("menuArea2Url", menuArea2Url);
		
		//默认索引
		map.put("menuArea1DefaultIIndex", menuArea1DefaultIIndex);
		map.put("menuArea2DefaultIIndex", menuArea2DefaultIIndex);
		map.put("menuArea3DefaultIIndex", menuArea3DefaultIIndex);
		map.put("menuArea4DefaultIIndex", menuArea4DefaultIIndex);
		map.put("menuArea5DefaultIIndex", menuArea5DefaultIIndex);
		
		map.put("menuBarShowStyle", showStyle);
		
		//显示风格
		map.put("showStyle", showStyle);
		map.put("showTitleStyle", showTitleStyle);
		map.put("onAfterCreateChildrenMenus", onAfterCreateChildrenMenus);
		return map;
	}
	/**
	 * Closes the div opened by doStart, so the two outputs must be emitted as a pair for the
	 * markup to balance.
	 */
	protected String doEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append("</div>");
		return sb.toString();
	}
	/**
	 * Opens the wrapper div with the menubar class and whatever attribute text getProperties
	 * returns; the items themselves are not written as markup here and reach the output only
	 * through toMap.
	 */
	protected String doStart() {
		StringBuffer sb = new StringBuffer();
		sb.append("<div  class=\"menubar\" ").append(super.getProperties()).append(">");
		return sb.toString();
	}
	public String getControlType() {
		return "MenuBar";
	}
	public List<MenuItem> getItems() {
		return items;
	}
	/**
	 * Stores the given list as is, so later changes by the caller show up here; a null list makes
	 * both addItem and toMap throw NullPointerException.
	 */
	public void setItems(List<MenuItem> items) {
		this.items = items;
	}
	/**
	 * Overwrites only the parent, value, label and path field names, replacing anything set
	 * earlier through their setters; every other setting keeps its value, and what a missing key
	 * yields is up to JSONUtil.getString.
	 */
	public void doInitByJSON(JSONObject jsonObject){
		parentField = JSONUtil.getString(jsonObject, "parentField");
		valueField = JSONUtil.getString(jsonObject, "valueField");
		labelField = JSONUtil.getString(jsonObject, "labelField");
		pathField = JSONUtil.getString(jsonObject, "pathField");
	}
	public String getRootValue() {
		return rootValue;
	}
	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}
	public String getParentField() {
		return parentField;
	}
	public void setParentField(String parentField) {
		this.parentField = parentField;
	}
	public String getValueField() {
		return valueField;
	}
	public void setValueField(String valueField) {
		this.valueField = valueField;
	}
	public String getPathField() {
		return pathField;
	}
	public void setPathField(String pathField) {
		this.pathField = pathField;
	}
	public String getLabelField() {
		return labelField;
	}
	public void setLabelField(String labelField) {
		this.labelField = labelField;
	}
	public String getOnClickItem() {
		return onClickItem;
	}
	public void setOnClickItem(String onClickItem) {
		this.onClickItem = onClickItem;
	}
	public String getOnAfterCreateChildrenMenus() {
		return onAfterCreateChildrenMenus;
	}
	public void setOnAfterCreateChildrenMenus(String onAfterCreateChildrenMenus) {
		this.onAfterCreateChildrenMenus = onAfterCreateChildrenMenus;
	}
	public String getShowStyle() {
		return showStyle;
	}
	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}
	public String getImageField() {
		return imageField;
	}
	public void setImageField(String imageField) {
		this.imageField = imageField;
	}
	/**
	 * Direction values are free strings; the field comments name horizontal and vertical, but
	 * nothing here rejects any other value.
	 */
	public String getMenuArea2Direction() {
		return menuArea2Direction;
	}
	public void setMenuArea2Direction(String menuArea2Direction) {
		this.menuArea2Direction = menuArea2Direction;
	}
	public String getMenuArea3Direction() {
		return menuArea3Direction;
	}
	public void setMenuArea3Direction(String menuArea3Direction) {
		this.menuArea3Direction = menuArea3Direction;
	}
	public String getMenuArea4Direction() {
		return menuArea4Direction;
	}
	public void setMenuArea4Direction(String menuArea4Direction) {
		this.menuArea4Direction = menuArea4Direction;
	}
	public String getMenuArea5Direction() {
		return menuArea5Direction;
	}
	public void setMenuArea5Direction(String menuArea5Direction) {
		this.menuArea5Direction = menuArea5Direction;
	}
	public String getContentPanel() {
		return contentPanel;
	}
	public void setContentPanel(String contentPanel) {
		this.contentPanel = contentPanel;
	}
	public String getMenuArea2AlertImage() {
		return menuArea2AlertImage;
	}
	public void setMenuArea2AlertImage(String menuArea2AlertImage) {
		this.menuArea2AlertImage = menuArea2AlertImage;
	}
	public String getMenuArea3AlertImage() {
		return menuArea3AlertImage;
	}
	public void setMenuArea3AlertImage(String menuArea3AlertImage) {
		this.menuArea3AlertImage = menuArea3AlertImage;
	}
	public String getMenuArea4AlertImage() {
		return menuArea4AlertImage;
	}
	public void setMenuArea4AlertImage(String menuArea4AlertImage) {
		this.menuArea4AlertImage = menuArea4AlertImage;
	}
	public String getMenuArea5AlertImage() {
		return menuArea5AlertImage;
	}
	public void setMenuArea5AlertImage(String menuArea5AlertImage) {
		this.menuArea5AlertImage = menuArea5AlertImage;
	}
	public String getBigImageField() {
		return bigImageField;
	}
	public void setBigImageField(String bigImageField) {
		this.bigImageField = bigImageField;
	}
	public String getMenuArea1DefaultIIndex() {
		return menuArea1DefaultIIndex;
	}
	public void setMenuArea1DefaultIIndex(String menuArea1DefaultIIndex) {
		this.menuArea1DefaultIIndex = menuArea1DefaultIIndex;
	}
	public String getMenuArea2DefaultIIndex() {
		return menuArea2DefaultIIndex;
	}
	public void setMenuArea2DefaultIIndex(String menuArea2DefaultIIndex) {
		this.menuArea2DefaultIIndex = menuArea2DefaultIIndex;
	}
	public String getMenuArea3DefaultIIndex() {
		return menuArea3DefaultIIndex;
	}
	public void setMenuArea3DefaultIIndex(String menuArea3DefaultIIndex) {
		this.menuArea3DefaultIIndex = menuArea3DefaultIIndex;
	}
	public String getMenuArea4DefaultIIndex() {
		return menuArea4DefaultIIndex;
	}
	public void setMenuArea4DefaultIIndex(String menuArea4DefaultIIndex) {
		this.menuArea4DefaultIIndex = menuArea4DefaultIIndex;
	}
	public String getMenuArea5DefaultIIndex() {
		return menuArea5DefaultIIndex;
	}
	public void setMenuArea5DefaultIIndex(String menuArea5DefaultIIndex) {
		this.menuArea5DefaultIIndex = menuArea5DefaultIIndex;
	}
	public String getMenuArea2BkImage() {
		return menuArea2BkImage;
	}
	public void setMenuArea2BkImage(String menuArea2BkImage) {
		this.menuArea2BkImage = menuArea2BkImage;
	}
	public String getMenuArea3BkImage() {
		return menuArea3BkImage;
	}
	public void setMenuArea3BkImage(String menuArea3BkImage) {
		this.menuArea3BkImage = menuArea3BkImage;
	}
	public String getMenuArea4BkImage() {
		return menuArea4BkImage;
	}
	public void setMenuArea4BkImage(String menuArea4BkImage) {
		this.menuArea4BkImage = menuArea4BkImage;
	}
	public String getMenuArea5BkImage() {
		return menuArea5BkImage;
	}
	public void setMenuArea5BkImage(String menuArea5BkImage) {
		this.menuArea5BkImage = menuArea5BkImage;
	}
	public String getSelectedImageField() {
		return selectedImageField;
	}
	public void setSelectedImageField(String selectedImageField) {
		this.selectedImageField = selectedImageField;
	}
	public String getShowTitleStyle() {
		return showTitleStyle;
	}
	/**
	 * Has no default, so toMap sends whatever was last set, or null if the setter was never
	 * called.
	 */
	public void setShowTitleStyle(String showTitleStyle) {
		this.showTitleStyle = showTitleStyle;
	}
	
}
