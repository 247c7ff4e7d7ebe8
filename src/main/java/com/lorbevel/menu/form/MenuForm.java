/*
 * Struts form bean that carries one menu record's fields between the menu screens and MenuAction,
 * plus a list slot that MenuAction.init fills with every menu for the "init" view. Each property
 * is a plain field with a getter and setter and no validation, and getObjectId exposes menuky as
 * the record's identifier. sourceMenuCode and targetMenuCode start as empty strings, while every
 * other property starts as null.
 */
package com.lorbevel.menu.form;

import com.lorbevel.basic.form.BasicForm;

import java.util.List;

public class MenuForm extends BasicForm {
	/**
	 * Both codes start as empty strings, so their getters return "" rather than null until they
	 * are set.
	 */
	private String sourceMenuCode = "";

	private String targetMenuCode = "";

	/**
	 * Raw list with no check on element type. MenuAction.init fills it with getAllMenus, and
	 * getList and setList pass the same reference without copying.
	 */
	private List list;

	/**
	 * Keeping this value fixed lets serialized forms stay compatible across changes to the class.
	 */
	private static final long serialVersionUID = 8058704869922130976L;

	/**
	 * The record's key: getObjectId returns it, so identity follows menuky, not menuCode.
	 */
	private String menuky;

	private String menuCode;

	private String menuName;

	private String menuUrl;

	private String parentCode;
	
	private String parentName;

	/**
	 * The only numeric property; as an Integer it may be null, unlike a primitive.
	 */
	private Integer sequenceId;

	private String menuImage;

	private String contextRelative;

	private String menuTarget;

	private String menuCommand;

	/**
	 * Properties such as menuEnabled, menuVisible, isTopNav, isLeftNav and isComments are plain
	 * strings, and any value, null included, is accepted.
	 */
	private String menuEnabled;

	private String menuVisible;

	private String menuTooltip;

	private String menuOnclick;

	private String isTopNav;

	private String isLeftNav;

	private String isComments;

	private String columnName;
	
	private String authority;   //权限字段
	
	/**
	 * Set independently of authority, so nothing here keeps the code and the name consistent. The
	 * same holds for unitId and unitName.
	 */
	private String authorityName;
	
	private String unitId;
	
	private String unitName;
	
	private String isRecommend;
	
	private String recommendApprove;
	
	private String isNewsComment;
	
	private String path;
	

	public String getSourceMenuCode() {
		return sourceMenuCode;
	}

	public void setSourceMenuCode(String sourceMenuCode) {
		this.sourceMenuCode = sourceMenuCode;
	}

	public String getTargetMenuCode() {
		return targetMenuCode;
	}

	public void setTargetMenuCode(String targetMenuCode) {
		this.targetMenuCode = targetMenuCode;
	}

	public java.util.List getList() {
		return list;
	}

	public void setList(java.util.List list) {
		this.list = list;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getAuthorityName() {
		return authorityName;
	}

	public void setAuthorityName(String authorityName) {
		this.authorityName = authorityName;
	}

	public String getMenuky() {
		return menuky;
	}

	public void setMenuky(String value) {
		this.menuky = value;
	}

	/** 返回属性menuCode的值 */
	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String value) {
		this.menuCode = value;
	}

	/** 返回属性menuName的值 */
	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String value) {
		this.menuName = value;
	}

	/** 返回属性menuUrl的值 */
	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String value) {
		this.menuUrl = value;
	}

	/** 返回属性parentCode的值 */
	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String value) {
		this.parentCode = value;
	}

	/** 返回属性sequenceId的值 */
	public Integer getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Integer value) {
		this.sequenceId = value;
	}

	/** 返回属性menuImage的值 */
	public String getMenuImage() {
		return menuImage;
	}

	public void setMenuImage(String value) {
		this.menuImage = value;
	}

	/** 返回属性contextRelative的值 */
	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String value) {
		this.contextRelative = value;
	}

	/** 返回属性menuTarget的值 */
	public String getMenuTarget() {
		return menuTarget;
	}

	public void setMenuTarget(String value) {
		this.menuTarget = value;
	}

	/** 返回属性menuCommand的值 */
	public String getMenuCommand() {
		return menuCommand;
	}

	public void setMenuCommand(String value) {
		this.menuCommand = value;
	}

	/** 返回属性menuEnabled的值 */
	public String getMenuEnabled() {
		return menuEnabled;
	}

	public void setMenuEnabled(String value) {
		this.menuEnabled = value;
	}

	/** 返回属性menuVisible的值 */
	public String getMenuVisible() {
		return menuVisible;
	}

	public void setMenuVisible(String value) {
		this.menuVisible = value;
	}

	/** 返回属性menuTooltip的值 */
	public String getMenuTooltip() {
		return menuTooltip;
	}

	public void setMenuTooltip(String value) {
		this.menuTooltip = value;
	}

	/** 返回属性menuOnclick的值 */
	public String getMenuOnclick() {
		return menuOnclick;
	}

	public void setMenuOnclick(String value) {
		this.menuOnclick = value;
	}

	/** 返回属性isTopNav的值 */
	public String getIsTopNav() {
		return isTopNav;
	}

	public void setIsTopNav(String value) {
		this.isTopNav = value;
	}

	/** 返回属性isLeftNav的值 */
	public String getIsLeftNav() {
		return isLeftNav;
	}

	public void setIsLeftNav(String value) {
		this.isLeftNav = value;
	}

	/** 返回属性isComments的值 */
	public String getIsComments() {
		return isComments;
	}

	public void setIsComments(String value) {
		this.isComments = value;
	}
	
	/** 返回属性columnName的值 */
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String value) {
		this.columnName = value;
	}

	

	/**
	 * Read-only alias of menuky with no setter of its own, so setMenuky changes it too.
	 */
	public String getObjectId() {
		return menuky;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getRecommendApprove() {
		return recommendApprove;
	}

	public void setRecommendApprove(String recommendApprove) {
		this.recommendApprove = recommendApprove;
	}

	public String getIsNewsComment() {
		return isNewsComment;
	}

	public void setIsNewsComment(String isNewsComment) {
		this.isNewsComment = isNewsComment;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
}
