/*
 * Draws a white panel with a one-pixel outline, then a filled circular knob centred in it, using
 * the same frame color as Men. fill delegates to draw, and both image-map methods return null.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.PointShape;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * 门扇旁的白框，中间画一个圆形旋钮
 */
public class Xuanniu extends DesignerShape
{

	@Override
	public void draw(Graphics2D g2d)
	{
		//白框
		g2d.setPaint(Color.WHITE);
		g2d.fillRect(this.x, this.y, this.width, this.height);
		g2d.setPaint(new Color(0xa7a8a4));
		// Subtracting one from the width and height keeps the outline's right and bottom strokes
		// inside the filled area, because drawRect covers width+1 by height+1 pixels.
		g2d.drawRect(this.x, this.y, this.width - 1, this.height - 1);

		//旋钮，直径为宽、高中较小者的一半
		int radius = Math.min(this.width, this.height) / 4;
		CircleShape knob = new CircleShape();
		knob.setPoint(new PointShape(this.x + this.width / 2, this.y + this.height / 2));
		knob.setA(radius);
		knob.setB(radius);
		knob.setStartAngle(0);
		knob.setArcAngle(360);
		knob.setBackgroundPaint(new Color(0x673F33));
		knob.fill(g2d);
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
