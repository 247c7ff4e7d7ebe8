/*
 * Builds the menu bar view for a report page and fills it with menu rows from the page-menu
 * service. doInit copies the tag attributes onto a new MenuBar, gives it fixed row keys for id,
 * parent, label, url and images, then hands the rows returned by the service query to BeanUtil to
 * fill it. Nested ReportMenuItemTag instances later fetch this MenuBar through getView and append
 * their own items, so the view has to exist before the body runs. doEnd runs last and replaces the
 * five raw default-index attributes on the MenuBar with resolved whole numbers. The spreadsheet
 * export hook adds nothing for this element.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.pageMenu.service.IPageMenuService;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.MenuBar;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.HashMap;
import java.util.Map;

import jxl.write.WritableSheet;

/**
 * 菜单栏
 */
public class ReportMenuBarTag extends ReportElementTag{
	//栏目表service实例
	private IPageMenuService pageMenuService = (IPageMenuService)ContextUtil.getBean("pageMenuService");
	private String rootValue;               //根菜单值
	private String parentField;             //父菜单字段
	private String valueField;              //值字段
	private String pathField;               //请求路径字段
	private String labelField;              //值对应描述字段
	private String imageField;              //图片字段
	private String onClickItem;             //点击事件
	private String onAfterCreateChildrenMenus; //创建全部子菜单后事件
	private String contentPanel;            //主页面变化显示各子页面的panel对象
	private String menuArea2;               //menuarea2元素值
	/**
	 * Each direction defaults to "horizontal" and is passed to the MenuBar as is, so an area whose
	 * attribute is omitted still gets a direction.
	 */
	private String menuArea2Direction = "horizontal";  //menuarea2元素显示方式【默认横向】
	private String menuArea3;              //menuarea3元素
	private String menuArea3Direction = "horizontal"; //menuarea3元素显示方式【默认横向】
	private String menuArea4;              //menuarea4元素
	private String menuArea4Direction = "horizontal"; //menuarea4元素显示方式【默认横向】
	private String menuArea5;              //menuarea5元素
	private String menuArea5Direction = "horizontal"; //menuarea5元素显示方式【默认横向】
	private String menuArea2BkImage;           //第二级数据隐藏时，真实占位背景图
	private String menuArea3BkImage;           //第三级数据隐藏时，真实占位背景图
	private String menuArea4BkImage;           //第四级数据隐藏时，真实占位背景图
	private String menuArea5BkImage;           //第五级数据隐藏时，真实占位背景图
	private String menuArea2AlertImage;        //第二级数据隐藏时，菜单项左边提示图片
	private String menuArea3AlertImage;        //第三级数据隐藏时，菜单项左边提示图片
	private String menuArea4AlertImage;        //第四级数据隐藏时，菜单项左边提示图片
	private String menuArea5AlertImage;        //第五级数据隐藏时，菜单项左边提示图片
	/**
	 * Defaults to "simple" and goes to MenuBar.setShowStyle unchanged.
	 */
	private String menuBarShowStyle = "simple";    //菜单栏显示方式
	private String menuDefine;              //菜单定义静态数据
	/**
	 * These five hold the raw attribute text, which may contain a placeholder. doInit passes that
	 * text through unchanged, and doEnd later replaces the MenuBar's copy with the parsed integer,
	 * or 0 when the text does not parse.
	 */
	private String menuArea1DefaultIIndex;  //menuarea1 内部选中项索引
	private String menuArea2DefaultIIndex;  //menuarea2 内部选中项索引
	private String menuArea3DefaultIIndex;  //menuarea3 内部选中项索引
	private String menuArea4DefaultIIndex;  //menuarea4 内部选中项索引
	private String menuArea5DefaultIIndex;  //menuarea5 内部选中项索引
	/**
	 * Held in encoded form. doInit runs it through Code.decode before handing it to the MenuBar,
	 * and only when it is not null.
	 */
	private String menuArea2Url; //menuarea2 的url链接表达式
	private String showTitleStyle;//第一级菜单显示标题的方式

	public String getShowTitleStyle() {
		return showTitleStyle;
	}

	public void setShowTitleStyle(String showTitleStyle) {
		this.showTitleStyle = showTitleStyle;
	}

	public String getMenuArea2Url() {
		return menuArea2Url;
	}

	public void setMenuArea2Url(String menuArea2Url) {
		this.menuArea2Url = menuArea2Url;
	}

	public IPageMenuService getPageMenuService() {
		return pageMenuService;
	}

	/**
	 * The field is filled from the application context when the tag is constructed. Calling this
	 * setter before doInit replaces the service that supplies the menu rows.
	 */
	public void setPageMenuService(IPageMenuService pageMenuService) {
		this.pageMenuService = pageMenuService;
	}

