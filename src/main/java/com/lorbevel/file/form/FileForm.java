/*
 * Request form for storage-space actions. The JSON inputs stay unparsed strings here, and several
 * paths can arrive at once for deletion.
 */
package com.lorbevel.file.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 存储空间操作的表单：路径、新增项的JSON、删除的路径、移动的JSON和改名的新旧名称
 */
public class FileForm extends BasicForm {

	private String path;
	private String fileInfos;
	/**
	 * deletePaths is the only array field, so one request can name several items to delete.
	 */
	private String[] deletePaths;
	private String moveIcons;
	/**
	 * oldName and newName are read as a pair for a rename, and neither is checked against the
	 * other.
	 */
	private String oldName;
	private String newName;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(String fileInfos) {
		this.fileInfos = fileInfos;
	}

	public String[] getDeletePaths() {
		return deletePaths;
	}

	public void setDeletePaths(String[] deletePaths) {
		this.deletePaths = deletePaths;
	}

	public String getMoveIcons() {
		return moveIcons;
	}

	public void setMoveIcons(String moveIcons) {
		this.moveIcons = moveIcons;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}
}
