/*
 * Button tag that turns its attributes into a Command view object and registers it with the
 * enclosing page tag when the start tag is processed. Each of its twenty attribute fields, plus
 * the tag id, is copied into the Command. Whatever has been set before doStartTag is what the
 * Command carries. doEnd puts each field back to the value it is declared with, so a handler used
 * again starts from the same defaults. The end tag adds nothing of its own.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Command;

import javax.servlet.jsp.JspException;

//按钮标签
public class CommandTag extends AbstractTag {
	// 地址
	private String action = null;
	private String method = null;
	private String commitParamControlFilter = null;
	/**
	 * There is no initializer, so this starts as null, the same value doEnd gives it.
	 */
	private String commitControlFilter ;
	// 执行完成后调用的脚本函数
	private String onExecuteFinish = null;
	// 成功执行时调用的脚本函数
	private String onExecuteSuccess = null;
	// 失败执行时调用的脚本函数
	private String onExecuteFailure = null; 
	//true表示ajax提交，false表示同步提交
	private boolean async = true;
	// 等待消息
	private String waitMessage = "正在处理中,请稍后...";
	// 是否弹出新页面
	private boolean newWindow = false;
	// 是否在新表单中提交（提交表单内部独立的内容）
	private boolean newForm = false;
	// 是否重新加载所有控件
	private boolean rebuildControls = true;
	// 在操作成功后显示操作结果
	private boolean showInfoOnSuccess = false;
	// 在操作失败后显示操作失败信息
	private boolean showInfoOnFailure = true;
	// 操作成功时的提示方式
	private String showMessageWayOnSuccess = "block";
	// 操作失败时的提示方式
	private String showMessageWayOnFailure = "dialog";
	// 成功操作消息显示的时间
	private int showMessageTimeOnSuccess = 1;
	// 失败操作消息显示的时间
	private int showMessageTimeOnFailure = 1;
	// 是否提交控件数据
	private boolean commitControl = true;
	// 是否按ajax方式提交控件数据，如果为false，数据将以非ajax方式提交到后台
	private boolean ajaxCommitParameters = true;
	
	/**
	 * Boolean properties use a get prefix rather than is. JavaBeans introspection accepts a get
	 * accessor for a boolean property as well.
	 */
	public boolean getAjaxCommitParameters() {
		return ajaxCommitParameters;
	}
	public void setAjaxCommitParameters(boolean ajaxCommitParameters) {
		this.ajaxCommitParameters = ajaxCommitParameters;
	}
	public boolean getCommitControl() {
		return commitControl;
	}
	public void setCommitControl(boolean commitControl) {
		this.commitControl = commitControl;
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

	public void setCommitControlFilter(String commitControlFilter) {
		this.commitControlFilter = commitControlFilter;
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
	
	public boolean getRebuildControls() {
		return rebuildControls;
	}
	
	public void setRebuildControls(boolean rebuildControls) {
		this.rebuildControls = rebuildControls;
	}
	
	public boolean getShowInfoOnSuccess() {
		return showInfoOnSuccess;
	}

	public void setShowInfoOnSuccess(boolean showInfoOnSuccess) {
		this.showInfoOnSuccess = showInfoOnSuccess;
	}

	public boolean getShowInfoOnFailure() {
		return showInfoOnFailure;
	}

	public void setShowInfoOnFailure(boolean showInfoOnFailure) {
		this.showInfoOnFailure = showInfoOnFailure;
	}

	public String getShowMessageWayOnSuccess() {
		return showMessageWayOnSuccess;
	}

	public void setShowMessageWayOnSuccess(String showMessageWayOnSuccess) {
		this.showMessageWayOnSuccess = showMessageWayOnSuccess;
	}

	public String getShowMessageWayOnFailure() {
		return showMessageWayOnFailure;
	}

	public void setShowMessageWayOnFailure(String showMessageWayOnFailure) {
		this.showMessageWayOnFailure = showMessageWayOnFailure;
	}

	public int getShowMessageTimeOnSuccess() {
		return showMessageTimeOnSuccess;
	}

	public void setShowMessageTimeOnSuccess(int showMessageTimeOnSuccess) {
		this.showMessageTimeOnSuccess = showMessageTimeOnSuccess;
	}

	public int getShowMessageTimeOnFailure() {
		return showMessageTimeOnFailure;
	}

	public void setShowMessageTimeOnFailure(int showMessageTimeOnFailure) {
		this.showMessageTimeOnFailure = showMessageTimeOnFailure;
	}

	/**
	 * Restores every attribute, newForm included, to its declared default after the superclass
	 * reset. A changed default has to be changed in both places, or the first use of a handler and
	 * later uses would start differently.
	 */
	public void doEnd() {
		super.doEnd();
		action = null;
		method = null;
		commitParamControlFilter=null;
		commitControlFilter =null;
		onExecuteFinish = null;
		onExecuteSuccess = null;
		onExecuteFailure=null;
		async = true;
		// This text must stay identical to the field initializer, or reused handlers would show a
		// different wait message.
		waitMessage = "正在处理中,请稍后...";
		newWindow = false;
		newForm = false;
		rebuildControls = true;
		showInfoOnSuccess = false;
		showInfoOnFailure = true;
		showMessageWayOnSuccess = "block";
		showMessageWayOnFailure = "dialog";
		showMessageTimeOnSuccess = 1;
		showMessageTimeOnFailure = 1;
		commitControl = true;
		ajaxCommitParameters = true;
	}

	/**
	 * The process of start tag
	 */
	public int doStartTag() throws JspException {
		// The enclosing page tag is looked up first because the finished Command is handed to it.
		PageTag htmlTag = super.getHtmlTag();
		
		// A new Command is built on each start tag, so Commands already added to the page tag are
		// not changed by later attribute values on this handler.
		Command command = new Command();
		
		// The id comes from the superclass accessor, not from a field of this tag.
		command.setId(getId());
		command.setAction(action);
		command.setMethod(method);
		command.setAsync(async);
		command.setCommitParamControlFilter(commitParamControlFilter);
		command.setCommitControlFilter(commitControlFilter);
		
		command.setOnExecuteFinish(onExecuteFinish);
		command.setOnExecuteSuccess(onExecuteSuccess);
		command.setOnExecuteFailure(onExecuteFailure);
		command.setWaitMessage(waitMessage);
		command.setNewWindow(newWindow);
		command.setNewForm(newForm);
		command.setRebuildControls(rebuildControls);
		command.setShowInfoOnSuccess(showInfoOnSuccess);
		command.setShowInfoOnFailure(showInfoOnFailure);
		command.setShowMessageWayOnSuccess(showMessageWayOnSuccess);
		command.setShowMessageWayOnFailure(showMessageWayOnFailure);

		command.setShowMessageTimeOnSuccess(showMessageTimeOnSuccess);
		command.setShowMessageTimeOnFailure(showMessageTimeOnFailure);
		command.setCommitControl(commitControl);
		command.setAjaxCommitParameters(ajaxCommitParameters);
		// The Command is registered before super.doStartTag runs, and the superclass result
		// decides how the body is handled.
		htmlTag.add(command);
		return super.doStartTag();
	}
	/**
	 * The process of end tag
	 */
	public int doEndTag() throws JspException {
		// No extra output is written here; all this tag contributes is the Command registered in
		// doStartTag.
		return super.doEndTag();
	}

	/**
	 * doStartTag copies newForm and doEnd resets it to false, like the other attributes.
	 */
	public boolean getNewForm() {
		return newForm;
	}
	public void setNewForm(boolean newForm) {
		this.newForm = newForm;
	}
}
