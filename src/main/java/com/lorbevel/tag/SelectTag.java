package com.lorbevel.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Select;
import com.lorbevel.view.SelectItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * This class extends AbstractInputableTag. The instances of this class represent the JSP custom
 * tags.
 */
public class SelectTag extends AbstractInputableTag {
    private Select select;
    private boolean multiple;
   private boolean pingyinSearch = false;//Pinyin search support.
    private boolean fixed = false;//a fixed combo, rendered with a read-only input.
    private String onSelect = null;
    private String showStyleType = "normal";
    private String axisColor = "0-#cc9900-#ffb";
    private String circleColor = "90-#cc9900-#cc7711";
    private String animateStyle = "line";
    private int saxisLength = 120;

    private String arrowConfig = "none";
    private String arrowColor = "90-#0000ff-#ffd7ea";
    private String selectCircleColor = "90-#ffd7ea-#0000ff";

    public Select getSelect() {
        return select;
    }

    public void setSelect(Select select) {
        this.select = select;
    }

    public boolean getFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Creates the Select widget, copies the tag attributes into it, splits a
     * comma-separated value into a list and adds the widget to the page tag.
     *
     * @return returns 1 as the type of return value of this method is specified as "int".
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doStartTag() throws JspException {
        PageTag p = super.getHtmlTag();
        select = new Select();
        // setValues runs first, so the explicit setters below override anything it copies for the
        // same properties.
        super.setValues(select);

        select.setId(getId());
        select.setStyle(getStyle());
        select.setField(getField());
        // The raw string is set first. It stays only when the value is null or empty; otherwise it
        // is replaced below by a list.
        select.setValue(getValue());
        select.setField(getField());
        select.setMultiple(multiple);

        select.setPingyinSearch(this.pingyinSearch);

        select.setFixed(fixed);
        select.setOnSelect(onSelect);
        select.setShowStyleType(this.showStyleType);
        select.setCircleColor(circleColor);
        select.setAxisColor(axisColor);
        select.setAnimateStyle(animateStyle);

        select.setArrowConfig(this.arrowConfig);
        select.setSaxisLength(saxisLength);
        select.setArrowColor(arrowColor);
        select.setSelectCircleColor(selectCircleColor);
        String value = getValue();
        if (!CommonUtil.isNullorEmpty(value)) {
            // Splits "a,b" into ["a", "b"]. Java's split drops trailing empty pieces, so "a,,"
            // gives ["a"]. The ArrayList copy is resizable, unlike the list from Arrays.asList.
            String[] values = value.split(",");
            select.setValue(new ArrayList(Arrays.asList(values)));
        }


        // The widget is added after all its properties are set. Nested SelectItemTags add their
        // items to it while the body runs.
        p.add(select);
        return super.EVAL_BODY_INCLUDE;
    }

    /**
     * Resets the fields to their defaults.
     */
    @Override
    public void doEnd() {
        super.doEnd();

        select = null;
        multiple = false;
        pingyinSearch = false;
        fixed = false;
        onSelect = null;
        showStyleType = "normal";
        axisColor = "0-#cc9900-#ffb";
        circleColor = "90-#cc9900-#cc7711";
        animateStyle = "line";
        saxisLength = 120;
        arrowConfig = "none";
        arrowColor = "90-#0000ff-#ffd7ea";
        selectCircleColor = "90-#ffd7ea-#0000ff";
    }

    /**
     * Writes the HTML of the select block: the input showing the caption of the
     * selected item, the drop-down button and, if required, the required marker.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        StringBuffer stringbuffer = new StringBuffer();//Buffer object
        String cv = "";
        String userValue = "";
        // Scans every item without stopping, so when several items share the value, the last one
        // supplies the caption and value. With no match, both stay empty and the input shows no
        // text.
        if (this.getValue() != null) {
            for (int i = 0; i < this.select.getItems().size(); i++) {
                SelectItem items = this.select.getItems().get(i);
                if (this.getValue().equals(items.getValue())) {
                    cv = items.getCaption();
                    userValue = items.getValue();
                }
            }
        }
        // Both attribute values go through escapeAttribute, so quotes or angle brackets in a
        // caption cannot end the attribute early.
        stringbuffer.append("<div class=\"select-block\" " + super.getProperties() + "><input class=\"control-text\"   userValue=\"" + escapeAttribute(userValue) + "\" value=\"" + escapeAttribute(cv) + "\"  fileId=\"input-" + select.getId() + "\"");

        if (this.fixed) {
            stringbuffer.append(" readonly=\"readonly\"");
        }
        stringbuffer.append("/>");
        stringbuffer.append("<span  class=\"select-button\" fileId=\"span-" + select.getId() + "\" >&nbsp;&nbsp;</span>");

        if (getRequired()) {
            stringbuffer.append("<span class=\"required_field_symbol\">*</span>");
        }

        stringbuffer.append("</div>");

        JspWriter out = pageContext.getOut();
        try {
            out.write(stringbuffer.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return super.doEndTag();
    }

    /**
     * Encodes text for use inside a double-quoted HTML attribute.
     *
     * @param text the text to encode
     * @return the encoded text
     */
    private static String escapeAttribute(String text) {
        // Null passes through unchanged.
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. The single quote is encoded
            // too, so the result also fits a single-quoted attribute.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Whether Pinyin search is enabled.
     *
     * @return pingyin flag
     */
    public boolean getPingyinSearch() {
        return pingyinSearch;
    }

    /**
     * Set pingyin flag
     *
     * @param pingyinSearch pingyin flag
     */
    public void setPingyinSearch(boolean pingyinSearch) {
        this.pingyinSearch = pingyinSearch;
    }

    public boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getOnSelect() {
        return onSelect;
    }

    public void setOnSelect(String onSelect) {
        this.onSelect = onSelect;
    }
}
