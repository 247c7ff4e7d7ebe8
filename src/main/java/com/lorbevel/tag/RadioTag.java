package com.lorbevel.tag;

import com.lorbevel.view.Radio;

import javax.servlet.jsp.JspException;

/**
 * This class extends AbstractInputableTag. The instances of this class represent the JSP custom
 * tags.
 */
public class RadioTag extends AbstractInputableTag {
    private Radio radio;
    /**
     * These defaults must match the values restored in doEnd, so a reused tag instance starts like
     * a fresh one.
     */
    private String itemDirection = "horizontal";
    private boolean required = false;
    private String showStyleType = "normal";
    private String axisColor = "0-#cc9900-#ffb";
    private String circleColor = "90-#cc9900-#cc7711";
    private String animateStyle = "line";
    private int saxisLength = 120;

    private String arrowConfig = "none";
    private String arrowColor = "90-#0000ff-#ffd7ea";
    private String selectCircleColor = "90-#ffd7ea-#0000ff";

    public boolean isRequired() {
        return required;
    }

    /**
     * Overrides the parent's setter and keeps the flag only in this class's own field.
     */
    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getItemDirection() {
        return itemDirection;
    }

    public void setItemDirection(String itemDirection) {
        this.itemDirection = itemDirection;
    }

    /**
     * Resets the fields to their defaults.
     */
    @Override
    public void doEnd() {
        // The container may reuse one tag instance for several tags. Restoring these attributes
        // keeps values from one use out of the next.
        super.doEnd();
        radio = null;
        required = false;
        showStyleType = "normal";
        itemDirection = "horizontal";
        axisColor = "0-#cc9900-#ffb";
        circleColor = "90-#cc9900-#cc7711";
        animateStyle = "line";
        saxisLength = 120;
        arrowConfig = "none";
        arrowColor = "90-#0000ff-#ffd7ea";
        selectCircleColor = "90-#ffd7ea-#0000ff";
    }


    /**
     * Creates the Radio widget, adds it to the page tag, writes its opening HTML
     * and copies the tag attributes into it.
     *
     * @return returns 1 as the type of return value of this method is specified as "int".
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doStartTag() throws JspException {
        radio = new Radio();
        // setValues and itemDirection are applied before doStartView, so they are already on the
        // widget when its opening markup is produced.
        super.setValues(radio);
        radio.setItemDirection(itemDirection);

        //the enclosing page tag.
        PageTag p = super.getHtmlTag();
        p.add(radio);
        // Every setter below runs after the opening markup is printed. It can only affect what the
        // widget produces later, such as doEndView.
        print(radio.doStartView());
        // The value comes from the parent tag's getValue, not from a field of this class.
        radio.setValue(super.getValue());
        radio.setShowStyleType(this.showStyleType);
        radio.setCircleColor(circleColor);
        radio.setAxisColor(axisColor);
        radio.setAnimateStyle(animateStyle);

        radio.setArrowConfig(this.arrowConfig);
        radio.setSaxisLength(saxisLength);
        radio.setArrowColor(arrowColor);
        radio.setSelectCircleColor(selectCircleColor);
        return super.EVAL_BODY_INCLUDE;
    }

    /**
     * Writes the closing HTML of the radio widget.
     *
     * @return the result of the parent's doEndTag.
     * @throws JspException execute the JSP execution in case errors occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        // radio is the widget created in doStartTag. It is null if doStartTag did not run first.
        print(radio.doEndView());
        return super.doEndTag();
    }


    public Radio getRadio() {
        return radio;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }


    public String getShowStyleType() {
        return showStyleType;
    }

    public void setShowStyleType(String showStyleType) {
        this.showStyleType = showStyleType;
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
}
