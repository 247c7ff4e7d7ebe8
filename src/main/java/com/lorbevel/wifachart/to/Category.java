/*
 * Holds a category name, set once in the constructor and never changed afterwards.
 */
package com.lorbevel.wifachart.to;

/**
 * 分类：名称及坐标轴上标注的图形
 */
public class Category extends BasicTO
{
	private String name ;

	public Category(String name)
	{
		this.name = name ;
	}

	public String getName() {
		return name;
	}
}
