/*
 * Adds items to a popup menu. When the parent tag is a PopMenuTag, the new item goes into that
 * menu's item list. When the parent is another item tag that holds an item, the new item becomes a
 * sub-item of it, so items nest to any depth. Each item gets a generated id of the form "control_"
 * plus a UUID, independent of the tag's own id. Under any other parent, nothing is added. The
 * editor and search attributes further down only have accessors and are not read by doStartTag.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.util.UUID;
import com.lorbevel.view.PopMenuItem;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class PopMenuItemTag extends AbstractInvisibleTag {
	private String caption;
	private String image;
	private String action;
	private PopMenuItem contextMenuItem;

	public PopMenuItem getContextMenuItem() {
		return contextMenuItem;
	}

	public void setContextMenuItem(PopMenuItem contextMenuItem) {
		this.contextMenuItem = contextMenuItem;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public int doStartTag() throws JspException {
		Tag tag = super.getParent();
		// Reset first, so that an item under an unsupported parent leaves null behind. Its own
		// children then fail the non-null check below and add nothing.
		contextMenuItem = null;
		StrutsActionContext context = (StrutsActionContext) this.getRequest()
				.getAttribute("ACTIONCONTEXT");
		if (tag instanceof PopMenuTag) {
			PopMenuTag contextMenuTag = (PopMenuTag) tag;
			contextMenuItem = new PopMenuItem();
			this.setValues(contextMenuItem);
			// A new id is generated on every start, so repeated renderings of the same tag give
			// distinct item ids.
			contextMenuItem.setId("control_" + UUID.generate());
			contextMenuItem.setCaption(this.getCaption());
			contextMenuItem.setAction(action);
			contextMenuItem.setImage(image);
			contextMenuItem.setStyle(this.getStyle());

			contextMenuTag.getCm().addMenuItem(contextMenuItem);
		} else if (tag instanceof PopMenuItemTag && ((PopMenuItemTag) tag).getContextMenuItem() != null) {
			PopMenuItemTag contextMenuItemTag = (PopMenuItemTag) tag;
			contextMenuItem = new PopMenuItem();
			this.setValues(contextMenuItem);
			contextMenuItem.setId("control_" + UUID.generate());
			contextMenuItem.setCaption(this.getCaption());
			contextMenuItem.setAction(action);
			contextMenuItem.setStyle(this.getStyle());
			// The parent's contextMenuItem is set here when the parent was added as an item,
			// because the parent's doStartTag runs before the child's.
			contextMenuItemTag.getContextMenuItem().addMenuItem(contextMenuItem);
		}
		// The body is always evaluated so that nested item tags can attach sub-items to
		// contextMenuItem.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Only caption, image and action are cleared. contextMenuItem keeps its last value until the
	 * next start tag resets it.
	 */
	@Override
	public void doEnd() {
		super.doEnd();
		caption = null;
		image = null;
		action = null;
	}

	@Override
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	@Override
	public void release() {
		super.release();
	}

	public String getTagType() {
		return "Text";
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDropDown() {
		return dropDown;
	}

	public void setDropDown(String dropDown) {
		this.dropDown = dropDown;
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

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getRequiredLabel() {
		return requiredLabel;
	}

	public void setRequiredLabel(String requiredLabel) {
		this.requiredLabel = requiredLabel;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Returns this class's own value field, which starts as an empty string, rather than any value
	 * kept by the superclass.
	 */
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	public String getValidators() {
		return validators;
	}

	public void setValidators(String validators) {
		this.validators = validators;
	}

	public String getAutoShowDropDownButton() {
		return autoShowDropDownButton;
	}

	public void setAutoShowDropDownButton(String autoShowDropDownButton) {
		this.autoShowDropDownButton = autoShowDropDownButton;
	}

	public String getOnGetValue() {
		return onGetValue;
	}

	public void setOnGetValue(String onGetValue) {
		this.onGetValue = onGetValue;
	}

	public String getOnSetValue() {
		return onSetValue;
	}

	public void setOnSetValue(String onSetValue) {
		this.onSetValue = onSetValue;
	}

	public String getOnUpdate() {
		return onUpdate;
	}

	public void setOnUpdate(String onUpdate) {
		this.onUpdate = onUpdate;
	}

	public String getDropDownButtonPos() {
		return dropDownButtonPos;
	}

	public void setDropDownButtonPos(String dropDownButtonPos) {
		this.dropDownButtonPos = dropDownButtonPos;
	}

	/**
	 * These editor attributes default to empty strings rather than null and are only reachable
	 * through the accessors above.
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
	protected String dropDownButtonPos = "";
	protected String onGetValue = "";
	protected String onSetValue = "";
	protected String onUpdate = "";
	/**
	 * searchTable alone starts as null; the other search text attributes start empty, and useValue
	 * is the text "false" rather than a boolean.
	 */
	private String searchTable;
	/**
	 * 是否可检索
	 */
	private boolean search = false;

	/**
	 * 是否允许按拼音检索
	 */
	private boolean searchByPinyin = true;

	/**
	 * 检索窗口展示几行
	 */

	private int searchSize = 10;
	private String searchAction = "";
	private String searchUseField = "";
	private String searchDisplayField = "";
	private String useValue = "false";

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public boolean getSearch() {
		return this.search;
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
}
