/*
 * Draws a chart's horizontal axis: a band rectangle between startPoint and endPoint, then the
 * coordes values as evenly spaced labels below it, optionally with vertical grid lines and
 * alternating background bands. setCoordsPosition picks a tilt angle and stores it in
 * coordsPosition. drawCoordes and the measuring methods read that angle, so it should be set
 * before drawing or measuring. Each drawCoordes call appends one rotated label outline per value
 * to coordShapes, and nothing here clears that list. The owning XYAxisAreaShape links itself
 * through xyAxis.
 */
package com.lorbevel.wifachart.to.shape;

import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

public class XAxisShape extends BasicShape{
	
		/**
		 * 坐标值，以集合的模式保存
		 */		 
		private List<Object> coordes = new ArrayList<Object>();	
		
		private Font coordFont = new Font("宋体", Font.PLAIN, 10);
		
		private Paint coordPaint = Color.gray;
		
		/**坐标点的多边形，每个坐标点对应一个多边形，它涵盖了坐标文字的大小，用于
		 * 显示在地图上的大小 */
		private List<BasicShape> coordShapes = new ArrayList<BasicShape>();
		
		/**坐标文字距坐标线的距离 */
		private int coordBlankHeight = 2;
		
		/**
		 * Corners of the axis band; labels are placed below endPoint's y.
		 */
		private PointShape startPoint;
		
		private PointShape endPoint;		
		
		/**
		 * Back-reference set by the XYAxisAreaShape constructor.
		 */
		private XYAxisAreaShape xyAxis;
		
		/**坐标点标注结束点与坐标轴结束点之间空一定的距离 */
		private double coordLeaveRightLength = 0.0;	
		
		/**坐标点标注起始点与坐标轴起始点之间空一定的距离 */
		private double coordLeaveLeftLength = 0.0;
		
		/**是否按坐标均分坐标标示*/
		private boolean isOriginCoord = true; 
		
		private boolean drawAreaLine = false;
		
		/**
		 * Depth handed to the 3D band rectangle in draw3d.
		 */
		private double xOffset = 10.0;
		private double yOffset = 10.0;			
		
		/**坐标标识的倾斜角度（弧度）*/
		private double coordsPosition = 0.0;

		public void addCoord(Object coord){
			this.coordes.add(coord);
		}
	
		/**获取XY轴区域
		 */
		public XYAxisAreaShape getXyAxis() {
			return xyAxis;
		}

		public void setXyAxis(XYAxisAreaShape xyAxis) {
			this.xyAxis = xyAxis;
		}
	
		public int getWidth(){
			return getEndPoint().getX()-getStartPoint().getX();
		}
		
		public int getHeight(){
			return getEndPoint().getY()-getStartPoint().getY();
		}
		
		/**
		 * 获得x轴坐标字符串的最大宽度
		 * @param graphics
		 */
		public int getMaxValuePixelWidth(Graphics2D graphics){
			//算出所有字符串的长度，取最大值
			int size = coordes.size();
			// Keeps the widest label's horizontal projection, truncated to int; a 60-pixel label
			// at 30° projects to about 51.96 and gives 51, and an empty list gives 0.
			double max = 0.0;
			for(int i=0; i<size; i++){
				String str = coordes.get(i).toString();
				double maxValuePixelWidth = 
					GraphicsUtil.getPixelWidth(graphics, coordFont, str);
				//在角度旋转的情况下，坐标字符的宽度需要乘上旋转角度的余弦值
				maxValuePixelWidth = maxValuePixelWidth*Math.cos(coordsPosition);
				if(maxValuePixelWidth>max){
					max = maxValuePixelWidth;
				}
			}
			return new Double(max).intValue();
		}
		
		/**
		 * Multiplies each label's width, not its font height, by the sine of the tilt, giving the
		 * vertical extent of slanted text; at angle 0 the result is always 0, and a 60-pixel label
		 * at 30° gives about 30 before truncation.
		 */
		public int getMaxValuePixelHeight(Graphics2D graphics){
			int size = coordes.size();
			double max = 0.0;
			
			for(int i=0; i<size; i++){
				String str = coordes.get(i).toString();
				double maxValuePixelHeight = 
					GraphicsUtil.getPixelWidth(graphics, coordFont, str);
				//在角度旋转的情况下，坐标字符的高度需要乘上旋转角度的正弦值
				maxValuePixelHeight = maxValuePixelHeight*Math.sin(coordsPosition);
				if(maxValuePixelHeight>max){
					max = maxValuePixelHeight;
				}
			}
			return new Double(max).intValue();
		}
		
