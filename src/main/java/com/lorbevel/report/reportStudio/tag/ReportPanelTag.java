/*
 * Builds a Panel view for a layout panel and lets the body render inside it. doInit copies id,
 * animate and style, decodes the path and caption, and turns the showCaptionBar text into a
 * boolean. The class also stores many editor and search attributes (data type, dropdown,
 * validators, pinyin search and others). They are only set and returned through accessors, and
 * doInit reads none of them.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Panel;

public class ReportPanelTag extends ReportLayoutTag  {
	/**
	 * Default display mode passed to the Panel in doInit; setShowStyle replaces it.
	 */
	private String showStyle = "panel";
	/**
	 * Set and read only through its accessors.
	 */
	private ReportAbstractPageTag page;
	/**
	 * Kept as text with default true; doInit does not read it.
	 */
	private String showBorder = "true";
	
	
	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public ReportAbstractPageTag getPage() {
		return page;
	}

	public void setPage(ReportAbstractPageTag page) {
		this.page = page;
	}

	
	@Override
	public int doEnd() {
		return 0;
	}
	
	@Override
	protected AbstractView doInit() {
		Panel panel = new Panel();
		// Boolean.parseBoolean gives true only for the text true in any letter case. For example
		// "TRUE" gives true, while "yes", an empty string or null give false.
		Boolean showCaptionBar=Boolean.parseBoolean(this.getShowCaptionBar());
        panel.setId(this.getId());
        // The raw caption is set first and is replaced below by its decoded form when it is
        // non-null, so the raw value remains only when the caption is null.
        panel.setCaption(this.getCaption());		       
        panel.setAnimate(this.getAnimate());
        panel.setStyle(this.getStyle());
        // The path is decoded and set only when CommonUtil.isNullorEmpty returns false for it;
        // otherwise the panel path is left unset.
        if(!CommonUtil.isNullorEmpty(this.getPath())){
        	panel.setPath(Code.decode(this.getPath()));
        }
        if(this.getCaption()!=null){
			panel.setCaption(Code.decode(getCaption()));
		}
        panel.setShowCaptionBar(showCaptionBar);
        panel.setShowStyle(showStyle);
         
		return panel;
	}

	
	@Override
	public int doStart() {	
		return BODY_INCLUDE;
	}


	/**
	 * Fixed type name, returned whatever the panel's attributes are.
	 */
	public String getTagType() {
        return "Text";
    }
    public String getEditorType() {
        return this.editorType;
    }
    public void setEditorType(String s) {
        this.editorType = s;
    }
    public String getDataType() {
        return  this.dataType;
    }
    public void setDataType(String s) {
        this.dataType = s;
    }
    public String getDropDown() {
        return dropDown;
    }
    public void setDropDown(String s) {
        this.dropDown = s;
    }
    public String getDataset() {
        return dataset;
    }
    public void setDataset(String s) {
        dataset = s;
    }
    public String getField() {
        return  field;
    }
    public void setField(String s) {
        field = s;
    }
    public String getMaxLength() {
        return maxLength;
    }
    public void setMaxLength(String s) {
        maxLength = s;
    }
    public String getRequired() {
        return required;
    }
    public void setRequired(String s) {
        required = s;
    }
    public String getRequiredLabel() {
        return requiredLabel;
    }
    public void setRequiredLabel(String s) {
        requiredLabel = s;
    }
    public String getReadOnly() {
        return readOnly;
    }
    public void setReadOnly(String s) {
        readOnly = s;
    }
    /**
     * Overrides the base accessors so the value is held in this class's own field, which starts as
     * an empty string.
     */
    @Override
	public String getValue() {
        return value;
    }
    @Override
	public void setValue(String s) {
        this.value = s;
    }
    public String getValidators() {
        return  validators;
    }
    public void setValidators(String s) {
        this.validators = s;
    }
    public String getAutoShowDropDownButton() {
        return  this.autoShowDropDownButton;
    }
    public void setAutoShowDropDownButton(String s) {
        this.autoShowDropDownButton = s;
    }
    public String getOnGetValue() {
        return onGetValue;
    }
    public void setOnGetValue(String s) {
        this.onGetValue = s;
    }
    public String getOnSetValue() {
        return onSetValue;
    }
    public void setOnSetValue(String s) {
        this.onSetValue = s;
    }
    public String getOnUpdate() {
        return onUpdate;
    }
    public void setOnUpdate(String s) {
        this.onUpdate = s;
    }
    public String getDropDownButtonPos() {
        return dropDownButtonPos;
    }
    public void setDropDownButtonPos(String s) {
        this.dropDownButtonPos = s;
    }
    /**
     * Editor attributes start as empty strings rather than null, so their getters return empty
     * text when an attribute was never set.
     */
    protected String editorType = "";
    protected String dataType = "";
    protected String dropDown = "";
    protected String dataset = "";
    protected String field = "";
    protected String maxLength = "";
    protected String required = "";
    protected String requiredLabel = "";
    protected String readOnly = "";
    protected String value = "";
    protected String validators = "";
    protected String autoShowDropDownButton = "";
    /**
     * 定义自动显示下拉按钮的位置
     */
    protected String dropDownButtonPos = "";
    protected String onGetValue = "";
    protected String onSetValue = "";
    protected String onUpdate = "";
  
    
    /**
     * Search settings start with search off, pinyin search on, a size of 10 and empty action and
     * field names; this class only stores them.
     */
    private String searchTable;
    private boolean search = false;
    /**
     * 是否启用汉字拼音查询
     */
    private boolean searchByPinyin = true;
    private int searchSize = 10;
	private String searchAction = "";
	private String searchUseField = "";
	private String searchDisplayField = "";
	
	/**
	 * Stored as the text false or true, unlike the boolean search flags above.
	 */
	private String useValue = "false";
	
    public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public boolean getSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}

	public boolean getSearchByPinyin() {
		return searchByPinyin;
	}

	public void setSearchByPinyin(boolean searchByPinyin) {
		this.searchByPinyin = searchByPinyin;
	}

	public int getSearchSize() {
		return searchSize;
	}

	public void setSearchSize(int searchSize) {
		this.searchSize = searchSize;
	}

	public String getSearchAction() {
		return searchAction;
	}

	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}

	public String getSearchUseField() {
		return searchUseField;
	}

	public void setSearchUseField(String searchUseField) {
		this.searchUseField = searchUseField;
	}

	public String getSearchDisplayField() {
		return searchDisplayField;
	}

	public void setSearchDisplayField(String searchDisplayField) {
		this.searchDisplayField = searchDisplayField;
	}

	public String getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

}
