/*
 * Draws a door leaf inside the inherited box: a filled grey rectangle, a 4-pixel frame band along
 * each edge, then a rounded handle near the right edge. fill calls draw, and both image-map
 * methods return null.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * 关闭状态下门扇的外侧：门面、边框和开启一侧的拉手
 */
public class Men extends DesignerShape
{

	@Override
	public void draw(Graphics2D g2d)
	{
		//门面
		RectangleShape front = new RectangleShape(new PointShape(x, y), new PointShape(x + width, y + height));
		front.setBackgroundPaint(new Color(190, 194, 198));
		front.fill(g2d);

		//门扇边框
		g2d.setPaint(new Color(0x673F33));
		g2d.fillRect(this.x, this.y, this.width, 4);
		g2d.fillRect(this.x, this.y, 4, this.height);
		g2d.fillRect(this.x + this.width - 4, this.y, 4, this.height);
		g2d.fillRect(this.x, this.y + this.height - 4, this.width, 4);

		//拉手，在门扇右侧竖直居中
		int handleWidth = Math.max(this.width / 20, 4);
		int handleHeight = this.height / 5;
		// Example: a box of width 200 and height 300 gives handleWidth 10 and handleHeight 60, so
		// the handle spans x+170 to x+180 and starts at y+120. Widths under 80 fall back to a
		// handleWidth of 4.
		g2d.fillRoundRect(this.x + this.width - 3 * handleWidth, this.y + (this.height - handleHeight) / 2,
				handleWidth, handleHeight, handleWidth, handleWidth);
	}

	@Override
	public void fill(Graphics2D g2d)
	{
		draw(g2d);
	}

	@Override
	public String getMapAreaShape()
	{
		return null;
	}

	@Override
	public String toAreaCoords()
	{
		return null;
	}

}
