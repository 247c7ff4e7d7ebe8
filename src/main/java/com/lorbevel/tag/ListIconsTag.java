/*
 * Renders a list of icons built from a collection of objects for a JSP tag. doStartTag creates the
 * ListIcons view with its click handler and prints the opening markup. doEndTag sets the view's id
 * and items, turns each item into an Icon whose id and caption are read through ClassUtil by the
 * idField and captionField names, and prints the closing markup. A static HTML template is loaded
 * once from the classpath when the class initialises.
 */
package com.lorbevel.tag;

import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.view.Icon;
import com.lorbevel.view.ListIcons;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

public class ListIconsTag extends AbstractIconTag {

    /**
     * Shared by all instances; stays null if loading threw a RuntimeException, because the static
     * block only prints the stack trace.
     */
    private static String html;
    static {
	try {
	    html = FileUtil
		    .getContent(ListIconsTag.class.getClassLoader()
			    .getResourceAsStream("config/html/tag/commonIcon.tmp"));
	} catch (RuntimeException e) {
	    e.printStackTrace();
	}
    }
    private String data;
    private String classname;
    private List items;
    private String captionField;
    private String idField;
    private String iconStyle = "";
    private ListIcons listIcons;
    private String onClickIcon = null;

    @Override
    public int doStartTag() throws JspException {
	listIcons = new ListIcons();
	listIcons.setOnClickIcon(this.onClickIcon);
	print(listIcons.doStartView());
	return EVAL_BODY_INCLUDE;
    }

    @Override
    public void doEnd() {
	super.doEnd();
	listIcons = null;
	this.data = null;
	this.classname = null;
	this.items = null;
	this.captionField = null;
	this.idField = null;
	this.iconStyle = "";
	this.onClickIcon = null;
    }

    public String getCaptionField() {
	return captionField;
    }

    public void setCaptionField(String captionField) {
	this.captionField = captionField;
    }

    public String getIdField() {
	return idField;
    }

    public void setIdField(String idField) {
	this.idField = idField;
    }

    @Override
    public int doEndTag() throws JspException {
	pageContext.getOut();

	listIcons.setId(this.getId());
	listIcons.setItems(getItems());

	List icons = new ArrayList();
	// The list is handed to the view before the loop below fills it.
	listIcons.setIcons(icons);
	super.setValues(listIcons);
	PageTag htmlTag = super.getHtmlTag();
	htmlTag.add(listIcons);

	// With null items no icons are built and the view keeps an empty list; the closing markup is
	// still printed.
	if (items != null) {
	    StringBuffer stringBuffer = new StringBuffer();
	    stringBuffer.append("<div class=\"iconList-div\"  "
		    + super.getProperties() + ">");

	    for (int i = 0; i < items.size(); i++) {
		Icon icon = new Icon();
		// Every icon gets the same image path; no per-item image is read.
		icon.setImage("/images/dataSource.gif");
		Object object = items.get(i);
		String caption = "";
		// If the id lookup fails or returns something other than a String, the error is printed
		// and the icon is still added without an id. The caption block works the same way, leaving
		// the caption empty.
		try {
		    icon.setId((String) ClassUtil.getValue(object, idField));
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		try {
		    caption = (String) ClassUtil.getValue(object, captionField);
		    icon.setCaption(caption);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		icons.add(icon);
	    }
	}
	print(listIcons.doEndView());
	return super.doEndTag();
    }

    public String getData() {
	return data;
    }

    public void setData(String data) {
	this.data = data;
    }

    public static String getHtml() {
	return html;
    }

    /**
     * Replaces the template for every instance, since html is static.
     */
    public static void setHtml(String html) {
	ListIconsTag.html = html;
    }

    public String getClassname() {
	return classname;
    }

    public void setClassname(String classname) {
	this.classname = classname;
    }

    public List getItems() {
	return items;
    }

    public void setItems(List items) {
	this.items = items;
    }

    public String getIconStyle() {
	return iconStyle;
    }

    /**
     * The parameter is named controlStyle but sets iconStyle, which doEnd resets to an empty
     * string.
     */
    public void setIconStyle(String controlStyle) {
	this.iconStyle = controlStyle;
    }

    public String getOnClickIcon() {
	return onClickIcon;
    }

    public void setOnClickIcon(String onClickItem) {
	this.onClickIcon = onClickItem;
    }

}
