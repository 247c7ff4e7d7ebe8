package com.lorbevel.tag;

import com.lorbevel.view.MenuBar;
import com.lorbevel.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 功能:菜单标签
 * <p>Title:  MenuBarTag</p>
 * <p>Description: MenuBarTag</p>
 */
public class MenuBarTag extends AbstractInvisibleTag {
	  
	//菜单的窗口
	 private MenuBar menuBar;
	 //一级菜单Item的集合
	 private List<MenuItem> items=new ArrayList<MenuItem>();
	 //根节点取值
	 private String rootValue;
	 //父节点字段
	 private String parentField;
	 //节点取值字段
	 private String valueField;
	//路径设置
	 private String pathField;
	 //标签字段
	 private String labelField;
	 //图片字段
	 private String imageField; 
	 //节点单击事件
	 private String onClickItem; 
	 //生成子项后触发
	 private String onAfterCreateChildrenMenus;
     //显示风格
	 private String showStyle="simple";
	//初始化属性
	public int doStartTag() throws JspException{
		// Builds the MenuBar from this tag's attributes and registers it with the page tag before
		// the body runs. Nested MenuItemTag handlers attach their items through getMenuBar() while
		// the body is evaluated, so menuBar must exist by then.
		PageTag htmlTag =super.getHtmlTag();
		menuBar=new MenuBar();
		menuBar.setId(getId());
		menuBar.setStyle(getStyle());
		menuBar.setParentField(parentField);
		menuBar.setValueField(valueField);
		menuBar.setLabelField(labelField);
		menuBar.setPathField(pathField);
		menuBar.setShowStyle(showStyle);
		menuBar.setOnClickItem(onClickItem);
		menuBar.setImageField(imageField);
		menuBar.setOnAfterCreateChildrenMenus(onAfterCreateChildrenMenus);
		htmlTag.add(menuBar);
		
		JspWriter out = pageContext.getOut();
		try {
		    // A failed write is reported to the container as a JspException.
		    out.write(menuBar.doStartView());
		   } catch (IOException e)
		    {  
		            throw new JspException(e);
		    }
		    // The body goes straight to the page output, between the start view and the end view.
		    return EVAL_BODY_INCLUDE;//执行包含body体
	}

	/**
	 * Puts the attributes back to their field defaults for the next use of this handler. showStyle
	 * returns to "simple" rather than null.
	 */
	public void doEnd(){
		super.doEnd();
		menuBar=null;
		parentField=null;
		valueField=null;
		labelField=null;
		pathField=null;
		onClickItem=null;
		showStyle="simple";
		imageField=null;
	}
	/**
	 * Writes the closing markup after the body. menuBar must still hold the instance created in
	 * doStartTag when this runs.
	 */
	public int doEndTag() throws JspException{
		JspWriter out = pageContext.getOut();
		try {
		    out.write(menuBar.doEndView());
		} catch (IOException e)
		{
		          throw new JspException(e);
		}
		return super.doEndTag();
	}
    /**
     * 功能:得到一级菜单Item的集合 
     * @return  List<MenuItem> 
     */
	public List<MenuItem> getItems() {
		return items;
	}
    /**
     * 功能:设置一级菜单Item的集合
     * @return void 
     */
	public void setItems(List<MenuItem> items) {
		this.items = items;
	}
	/**
     * 功能: 获得根节点取值
     * @return String
     */
	public String getRootValue() {
		return rootValue;
	}
	   /**
     * 功能:设置根节点取值
     * @return void
     */
	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}
	/**
     * 功能: 	获得父节点字段
     * @return String
     */
	public String getParentField() {
		return parentField;
	}
	/**
     * 功能:设置父节点字段
     * @return void
     */
	public void setParentField(String parentField) {
		this.parentField = parentField;
	}
	/**
     * 功能: 获得节点取值字段
     * @return String 
     */
	public String getValueField() {
		return valueField;
	}
	/**
     * 功能:设置节点取值字段
     * @return void
     */
	public void setValueField(String valueField) {
		this.valueField = valueField;
	}
	/**
     * 功能:获得路径设置
     * @return String
     */
	public String getPathField() {
		return pathField;
	}
	/**
     * 功能:设置路径设置
     * @return void
     */
	public void setPathField(String pathField) {
		this.pathField = pathField;
	}
	/**
     * 功能:获得标签字段
     * @return String
     */
	public String getLabelField() {
		return labelField;
	}
	/**
     * 功能: 设置标签字段
     * @return void
     */
	public void setLabelField(String labelField) {
		this.labelField = labelField;
	}
	/**
     * 功能:获得节点单击事件
     * @return String
     */
	public String getOnClickItem() {
		return onClickItem;
	}
	/**
     * 功能: 设置节点单击事件 
     * @return void
     */
	public void setOnClickItem(String onClickItem) {
		this.onClickItem = onClickItem;
	}
	/**
     * 功能:获得生成子项后触发 
     * @return String
     */
	public String getOnAfterCreateChildrenMenus() {
		return onAfterCreateChildrenMenus;
	}
	/**
     * 功能:设置生成子项后触发 
     * @return void
     */
	public void setOnAfterCreateChildrenMenus(String onAfterCreateChildrenMenus) {
		this.onAfterCreateChildrenMenus = onAfterCreateChildrenMenus;
	}
	/**
     * 功能:得到菜单的窗口
     * @return MenuBar 
     */
	public MenuBar getMenuBar() {
		return menuBar;
	}
	/**
     * 功能: 设置菜单的窗口
     * @return void
     */
	public void setMenuBar(MenuBar menuBar) {
		this.menuBar = menuBar;
	}
	/**
     * 功能:获取显示风格  
     * @return String
     */
	public String getShowStyle() {
		return showStyle;
	}
	/**
     * 功能:设置显示风格
     * @return void
     */
	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}
	/**
     * 功能:获取 图片字段
     * @return String
     */
	public String getImageField() {
		return imageField;
	}
	/**
     * 功能:设置 图片字段 
     * @return void
     */
	public void setImageField(String imageField) {
		this.imageField = imageField;
	}	
}
