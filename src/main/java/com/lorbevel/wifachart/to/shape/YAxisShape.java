package com.lorbevel.wifachart.to.shape;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: The shape of the AXIS.
 * This class is used to draw a Y-Axis.
 */
public class YAxisShape extends BasicShape{

	//axis. sides
	private List<Object> coordes = new ArrayList<Object>();//sides of y-axis
	/**
	 * Labels are rendered with this font and also measured with it, so changing it changes both
	 * the label widths and the column that getAxisInfoWidth reports.
	 */
	private Font coordFont = new Font("宋体", Font.PLAIN, 10);//font for y-axis sides.
	private Paint coordPaint = new Color(0x60634E);//font color of the y-axis side.
	private List<BasicShape> coordShapes = new ArrayList<BasicShape>();//shape list of the y-axis sides.
	
	/**
	 * Horizontal gap in pixels between a label's right edge and the axis start x.
	 */
	private int coordBlankWidth = 4;//the width of the separator for the y-axis sides
	
	private int height;//the height of y-axis
	private Double maxValue;
	private int markNumber = 6;//scaling
	private double xOffset = 10;
	private double yOffset = 10;
	//title of the y-axis. 
	private String title;
	private int tvBlankHeight = 5;//the separator between the side of the y-axis and the title.
	private Font titleFont = new Font("楷体", Font.BOLD, 10);//the font of the title of the y-axis
	
	private PointShape startPoint;//start point of the y-axis
	private PointShape endPoint;//the end point of the y-axis
	private XYAxisAreaShape xyAxis;
	
	//the blank height between the coordes.
	private double coordLeaveTopLength = 0;
	/**
	 * Pixels kept free at the bottom and top of the axis, so the first and last labels are pulled
	 * inward from the ends.
	 */
	private double coordLeaveBottomLength = 0;
	
	private boolean isOriginCoord = true;
	
	private boolean drawAreaLine = false;
	
	public boolean getDrawAreaLine() {

		return drawAreaLine;

	}
	
	public void setDrawAreaLine(boolean drawAreaLine) {
		this.drawAreaLine = drawAreaLine;
	}
	
	public boolean getOriginCoord() {
		return isOriginCoord;
	}
	
	public void setOriginCoord(boolean isOriginCoord) {
		this.isOriginCoord = isOriginCoord;
	}
	
	/**
	 * add a new coord to coords list.
	 * @param coord
	 */
	public void addCoord(Object coord) {
		
		this.coordes.add(coord);
		
	}
	
	public XYAxisAreaShape getXyAxis() {
		return xyAxis;
	}

	public void setXyAxis(XYAxisAreaShape xyAxis) {
		this.xyAxis = xyAxis;
	}

	/** get the max value of width for the y-axis sides.
	 * used to calculate the position of the title.
	 * @param graphics
	 * @return
	 */
	public int getMaxValuePixelWidth(Graphics2D graphics) {
		
		// Returns 0 for an empty list. Every element must be non-null because toString is called
		// on it.
		int size = coordes.size();
		double max = 0;
		for(int i = 0; i<size; i++) {
			String str = coordes.get(i).toString();
			double maxValuePixelWidth = GraphicsUtil.getPixelWidth(graphics, coordFont, str);
			if(maxValuePixelWidth > max) {
				max = maxValuePixelWidth;
			}
		}

		// Truncates the width, for example 37.8 becomes 37.
		return new Double(max).intValue();

	}
	
	/** get the max value of height for the y-axis sides.
	 * @param graphics
	 * @return
	 */
	public int getMaxValuePixelHeight(Graphics2D graphics) {
		
		int size = coordes.size();
		double max = 0;
		for(int i = 0; i<size; i++) {
			String str = coordes.get(i).toString();
			double maxValuePixelHeight = GraphicsUtil.getPixelHeight(graphics, coordFont, str);
			if(maxValuePixelHeight > max) {
				max = maxValuePixelHeight;
			}
		}
		
		return new Double(max).intValue();
		
	}
	
	/**
	 * get the width of the title blank.
	 * @param graphics
	 * @return
	 */
	public int getTitlePixelWidth(Graphics2D graphics) {
		
		// With no title, no width is reserved for it, but getAxisInfoWidth still adds the gap.
		if(CommonUtil.isNullorEmpty(title)) {
			return 0;
		}
		double titlePixelWidth = GraphicsUtil.getPixelWidth(graphics, titleFont, title);
		return new Double(titlePixelWidth).intValue();
		
	}
	
