/*
 * Models a rectangle between a start and an end corner and paints it either flat or as a pseudo-3D
 * bar with extra faces. Both fill and draw fill the front rectangle built from the two corners. In
 * 3D mode they then add a darker side face and a top or bottom face, shifted by xOffset and
 * yOffset. The 3D branches also store the outline's corners in fields that toAreaCoords reads
 * later, so in 3D mode fill or draw must run before toAreaCoords. Paint types are compared
 * case-sensitively, so values other than "2D" and "3D" paint nothing.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class RectangleShape extends BasicShape {
	
	/**
	 * Width and height are end minus start, so start is expected to be the top-left corner;
	 * otherwise they come out negative and fillRect paints nothing.
	 */
	private PointShape startPoint;	
	private PointShape endPoint;	
	
	/**
	 * Depth of the 3D faces in pixels: the side face is shifted right by xOffset and the top face
	 * up by yOffset.
	 */
	private double xOffset = 10.0;
	private double yOffset = 10.0;	
	
	/**
	 * Outline corners, rebuilt on every 3D fill or draw and read only by toAreaCoords; they stay
	 * null until one of those runs.
	 */
	private PointShape topLeftPoint;
	private PointShape topRightPoint;
	private PointShape rightBottomPoint;
	private PointShape leftBottomPoint;
	
	/**
	 * When true, 3D fill draws its depth faces on the left and bottom inside the front rectangle
	 * instead of outside it up and to the right; draw ignores this flag.
	 */
	private boolean inner3D = false;
		
	public RectangleShape(){}
	
	public RectangleShape(PointShape startPoint, PointShape endPoint){
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	/**
	 * Integer division truncates the half-width, e.g. start x 10 and end x 25 give 10 + 7 = 17.
	 */
	public PointShape getCenterTop(){
		int x = getStartPoint().getX() + (getEndPoint().getX()-getStartPoint().getX())/2;
		return new PointShape(x, getStartPoint().getY());
	}
	
	/**获得矩形的中点Y坐标属性 
	 */
	public double getCenterY(){
		// The half-height is an int division widened afterwards, so y from 0 to 5 gives 2.0.
		// getCenterX instead divides by 2.0 and gives 12.5 for x from 10 to 25.
		return getStartPoint().getY() + (getEndPoint().getY()-getStartPoint().getY())/2;
	}
	
	/**获得矩形的中点X坐标属性 
	 */
	public double getCenterX(){
		return getStartPoint().getX() + (getEndPoint().getX()-getStartPoint().getX())/2.0;
	}
	
	/**获得矩形的宽度属性
	 */
	public int getWidth(){
		return getEndPoint().getX()-getStartPoint().getX();
	}
	/**获得矩形的高度属性
	 */
	public int getHeight(){
		return getEndPoint().getY()-getStartPoint().getY();
	}
	
	//填充矩形
	@Override
	public void fill(Graphics2D graphics) {
		graphics.setPaint(backgroundPaint);
		
		int width = endPoint.getX()-startPoint.getX();
		int height = endPoint.getY()-startPoint.getY();
		
		// In 2D only the front rectangle is filled, with backgroundPaint.
		if("2D".equals(getPaintType())){
			graphics.fillRect(startPoint.getX(), startPoint.getY(), width, height);
		}else if("3D".equals(getPaintType()) && !inner3D){
			
			int x = getStartPoint().getX();
			int y = getStartPoint().getY();
			int rWidth = getWidth();
			int rHeight = getHeight();
			
			Rectangle2D rect = new Rectangle(x,
										y,
										rWidth,
										rHeight);
			
			graphics.fill(rect);
			
			GeneralPath bar3dRight = null;

			// Example for a front rectangle at (0,0) sized 100x50 with both offsets 10: x0=0,
			// x1=10, x2=100, x3=110, y0=-10, y1=0, y2=40, y3=50.
			double x0 = rect.getMinX();
			double x1 = x0 + getXOffset();
			double x2 = rect.getMaxX();
			double x3 = x2 + getXOffset();
			double y0 = rect.getMinY() - getYOffset();
			double y1 = rect.getMinY();
			double y2 = rect.getMaxY() - getYOffset();
			double y3 = rect.getMaxY();

			topLeftPoint = new PointShape();
			topRightPoint = new PointShape();
			rightBottomPoint = new PointShape();
			
			// intValue truncates toward zero, so fractional offsets lose their fraction in the
			// stored corners; the example gives top-left (10,-10), top-right (110,-10) and
			// right-bottom (110,40).
			topLeftPoint.setX(new Double(x1).intValue());
			topLeftPoint.setY(new Double(y0).intValue());
			topRightPoint.setX(new Double(x3).intValue());
			topRightPoint.setY(new Double(y0).intValue());
			rightBottomPoint.setX(new Double(x3).intValue());
			rightBottomPoint.setY(new Double(y2).intValue());

			leftBottomPoint = new PointShape();
			// The front face's bottom-left corner, e.g. (0,50).
			leftBottomPoint.setX(startPoint.getX());
			leftBottomPoint.setY(startPoint.getY() + getHeight());

			// Right face, e.g. (100,50), (100,0), (110,-10), (110,40).
			bar3dRight = new GeneralPath();
			bar3dRight.moveTo((float) x2, (float) y3);
			bar3dRight.lineTo((float) x2, (float) y1);
			bar3dRight.lineTo((float) x3, (float) y0);
			bar3dRight.lineTo((float) x3, (float) y2);
			bar3dRight.closePath();

			// The darker shade applies only to a plain Color; any other Paint fills the faces like
			// the front. The darker paint stays set for the top face too.
			if (backgroundPaint instanceof Color) {
				graphics.setPaint(((Color) backgroundPaint).darker());
			}
			graphics.fill(bar3dRight);

			// Top face joining the front's top edge to the shifted edge, e.g. (0,0), (10,-10),
			// (110,-10), (100,0).
			GeneralPath bar3dTop = null;
			bar3dTop = new GeneralPath();
			bar3dTop.moveTo((float) x0, (float) y1);
			bar3dTop.lineTo((float) x1, (float) y0);
			bar3dTop.lineTo((float) x3, (float) y0);
			bar3dTop.lineTo((float) x2, (float) y1);
			bar3dTop.closePath();
			
			graphics.fill(bar3dTop);
			
		}else if("3D".equals(getPaintType()) && inner3D){	
			
			int x = getStartPoint().getX();
			int y = getStartPoint().getY();
			int rWidth = getWidth();
			int rHeight = getHeight();
			
			Rectangle2D rect = new Rectangle(x,
										y,
										rWidth,
										rHeight);			
			graphics.fill(rect);

			GeneralPath bar3dLeft = null;

			// Here y0 and y1 sit at the bottom of the front, so the same 100x50 example gives
			// y0=40, y1=50, y3=0, and the faces land inside the rectangle.
			double x0 = rect.getMinX();
			double x1 = x0 + getXOffset();
			double x2 = rect.getMaxX();
			double x3 = x2 + getXOffset();
			double y0 = rect.getMaxY() - getYOffset();
			double y1 = rect.getMaxY();
			double y2 = rect.getMinY() - getYOffset();
			double y3 = rect.getMinY();

			topLeftPoint = new PointShape();
			topRightPoint = new PointShape();
			rightBottomPoint = new PointShape();
			
			// Inner-mode corners stay within the front face, e.g. top-left (10,0), top-right
			// (100,0), right-bottom (100,40).
			topLeftPoint.setX(new Double(x1).intValue());
			topLeftPoint.setY(new Double(y3).intValue());
			topRightPoint.setX(new Double(x2).intValue());
			topRightPoint.setY(new Double(y3).intValue());
			rightBottomPoint.setX(new Double(x2).intValue());
			rightBottomPoint.setY(new Double(y0).intValue());

			leftBottomPoint = new PointShape();
			leftBottomPoint.setX(startPoint.getX());
			leftBottomPoint.setY(startPoint.getY() + getHeight());

			// Left face painted over the filled front, e.g. (0,50), (10,40), (10,0), (0,0).
			bar3dLeft = new GeneralPath();
			bar3dLeft.moveTo((float) x0, (float) y1);
			bar3dLeft.lineTo((float) x1, (float) y0);
			bar3dLeft.lineTo((float) x1, (float) y3);
			bar3dLeft.lineTo((float) x0, (float) y3);
			bar3dLeft.closePath();

			if (backgroundPaint instanceof Color) {				
				graphics.setPaint(((Color) backgroundPaint).darker());
			}
			graphics.fill(bar3dLeft);

			// Bottom face, e.g. (0,50), (10,40), (100,40), (100,50).
			GeneralPath bar3dBottom = null;
			bar3dBottom = new GeneralPath();
			bar3dBottom.moveTo((float)x0, (float)y1);
			bar3dBottom.lineTo((float)x1, (float)y0);
			bar3dBottom.lineTo((float)x2, (float)y0);
			bar3dBottom.lineTo((float)x2, (float)y1);
			bar3dBottom.closePath();
			
			graphics.fill(bar3dBottom);
		}
	}

	//画矩形
	@Override
	public void draw(Graphics2D graphics) {
		graphics.setPaint(backgroundPaint);
		
		int width = endPoint.getX()-startPoint.getX();
		int height = endPoint.getY()-startPoint.getY();
		
		// In 2D, draw fills the rectangle just as fill does rather than stroking an outline.
		if("2D".equals(getPaintType())){			
			graphics.fill(new Rectangle(startPoint.getX(), 
										startPoint.getY(), 
										width, 
										height));
		}else if("3D".equals(getPaintType())){
			// Repeats fill's outer 3D faces whatever inner3D is, and refreshes the corner fields
			// used by toAreaCoords.
			graphics.setPaint(backgroundPaint);
			
			int x = getStartPoint().getX();
			int y = getStartPoint().getY();
			int rWidth = getWidth();
			int rHeight = getHeight();
			
			Rectangle2D rect = new Rectangle(x,
										y,
										rWidth,
										rHeight);
			graphics.fill(rect);			
			
			GeneralPath bar3dRight = null;

			double x0 = rect.getMinX();
			double x1 = x0 + getXOffset();
			double x2 = rect.getMaxX();
			double x3 = x2 + getXOffset();
			double y0 = rect.getMinY() - getYOffset();
			double y1 = rect.getMinY();
			double y2 = rect.getMaxY() - getYOffset();
			double y3 = rect.getMaxY();

			topLeftPoint = new PointShape();
			topRightPoint = new PointShape();
			rightBottomPoint = new PointShape();
			
			topLeftPoint.setX(new Double(x1).intValue());
			topLeftPoint.setY(new Double(y0).intValue());
			topRightPoint.setX(new Double(x3).intValue());
			topRightPoint.setY(new Double(y0).intValue());
			rightBottomPoint.setX(new Double(x3).intValue());
			rightBottomPoint.setY(new Double(y2).intValue());

			leftBottomPoint = new PointShape();
			leftBottomPoint.setX(startPoint.getX());
			leftBottomPoint.setY(startPoint.getY() + getHeight());

			bar3dRight = new GeneralPath();
			bar3dRight.moveTo((float) x2, (float) y3);
			bar3dRight.lineTo((float) x2, (float) y1);
			bar3dRight.lineTo((float) x3, (float) y0);
			bar3dRight.lineTo((float) x3, (float) y2);
			bar3dRight.closePath();

			if (backgroundPaint instanceof Color) {
				graphics.setPaint(((Color) backgroundPaint).darker());
			}
			graphics.fill(bar3dRight);

			GeneralPath bar3dTop = null;
			bar3dTop = new GeneralPath();
			bar3dTop.moveTo((float) x0, (float) y1);
			bar3dTop.lineTo((float) x1, (float) y0);
			bar3dTop.lineTo((float) x3, (float) y0);
			bar3dTop.lineTo((float) x2, (float) y1);
			bar3dTop.closePath();
			
			graphics.fill(bar3dTop);
			
		}
	}
		
	@Override
	public String toAreaCoords() {
		StringBuffer coords = new StringBuffer();
		// 2D gives the two corners as "x1,y1,x2,y2", e.g. "0,0,100,50".
		if("2D".equals(getPaintType())){
			coords.append(startPoint.getX()+",");
			coords.append(startPoint.getY()+",");
			coords.append(endPoint.getX()+",");
			coords.append(endPoint.getY());
		}else{
			// Traces the 3D outline through six points; for the outer example this is
			// "0,0,0,50,100,50,110,40,110,-10,10,-10". The corner fields are set only by a 3D fill
			// or draw, so one of them must have run first.
			coords.append(startPoint.getX()+",");
			coords.append(startPoint.getY()+",");			
			coords.append(leftBottomPoint.getX()+",");
			coords.append(leftBottomPoint.getY()+",");						
			coords.append(endPoint.getX()+",");
			coords.append(endPoint.getY()+",");						
			coords.append(rightBottomPoint.getX()+",");
			coords.append(rightBottomPoint.getY()+",");									
			coords.append(topRightPoint.getX()+",");
			coords.append(topRightPoint.getY()+",");												
			coords.append(topLeftPoint.getX()+",");
			coords.append(topLeftPoint.getY());
		}
		return coords.toString();
	}
	
	public PointShape getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(PointShape startPoint) {
		this.startPoint = startPoint;
	}

	public PointShape getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(PointShape endPoint) {
		this.endPoint = endPoint;
	}

	public double getXOffset() {
		return xOffset;
	}

	public void setXOffset(double offset) {
		xOffset = offset;
	}

	public double getYOffset() {
		return yOffset;
	}

	public void setYOffset(double offset) {
		yOffset = offset;
	}

	@Override
	public String getMapAreaShape() {
		// "rect" and "poly" are the HTML image-map area shapes that match the two coordinate
		// formats of toAreaCoords.
		return "2D".equals(getPaintType()) ? "rect" : "poly";
	}

	public boolean isInner3D() {
		return inner3D;
	}

	public void setInner3D(boolean inner3d) {
		inner3D = inner3d;
	}

}
