/*
 * Holds a plain segment between two points. Both draw and fill stroke the same line in the
 * background paint. The segment offers no image-map output: getMapAreaShape and toAreaCoords both
 * return null.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;

/**
 * 线段
 * 
 * 
 */
public class LineShape extends BasicShape {

    private PointShape startPoint;// 起始点

    private PointShape endPoint;// 结束点

    public LineShape() {
    }

    public LineShape(PointShape startPoint, PointShape endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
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
    public void draw(Graphics2D g) {
        g.setPaint(this.backgroundPaint);
        g.drawLine(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
    }

    @Override
    public String getMapAreaShape() {
        return null;
    }

    @Override
    public void fill(Graphics2D g) {
        g.setPaint(this.backgroundPaint);
        g.drawLine(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
    }

    @Override
    public String toAreaCoords() {
        // Callers get null here, not an empty string.
        return null;
    }

    /**
     * 获得两点之间的距离
     * 
     * @return
     */
    public int getLength() {
        int xLength = endPoint.getX() - startPoint.getX();
        int yLength = endPoint.getY() - startPoint.getY();
        // Truncated to an int: (0,0)-(3,4) gives 5, and (0,0)-(1,1) gives 1.
        return new Double(Math.sqrt(Math.pow(xLength, 2) + Math.pow(yLength, 2))).intValue();
    }

    public int getXLength() {
        // Signed: the value is negative when the end point lies left of the start point.
        return endPoint.getX() - startPoint.getX();
    }

    public int getYLength() {
        return endPoint.getY() - startPoint.getY();
    }

}
