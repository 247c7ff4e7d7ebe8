/*
 * Turns each item tag into a MenuItem and attaches it to the enclosing tag, so nested item tags
 * build a menu tree. A top-level item goes into the MenuBar that the enclosing MenuBarTag built in
 * its own doStartTag. A nested item goes into its parent item's MenuItem, read through
 * getMenuItem. Both rely on the parent's doStartTag having run first and returned
 * EVAL_BODY_INCLUDE.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.util.UUID;
import com.lorbevel.view.MenuItem;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * 功能:菜单项标签
 * <p>Title:  MenuItemTag</p>
 * <p>Description: MenuItemTag</p>
 */
public class MenuItemTag extends AbstractInvisibleTag {
	
	//菜单节点
	private MenuItem menuItem;
	//标签
    private String label;
    //路径
    private String path;
    //取值
    private String value;
    //图片
    private String image;

  	//初始化属性
	public int doStartTag() throws JspException{

		// Only the direct parent is checked; under any other tag no MenuItem is built and menuItem
		// keeps its previous value.
		Tag tag=super.getParent();
		StrutsActionContext ac = (StrutsActionContext) super.getRequest().getAttribute("ACTIONCONTEXT");	
		if(tag instanceof MenuBarTag){
			MenuBarTag menuTag=(MenuBarTag)tag;
			menuItem=new MenuItem() ;
			//进行赋值
			setValues(menuItem);
			// Each start gets a newly generated id, separate from the value attribute.
			menuItem.setId(UUID.generate());//Item的id
			menuItem.setLabel(label);
			menuItem.setPath(path);
			menuItem.setImage(image);
			menuItem.setValue(value);
			// getMenuBar is non-null here only because MenuBarTag.doStartTag created it before its
			// body ran.
			menuTag.getMenuBar().addItem(menuItem);
			
		}else if(tag instanceof MenuItemTag){
			MenuItemTag menuItemTag=(MenuItemTag)tag;
			menuItem=new MenuItem() ;
			//进行赋值
			setValues(menuItem);
			menuItem.setId(UUID.generate());
			menuItem.setLabel(label);
			menuItem.setPath(path);
			menuItem.setValue(value);
			menuItem.setImage(image);
			// The child takes the parent item's value as its parentValue.
			menuItem.setParentValue(menuItemTag.getMenuItem().getValue());
			// The item attaches to the parent's MenuItem, not to the bar, so nesting depth in the
			// page becomes depth in the tree.
			menuItemTag.getMenuItem().addItem(menuItem);
			
		}
		
		// The body is included so that nested item tags find this tag as their parent.
		return EVAL_BODY_INCLUDE;//执行包含body体

	}
	/**
	 * Clears the four attribute fields; menuItem stays until the next doStartTag replaces it.
	 */
	public void doEnd(){
		super.doEnd();
		label=null;
		image=null;
		path=null;
		value=null;
	}
	public int doEndTag() throws JspException{
   
		return super.doEndTag();
	}
		
	/**
     * 功能:得到菜单节点
     * @return MenuItem 
     */
	public MenuItem getMenuItem() {
		return menuItem;
	}

    /**
     * 功能:设置菜单节点
     * @return void
     */
	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

    /**
     * 功能:得到标签
     * @return String 
     */
	public String getLabel() {
		return label;
	}

    /**
     * 功能:设置标签
     * @return void
     */
	public void setLabel(String label) {
		this.label = label;
	}

    /**
     * 功能:得到路径
     * @return String
     */
	public String getPath() {
		return path;
	}

    /**
     * 功能: 设置路径
     * @return  void
     */
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String getImage() {
		return image;
	}
	@Override
	public void setImage(String image) {
		this.image = image;
	}
}
