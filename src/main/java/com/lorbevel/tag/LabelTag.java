/*
 * Outputs a label view for a JSP tag. doStartTag builds a Label from the id, style and caption
 * attributes, registers it with the page tag and prints its opening markup. The body renders
 * inside it, and doEndTag prints the closing markup from the same Label kept in the label field.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Label;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class LabelTag extends AbstractInvisibleTag
{
    Label label=null;
    private String caption;
    private String icon;
    
    @Override
    public int doStartTag() throws JspException
    {
        PageTag htmlTag = super.getHtmlTag();
        label = new Label();
        label.setId(this.getId());
        label.setStyle(this.getStyle());
        label.setCaption(caption);
        super.setValues(label);
        htmlTag.add(label);
    	print(label.doStartView());
        return Tag.EVAL_BODY_INCLUDE;
    }

    @Override
    public void doEnd()
    {
        // Caption goes back to an empty string rather than null, and icon is not reset.
        super.doEnd();
        caption = "";
        label=null;
    }

    @Override
    public int doEndTag() throws JspException
    {
    	// Depends on the Label built in doStartTag, because doEnd sets label to null.
    	print(label.doEndView());
        return super.doEndTag();
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }
}