		/**
		 * With untilted labels this is just coordBlankHeight, 2 by default.
		 */
		public int getAxisInfoHeight(Graphics2D graphics){
			return coordBlankHeight + getMaxValuePixelHeight(graphics);
		}
				
		/**
		 * Sums the untilted pixel widths of all labels; the result is the same for any postion
		 * value.
		 */
		public int getCoordsTotalWidth(Graphics2D graphics,double postion){
			int size = coordes.size();
			
			int totalWidth = 0;
			for(int i=0;i<size;i++){
				Object axis = coordes.get(i);
				String str = axis.toString();	
				totalWidth = totalWidth + GraphicsUtil.getPixelWidth(graphics, coordFont, str);
			}
			
			return totalWidth;
		}
		
		/**
		 * 设置坐标标注的倾斜角度
		 * 当坐标的标注信息总体宽度超出整个坐标画图范围
		 * 就要设置标注信息的倾斜角度，以防文字之间的覆盖或
		 * 重叠
		 */
		public void setCoordsPosition(Graphics2D graphics,int width){
			
			// Spreads the labels evenly across width minus both margins and tests each label's
			// end, i*distance plus its projected width, against width+20. If any label overruns,
			// the angle grows by 30° and the test repeats. The search starts from the current
			// coordsPosition, not from 0, and stops at the first fitting angle or once the angle
			// is no longer below 90°. Example: width 400, no margins, 5 labels, distance 100, last
			// label 30 px: 430 at 0° and 425 at 30° both reach 420, while at 60° it projects to
			// 15, gives 415, and 60° is kept.
			double fontAreaWidth=0.0;
			int size = coordes.size();
			
			//表示最开始和结束处留下的空白长度
			fontAreaWidth = width-coordLeaveRightLength-coordLeaveLeftLength;
			
			double distance=0.0;
			//表示画出的先标注点与前个标注点之间的距离
			distance = fontAreaWidth/(size-1);

			//角度默认为零
			while(coordsPosition<90.0*(Math.PI/180)){		
				
				boolean notFind = false;
				
				for(int i=0; i<size; i++){
					Object axis = coordes.get(i);
					String str = axis.toString();
					int fontWidth = GraphicsUtil.getPixelWidth(graphics, coordFont, str);
					//将宽度乘上cos，表示角度倾斜时在坐标轴上的投影
					fontWidth = new Double(fontWidth*Math.cos(coordsPosition)).intValue();
					int addWidth  = new Double(i*distance).intValue() + fontWidth;
					
					//允许超出宽度20像素
					if(addWidth>=(width+20)){
						notFind = true;
						break;
					}					
				}
				
				//如果找到了合适的倾斜角度，直接返回，否则增加角度
				if(!notFind){
					return;
				}else{
					//没有找到则继续
					coordsPosition += 30.0*(Math.PI/180);
				}			
			}
		}

