/*
 * Holds the settings of a Command view control as fields with defaults and exports them through
 * toMap, layered on the entries supplied by AbstractView.toMap. The fields fall into a few groups:
 * the target action and method, flags and filters for what gets committed, names for the finish,
 * success and failure callbacks, the waiting text, and the display rules for success and failure
 * messages. Setters store values unchecked, and a new field reaches the map only if toMap also
 * puts it.
 */
package com.lorbevel.view;

import java.util.Map;

public class Command extends AbstractView{
	
	/**
	 * These start as null and toMap puts them as they are, so the map returned by super.toMap must
	 * accept null values.
	 */
	private String action=null;
	private String method=null;
	private String commitParamControlFilter=null;
	private String commitControlFilter;
	private String onExecuteFinish=null;
	private String onExecuteSuccess=null;
	private String onExecuteFailure=null;
	/**
	 * The defaults below are what toMap exports when no setter is called: asynchronous execution,
	 * controls committed and rebuilt, no new window or form, and info shown on failure but not on
	 * success.
	 */
	private boolean async=true;
	/**
	 * Default waiting text, exported unchanged under the waitMessage key unless setWaitMessage
	 * replaces it.
	 */
	private String waitMessage="正在处理中,请稍后...";
	private boolean newWindow=false;
	private boolean newForm=false;
	private boolean rebuildControls=true;
	private boolean showInfoOnSuccess=false;
	private boolean showInfoOnFailure=true;
	/**
	 * Success and failure each have their own display way and time. Both times default to 2, and
	 * no setter range-checks them, so zero or negative values pass straight into the map.
	 */
	private String showMessageWayOnSuccess="block";
	private String showMessageWayOnFailure="dialog";
	private int showMessageTimeOnSuccess=2;
	private int showMessageTimeOnFailure=2;
	private boolean commitControl=true;
	private boolean ajaxCommitParameters=true;
	
	/**
	 * Starts from the superclass entries and adds one entry per field, each keyed by its field
	 * name. Because put replaces, any same-named key from super.toMap is overwritten here. The
	 * boolean and int fields are boxed into Boolean and Integer values. Key spelling is what
	 * consumers see, so renaming a field does not rename its key.
	 */
	public Map toMap(){
		Map map=super.toMap();
		map.put("action",action);
		map.put("method",method);
		map.put("async",async);
		map.put("commitControl",commitControl);
		map.put("commitParamControlFilter",commitParamControlFilter);
		map.put("commitControlFilter",commitControlFilter);
		map.put("onExecuteFinish",onExecuteFinish);
		map.put("onExecuteSuccess",onExecuteSuccess);
		map.put("onExecuteFailure",onExecuteFailure);
		map.put("rebuildControls",rebuildControls);
		map.put("waitMessage",waitMessage);
		map.put("newForm",newForm);
		map.put("newWindow",newWindow);
		map.put("showInfoOnSuccess",showInfoOnSuccess);
		map.put("showInfoOnFailure",showInfoOnFailure);
		map.put("showMessageWayOnSuccess",showMessageWayOnSuccess);
		map.put("showMessageWayOnFailure",showMessageWayOnFailure);
		map.put("showMessageTimeOnSuccess",showMessageTimeOnSuccess);
		map.put("showMessageTimeOnFailure",showMessageTimeOnFailure);
		map.put("ajaxCommitParameters",ajaxCommitParameters);
		
		return map;
	}
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getCommitParamControlFilter() {
		return commitParamControlFilter;
	}
	public void setCommitParamControlFilter(String commitParamControlFilter) {
		this.commitParamControlFilter = commitParamControlFilter;
	}
	public String getCommitControlFilter() {
		return commitControlFilter;
	}
	/**
	 * The parameter name differs from the field, but the value lands in commitControlFilter and is
	 * exported under that key.
	 */
	public void setCommitControlFilter(String commitControlsFilter) {
		this.commitControlFilter = commitControlsFilter;
	}
	public String getOnExecuteFinish() {
		return onExecuteFinish;
	}
	public void setOnExecuteFinish(String onExecuteFinish) {
		this.onExecuteFinish = onExecuteFinish;
	}
	public String getOnExecuteSuccess() {
		return onExecuteSuccess;
	}
	public void setOnExecuteSuccess(String onExecuteSuccess) {
		this.onExecuteSuccess = onExecuteSuccess;
	}
	public String getOnExecuteFailure() {
		return onExecuteFailure;
	}
	public void setOnExecuteFailure(String onExecuteFailure) {
		this.onExecuteFailure = onExecuteFailure;
	}
	public boolean getAsync() {
		return async;
	}
	public void setAsync(boolean async) {
		this.async = async;
	}
	public String getWaitMessage() {
		return waitMessage;
	}
	public void setWaitMessage(String waitMessage) {
		this.waitMessage = waitMessage;
	}
	public boolean getNewWindow() {
		return newWindow;
	}
	public void setNewWindow(boolean newWindow) {
		this.newWindow = newWindow;
	}
	public boolean getNewForm() {
		return newForm;
	}
	public void setNewForm(boolean newForm) {
		this.newForm = newForm;
	}
	public boolean getRebuildControls() {
		return rebuildControls;
	}
	public void setRebuildControls(boolean rebuildControls) {
		this.rebuildControls = rebuildControls;
	}
	/**
	 * Both render hooks return null, and every setting of this control is carried by toMap.
	 */
	@Override
	protected String doEnd() {
		return null;
	}
	@Override
	protected String doStart() {
		return null;
	}
	/**
	 * The reported type is a fixed string. setControlType below only returns its argument and
	 * stores nothing, so it never changes this value.
	 */
	@Override
	public String getControlType() {
		return "Command";
	}

