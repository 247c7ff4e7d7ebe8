/*
 * Base for chart shapes: subclasses implement drawing, filling and the two hot-spot values, while
 * this class keeps the paint, paint type, title and area size they share. PointShape, for one,
 * sets backgroundPaint on the graphics before drawing.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * 图形基类：在Graphics2D上画出（draw）或填充（fill）自己，并给出HTML热点地图中
 * area的形状（getMapAreaShape）和坐标（toAreaCoords），没有热点时两者为null
 */
public abstract class BasicShape {

	/**
	 * 画图所用的颜色
	 */
	protected Paint backgroundPaint;

	/**
	 * 画图类型：2D或3D
	 */
	private String paintType = "2D";

	private String title;

	/**
	 * 所在图表区域的宽和高
	 */
	public int areaWidth;

	/**
	 * Public and unchecked like areaWidth; nothing in this class reads either of them.
	 */
	public int areaHeight;

	public abstract void draw(Graphics2D graphics);

	public abstract void fill(Graphics2D graphics);

	/**
	 * area的shape属性：rect、circle、polygon
	 */
	public abstract String getMapAreaShape();

	/**
	 * area的coords属性
	 */
	public abstract String toAreaCoords();

	public Paint getBackgroundPaint() {
		return backgroundPaint;
	}

	public void setBackgroundPaint(Paint backgroundPaint) {
		this.backgroundPaint = backgroundPaint;
	}

	public String getPaintType() {
		return paintType;
	}

	public void setPaintType(String paintType) {
		this.paintType = paintType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
