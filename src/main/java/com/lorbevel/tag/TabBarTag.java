package com.lorbevel.tag;

import com.lorbevel.view.TabBar;

import javax.servlet.jsp.JspException;

/**
 * The class extends AbstractInvisibleTag. The instances of this class represent the JSP custom
 * tags.
 */
public class TabBarTag extends AbstractInvisibleTag {
    private TabBar tabBar;
    /**
     * These defaults must match those restored in doEnd, so a reused tag instance behaves like a
     * fresh one.
     */
    private String tabPosition = "top";
    private boolean showRightMenu = true;
    private boolean showDropDownMenu = true;
    private String onBeforeChangeTab = null;
    private String onAfterChangeTab = null;
    private String onBeforeCloseTab = null;
    private String onAfterCloseTab = null;
    private String tabBarShowStyle = "square";
    private String changeStyle;
    private String tabShowStyle = "normal";
    private String axisColor = "0-#cc9900-#ffb";
    private String circleColor = "90-#cc9900-#cc7711";
    private String animateStyle = "line";
    private int saxisLength = 120;

    private String arrowConfig = "none";
    private String arrowColor = "90-#0000ff-#ffd7ea";
    private String selectCircleColor = "90-#ffd7ea-#0000ff";

    /**
     * This field has no default. It stays null unless set and is reset to null in doEnd.
     */
    private String contentBGColor;

    public String getTabBarShowStyle() {
        return tabBarShowStyle;
    }

    public void setTabBarShowStyle(String tabBarShowStyle) {
        this.tabBarShowStyle = tabBarShowStyle;
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    public void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * Creates the TabBar widget, copies the tag attributes into it, adds it to the
     * page tag and writes its opening HTML.
     *
     * @return returns 1 as the type of return value of this method is specified as "int".
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doStartTag() throws JspException {
        // A new widget is created on each start. Nested TabTags read it through getTabBar while
        // the body runs, so it must exist before EVAL_BODY_INCLUDE is returned.
        tabBar = new TabBar();
        tabBar.setId(getId());
        tabBar.setChangeStyle(changeStyle);
        tabBar.setTabPosition(tabPosition);
        tabBar.setShowRightMenu(showRightMenu);
        tabBar.setShowDropDownMenu(showDropDownMenu);
        tabBar.setOnBeforeChangeTab(getOnBeforeChangeTab());
        tabBar.setOnAfterChangeTab(getOnAfterChangeTab());
        tabBar.setOnBeforeCloseTab(getOnBeforeCloseTab());
        tabBar.setOnAfterCloseTab(getOnAfterCloseTab());
        tabBar.setTabBarShowStyle(this.tabBarShowStyle);
        // Font alignment is always leftToRight; no tag attribute controls it.
        tabBar.setFontAlign("leftToRight");
        tabBar.setTabShowStyle(this.tabShowStyle);
        tabBar.setCircleColor(this.circleColor);
        tabBar.setAxisColor(this.axisColor);
        tabBar.setAnimateStyle(this.animateStyle);
        tabBar.setArrowConfig(this.arrowConfig);
        tabBar.setSaxisLength(this.saxisLength);
        tabBar.setArrowColor(this.arrowColor);
        tabBar.setSelectCircleColor(this.selectCircleColor);
        tabBar.setContentBGColor(this.contentBGColor);
        // setValues runs after the explicit setters, so any property it also sets replaces the
        // value given above.
        super.setValues(tabBar);
        // The widget is registered with the page tag before its opening markup is printed.
        super.getHtmlTag().add(tabBar);
        print(tabBar.doStartView());
        return super.EVAL_BODY_INCLUDE;
    }

    public String getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(String axisColor) {
        this.axisColor = axisColor;
    }

    public String getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
    }

    public String getAnimateStyle() {
        return animateStyle;
    }

    public void setAnimateStyle(String animateStyle) {
        this.animateStyle = animateStyle;
    }

    public int getSaxisLength() {
        return saxisLength;
    }

    public void setSaxisLength(int saxisLength) {
        this.saxisLength = saxisLength;
    }

    public String getArrowConfig() {
        return arrowConfig;
    }

    public void setArrowConfig(String arrowConfig) {
        this.arrowConfig = arrowConfig;
    }

    public String getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public String getSelectCircleColor() {
        return selectCircleColor;
    }

    public void setSelectCircleColor(String selectCircleColor) {
        this.selectCircleColor = selectCircleColor;
    }