		public void drawCoordes(Graphics2D graphics) {
			
			double fontAreaWidth=0.0;
			int size = coordes.size();
			
			//表示最开始和结束处留下的空白长度
			fontAreaWidth = getEndPoint().getX()-getStartPoint().getX()-coordLeaveRightLength-coordLeaveLeftLength;
						
			Font oraginalFont = graphics.getFont();
			
			double startDrawX = 
				getStartPoint().getX() + coordLeaveLeftLength;
			
			double distance=0.0;
			//表示画出的先标注点与前个标注点之间的距离
			double divisor = size;
			divisor = size-1;

			// The first label sits at the left margin and the last at the right margin; with a
			// single label distance stays 0 and it is drawn at startDrawX.
			if(size>1){
				distance = fontAreaWidth/divisor;
			}			
			
			for(int i=0;i<size;i++){
				Object axis = coordes.get(i);
				String str = null;
				if(axis!=null){
					str = axis.toString();
				}	
				
				//计算字符宽度
				int fontWidth = GraphicsUtil.getPixelWidth(graphics, coordFont, str);

				//-- 画出坐标
				//减去字体高度/2，将字符串在标注点处居中
				int n = i;			
				int x = new Double(startDrawX+n*distance-GraphicsUtil.getPixelHeight(graphics, coordFont, str)/2.0).intValue();
				
				PolygonShape polyon = new PolygonShape();
				
				graphics.setFont(coordFont);
				graphics.setPaint(coordPaint);				
				
				//计算倾斜的角度问题
				int y = getEndPoint().getY()+ GraphicsUtil.getPixelHeight(graphics, coordFont, str) + coordBlankHeight;
				
				//polyon下面是4个点，第一点为开始坐标，后面三点为倾斜后点的顺序，
				//这样主要为了便于判断鼠标是否和标注产生碰撞，在鼠标移动到标注的地方给出提示
				
				int fontHeight = GraphicsUtil.getPixelHeight(graphics, coordFont, str);
				
				// The outline follows how Graphics2D.rotate turns the text clockwise about (x,y).
				// At angle 0, with text width w and height h, the points are (x,y), (x,y-h),
				// (x+w,y-h), (x+w,y), the box above the baseline.
				polyon.addPoint(new PointShape(x, y));
				
				//左上角的点，即按倾斜角度逆时针旋转90度后的点
				int topLeftX = new Double(x+fontHeight*Math.sin(coordsPosition)).intValue();
				int topLeftY = new Double(y-fontHeight*Math.cos(coordsPosition)).intValue();
				
				//右下角的点，即按倾斜角度旋转后的点
				int bottomRightX = new Double(x+fontWidth*Math.cos(coordsPosition)).intValue();
				int bottomRightY = new Double(y+fontWidth*Math.sin(coordsPosition)).intValue();
				
				//右上角的点，即按倾斜角度逆时针旋转90度以后的点
				int topRightX = new Double(bottomRightX+fontHeight*Math.sin(coordsPosition)).intValue();
				int topRightY = new Double(bottomRightY-fontHeight*Math.cos(coordsPosition)).intValue();
				
				polyon.addPoint(new PointShape(topLeftX, topLeftY));
				polyon.addPoint(new PointShape(topRightX, topRightY));
				polyon.addPoint(new PointShape(bottomRightX, bottomRightY));				
				
				//先记录好地图了后再进行角度倾斜
				coordShapes.add(polyon);
				
				
				// A null value still adds an outline but draws no text, grid line or band.
				if(str!=null){
					// Rotating back after drawing undoes the tilt, so later labels and lines are
					// not slanted.
					graphics.rotate(coordsPosition, x, y);
					graphics.drawString(str, x, y);
				
					graphics.rotate(-coordsPosition, x, y);				
					
					//画出网格线
					//如果该区域为了图标添加背景和网格，那么，画坐标轴时
					//会画出网格线
					if(drawAreaLine){
						// Skips the first and last label; each line runs from endPoint's y to
						// startPoint's y at the label's unshifted position.
						if(i!=size-1 && i!=0){
							LineShape line = new LineShape();
							line.setBackgroundPaint(new Color(10790052));
							
							line.setStartPoint(
									new PointShape(new Double(startDrawX+n*distance).intValue(),getEndPoint().getY()));
							line.setEndPoint(
									new PointShape(new Double(startDrawX+n*distance).intValue(),getStartPoint().getY()));
							
							line.draw(graphics);
						}
						
						//类型为2D时画出交替颜色的背景条
						if("2D".equalsIgnoreCase(getPaintType()) && i>0){
							if(i%2==0){
								RectangleShape r = new RectangleShape();
								r.setStartPoint(new PointShape(new Double(startDrawX+(n-1)*distance).intValue(),getStartPoint().getY()+1));
								r.setEndPoint(new PointShape(new Double(startDrawX+n*distance-1).intValue(),getEndPoint().getY()-1));
								r.setBackgroundPaint(new Color(15856619));								
								r.draw(graphics);
							}else{
								RectangleShape r = new RectangleShape();
								r.setStartPoint(new PointShape(new Double(startDrawX+(n-1)*distance).intValue(),getStartPoint().getY()+1));
								r.setEndPoint(new PointShape(new Double(startDrawX+n*distance-1).intValue(),getEndPoint().getY()-1));
								r.setBackgroundPaint(new Color(16777215));		
								r.draw(graphics);
							}
						}
						
					}	
				}
			
			}	
			
			//画过需要把画笔的字体设置成原来的，
			//因为在每次画东西的时候都需要设置字体颜色以及画笔
			//如果这里不设置，那么在画其他东西的时候还是会用现在这里
			//设置的字体
			graphics.setFont(oraginalFont);
		}

