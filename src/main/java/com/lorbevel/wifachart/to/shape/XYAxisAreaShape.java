/*
 * Groups an X and a Y axis as a chart's shared plot area; drawing it draws the X axis, then the Y
 * axis, then the drawAreaLine hook, which does nothing here.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;

/**XY轴坐标轴区域
 * 在坐标轴内部没有具体的信息，它表示XY轴交界
 * 的中间区域
 */
public class XYAxisAreaShape extends BasicShape {

	private XAxisShape xAxis;
	
	private YAxisShape yAxis;
	
	public XAxisShape getXAxis() {
		return xAxis;
	}

	public void setXAxis(XAxisShape axis) {
		xAxis = axis;
	}

	public YAxisShape getYAxis() {
		return yAxis;
	}

	public void setYAxis(YAxisShape axis) {
		yAxis = axis;
	}

	/**
	 * Gives each axis a back-reference to this area, so neither argument may be null.
	 */
	public XYAxisAreaShape(XAxisShape xAxis, YAxisShape yAxis){
		this.xAxis = xAxis;
		this.xAxis.setXyAxis(this);
		
		this.yAxis = yAxis;
		this.yAxis.setXyAxis(this);
	}


	@Override
	public void fill(Graphics2D graphics){
		//不做任何处理
	}
	
	@Override
	public void draw(Graphics2D graphics) {
		xAxis.draw(graphics);
		yAxis.draw(graphics);
				
		drawAreaLine(graphics);
	}
		
	public void drawAreaLine(Graphics2D graphics){
	}

	@Override
	public String toAreaCoords() {
		return null;
	}

	@Override
	public String getMapAreaShape() {
		return null;
	}

}
