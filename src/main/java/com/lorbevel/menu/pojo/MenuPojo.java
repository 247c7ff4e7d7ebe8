/*
 * Holds one menu entry's data as a mutable bean: its key and code, display text and URLs, the
 * parent link that places it in a tree, an ordering number, navigation and comment flags, and
 * authority and unit labels. Every getter and setter stores or returns the value as given, without
 * checks or conversion. Flag-like fields such as menuEnabled and isTopNav are strings rather than
 * booleans, so callers compare text. toString returns menuName and getObjectId returns menuky, so
 * the name is the display form and the key is the identity.
 */
package com.lorbevel.menu.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * The menu service's batch methods insert, update and delete instances of this class, and a delete
 * needs only menuky set.
 */
public class MenuPojo extends BasicPojo {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8058704869922130976L;
    /**
     * 主键。
     */
    private String menuky; // pk

    /**
     * 菜单代码。
     */
    private String menuCode;

    /**
     * 菜单名称。
     */
    private String menuName;

    /**
     * 菜单的URL。
     */
    private String menuUrl;

    /**
     * 父节点代码。
     */
    private String parentCode;
    /**
     * 父节点名称。
     */
    private String parentName;

    /**
     * 序列号，用于指定menu的顺序。
     */
    private Integer sequenceId;

    /**
     * 菜单图标的URL。
     */
    private String menuImage;
    /**
     * Stored and returned as given; nothing in this class reads or interprets it.
     */
    private String contextRelative;

    /**
     * 菜单打开时目标窗口的ID值。
     */
    private String menuTarget;
    /**
     * 菜单点击时的JavaScript命令。
     */
    private String menuCommand;
    /**
     * JavaScript命令是否有效，true-有效，false-无效。
     */
    private String menuEnabled;
    /**
     * 菜单是否有效，true-有效，false-无效。
     */
    private String menuVisible;
    /**
     * 菜单提示。
     */
    private String menuTooltip;
    /**
     * Independent of menuCommand and menuEnabled; setting one leaves the others untouched.
     */
    private String menuOnclick;
    /*是否显示在顶部*/
    private String isTopNav;
    /*是否显示在左侧*/
    private String isLeftNav;
    /*是否能评论*/
    private String isComments;
    /*栏目名称*/
    private String columnName;
    /*权限*/
    private String authority;
    /*权限名称*/
    private String authorityName;
    /*单位*/
    private String unitId;
    /*单位名称*/
    private String unitName;

    /*是否支持投票*/
    private String isRecommend;
    /*是否需要审批*/
    private String recommendApprove;
    /*是否支持在线评论*/
    private String isNewsComment;
    /*路径*/
    private String path;

    /**
     * Holds the authority value itself, while authorityName holds its display name; the two are
     * set separately and this class does not keep them in step.
     */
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

    /**
     * Returns menuName alone, so a menu whose name is unset prints as null and two menus with the
     * same name print alike.
     */
    @Override
    public String toString() {
        return menuName;
    }

    public String getMenuky() {
        return menuky;
    }

    public void setMenuky(String menuky) {
        this.menuky = menuky;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * May return null, because the field is an Integer that nothing here defaults.
     */
    public Integer getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getContextRelative() {
        return contextRelative;
    }

    public void setContextRelative(String contextRelative) {
        this.contextRelative = contextRelative;
    }

    public String getMenuTarget() {
        return menuTarget;
    }

    public void setMenuTarget(String menuTarget) {
        this.menuTarget = menuTarget;
    }

    public String getMenuCommand() {
        return menuCommand;
    }

    public void setMenuCommand(String menuCommand) {
        this.menuCommand = menuCommand;
    }

    /**
     * Returns the raw string; the field's note gives "true" or "false", but the setter accepts any
     * text, including null.
     */
    public String getMenuEnabled() {
        return menuEnabled;
    }

    public void setMenuEnabled(String menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    public String getMenuVisible() {
        return menuVisible;
    }

    public void setMenuVisible(String menuVisible) {
        this.menuVisible = menuVisible;
    }

    public String getMenuTooltip() {
        return menuTooltip;
    }

    public void setMenuTooltip(String menuTooltip) {
        this.menuTooltip = menuTooltip;
    }

    public String getMenuOnclick() {
        return menuOnclick;
    }

    public void setMenuOnclick(String menuOnclick) {
        this.menuOnclick = menuOnclick;
    }

    /**
     * Like the other is-prefixed getters, returns a string, not a boolean.
     */
    public String getIsTopNav() {
        return isTopNav;
    }

    public void setIsTopNav(String isTopNav) {
        this.isTopNav = isTopNav;
    }

    public String getIsLeftNav() {
        return isLeftNav;
    }

    public void setIsLeftNav(String isLeftNav) {
        this.isLeftNav = isLeftNav;
    }

    public String getIsComments() {
        return isComments;
    }

    public void setIsComments(String isComments) {
        this.isComments = isComments;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Has no matching setter: it reads menuky, so setting menuky is how the object id changes.
     */
    public String getObjectId() {
        return menuky;
    }

    /**
     * Not derived from parentCode; the caller must set it to match.
     */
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

    /**
     * Stored as given; this class does not build it from parentCode or menuCode.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