		@Override
		public void draw(Graphics2D graphics) {
			// Matching ignores case; any other paint type draws nothing.
			if("2D".equalsIgnoreCase(getPaintType())){
				draw2d(graphics);
			}else if("3D".equalsIgnoreCase(getPaintType())){
				draw3d(graphics);
			}
		}
		
		/**
		 * Empty: the axis paints only through draw.
		 */
		@Override
		public void fill(Graphics2D graphics){
			
		}
		
		//在2D情况下画坐标轴，即大致画一条直线加上坐标点
		public void draw2d(Graphics2D graphics){
			// The band keeps the default paint type of a new RectangleShape, so its rendering
			// follows that default.
			RectangleShape xAxis = new RectangleShape(startPoint,endPoint);
			xAxis.setBackgroundPaint(new Color(13355978));
			xAxis.draw(graphics);
			
			drawCoordes(graphics);			
		}
		
		//画出3d类型的坐标轴，X轴的三维效果
		public void draw3d(Graphics2D graphics){			
			
			// Forces the 3D path in RectangleShape.draw and copies this axis's offsets, so the
			// band's depth matches.
			RectangleShape xAxis = new RectangleShape(startPoint,endPoint);
			xAxis.setPaintType("3D");
			
			xAxis.setBackgroundPaint(new Color(0xcfcfce));
			xAxis.setXOffset(xOffset);
			xAxis.setYOffset(yOffset);
			
			xAxis.draw(graphics);
			drawCoordes(graphics);			
		}


		@Override
		public String toAreaCoords() {
			// The axis itself has no map area; label regions are available through coordShapes.
			return null;
		}

		public List<Object> getCoordes() {
			return coordes;
		}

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

		public int getCoordBlankHeight() {
			return coordBlankHeight;
		}

		public void setCoordBlankHeight(int coordBlankHeight) {
			this.coordBlankHeight = coordBlankHeight;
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

		/**
		 * Both overloads store into the same double field.
		 */
		public void setCoordLeaveRightLength(int coordLeaveRightLength) {
			this.coordLeaveRightLength = coordLeaveRightLength;
		}
		
		public boolean getOriginCoord(){
			return this.isOriginCoord;
		}
		
		public void setOriginCoord(boolean isOriginCoord){
			this.isOriginCoord = isOriginCoord;
		}

		public boolean getDrawAreaLine() {
			return this.drawAreaLine;
		}

		public void setDrawAreaLine(boolean drawAreaLine) {
			this.drawAreaLine = drawAreaLine;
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
			return null;
		}

		public double getCoordLeaveRightLength() {
			return coordLeaveRightLength;
		}

		public void setCoordLeaveRightLength(double coordLeaveRightLength) {
			this.coordLeaveRightLength = coordLeaveRightLength;
		}

		public double getCoordLeaveLeftLength() {
			return coordLeaveLeftLength;
		}

		public void setCoordLeaveLeftLength(double coordLeaveLeftLength) {
			this.coordLeaveLeftLength = coordLeaveLeftLength;
		}
	
		public void setCoordLeaveLeftLength(int coordLeaveLeftLength) {
			this.coordLeaveLeftLength = coordLeaveLeftLength;
		}

		/**
		 * The angle chosen by setCoordsPosition, in radians.
		 */
		public double getCoordsPosition() {
			return coordsPosition;
		}

		public boolean isOriginCoord() {
			return isOriginCoord;
		}
}
