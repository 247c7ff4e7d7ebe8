/*
 * Record of one node in a menu tree: it links to its parent through parentid and carries a target
 * URL, a sort number and three image strings for the selected, small and large icons.
 */
package com.lorbevel.report.pageMenu.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 页面菜单：报表菜单栏控件显示的菜单树
 */
public class PageMenuPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String menuurl;
	/**
	 * Id of the parent menu as a plain string; the tree is formed by matching it against other
	 * menus' ids.
	 */
	private String parentid;
	/**
	 * A boxed Integer, so a menu with no sequence number reads back as null rather than 0, and
	 * code that sorts on it must handle null.
	 */
	private Integer sequenceid;
	private String selectedImage;
	private String menusmallimage;
	private String menubigimage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuurl() {
		return menuurl;
	}

	public void setMenuurl(String menuurl) {
		this.menuurl = menuurl;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public Integer getSequenceid() {
		return sequenceid;
	}

	public void setSequenceid(Integer sequenceid) {
		this.sequenceid = sequenceid;
	}

	public String getSelectedImage() {
		return selectedImage;
	}

	public void setSelectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}

	public String getMenusmallimage() {
		return menusmallimage;
	}

	public void setMenusmallimage(String menusmallimage) {
		this.menusmallimage = menusmallimage;
	}

	public String getMenubigimage() {
		return menubigimage;
	}

	public void setMenubigimage(String menubigimage) {
		this.menubigimage = menubigimage;
	}
}
