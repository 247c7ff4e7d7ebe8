/*
 * Form for file pages that adds several properties on top of those inherited from LineCompareForm.
 * It holds a typed list of FilePojo files, one selected FilePojo, a menu-file list and three text
 * fields, each exposed only through a plain getter and setter.
 */
package com.lorbevel.basic.form;

import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.image.form.LineCompareForm;

import java.util.List;

/**
 * 文件页面form
 * 
 */
public class MainForm extends LineCompareForm {
	/**
	 * menuFiles is a raw List with no element type, while files below is typed to FilePojo.
	 */
	private List menuFiles;
	private List<FilePojo> files;
	private FilePojo file;
	private String selfContent;
	private String scriptContent;
	private String desktopIcons;
	public String getDesktopIcons() {
		return desktopIcons;
	}
	public void setDesktopIcons(String desktopIcons) {
		this.desktopIcons = desktopIcons;
	}
	public String getSelfContent() {
		return selfContent;
	}
	public void setSelfContent(String selfContent) {
		this.selfContent = selfContent;
	}
	
	public List<FilePojo> getFiles() {
		return files;
	}
	public void setFiles(List<FilePojo> files) {
		this.files = files;
	}
	public FilePojo getFile() {
		return file;
	}
	public void setFile(FilePojo file) {
		this.file = file;
	}
	public List getMenuFiles() {
		return menuFiles;
	}
	public void setMenuFiles(List menuFiles) {
		this.menuFiles = menuFiles;
	}
	public String getScriptContent() {
		return scriptContent;
	}
	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}
	
}
