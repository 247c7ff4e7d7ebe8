package com.lorbevel.wifachart.util;

import com.lorbevel.wifachart.to.shape.PointShape;

public class ShapeMathUtil {

	/**
	 * get point with the result of the angle  and heart point and radius.
	 * @param angle
	 * @param heartPoint
	 * @param radius
	 * @return
	 */
	public static PointShape getPoint(double angle, PointShape heartPoint, 
			double radius) {
		
		// The angle is in degrees, measured counterclockwise. The y term is subtracted because
		// screen y grows downward. Example: 90°, centre (100,100), radius 50 gives (100,50).
		double ra = angle / 180 * Math.PI;
		double xLength = Math.cos(ra) * radius;
		//反y轴
		double yLength = Math.sin(ra) * radius;
		//heart point 
		
		int x = new Double(heartPoint.getX() + xLength).intValue();
		//反y轴
		int y = new Double(heartPoint.getY() - yLength).intValue();
		
		return new PointShape(x, y); 
		
	}
	
	/**
	 * get the distance between the two points.
	 * @param startPoint
	 * @param endPoint
	 * @return
	 */
	public static double getWidth(PointShape startPoint, PointShape endPoint) {
		
		int xLength = endPoint.getX() - startPoint.getX();
		int yLength = endPoint.getY() - startPoint.getY();
		// The distance is truncated to a whole number although a double is returned. Example:
		// (0,0)-(3,4) gives 5, and (0,0)-(1,1) gives 1.
		return new Double(Math.sqrt(Math.pow(xLength, 2) + Math.pow(yLength, 2))).intValue();
		
	}
	
	/**
	 * get two point where the line with the point is tangent to the circle.
	 * @param point out of the circle.
	 * @param size of the radius.
	 * @return x: result[0]  result[1]: two cross points with point and incircle.
	 */
	public static double[] getTanArcAngle(PointShape point, 
			PointShape heartPoint, double radius) {
		
		double distance = getWidth(point, heartPoint);
		double ptArcAngle = Math.asin(radius/distance);
		double tanDistance = new Double(Math.sqrt(Math.pow(distance, 2) 
				+ Math.pow(radius, 2))).intValue();
		
		double pointArcAngle = Math.atan((heartPoint.getY() - point.getY()) * 1.0/(heartPoint.getX() - point.getX()));
				 
		double arcAngle1 = (ptArcAngle + pointArcAngle);
		double arcAngle2 = (pointArcAngle - ptArcAngle);
		
		return new double[]{arcAngle1, arcAngle2};
		
	}
	
	/*
	 * get the two point list of two tangent points
	 */
	public static PointShape[] getTanPoint(PointShape point, 
			
			PointShape heartPoint, int radius) {
		
		double distance = getWidth(point, heartPoint);
		// This is the half angle at the outside point between the line to the centre and each
		// tangent. Example: distance 5, radius 3 gives tangent length 4 and about 36.87°. A point
		// inside the circle gives NaN.
		double ptArcAngle = Math.asin(radius/distance);
		double tanDistance = new Double(Math.sqrt(Math.pow(distance, 2) 
				- Math.pow(radius, 2))).intValue();
		
		// atan only covers -90°..90°, so the two branches below turn the angle toward the centre
		// when the point lies to its right.
		double pointArcAngle = Math.atan(-(heartPoint.getY() - point.getY()) * 1.0/ (heartPoint.getX() - point.getX()));
		
		double aa = pointArcAngle * 180/Math.PI;
		
		if(point.getY() < heartPoint.getY() && point.getX() > heartPoint.getX()) {
			pointArcAngle = -(Math.PI - pointArcAngle);
		}
		if(point.getY() >= heartPoint.getY() && point.getX() > heartPoint.getX()) {
			pointArcAngle += Math.PI;
		}
		
		double arcAngle1 = (ptArcAngle + pointArcAngle);
		double arcAngle2 = (pointArcAngle - ptArcAngle);
		
		double aa1 = arcAngle1 * 180/Math.PI;
		double aa22 = arcAngle2 * 180/Math.PI;
		
		// Each tangent point lies one tangent length from the outside point, rotated by the half
		// angle to either side of the centre direction.
		PointShape point1 = getPoint(arcAngle1 * 180/Math.PI, point, tanDistance);
		PointShape point2 = getPoint(arcAngle2 * 180/Math.PI, point, tanDistance);
		
		return new PointShape[]{point1, point2};
		
	}
	
}