    /**
     * Writes the closing HTML of the tab bar.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        // tabBar is the widget from doStartTag. It is null if doStartTag did not run first.
        print(tabBar.doEndView());
        return super.doEndTag();
    }

    /**
     * Resets the fields to their defaults.
     */
    @Override
    public void doEnd() {
        // Fields are restored before super.doEnd runs, so the parent's cleanup already sees the
        // defaults.
        tabBar = null;
        tabPosition = "top";
        showRightMenu = true;
        showDropDownMenu = true;
        // Event handlers go back to null, so a reused instance emits none unless the page sets
        // them again.
        onBeforeChangeTab = null;
        onAfterChangeTab = null;
        onBeforeCloseTab = null;
        onAfterCloseTab = null;
        tabBarShowStyle = "square";
        tabShowStyle = "normal";
        axisColor = "0-#cc9900-#ffb";
        circleColor = "90-#cc9900-#cc7711";
        animateStyle = "line";
        saxisLength = 120;
        arrowConfig = "none";
        arrowColor = "90-#0000ff-#ffd7ea";
        selectCircleColor = "90-#ffd7ea-#0000ff";
        contentBGColor = null;

        super.doEnd();
    }

    /**
     * the position of the tab bar in the page, "top" by default.
     */
    public String getTabPosition() {
        return tabPosition;
    }

    /**
     * setup the tab bar position in the page
     *
     * @param tabPosition the position
     */
    public void setTabPosition(String tabPosition) {
        // Read only in doStartTag. Changing it later does not reach the widget already created.
        this.tabPosition = tabPosition;
    }

    /**
     * whether the right menu is shown.
     */
    public boolean getShowRightMenu() {
        return showRightMenu;
    }

    /**
     * setup the tab bar show the right menu or not
     *
     * @param showRightMenu false:not show true:show
     */
    public void setShowRightMenu(boolean showRightMenu) {
        this.showRightMenu = showRightMenu;
    }

    /**
     * whether the drop down menu is shown.
     */
    public boolean getShowDropDownMenu() {
        return showDropDownMenu;
    }

    /**
     * setup the tab bar show the drop down menu or not
     *
     * @param showDropDownMenu false:not show true:show
     */
    public void setShowDropDownMenu(boolean showDropDownMenu) {
        this.showDropDownMenu = showDropDownMenu;
    }

    /**
     * get the function called before the tab changes.
     */
    public String getOnBeforeChangeTab() {
        return onBeforeChangeTab;
    }

    /**
     * setup the function called before the tab changes.
     *
     * @param onBeforeChangeTab JS function
     */
    public void setOnBeforeChangeTab(String onBeforeChangeTab) {
        this.onBeforeChangeTab = onBeforeChangeTab;
    }

    /**
     * get the function of after change tab.
     */
    public String getOnAfterChangeTab() {
        return onAfterChangeTab;
    }

    /**
     * setup the function of after change tab.
     *
     * @param onAfterChangeTab JS Function
     */
    public void setOnAfterChangeTab(String onAfterChangeTab) {
        this.onAfterChangeTab = onAfterChangeTab;
    }

    /**
     * get the function called before a tab is closed.
     */
    public String getOnBeforeCloseTab() {
        return onBeforeCloseTab;
    }

    /**
     * setup the function called before a tab is closed.
     *
     * @param onBeforeCloseTab JS Function
     */
    public void setOnBeforeCloseTab(String onBeforeCloseTab) {
        this.onBeforeCloseTab = onBeforeCloseTab;
    }

    /**
     * get the function of after close tab
     */
    public String getOnAfterCloseTab() {
        return onAfterCloseTab;
    }

    /**
     * setup the function of after close tab
     *
     * @param onAfterCloseTab JS Function
     */
    public void setOnAfterCloseTab(String onAfterCloseTab) {
        this.onAfterCloseTab = onAfterCloseTab;
    }

    public String getChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(String changeStyle) {
        this.changeStyle = changeStyle;
    }

    public String getTabShowStyle() {
        return tabShowStyle;
    }

    public void setTabShowStyle(String tabShowStyle) {
        this.tabShowStyle = tabShowStyle;
    }

    public String getContentBGColor() {
        return contentBGColor;
    }

    public void setContentBGColor(String contentBGColor) {
        this.contentBGColor = contentBGColor;
    }

}
