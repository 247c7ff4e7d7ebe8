package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * One cube of a data package. DataPackageServiceImpl.getCubes selects cubes by dataPackage.id and
 * orders them by name.
 */
public class DataPackageCubePojo extends BasicPojo {
	private String id;

	private String name;

	/**
	 * 所属数据包，一进多，多对一
	 */
	private DataPackagePojo dataPackage;

	public DataPackagePojo getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(DataPackagePojo dataPackage) {
		this.dataPackage = dataPackage;
	}
	
	private String refPath;

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public String getRefPath() {
		return refPath;
	}

	public void setRefPath(String pRefPath) {
		this.refPath = pRefPath;
	}

	public String getId() {
		return id;
	}

	public void setId(String pId) {
		this.id = pId;
	}

}
