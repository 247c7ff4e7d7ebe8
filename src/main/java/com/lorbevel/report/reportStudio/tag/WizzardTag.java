/*
 * Builds the Wizzard view that nested WizzardPageTag elements attach their pages to, and holds the
 * wizard's handler strings. doInit creates a fresh Wizzard, stores it in the wizzard field and
 * copies id, style and the open, close, cancel and finish handlers onto it, decoding only onFinish
 * with Code.decode. doStart returns BODY_INCLUDE so the page tags in the body are processed. doEnd
 * prints nothing.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Wizzard;

public class WizzardTag extends ReportElementTag {

	/**
	 * Every doInit call overwrites this with a new Wizzard, including one set earlier through
	 * setWizzard.
	 */
	private Wizzard wizzard;
	/**
	 * Defaults to the empty string, so doInit decodes it even when the attribute is never given;
	 * only an explicit null skips decoding.
	 */
	private String onFinish="";
	private String blockUIOpacity="0.6";

	protected String path;
	protected String contextRelative;
	protected String sourceField;
	protected String lookupField;
	protected String windowIcon;
	protected String windowCaption;
	protected String windowWidth;
	protected String windowHeight;
	protected String alwaysRefresh;

	protected String onBeforeCancel;


    public String getBlockUIOpacity() {
        return blockUIOpacity;
    }

    public void setBlockUIOpacity(String blockUIOpacity) {
        this.blockUIOpacity = blockUIOpacity;
    }

	protected String getDropDownType() {
		return "lookup";
	}



	public Wizzard getWizzard() {
		return wizzard;
	}

	public void setWizzard(Wizzard wizzard) {
		this.wizzard = wizzard;
	}

	public String getTagType() {
		return "LookupDropDown";
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getWindowIcon() {
		return windowIcon;
	}

	public void setWindowIcon(String windowIcon) {
		this.windowIcon = windowIcon;
	}

	public String getWindowCaption() {
		return windowCaption;
	}

	public void setWindowCaption(String windowCaption) {
		this.windowCaption = windowCaption;
	}


	public String getWindowWidth() {
		return windowWidth;
	}

	public void setWindowWidth(String windowWidth) {
		this.windowWidth = windowWidth;
	}

	public String getWindowHeight() {
		return windowHeight;
	}

	public void setWindowHeight(String windowHeight) {
		this.windowHeight = windowHeight;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getLookupField() {
		return lookupField;
	}

	public void setLookupField(String lookupField) {
		this.lookupField = lookupField;
	}

	public String getAlwaysRefresh() {
		return alwaysRefresh;
	}

	public void setAlwaysRefresh(String alwaysRefresh) {
		this.alwaysRefresh = alwaysRefresh;
	}

	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String contextRelative) {
		this.contextRelative = contextRelative;
	}

	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}

	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}

	public String getOnFinish() {
		return onFinish;
	}

	public void setOnFinish(String onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public int doEnd() {
		// Writes no closing markup because doStart opened none.
		return 1;
	}




	/**
	 * These handlers default to null, unlike onFinish, so the wizard receives null for any of them
	 * not set on the tag.
	 */
	private String onAfterOpen=null;
	private String onAfterCancel=null;
	private String onAfterClose=null;
	private String onBeforeClose=null;
	private String onBeforeOpen=null;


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

	private String onSelect;

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	@Override
	protected AbstractView doInit() {

		wizzard=new Wizzard();
		wizzard.setId(getId());
		wizzard.setStyle(getStyle());
		// The local variable shadows the field, so the stored attribute stays raw and repeated
		// doInit calls decode it once each, never twice.
		String onFinish=getOnFinish();
		if(onFinish!=null){
			onFinish=Code.decode(onFinish);
		}
		wizzard.setOnFinish(onFinish);
		// The before-handlers are passed through their getters and the after-handlers below are
		// passed from the fields directly. A subclass overriding getOnAfterOpen therefore would
		// not change what reaches the wizard. All of them are passed undecoded.
		wizzard.setOnBeforeCancel(getOnBeforeCancel());
		wizzard.setOnBeforeClose(getOnBeforeClose());
		wizzard.setOnBeforeOpen(getOnBeforeOpen());


		wizzard.setOnAfterCancel(onAfterCancel);
		wizzard.setOnAfterClose(onAfterClose);
		wizzard.setOnAfterOpen(onAfterOpen);

		return wizzard;
	}

	@Override
	public int doStart() {
		// Lets the nested page tags run so they can attach their pages to this wizard.
		return BODY_INCLUDE;
	}

}
