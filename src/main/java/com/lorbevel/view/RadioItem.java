/*
 * Holds one choice of a radio group as a caption and value pair, and toMap adds both to the map
 * from AbstractView.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 *  单选项类
 */
public class RadioItem extends AbstractView {

    @Override
    public Map toMap() {
        Map result = super.toMap();
        result.put("caption", this.getCaption());
        result.put("value", this.getValue());
        return result;
    }

    public RadioItem() {
        super();
    }

    /**
     * Sets both fields at once. The no-argument constructor leaves both null until the setters
     * run.
     */
    public RadioItem(String caption, String value) {
        super();
        this.caption = caption;
        this.value = value;
    }

    /**
     * @return the caption
     */
    @SuppressWarnings("unchecked")
    private String caption;

    public String getCaption() {
        return this.caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
    /**
     * @return the value
     */
    private String value;

    public String getValue() {
        return this.value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String doEnd() {
        return null;
    }

    @Override
    protected String doStart() {
        return null;
    }

    /**
     * Returns null, so an item reports no control type name.
     */
    @Override
    public String getControlType() {
        return null;
    }
}
