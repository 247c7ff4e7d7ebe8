package com.lorbevel.tag;

import com.lorbevel.view.SelectItem;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * JSP custom tag for a single item of an enclosing select tag.
 */
public class SelectItemTag extends AbstractInvisibleTag {
    protected String caption;
    protected String dataset;
    protected String field;
    protected String onRefresh;
    private String value;

    /**
     * Creates a SelectItem from the caption and value and adds it to the
     * parent SelectTag's select widget.
     *
     * @return returns 1 as the type of return value of this method is specified as "int".
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doStartTag() throws JspException {
        PageTag p = super.getHtmlTag();
        // Caption and value are copied onto the item now, so the item keeps them after doEnd
        // clears this tag's fields.
        SelectItem selectItem = new SelectItem();
        selectItem.setCaption(getCaption());
        selectItem.setValue(getValue());
        // The direct parent must be a SelectTag whose doStartTag has already created its select
        // widget. Any other parent fails this cast.
        SelectTag st = (SelectTag) super.getParent();
        // Items are appended in page order. SelectTag.doEndTag scans them to find the caption of
        // the current value.
        st.getSelect().addItem(selectItem);

        return 1;
    }

    /**
     * It is to initialize all variables as "null".
     */
    @Override
    public void doEnd() {
        // Clearing the attributes lets a reused instance start without the previous item's caption
        // and value.
        super.doEnd();

        caption = null;
        dataset = null;
        field = null;
        onRefresh = null;
        value = null;
    }

    /**
     * Writes the (empty) buffer to the page.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        StringBuffer stringbuffer = new StringBuffer();//Buffer object
        JspWriter out = pageContext.getOut();
        try {
            out.write(stringbuffer.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return super.doEndTag();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public String getTagType() {
        return "Label";
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOnRefresh() {
        return onRefresh;
    }

    public void setOnRefresh(String onRefresh) {
        this.onRefresh = onRefresh;
    }
}
