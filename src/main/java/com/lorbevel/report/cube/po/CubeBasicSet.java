/*
 * Holds only the cube name; implementing Serializable lets Java serialization write it out.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;

/**
 * Cube的基础设置，和维度、度量一起保存在Cube目录中。
 */
public class CubeBasicSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
