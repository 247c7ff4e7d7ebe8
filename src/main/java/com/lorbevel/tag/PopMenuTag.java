package com.lorbevel.tag;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.view.PopMenu;

import javax.servlet.jsp.JspException;

/**
 * JSP custom tag that renders a pop-up menu.
 */
public class PopMenuTag extends AbstractInvisibleTag {
    /**
     * The widget that represents this tag.
     */
    private PopMenu cm;
    private String onClickItem;
    private String onAfterCreateChildrenMenus;

    public String getOnAfterCreateChildrenMenus() {
        return onAfterCreateChildrenMenus;
    }

    public void setOnAfterCreateChildrenMenus(String onAfterCreateChildrenMenus) {
        this.onAfterCreateChildrenMenus = onAfterCreateChildrenMenus;
    }

    /**
     * Creates the PopMenu widget, copies the tag attributes into it and adds it to the page tag.
     *
     * @return 1 (EVAL_BODY_INCLUDE).
     * @throws JspException
     */
    @Override
    public int doStartTag() throws JspException {
        //the enclosing page tag.
        PageTag p = super.getHtmlTag();
        StrutsActionContext context = (StrutsActionContext) getRequest().getAttribute("ACTIONCONTEXT");
        // A new widget is created on every start, so state from an earlier use of this tag
        // instance never carries over.
        cm = new PopMenu();
        cm.setOnClickItem(onClickItem);
        cm.setOnAfterCreateChildrenMenus(onAfterCreateChildrenMenus);
        setValues(cm);//the method in the Parent class.
        p.add(cm);//adding the widget to the page tag.

        return 1;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        cm = null;

        onClickItem = null;
    }

    /**
     * Writes the closing HTML of the menu.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        // Only the closing markup is printed here; doStartTag adds the widget to the page tag but
        // prints nothing. cm must have been set by doStartTag.
        print(cm.doEndView());
        return super.doEndTag();
    }

    /**
     * All subclass overriding this method should begin with an invocation of
     * super.release();
     */
    @Override
    public void release() {
        super.release();
    }

    public String getTagType() {
        return "Text";
    }


    public PopMenu getCm() {
        return cm;
    }

    /**
     * Setting a PopMenu object to tag
     * @param cm a PopMenu object
     */
    public void setCm(PopMenu cm) {
        // Replaces the widget that doEndTag prints. Set it between doStartTag and doEndTag, or the
        // new widget created at start overwrites it.
        this.cm = cm;
    }

    public String getOnClickItem() {
        return onClickItem;
    }

    public void setOnClickItem(String onClickItem) {
        this.onClickItem = onClickItem;
    }
}
