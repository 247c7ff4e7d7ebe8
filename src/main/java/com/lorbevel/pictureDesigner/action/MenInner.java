/*
 * Paints the inner face of a door leaf as a DesignerShape within its x, y, width and height. draw
 * first fills an outer 3D rectangle across the whole box. It then lays solid 4-pixel strips along
 * the top, left and bottom edges, and finally fills an inset 3D panel on top. menThick supplies
 * both 3D offsets of both rectangles, so it must be set before draw runs; fill only calls draw.
 * The image-map methods return null.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;

import java.awt.Color;
import java.awt.Graphics2D;

public class MenInner extends DesignerShape
{

	/**
	 * 门扇的厚度
	 */
	public int menThick = 10;
	
	

	
	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#draw(java.awt.Graphics2D)
	 */
	@Override
	public void draw(Graphics2D g2d)
	{
		RectangleShape farHorizontalFront = new RectangleShape();

		farHorizontalFront.setPaintType("3D");

		// Both offsets take the same thickness, so with the default menThick of 10 each rectangle
		// gets an X offset and a Y offset of 10.
		int xOffset = this.menThick;
		int yOffset = this.menThick;

		PointShape startPoint = new PointShape(x, y);

		farHorizontalFront.setStartPoint(startPoint);

		PointShape endPoint = new PointShape(x + width, y + height);


		farHorizontalFront.setXOffset(xOffset);
		farHorizontalFront.setYOffset(yOffset);

		farHorizontalFront.setEndPoint(endPoint);

		
		Color c = new Color(240, 245, 249);
		farHorizontalFront.setBackgroundPaint(c);

		farHorizontalFront.fill(g2d);
		
		//铝门扇绘制后再绘制边框
		g2d.setPaint(new Color(0x673F33));
		// Only the top, left and bottom edges get strips. For example, x=0, y=70, width=300 and
		// height=800 put the top strip at rows 70-73 and the bottom strip at rows 866-869.
		g2d.fillRect(this.x, this.y, this.width, 4);
		g2d.fillRect(this.x, this.y, 4,this.height);
		g2d.fillRect(this.x, this.y + this.height -4, this.width, 4);
		
		
		//铝门扇的镶板
		
		RectangleShape farHorizontalFrontInner = new RectangleShape();

		farHorizontalFrontInner.setPaintType("3D");

		farHorizontalFrontInner.setInner3D(true);
		
		PointShape mStartPoint = new PointShape(this.x + 20, this.y+20);

		farHorizontalFrontInner.setStartPoint(mStartPoint);

		// The inset starts 20 pixels in and ends 40 pixels short of the far edges. With width 300
		// and height 800 it runs from x+20 to x+260 and from y+20 to y+760. A width under 60 puts
		// the end point left of the start point.
		PointShape mEndPoint = new PointShape(this.x + this.width - 40, this.y + this.height -40);


		farHorizontalFrontInner.setXOffset(xOffset);
		farHorizontalFrontInner.setYOffset(yOffset);

		farHorizontalFrontInner.setEndPoint(mEndPoint);



		Color cInner = new Color(233, 234, 228);
		farHorizontalFrontInner.setBackgroundPaint(cInner);

		farHorizontalFrontInner.fill(g2d);

	}

	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#fill(java.awt.Graphics2D)
	 */
	@Override
	public void fill(Graphics2D g2d)
	{
		draw(g2d);
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.wifachart.to.shape.Shape#getMapAreaShape()
	 */
	@Override
	public String getMapAreaShape()
	{
		// A null here and in toAreaCoords means this shape contributes no image-map area.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.wifachart.to.shape.Shape#toAreaCoords()
	 */
	@Override
	public String toAreaCoords()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#getX()
	 */
	@Override
	public int getX()
	{
		return x;
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#setX(int)
	 */
	@Override
	public void setX(int x)
	{
		this.x = x;
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#getY()
	 */
	@Override
	public int getY()
	{
		return y;
	}

	/* (non-Javadoc)
	 * @see com.lorbevel.pictureDesigner.action.DesignerShape#setY(int)
	 */
	@Override
	public void setY(int y)
	{
		this.y = y;
	}

	public int getMenThick() {
		return menThick;
	}

	public void setMenThick(int menThick) {
		this.menThick = menThick;
	}

	
	
}