	public String setControlType(String controlType){
		return controlType;
	}
	/**
	 * @return the showInfoOnSuccess
	 */
	public boolean getShowInfoOnSuccess() {
		return showInfoOnSuccess;
	}
	/**
	 * @param showInfoOnSuccess the showInfoOnSuccess to set
	 */
	public void setShowInfoOnSuccess(boolean showInfoOnSuccess) {
		this.showInfoOnSuccess = showInfoOnSuccess;
	}
	/**
	 * @return the showInfoOnFailure
	 */
	public boolean getShowInfoOnFailure() {
		return showInfoOnFailure;
	}
	/**
	 * @param showInfoOnFailure the showInfoOnFailure to set
	 */
	public void setShowInfoOnFailure(boolean showInfoOnFailure) {
		this.showInfoOnFailure = showInfoOnFailure;
	}
	/**
	 * @return the showMessageWayOnSuccess
	 */
	public String getShowMessageWayOnSuccess() {
		return showMessageWayOnSuccess;
	}
	/**
	 * @param showMessageWayOnSuccess the showMessageWayOnSuccess to set
	 */
	public void setShowMessageWayOnSuccess(String showMessageWayOnSuccess) {
		this.showMessageWayOnSuccess = showMessageWayOnSuccess;
	}
	/**
	 * @return the showMessageWayOnFailure
	 */
	public String getShowMessageWayOnFailure() {
		return showMessageWayOnFailure;
	}
	/**
	 * @param showMessageWayOnFailure the showMessageWayOnFailure to set
	 */
	public void setShowMessageWayOnFailure(String showMessageWayOnFailure) {
		this.showMessageWayOnFailure = showMessageWayOnFailure;
	}
	/**
	 * @return the showMessageTimeOnSuccess
	 */
	public int getShowMessageTimeOnSuccess() {
		return showMessageTimeOnSuccess;
	}
	/**
	 * @param showMessageTimeOnSuccess the showMessageTimeOnSuccess to set
	 */
	public void setShowMessageTimeOnSuccess(int showMessageTimeOnSuccess) {
		this.showMessageTimeOnSuccess = showMessageTimeOnSuccess;
	}
	/**
	 * @return the showMessageTimeOnFailure
	 */
	public int getShowMessageTimeOnFailure() {
		return showMessageTimeOnFailure;
	}
	/**
	 * @param showMessageTimeOnFailure the showMessageTimeOnFailure to set
	 */
	public void setShowMessageTimeOnFailure(int showMessageTimeOnFailure) {
		this.showMessageTimeOnFailure = showMessageTimeOnFailure;
	}
	/**
	 * @return the commitControl
	 */
	public boolean getCommitControl() {
		return commitControl;
	}
	/**
	 * @param commitControl the commitControl to set
	 */
	public void setCommitControl(boolean commitControl) {
		this.commitControl = commitControl;
	}
	/**
	 * @return the ajaxCommitParameters
	 */
	public boolean getAjaxCommitParameters() {
		return ajaxCommitParameters;
	}
	/**
	 * @param ajaxCommitParameters the ajaxCommitParameters to set
	 */
	public void setAjaxCommitParameters(boolean ajaxCommitParameters) {
		this.ajaxCommitParameters = ajaxCommitParameters;
	}
	
}
