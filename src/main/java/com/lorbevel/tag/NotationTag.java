/*
 * Renders a notation panel. doStartTag copies the layout attributes and six event-handler
 * attributes into a Notation view object, registers it with the page tag and writes the opening
 * markup. That markup is an outer div, a canvas and a content div into which the tag body is
 * written. doEndTag then writes the two closing div tags, so the opening and closing markup must
 * stay matched. The class also holds editor, validation and search attributes with getters and
 * setters, and doEnd puts many of them back to their defaults.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Notation;

import javax.servlet.jsp.JspException;

/**
 * 功能:便签标签 
 * <p>Title:  NotationTag</p>
 * <p>Description: NotationTag</p>
 */
public class NotationTag extends LayoutTag {
	//onBeforeCancel  事件
    private String onBeforeCancel=null;
  //onAfterOpen 事件
    private String onAfterOpen=null;
    //onAfterCancel 事件
    private String onAfterCancel=null;
    //onAfterClose 事件
    private String onAfterClose=null;
    //onBeforeClose 事件 
    private String onBeforeClose=null;
    //onBeforeOpen 事件
    private String onBeforeOpen=null;
    
	/**
	 * The six event attributes start as null and doEnd sets them back to null, so a reused tag
	 * instance does not carry handlers over.
	 */
	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}
	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}
	public String getOnAfterOpen() {
		return onAfterOpen;
	}
	public void setOnAfterOpen(String onAfterOpen) {
		this.onAfterOpen = onAfterOpen;
	}
	public String getOnAfterCancel() {
		return onAfterCancel;
	}
	public void setOnAfterCancel(String onAfterCancel) {
		this.onAfterCancel = onAfterCancel;
	}
	public String getOnAfterClose() {
		return onAfterClose;
	}
	public void setOnAfterClose(String onAfterClose) {
		this.onAfterClose = onAfterClose;
	}
	public String getOnBeforeClose() {
		return onBeforeClose;
	}
	public void setOnBeforeClose(String onBeforeClose) {
		this.onBeforeClose = onBeforeClose;
	}
	public String getOnBeforeOpen() {
		return onBeforeOpen;
	}
	public void setOnBeforeOpen(String onBeforeOpen) {
		this.onBeforeOpen = onBeforeOpen;
	}
	/**
	 * 
	 *功能:初始化属性
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
    	
		// getHtmlTag supplies the page-level tag that collects this view object; the notation is
		// added to it before any markup is written.
		PageTag jspTag =super.getHtmlTag();
		
		Notation notation=new Notation();
		notation.setId(getId());
        notation.setCaption(getCaption());
        notation.setAnimate(getAnimate());
        notation.setStyle(getStyle());
        // Width and height come from this class's own fields, which doEnd does not reset.
        notation.setWidth(this.getWidth());
        notation.setHeight(this.getHeight());
		notation.setOnBeforeCancel(getOnBeforeCancel());
        notation.setOnBeforeClose(getOnBeforeClose());
        notation.setOnBeforeOpen(getOnBeforeOpen());
        
        // These three read the fields directly rather than through getters; the values are the
        // same because the getters only return the fields.
        notation.setOnAfterCancel(onAfterCancel);
        notation.setOnAfterClose(onAfterClose);
        notation.setOnAfterOpen(onAfterOpen);
        // setValues runs after the explicit setters above, so any property it also assigns
        // replaces the value set here.
        setValues(notation);
		jspTag.add(notation);
		// The same getProperties string is appended to all three elements, so each of them carries
		// the same attributes.
		StringBuffer sb=new StringBuffer("");
		sb.append("<div  class=\"notation\" " +super.getProperties()+">");
		sb.append("<canvas  class=\"canvas\" "+super.getProperties()+"></canvas>");
		sb.append("<div  class=\"notation-content\" "+super.getProperties()+">");
	    // The outer and content divs stay open here; the canvas is closed at once. The tag body is
	    // written inside the notation-content div.
	    print(sb.toString());
		// The body is included so that it lands inside the still-open content div.
		return EVAL_BODY_INCLUDE;//执行包含body体
	}

	/**
     * 
     *功能:重置属性
     * @return void
     */
	public void doEnd(){
		// Puts the editor and validation fields back to their declared defaults: empty strings,
		// useValue "false", searchTable and the event handlers null. The search flags, search
		// size, action and fields, width and height keep their current values.
		super.doEnd();
        editorType="";
		dataType="";	
		dropDown="";	
		dataset="";	
		field="";	
		maxLength="";	
		required="";	
		requiredLabel="";	
		readOnly = "";	
		value 			= "";
		validators 		= "";
		autoShowDropDownButton =	"";
		dropDownButtonPos		 = "";
		onGetValue	 = "";
		onSetValue	 = "";
		onUpdate	 = "";
		useValue = "false";
		searchTable=null;
	    onBeforeCancel=null;
	    onAfterOpen=null;
	    onAfterCancel=null;
	    onAfterClose=null;
	    onBeforeClose=null;
	    onBeforeOpen=null;
	}
	
	/**
     * 
     *功能:标签结束,输出闭合标记
     * @return  int
     * @throws JspException
     */
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer("");
		// Closes first the notation-content div and then the outer notation div, both opened in
		// doStartTag; the canvas needs no closing here.
		sb.append("</div></div>");
		print(sb.toString());
		// Returns whatever the inherited end handling decides after the closing markup is out.
		return super.doEndTag();
	}

	/**
	 * Adds nothing to the inherited release.
	 */
	public void release() {
		super.release();
	}
	
	/**
     * 
     *功能:获取标签类型
     * @return String
     */
    public String getTagType(){
    	// A fixed type name, the same for every instance.
    	return "Text";
    }

    /**
     * 
     *功能:得到编辑类型
     * @return String
     */
    public String getEditorType() {
		// Defaults to the empty string and is cleared back to it by doEnd.
		return editorType;
	}

	/**
     * 
     *功能:设置编辑类型
     * @return void
     */
	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	/**
     * 
     *功能:得到数据类型
     * @return String
     */
	public String getDataType() {
		return dataType;
	}

	/**
     * 
     *功能:设置数据类型
     * @return void
     */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
     * 
     *功能:得到下拉
     * @return String
     */
	public String getDropDown() {
		return dropDown;
	}

	/**
     * 
     *功能:设置下拉
     * @return void
     */
	public void setDropDown(String dropDown) {
		this.dropDown = dropDown;
	}

	/**
     * 
     *功能:得到数据集
     * @return String
     */
	public String getDataset() {
		// Empty by default, and doEnd clears it back to empty.
		return dataset;
	}
	/**
     * 
     *功能:设置数据集
     * @return  void
     */
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	/**
     * 
     *功能:得到字段
     * @return String
     */
	public String getField() {
		return field;
	}
	/**
     * 
     *功能:设置字段
     * @return  void
     */
	public void setField(String field) {
		this.field = field;
	}

	/**
     * 
     *功能:得到最大长度
     * @return String
     */
	public String getMaxLength() {
		// Held as a String, not a number; any parsing is left to whatever reads it.
		return maxLength;
	}
	/**
     * 
     *功能:设置最大长度
     * @return  void
     */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	/**
     * 
     *功能:得到是否必输项
     * @return String
     */
	public String getRequired() {
		// A String flag rather than a boolean; it starts empty and doEnd clears it to empty.
		return required;
	}
	/**
     * 
     *功能:设置是否必输项
     * @return void
     */
	public void setRequired(String required) {
		this.required = required;
	}

	/**
     * 
     *功能:获得必输标签
     * @return String
     */
	public String getRequiredLabel() {
		return requiredLabel;
	}
	/**
     * 
     *功能:设置必输标签
     * @return void
     */
	public void setRequiredLabel(String requiredLabel) {
		this.requiredLabel = requiredLabel;
	}

	/**
     * 
     *功能:得到是否只读
     * @return String
     */
	public String getReadOnly() {
		return readOnly;
	}
	/**
     * 
     *功能:设置只读
     * @return void
     */
	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	/**
     * 
     *功能: 获得取值
     * @return String 
     */
	public String getValue(){
		// Returns the notation's own value field, which doEnd sets back to the empty string.
		return value;
	}
	/**
     * 
     *功能:设置取值 
     * @return void
     */
	public void  setValue(String value){
		this.value=value;
	}

	/**
     * 
     *功能:得到  验证
     * @return String
     */
	public String getValidators() {
		return validators;
	}
	/**
     * 
     *功能:设置 验证
     * @return void
     */
	public void setValidators(String validators) {
		this.validators = validators;
	}

	/**
     * 
     *功能:得到自动显示下拉按钮
     * @return String
     */
	public String getAutoShowDropDownButton() {
		// Kept as text; doEnd sets it back to empty along with the drop-down position.
		return autoShowDropDownButton;
	}
	/**
     * 
     *功能:设置自动显示下拉按钮
     * @return void
     */
	public void setAutoShowDropDownButton(String autoShowDropDownButton) {
		this.autoShowDropDownButton = autoShowDropDownButton;
	}

	/**
     * 
     *功能:获得取值事件
     * @return String
     */
	public String getOnGetValue(){
		return onGetValue;
	}
	/**
     * 
     *功能:设置取值事件
     * @return void
     */
	public void  setOnGetValue(String onGetValue){
		this.onGetValue=onGetValue;
	}
	/**
     * 
     *功能:获得设置赋值事件
     * @return String
     */
	public String getOnSetValue(){
		return onSetValue;
	}
	/**
     * 
     *功能:设置赋值事件
     * @return void
     */
	public void  setOnSetValue(String onSetValue){
		this.onSetValue=onSetValue;
	}
	/**
     * 
     *功能:获得更新事件
     * @return String
     */
	public String getOnUpdate(){
		return onUpdate;
	}
	/**
     * 
     *功能:设置更新事件 
     * @return void
     */
	public void setOnUpdate(String onUpdate) {
		this.onUpdate = onUpdate;
	}
	
	/**
     * 
     *功能:获得 下拉html位置
     * @return String
     */
	public String getDropDownButtonPos() {
		return dropDownButtonPos;
	}
	/**
     * 
     *功能:设置 下拉html位置 
     * @return void
     */
	public void setDropDownButtonPos(String dropDownButtonPos) {
		this.dropDownButtonPos = dropDownButtonPos;
	}
	/**
	 * Protected, so subclasses and classes in this package can read them directly. Each starts as
	 * the empty string, not null, and doEnd writes the empty string back.
	 */
	protected String editorType = 			"";
	protected String  dataType = 			"";
	protected String  dropDown = 			"";//关联自定义下拉
	protected String  dataset = 			"";
	protected String  field = 			"";
	protected String  maxLength = 			"";
	protected String  required = 			"";
	protected String  requiredLabel = 			"";
	protected String  readOnly = 			"";
	protected String value 			= "";
	protected String validators 		= "";
	protected String autoShowDropDownButton =	"";
	protected String dropDownButtonPos		 = "";
	protected String onGetValue	 = "";
	protected String onSetValue	 = "";
	protected String onUpdate	 = "";
	/**
	 * Unlike the editor fields above, searchTable starts as null and doEnd resets it to null.
	 */
	private String searchTable=null;
	/**
	 * Search is off by default, pinyin matching is on, and the size defaults to 10. None of these
	 * are touched by doEnd.
	 */
	private boolean search = false;
	private boolean searchByPinyin = true;
    private int searchSize = 10;
    private String searchAction = "";
    private String searchUseField = "";
    private String searchDisplayField = "";
    /**
     * A String holding "false" rather than a boolean; doEnd writes "false" back.
     */
    private String useValue="false";
    private String  width;
	private String  height;

	/**
     * 
     *功能:获得使用值
     * @return String
     */
	public String getUseValue(){
		// Starts as the string "false" and is reset to it by doEnd.
		return useValue;
	}
	/**
     * 
     *功能:设置使用值
     * @return void
     */
	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}
	/**
     * 
     *功能:获得 查询
     * @return boolean
     */
	public boolean getSearch() {
		// A plain boolean that defaults to false.
		return search;
	}

	/**
     * 
     *功能:设置 查询
     * @return void
     */
	public void setSearch(boolean search) {
		this.search = search;
	}
	/**
     * 
     *功能:获得按拼音查询
     * @return boolean
     */
	public boolean getSearchByPinyin() {
		return searchByPinyin;
	}
	/**
     * 
     *功能:设置 按拼音查询
     * @return void
     */
	public void setSearchByPinyin(boolean searchByPinyin) {
		this.searchByPinyin = searchByPinyin;
	}
	/**
     * 
     *功能:获得查询数量
     * @return int
     */
	public int getSearchSize() {
		// Defaults to 10 and is not checked for zero or negative values.
		return searchSize;
	}
	/**
     * 
     *功能:设置 查询数量
     * @return void
     */
	public void setSearchSize(int searchSize) {
		this.searchSize = searchSize;
	}
	/**
     * 
     *功能:获得查询事件
     * @return String
     */
	public String getSearchAction() {
		return searchAction;
	}
	/**
     * 
     *功能:设置查询事件 
     * @return void
     */
	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}
	/**
     * 
     *功能:获得查询使用字段
     * @return String
     */
	public String getSearchUseField() {
		return searchUseField;
	}

	/**
     * 
     *功能:设置查询使用字段 
     * @return void
     */
	public void setSearchUseField(String searchUseField) {
		this.searchUseField = searchUseField;
	}
	/**
     * 
     *功能:获得  查询显示字段
     * @return String
     */
	public String getSearchDisplayField() {
		return searchDisplayField;
	}

	/**
     * 
     *功能:设置 查询显示字段 
     * @return void
     */
	public void setSearchDisplayField(String searchDisplayField) {
		this.searchDisplayField = searchDisplayField;
	}
	/**
     * 
     *功能:获得查询表
     * @return String
     */
	public String getSearchTable() {
		// The only search field that doEnd resets, back to null.
		return searchTable;
	}
	/**
     * 
     *功能:设置查询表
     * @return void
     */
	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}
	/**
     * 
     *功能:得到宽
     * @return String
     */
	public String getWidth() {
		// Read by doStartTag and passed to the Notation; it has no default, so it stays null until
		// set.
		return width;
	}
	/**
     * 
     *功能:设置 宽 
     * @return void
     */
	public void setWidth(String width) {
		this.width = width;
	}
	/**
     * 
     *功能:得到高
     * @return String
     */
	public String getHeight() {
		return height;
	}
	/**
     * 
     *功能:设置  高
     * @return void
     */
	public void setHeight(String height) {
		this.height = height;
	}
	
}