	/**
	 * get the width of thewhole width of the axis shape includes the y-axis sides,
	 * the separator and the title width.
	 * @param graphics
	 * @return
	 */
	public int getAxisInfoWidth(Graphics2D graphics) {
		
		// tvBlankHeight is used here as a horizontal gap. Example: labels 30 + gap 5 + title 40 =
		// 75; with no title the result is 35.
		return getMaxValuePixelWidth(graphics) + tvBlankHeight + getTitlePixelWidth(graphics);
		
	}
	
	public int getAxisHeight() {
		
		return endPoint.getY() - startPoint.getY();
		
	}
	
	@Override
	public void draw(Graphics2D graphics) {
		
		// The check ignores case, and any paint type other than 2D or 3D draws nothing.
		if("2D".equalsIgnoreCase(this.getPaintType())) {
			draw2d(graphics);
		} else if("3D".equalsIgnoreCase(this.getPaintType())) {
			draw3d(graphics);
		}
		
	}

	/**
	 * draw 2D y-axis
	 * @param graphics
	 */
	public void draw2d(Graphics2D graphics) {
		
		RectangleShape yAxis = new RectangleShape(startPoint, endPoint);
		yAxis.setBackgroundPaint(new Color(0xCBCBCA));
		yAxis.draw(graphics);
		//draw pieces of y axis, such as 10, 40, 60, 80, 100, etc..
		drawCoordes(graphics);
		
	}
	
	/**
	 * draw 3D y-axis
	 * @param graphics
	 */
	public void draw3d(Graphics2D graphics) {
		
		RectangleShape yAxis = new RectangleShape(startPoint, endPoint);
		
		yAxis.setPaintType("3D");
		yAxis.setBackgroundPaint(new Color(0xCFCFCE));
		// The rectangle gets the axis offsets so its 3D depth matches this axis.
		yAxis.setXOffset(xOffset);
		yAxis.setYOffset(yOffset);
		yAxis.draw(graphics);
		//draw pieces of y axis, such as 10, 40, 60, 80, 100, etc..
		drawCoordes(graphics);
		
	}
	
	@Override
	public void fill(Graphics2D graphics) {
		
	}
	
	/**
	 * draw pieces of y axis, such as 10, 40, 60, 80, 100, etc..
	 * @param graphics
	 */
	public void drawCoordes(Graphics2D graphics) {
		
		double maxValuePixelWidth = getMaxValuePixelWidth(graphics);
		double maxValuePixelHeight = getMaxValuePixelHeight(graphics);
		getXyAxis().getXAxis();
		// Index 0 is drawn at the bottom and later indexes go upward.
		int size = coordes.size();
		//from bottom to top
		double p = size;
		// The end point is taken as the bottom and the start point as the top. Example: start y
		// 50, end y 250, no margins and 6 labels gives 200 / 5 = 40 px per step.
		double fontAreaHeight = getEndPoint().getY() - getStartPoint().getY() - coordLeaveTopLength
				 - coordLeaveBottomLength;
		//the height between the pieces of the coordes.
		double distance = 0;
		p = size - 1;
		// With one label the step stays 0 and the label sits at the bottom; with no labels nothing
		// is drawn.
		if(size> 1) {
			distance = fontAreaHeight/p;
		}
		double startDrawY = getEndPoint().getY() - coordLeaveBottomLength;
		for(int i = 0; i < size; i++) {
			String str = coordes.get(i).toString();

			
			int fontWidth = GraphicsUtil.getPixelWidth(graphics, coordFont, str);
			// Right-aligns the label against the axis. Example: start x 60, label width 20, gap 4
			// gives x = 36.
			int x = new Double(getStartPoint().getX() - fontWidth - coordBlankWidth).intValue();
			int fontHeight = GraphicsUtil.getPixelHeight(graphics, coordFont, str);
			// drawString takes a baseline, so it is set half the text height below the tick to
			// roughly centre the label on it.
			int y = new Double(startDrawY - i * distance + fontHeight/2.0).intValue();
			// This list is appended to on every call and is never cleared here, so repeated draws
			// add more entries.
			coordShapes.add(new RectangleShape(new PointShape(x, y - fontHeight), new PointShape(x + fontWidth, y)));
			graphics.setPaint(coordPaint);
			graphics.setFont(coordFont);
			graphics.drawString(str, x, y);
			if(this.drawAreaLine) {
				int lineY = new Double(startDrawY - i * distance).intValue();
				
				if("2D".equalsIgnoreCase(getPaintType())) {
					
					// Each band spans from this tick down to the one below, so index 0 has no
					// band. Even bands are shaded and one pixel taller, and odd bands are white.
					if(i > 0) {
						if(i % 2 == 0) {
							RectangleShape r = new RectangleShape(new PointShape(getStartPoint().getX() + 1, lineY), 
									new PointShape(getStartPoint().getX() + getWidth() - 1, new Double(lineY + distance).intValue() + 1));
							
							r.setBackgroundPaint(new Color(0xF1F3EB));
							r.draw(graphics);
						
						} else {
							
							RectangleShape r = new RectangleShape(new PointShape(getStartPoint().getX() + 1, lineY), 
									new PointShape(getStartPoint().getX() + getWidth() - 1, new Double(lineY + distance).intValue()));
							
							r.setBackgroundPaint(new Color(0xFFFFFF));
							r.draw(graphics);
						}
						
					}
				
				} 
				
				//no line for origin coord
				if(i != size - 1 && i != 0) {
					//draw x axis line of the area
					LineShape line = new LineShape();
					line.setBackgroundPaint(new Color(0xA4A4A4));
					line.setStartPoint(new PointShape(getStartPoint().getX(), lineY));
					line.setEndPoint(new PointShape(getEndPoint().getX() - 1, lineY));
					line.draw(graphics);
				}
			}
		}
	}
	
