package com.lorbevel.tag;

import com.lorbevel.util.UUID;
import com.lorbevel.view.Tab;

import javax.servlet.jsp.JspException;

/**
 * The class extends AbstractInvisibleTag. The instances of this class represent the JSP custom
 * tags.
 */
public class TabTag extends AbstractInvisibleTag {

    //tab properties.
    private String name;//attribute name, single tab name.
    private String caption;//attribute name, the tab's label.
    private String path = null; //attribute name, URL, Hyperlink
    private String icon = null;//attribute name, the tab's icon.
    private String value;
    private boolean allowClose = true;//the closable identification of this tab.
    private boolean isActive;//whether this tab is active.
    private boolean contextRelative = true;

    private Tab tab = null;

    /**
     * Creates the Tab widget, copies the tag attributes into it, gives it a generated id,
     * adds it to the parent TabBarTag's tab bar and writes its opening HTML.
     *
     * @return returns 1 as the type of return value of this method is specified as "int".
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doStartTag() throws JspException {
        //Buffer object.
        StringBuffer stringBuffer = new StringBuffer();
        // A new Tab is built for each start from the current attributes, so later attribute
        // changes do not reach it.
        tab = new Tab();
        tab.setName(getName());
        tab.setCaption(getCaption());
        tab.setIcon(getIcon());
        tab.setPath(getPath());
        tab.setAllowClose(allowClose);
        // isActive is false unless the page sets it; doEnd restores false.
        tab.setIsActive(isActive);
        tab.setContextRelative(contextRelative);
        //create id
        tab.setId("tab_" + UUID.generate());
        // The direct parent must be a TabBarTag. Its doStartTag has already created the tab bar
        // that this tab joins; any other parent fails this cast.
        TabBarTag tabBarTag = (TabBarTag) super.getParent();
        tabBarTag.getTabBar().addTab(tab);
        // The tab and bar are linked both ways: the bar lists the tab, and the tab refers back to
        // its bar.
        tab.setTabBar(tabBarTag.getTabBar());
        // The opening markup is printed only once the tab has its id and belongs to its bar.
        print(tab.doSelfStart());
        return super.EVAL_BODY_INCLUDE;
    }

    /**
     * Resets the fields to their defaults.
     */
    @Override
    public void doEnd() {
        super.doEnd();
        //initialize the common variables to default.
        name = null;
        caption = null;
        path = null;
        icon = null;
        value = null;
        // The defaults restored here match the field initialisers: closable, inactive and
        // context-relative.
        allowClose = true;
        isActive = false;
        contextRelative = true;
    }

    /**
     * Writes the closing HTML of the tab.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        //Buffer object.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("</div>");
        // tab is the widget from doStartTag. It is null if doStartTag did not run first.
        print(tab.doSelfEnd());
        return super.doEndTag();
    }

    /**
     * get the name of the Tab object.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * set the name of the Tab object.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get the caption will be the tab's label.
     */
    public String getCaption() {
        return caption;
    }

    /**
     * set the caption will be the tab's label.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * get the path this tab links to.
     */
    public String getPath() {
        return path;
    }

    /**
     * set the path this tab links to.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * get the tab's icon.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * set the tab's icon.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * get the value for allowing tab to close
     */
    public boolean getAllowClose() {
        return allowClose;
    }

    /**
     * set the value for allowing tab to close
     */
    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    /**
     * get whether this tab is active or not
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * set whether this tab is active or not
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getContextRelative() {
        return contextRelative;
    }

    public void setContextRelative(boolean contextRelative) {
        this.contextRelative = contextRelative;
    }
}
