/*
 * Form bean carrying the id of a stored view batch and the JavaScript namespace requested for the
 * script.
 */
package com.lorbevel.js.form;

import com.lorbevel.basic.form.BasicForm;

public class JSForm extends BasicForm{
	private String jsId;

	private String controlsNamespace;
	
	
	public String getControlsNamespace() {
		return controlsNamespace;
	}

	public void setControlsNamespace(String controlsNamespace) {
		this.controlsNamespace = controlsNamespace;
	}

	public String getJsId() {
		return jsId;
	}

	public void setJsId(String jsId) {
		this.jsId = jsId;
	}	
	
	
}
