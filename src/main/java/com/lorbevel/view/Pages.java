package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tab container. Each Page added becomes one entry of the tabs list in toMap, in insertion order.
 */
public class Pages extends AbstractView {
    /**
     * @return the editorType
     */
    protected String editorType;

    public String getEditorType() {
        return this.editorType;
    }

    /**
     * @param editorType the editorType to set
     */
    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }
    /**
     * @return the dataType
     */
    protected String dataType;

    public String getDataType() {
        return this.dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    /**
     * @return the dropDown
     */
    protected String dropDown;

    public String getDropDown() {
        return this.dropDown;
    }

    /**
     * @param dropDown the dropDown to set
     */
    public void setDropDown(String dropDown) {
        this.dropDown = dropDown;
    }
    /**
     * @return the dataset
     */
    protected String dataset;

    public String getDataset() {
        return this.dataset;
    }

    /**
     * @param dataset the dataset to set
     */
    public void setDataset(String dataset) {
        this.dataset = dataset;
    }
    /**
     * @return the field
     */
    protected String field;

    public String getField() {
        return this.field;
    }

    /**
     * @param field the field to set
     */
    public void setField(String field) {
        this.field = field;
    }
    /**
     * @return the maxLength
     */
    protected int maxLength;

    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * @param maxLength the maxLength to set
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    /**
     * @return the required
     */
    protected boolean required;

    public boolean isRequired() {
        return this.required;
    }

    /**
     * @param required the required to set
     */
    public void setRequired(boolean required) {
        this.required = required;
    }
    /**
     * @return the readOnly
     */
    protected String readOnly;

    public String getReadOnly() {
        return this.readOnly;
    }

    /**
     * @param readOnly the readOnly to set
     */
    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }
    /**
     * @return the value
     */
    protected String value;

    public String getValue() {
        return this.value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value, String text) {
        // Sets value and text together. The one-argument form below leaves text as it was.
        this.value = value;
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
    /**
     * @return the text
     */
    protected String text;

    public String getText() {
        return this.text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }
    /**
     * @return the validators
     */
    protected String validators;

    public String getValidators() {
        return this.validators;
    }

    /**
     * @param validators the validators to set
     */
    public void setValidators(String validators) {
        this.validators = validators;
    }
    /**
     * @return the autoShowDropDownButton
     */
    protected boolean autoShowDropDownButton;

    public boolean isAutoShowDropDownButton() {
        return this.autoShowDropDownButton;
    }

    /**
     * @param autoShowDropDownButton the autoShowDropDownButton to set
     */
    public void setAutoShowDropDownButton(boolean autoShowDropDownButton) {
        this.autoShowDropDownButton = autoShowDropDownButton;
    }
    /**
     * @return the OnGetValue
     */
    protected String onGetValue;

    public String getOnGetValue() {
        return this.onGetValue;
    }

    /**
     * @param OnGetValue the OnGetValue to set
     */
    public void setOnGetValue(String onGetValue) {
        this.onGetValue = onGetValue;
    }
    /**
     * @return the OnSetValue
     */
    protected String onSetValue;

    public String getOnSetValue() {
        return this.onSetValue;
    }

    /**
     * @param OnSetValue the OnSetValue to set
     */
    public void setOnSetValue(String onSetValue) {
        this.onSetValue = onSetValue;
    }
    /**
     * @return the OnUpdate
     */
    protected String onUpdate;

    public String getOnUpdate() {
        return this.onUpdate;
    }

    /**
     * @param OnUpdate the OnUpdate to set
     */
    public void setOnUpdate(String onUpdate) {
        this.onUpdate = onUpdate;
    }

    /**
     * @return the requiredLabel
     */
    protected String requiredLabel;

    public String getRequiredLabel() {
        return this.requiredLabel;
    }

    /**
     * @param requiredLabel the requiredLabel to set
     */
    public void setRequiredLabel(String requiredLabel) {
        this.requiredLabel = requiredLabel;
    }
    /**
     * @return the dropDownButtonPos
     */
    protected String dropDownButtonPos;

    public String getDropDownButtonPos() {
        return this.dropDownButtonPos;
    }

    /**
     * @param dropDownButtonPos the dropDownButtonPos to set
     */
    public void setDropDownButtonPos(String dropDownButtonPos) {
        this.dropDownButtonPos = dropDownButtonPos;
    }

    /**
     * This list is shared with callers: getTabs returns it and setTabs stores the given one, so
     * outside changes show up in the next toMap.
     */
    private List<Page> pages = new ArrayList<Page>();

    public void addPage(Page t) {
        this.pages.add(t);
    }

    public List<Page> getTabs() {
        return this.pages;
    }

    /**
     * Takes a raw List. Every element must be a Page or toMap fails with ClassCastException, and a
     * null list makes toMap throw NullPointerException.
     */
    public void setTabs(List tabs) {
        this.pages = tabs;
    }

    /**
     * Reports Text as the control type, while toMap sets CTYPE to pages.
     */
    @Override
    public String getControlType() {
        return "Text";
    }

    /**
     * Adds only id, tabs and fixed tab settings. editorType, dataType, value and the other input
     * properties are not serialized.
     */
    @Override
    public Map toMap() {
        Map result = super.toMap();
        // Written after super.toMap, so this id replaces any id already in the base map.
        result.put("id",id);
        List<Map> tabs = new ArrayList();
        for (int i = 0; i < this.getTabs().size(); i++) {
            tabs.add(this.getTabs().get(i).toMap());
        }
        result.put("tabs", tabs);
        
        // Tab type, direction and position are fixed strings that no field of this class changes.
        result.put("tabType", "page");
        result.put("tabDirection", "level");
        result.put("CTYPE", "pages");
        result.put("tabPosition", "top");
        
        return result;
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error,
     * so callers need no try. Only the message is kept, not the original exception as cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    protected String doEnd() {
        return null;
    }

    @Override
    protected String doStart() {
        return null;
    }
}
