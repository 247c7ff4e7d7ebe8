/*
 * Draws an obliquely viewed turntable in three layers, back to front: a darker copy of the face
 * shifted down by the rim thickness plus a band joining the two, then the face, then a small
 * central hub. The order matters because each fill covers the one before. fill delegates to draw.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.PointShape;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * 转盘：斜看的圆盘，在宽、高范围内画出盘面、下方的盘厚和中间的转轴
 */
public class Zhuanpan extends DesignerShape
{

	@Override
	public void draw(Graphics2D g2d)
	{
		//盘厚占高度的六分之一
		int thick = this.height / 6;
		int radiusX = this.width / 2;
		int radiusY = (this.height - thick) / 2;
		int centerX = this.x + radiusX;
		int centerY = this.y + radiusY;

		Color c = new Color(160, 162, 166);

		//盘厚：下移thick的暗色椭圆和连接两椭圆的矩形
		CircleShape side = new CircleShape();
		side.setPoint(new PointShape(centerX, centerY + thick));
		side.setA(radiusX);
		side.setB(radiusY);
		side.setStartAngle(0);
		side.setArcAngle(360);
		side.setBackgroundPaint(c.darker());
		side.fill(g2d);
		// No setPaint comes before this call, so the band is filled with whatever paint g2d holds
		// after side.fill. It covers the full width from centerY down thick pixels, joining the
		// sides of the two shapes.
		g2d.fillRect(this.x, centerY, this.width, thick);

		//盘面
		CircleShape face = new CircleShape();
		face.setPoint(new PointShape(centerX, centerY));
		face.setA(radiusX);
		face.setB(radiusY);
		face.setStartAngle(0);
		face.setArcAngle(360);
		face.setBackgroundPaint(c);
		face.fill(g2d);

		//转轴
		CircleShape axis = new CircleShape();
		axis.setPoint(new PointShape(centerX, centerY));
		axis.setA(radiusX / 8);
		axis.setB(radiusY / 8);
		axis.setStartAngle(0);
		axis.setArcAngle(360);
		axis.setBackgroundPaint(new Color(0x673F33));
		axis.fill(g2d);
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