	public String getMenuArea1DefaultIIndex() {
		return menuArea1DefaultIIndex;
	}
	public void setMenuArea1DefaultIIndex(String menuArea1DefaultIIndex){
		this.menuArea1DefaultIIndex = menuArea1DefaultIIndex;
	}
	public String getMenuArea2DefaultIIndex() {
		return menuArea2DefaultIIndex;
	}
	public void setMenuArea2DefaultIIndex(String menuArea2DefaultIIndex){
		this.menuArea2DefaultIIndex = menuArea2DefaultIIndex;
	}
	public String getMenuArea3DefaultIIndex() {
		return menuArea3DefaultIIndex;
	}
	public void setMenuArea3DefaultIIndex(String menuArea3DefaultIIndex){
		this.menuArea3DefaultIIndex = menuArea3DefaultIIndex;
	}
	public String getMenuArea4DefaultIIndex() {
		return menuArea4DefaultIIndex;
	}
	public void setMenuArea4DefaultIIndex(String menuArea4DefaultIIndex){
		this.menuArea4DefaultIIndex = menuArea4DefaultIIndex;
	}
	
	public String getMenuArea5DefaultIIndex() {
		return menuArea5DefaultIIndex;
	}
	public void setMenuArea5DefaultIIndex(String menuArea5DefaultIIndex){
		this.menuArea5DefaultIIndex = menuArea5DefaultIIndex;
	}
	/**
	 * Sets every display attribute before loading rows, then queries the service with an empty
	 * parameter map and the arguments 0 and -1. A failing query or a failing conversion is printed
	 * and swallowed. The MenuBar is then returned with its attributes set but possibly with no
	 * menu rows, and callers never see an exception from here.
	 */
	protected AbstractView doInit() {
		MenuBar menuBar = new MenuBar();
		menuBar.setId(super.getId());
		menuBar.setRootValue(rootValue);
		menuBar.setStyle(super.getStyle());
		// The MenuBar is given the literal keys "parentid", "id", "name", "menuurl",
		// "selectedImage", "menusmallimage" and "menubigimage" for reading the rows.
		menuBar.setParentField("parentid");
		menuBar.setContentPanel(contentPanel);
		menuBar.setValueField("id");
		menuBar.setLabelField("name");
		menuBar.setPathField("menuurl");
		menuBar.setSelectedImageField("selectedImage");
		menuBar.setShowStyle(menuBarShowStyle);
		menuBar.setOnClickItem(onClickItem);
		menuBar.setImageField("menusmallimage");
		menuBar.setBigImageField("menubigimage");
		menuBar.setMenuArea2(menuArea2);
		menuBar.setMenuArea3(menuArea3);
		menuBar.setMenuArea4(menuArea4);
		menuBar.setMenuArea5(menuArea5);
		menuBar.setMenuArea2BkImage(menuArea2BkImage);
		menuBar.setMenuArea3BkImage(menuArea3BkImage);
		menuBar.setMenuArea4BkImage(menuArea4BkImage);
		menuBar.setMenuArea5BkImage(menuArea5BkImage);
		menuBar.setMenuArea2Direction(menuArea2Direction);
		menuBar.setMenuArea3Direction(menuArea3Direction);
		menuBar.setMenuArea4Direction(menuArea4Direction);
		menuBar.setMenuArea5Direction(menuArea5Direction);
		menuBar.setMenuArea2AlertImage(menuArea2AlertImage);
		menuBar.setMenuArea3AlertImage(menuArea3AlertImage);
		menuBar.setMenuArea4AlertImage(menuArea4AlertImage);
		menuBar.setMenuArea5AlertImage(menuArea5AlertImage);
		// Still the unresolved attribute text at this point; doEnd overwrites all five with parsed
		// integers.
		menuBar.setMenuArea1DefaultIIndex(menuArea1DefaultIIndex);
		menuBar.setMenuArea2DefaultIIndex(menuArea2DefaultIIndex);
		menuBar.setMenuArea3DefaultIIndex(menuArea3DefaultIIndex);
		menuBar.setMenuArea4DefaultIIndex(menuArea4DefaultIIndex);
		menuBar.setMenuArea5DefaultIIndex(menuArea5DefaultIIndex);
		menuBar.setShowTitleStyle(showTitleStyle);
		// A null url is skipped rather than decoded, so the MenuBar's url keeps the value MenuBar
		// itself starts with.
		if(menuArea2Url!=null){
			menuBar.setMenuArea2Url(Code.decode(menuArea2Url));
		}
		menuBar.setOnAfterCreateChildrenMenus(onAfterCreateChildrenMenus);
		// Left empty, so the query carries no parameters.
		Map params = new HashMap();
		try {
			//获取菜单数据
			ResultWrapper resultWrapper = pageMenuService.queryData(params, 0, -1);
			// The inner catch keeps a conversion failure away from the outer handler; both
			// handlers only print the stack trace.
			try {
				BeanUtil.listToMenuBar(resultWrapper.getResult(), menuBar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// Returned even after a failure, so the page still gets a MenuBar that carries all its
		// attributes.
		return menuBar;
	}

	/**
	 * Returns BODY_INCLUDE so the body is processed, which is where nested ReportMenuItemTag
	 * elements attach to this bar. doEnd returns the same value.
	 */
	public int doStart() {
		return ReportElementTag.BODY_INCLUDE;
	}
	
	/**
	 * Empty, so the menu bar contributes no cells to an exported sheet.
	 */
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord)
			throws WriteSheetExceptin {
	}

	/**
	 * Resolves each default-index attribute with CodeParser and keeps the result only if it is
	 * non-empty and numeric; otherwise it uses 0. The five results replace the MenuBar's values as
	 * decimal text. For example, an index resolving to "2" becomes 2 and is stored as "2", while
	 * one resolving to "abc" becomes 0 and is stored as "0".
	 */
	public int doEnd() throws Exception {
		//将初始值中的占位符通过数据仓库中的值获取
		MenuBar menuBar = (MenuBar)this.getView();
		// Concatenating with "" turns the parser result into text. A null result therefore reaches
		// the checks below as the text "null", not as a null reference.
		String menuii1 = CodeParser.parser(menuArea1DefaultIIndex)+"";
			
		// Defaults to 0, which is also the value kept when the resolved text is empty or not
		// numeric.
		int mi1 = 0;
		if(CommonUtil.isNullorEmpty(menuii1)==false && NumberUtil.isNumber(menuii1)){
			mi1 = Integer.parseInt(menuii1);
		}
		
		// Areas 2 to 5 repeat the same resolve, check and default-to-0 steps, each with its own
		// attribute.
		String menuii2 = CodeParser.parser(menuArea2DefaultIIndex)+"";
		int mi2 = 0;
		
		if(CommonUtil.isNullorEmpty(menuii2)==false && NumberUtil.isNumber(menuii2)){
				mi2 = Integer.parseInt(menuii2);
		}
		
		String menuii3 = CodeParser.parser(menuArea3DefaultIIndex)+"";
		int mi3 = 0;
		if(CommonUtil.isNullorEmpty(menuii3)==false && NumberUtil.isNumber(menuii3)){
			mi3 = Integer.parseInt(menuii3);
		}
			
		String menuii4 = CodeParser.parser(menuArea4DefaultIIndex)+"";
		int mi4 = 0;
		if(CommonUtil.isNullorEmpty(menuii4)==false && NumberUtil.isNumber(menuii4)){
			mi4 = Integer.parseInt(menuii4);
		}
			
		String menuii5 = CodeParser.parser(menuArea5DefaultIIndex)+"";
		int mi5 = 0;
		if(CommonUtil.isNullorEmpty(menuii5)==false && NumberUtil.isNumber(menuii5)){
			mi5 = Integer.parseInt(menuii5);
		}
		//重设menuii1,menuii2,menuii3,menuii4,menuii5
			menuBar.setMenuArea1DefaultIIndex(mi1+"");
			// Each call replaces the raw attribute text copied in doInit. After doEnd, every index
			// on the MenuBar is the text of a whole number rather than a placeholder.
			menuBar.setMenuArea2DefaultIIndex(mi2+"");
			menuBar.setMenuArea3DefaultIIndex(mi3+"");
			menuBar.setMenuArea4DefaultIIndex(mi4+"");
			menuBar.setMenuArea5DefaultIIndex(mi5+"");
			
		return ReportElementTag.BODY_INCLUDE;
	}

	/**
	 * Reports the element type as "Label", the same value ReportMenuItemTag returns.
	 */
	public String getTagType() {
		return "Label";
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

	public String getImageField() {
		return imageField;
	}

	public void setImageField(String imageField) {
		this.imageField = imageField;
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

	public String getMenuBarShowStyle() {
		return menuBarShowStyle;
	}

	public void setMenuBarShowStyle(String menuBarShowStyle) {
		this.menuBarShowStyle = menuBarShowStyle;
	}

	public String getMenuDefine() {
		return menuDefine;
	}

	public void setMenuDefine(String menuDefine) {
		this.menuDefine = menuDefine;
	}

	public String getMenuArea2() {
		return menuArea2;
	}

	public void setMenuArea2(String menuArea2) {
		this.menuArea2 = menuArea2;
	}

	public String getMenuArea3() {
		return menuArea3;
	}

	public void setMenuArea3(String menuArea3) {
		this.menuArea3 = menuArea3;
	}

	public String getMenuArea4() {
		return menuArea4;
	}

	public void setMenuArea4(String menuArea4) {
		this.menuArea4 = menuArea4;
	}

	public String getMenuArea5() {
		return menuArea5;
	}

	public void setMenuArea5(String menuArea5) {
		this.menuArea5 = menuArea5;
	}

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
	
}
