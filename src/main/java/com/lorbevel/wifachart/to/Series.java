/*
 * Holds a series name, set once in the constructor; no setter changes it afterwards.
 */
package com.lorbevel.wifachart.to;

/**
 * 系列：名称、颜色（paint）及图例上的图形
 */
public class Series extends BasicTO
{
	private String name ;

	public Series(String name)
	{
		this.name = name ;
	}

	public String getName() {
		return name;
	}
}
