/*
 * Abstract base for picture-designer parts, built on BasicShape. It adds an integer bounding box
 * as protected fields, which subclasses such as Men, Xuanniu and Zhuanpan read directly in their
 * drawing code.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.wifachart.to.shape.BasicShape;

/**
 * 图片设计器中的部件：由左上角(x,y)和宽、高定位，子类在draw、fill中画出自己
 */
public abstract class DesignerShape extends BasicShape
{

	protected int x;

	protected int y;

	protected int width;

	protected int height;

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

}
