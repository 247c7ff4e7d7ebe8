/*
 * Creates one menu entry and attaches it to the nearest enclosing menu element, either a menu
 * bar's MenuBar or a parent item's MenuItem, so items can nest into a tree. Only the parent-item
 * case records the parent's value on the new entry.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.MenuBar;
import com.lorbevel.view.MenuItem;
import com.lorbevel.xls.vo.XLSCoord;

import jxl.write.WritableSheet;

/**
 * 菜单项
 */
public class ReportMenuItemTag extends ReportElementTag {

	private String label;//菜单上显示的标签值
	private String path;//菜单对应的请求路径
	private String value;//菜单选择值
	private String image;//菜单图片
	
	/**
	 * 初始化菜单项
	 */
	protected AbstractView doInit() {
		//获取其父节点，将菜单项加入父菜单栏或父菜单项中
		ReportElementTag tag = super.getParent();
		// Each init creates a fresh MenuItem with a new UUID id. If the parent tag is neither a
		// menu bar nor a menu item, this MenuItem is returned with none of its fields set and is
		// attached to nothing.
		MenuItem menuItem = new MenuItem();
		if(tag instanceof ReportMenuBarTag){
			ReportMenuBarTag menuTag = (ReportMenuBarTag)tag;
			this.setValues(menuItem);
			menuItem.setId(UUID.generate());
			menuItem.setLabel(label);
			menuItem.setPath(path);
			menuItem.setImage(image);
			menuItem.setValue(value);
			MenuBar menu = (MenuBar)menuTag.getView();
			menu.addItem(menuItem);
		}
		else if(tag instanceof ReportMenuItemTag){
			ReportMenuItemTag menuItemTag = (ReportMenuItemTag)tag;
			// The parent item's view must already exist, since the child is added to it directly.
			MenuItem itemParent = (MenuItem)menuItemTag.getView();
			setValues(menuItem);
			menuItem.setId(UUID.generate());
			menuItem.setLabel(label);
			menuItem.setPath(path);
			menuItem.setValue(value);
			menuItem.setImage(image);
			// Links to the enclosing item's value.
			menuItem.setParentValue(menuItemTag.getValue());
			itemParent.addItem(menuItem);
		}
		return menuItem;
	}

	/**
	 * Returns BODY_INCLUDE so that nested item tags are processed and attach under this item.
	 */
	public int doStart() {
		return ReportElementTag.BODY_INCLUDE;
	}
	
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord)
			throws WriteSheetExceptin {
	}

	public int doEnd() {
		return ReportElementTag.BODY_INCLUDE;
	}

	public String getTagType() {
		return "Label";
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	public String getPath() {
		return path;
	}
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
