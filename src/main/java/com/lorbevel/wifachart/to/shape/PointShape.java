/*
 * A single pixel at integer x, y: draw and fill both paint that one pixel in backgroundPaint, and
 * it offers no hot-spot area.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;

/**
 * 点
 */
public class PointShape extends BasicShape {

	private int x;

	private int y;

	public PointShape() {
	}

	public PointShape(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 到另一点的距离
	 */
	public double getDistance(PointShape point) {
		int xLength = point.getX() - this.x;
		int yLength = point.getY() - this.y;
		// The squares are computed as ints, so (0,0) to (3,4) gives sqrt(9 + 16) = 5.0.
		return Math.sqrt(xLength * xLength + yLength * yLength);
	}

	@Override
	public void draw(Graphics2D graphics) {
		graphics.setPaint(this.backgroundPaint);
		// A line whose two ends coincide covers a single pixel.
		graphics.drawLine(x, y, x, y);
	}

	@Override
	public void fill(Graphics2D graphics) {
		draw(graphics);
	}

	/**
	 * 点没有热点区域
	 */
	@Override
	public String getMapAreaShape() {
		return null;
	}

	@Override
	public String toAreaCoords() {
		return null;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