	@Override
	public String toAreaCoords() {
		
		return null;
		
	}

	public int getWidth() {
		
		// Positive only when the end point lies to the right of the start point.
		return getEndPoint().getX() - getStartPoint().getX();
		
	}

	public int getHeight() {
		
		return getEndPoint().getY() - getStartPoint().getY();
		
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public int getMarkNumber() {
		return markNumber;
	}

	public void setMarkNumber(int markNumber) {
		this.markNumber = markNumber;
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

	@Override
	public String getTitle() {
		
		return title;
		
	}

	@Override
	public void setTitle(String title) {
		
		this.title = title;
		
	}
	
	/** 
	 * the tile list of the y-axis sides
	 * @return
	 */
	public List<Object> getCoordes() {
		
		return coordes;
		
	}

	/**
	 * set the tile list of the y-axis sides
	 * @param coordes
	 */
	public void setCoordes(List<Object> coordes) {
		
		this.coordes = coordes;
		
	}

	public Font getCoordFont() {
		
		return coordFont;
		
	}

	public void setCoordFont(Font coordFont) {
		
		this.coordFont = coordFont;
		
	}

	public Paint getCoordPaint() {
		
		return coordPaint;
		
	}

	public void setCoordPaint(Paint coordPaint) {
		
		this.coordPaint = coordPaint;
		
	}

	public List<BasicShape> getCoordShapes() {
		
		return coordShapes;
		
	}

	public void setCoordShapes(List<BasicShape> coordShapes) {
		
		this.coordShapes = coordShapes;
		
	}

	public int getCoordBlankWidth() {
		
		return coordBlankWidth;
		
	}

	public void setCoordBlankWidth(int coordBlankWidth) {
		
		this.coordBlankWidth = coordBlankWidth;
		
	}

	public double getCoordLeaveBottomLength() {
		return coordLeaveBottomLength;
	}

	public void setCoordLeaveBottomLength(double coordLeaveBottomLength) {
		this.coordLeaveBottomLength = coordLeaveBottomLength;
	}
	
	public void setCoordLeaveTopLength(double coordLeaveTopLength) {
		this.coordLeaveTopLength = coordLeaveTopLength;
	}

	/**
	 * get the pixel blank between the coord sides and the title
	 * @return
	 */
	public int getTvBlankHeight() {
		
		return tvBlankHeight;
		
	}

	public void setTvBlankHeight(int tvBlankHeight) {
		
		this.tvBlankHeight = tvBlankHeight;
		
	}

	public Font getTitleFont() {
		
		return titleFont;
		
	}

	public void setTitleFont(Font titleFont) {
		
		this.titleFont = titleFont;
		
	}

	/**
	 * get x offset of the axis. this is used to draw 3D shapes
	 * @return
	 */
	public double getXOffset() {
		
		return xOffset;
		
	}

	/**
	 * set x offset of the axis. this is used to draw 3D shapes
	 * @param offset
	 */
	public void setXOffset(double offset) {
		
		xOffset = offset;
		
	}

	/**
	 * get y offset of the axis. this is used to draw 3D shapes
	 * @return
	 */
	public double getYOffset() {
		
		return yOffset;
		
	}

	/**
	 * set y offset of the axis. this is used to draw 3D shapes
	 * @param offset
	 */
	public void setYOffset(double offset) {
		
		yOffset = offset;
		
	}

	@Override
	public String getMapAreaShape() {
		return null;
	}

}
