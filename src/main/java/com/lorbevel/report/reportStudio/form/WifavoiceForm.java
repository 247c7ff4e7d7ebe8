/*
 * Form extending ReportBasicForm that holds two unparsed strings, features and voiceData, with
 * plain getters and setters. Nothing here interprets their content.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;

public class WifavoiceForm extends ReportBasicForm {
	
	private String features;
	private String voiceData;
	
	public String getVoiceData() {
		return voiceData;
	}
	public void setVoiceData(String voiceData) {
		this.voiceData = voiceData;
	}
	public String getFeatures() {
		return features;
	}
	public void setFeatures(String features) {
		this.features = features;
	}
		
}
