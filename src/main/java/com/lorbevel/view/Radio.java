/*
 * Describes a radio-button group input: a list of RadioItem choices, the selected value and a set
 * of display settings. toMap starts from the map built by AbstractInputableView and adds the
 * direction, each item's map in list order, the value and the style fields. doStart and doEnd wrap
 * the rendered content in a div whose attributes come from getProperties, so doStart's output must
 * be followed by doEnd's to close the tag.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  单选类
 */
public class Radio extends AbstractInputableView {

    /**
     * These defaults apply when no setter is called: items are laid out horizontally, animateStyle
     * is "line", saxisLength is 150, arrowConfig is "none" and arrowColor is empty.
     */
    private String itemDirection = "horizontal";
    /**
     * This field backs the overridden getRequired and setRequired, so the required state is read
     * from here rather than from the parent class.
     */
    private boolean required = false;
    private List<RadioItem> items = new ArrayList<RadioItem>();
    private String value;
    private String displayValueRefDataItem;
    private String useValueRefDataItem;
    private String valueList;
    private String axisColor;
    private String circleColor;
    private String animateStyle = "line";
    private int saxisLength = 150;
    private String arrowConfig = "none";
    private String arrowColor = "";
    private String selectCircleColor;
    private String showStyleType;

    public String getValueList() {
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList;
    }

    public String getDisplayValueRefDataItem() {
        return displayValueRefDataItem;
    }

    public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
        this.displayValueRefDataItem = displayValueRefDataItem;
    }

    public String getUseValueRefDataItem() {
        return useValueRefDataItem;
    }

    public void setUseValueRefDataItem(String useValueRefDataItem) {
        this.useValueRefDataItem = useValueRefDataItem;
    }

    @Override
    public Map toMap() {
        Map result = super.toMap();
        // Each RadioItem adds a map that holds its caption and value on top of what AbstractView
        // puts in. For example, items ("Yes","1") and ("No","0") give a two-element list in that
        // order.
        List _items = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            _items.add(this.items.get(i).toMap());
        }
        result.put("itemDirection", this.itemDirection);
        result.put("items", _items);
        // Read through getValue, which is overridden here and returns this class's own value
        // field, set by setValue.
        result.put("value", this.getValue());
        result.put("displayValueRefDataItem", this.displayValueRefDataItem);
        result.put("useValueRefDataItem", this.useValueRefDataItem);
        result.put("showStyleType", this.showStyleType);
        result.put("axisColor", this.axisColor);
        result.put("circleColor", this.circleColor);
        result.put("animateStyle", this.animateStyle);
        result.put("saxisLength", this.saxisLength);
        result.put("arrowConfig", this.arrowConfig);
        result.put("arrowColor", this.arrowColor);
        result.put("selectCircleColor", this.selectCircleColor);
        return result;
    }

    @Override
    protected String doEnd() {
        return "</div>";
    }

    @Override
    protected String doStart() {
        StringBuffer sb = new StringBuffer();
        // getProperties from the parent supplies the attribute text inside the opening tag. The
        // tag is left open for doEnd to close.
        sb.append("<div " + super.getProperties() + ">");
        return sb.toString();
    }

    /**
     * @return the controlType
     */
    @Override
    public String getControlType() {
        return "Radio";
    }

    /**
     * @return the itemDirection
     */
    public String getItemDirection() {
        return this.itemDirection;
    }

    /**
     * @param itemDirection the itemDirection to set
     */
    public void setItemDirection(String itemDirection) {
        this.itemDirection = itemDirection;
    }

    /**
     * @return the required
     */
    @Override
    public boolean getRequired() {
        return this.required;
    }

    /**
     * @param required the required to set
     */
    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * @return the items
     */
    @SuppressWarnings("unchecked")
    public List<RadioItem> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<RadioItem> _items) {
        // Replaces the list reference, so a later addItem appends to the list passed in. A null
        // list makes toMap and addItem throw NullPointerException.
        this.items = _items;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @param value the value to set
     */
    @Override
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @param t the item to add
     */
    public void addItem(RadioItem t) {
        // Appends to the end, so items appear in toMap in the order they were added.
        this.items.add(t);
    }

    public String getAxisColor() {
        return this.axisColor;
    }

    public void setAxisColor(String aColor) {
        this.axisColor = aColor;
    }

    public String getCircleColor() {
        return this.circleColor;
    }

    public void setCircleColor(String aColor) {
        this.circleColor = aColor;
    }

    @Override
    public String getAnimateStyle() {
        return this.animateStyle;
    }

    @Override
    public void setAnimateStyle(String animateStyle) {
        this.animateStyle = animateStyle;
    }

    /**
     * The value is stored as given with no range check, and toMap passes the number through under
     * "saxisLength".
     */
    public int getSaxisLength() {
        return this.saxisLength;
    }

    public void setSaxisLength(int saxisLength) {
        this.saxisLength = saxisLength;
    }

    public String getArrowConfig() {
        return this.arrowConfig;
    }

    public void setArrowConfig(String arrowConfig) {
        this.arrowConfig = arrowConfig;
    }

    public String getArrowColor() {
        return this.arrowColor;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public String getSelectCircleColor() {
        return this.selectCircleColor;
    }

    public void setSelectCircleColor(String selectCircleColor) {
        this.selectCircleColor = selectCircleColor;
    }

    public String getShowStyleType() {
        return showStyleType;
    }

    public void setShowStyleType(String showStyleType) {
        this.showStyleType = showStyleType;
    }
}
