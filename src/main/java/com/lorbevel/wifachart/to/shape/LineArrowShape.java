/*
 * Holds a segment between a start and an end point. draw strokes the line plus a two-stroke
 * arrowhead at the end point, while fill strokes only the bare line. toAreaCoords turns the
 * segment into a four-corner band for an image map, though getMapAreaShape returns null. The
 * length and angle helpers read the same two points, which must both be set first.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;

/**
 * 带箭头的线段
 * 
 * 
 */
public class LineArrowShape extends BasicShape {

    private PointShape startPoint;// 起始点

    private PointShape endPoint;// 结束点

    public LineArrowShape() {
    }

    public LineArrowShape(PointShape startPoint, PointShape endPoint) {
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
        int x0 = startPoint.getX();
        int y0 = startPoint.getY();
        int x1 = endPoint.getX();
        int y1 = endPoint.getY();
        int w = (x1 - x0 == 0) ? 1 : x1 - x0;
        int h = (y1 - y0 == 0) ? 1 : y1 - y0;
        // Clamped to at least 1 so the divisions below stay defined when both points coincide.
        int d = Math.max(1, new Double(Math.sqrt(((y1 - y0) * (y1 - y0) + (x1 - x0) * (x1 - x0)))).intValue()); // 从直线的来源点算起到箭头点的距离

        // Each barb runs 10 pixels back along the line, plus or minus half a perpendicular, with
        // integer truncation. Example: from (0,0) to (100,0), d=100, so the barbs end at (90,5)
        // and (90,-5).
        int Xa = x1 + 10 * ((x0 - x1) + (y0 - y1) / 2) / d;
        int Ya = y1 + 10 * ((y0 - y1) - (x0 - x1) / 2) / d;
        int Xb = x1 + 10 * ((x0 - x1) - (y0 - y1) / 2) / d;
        int Yb = y1 + 10 * ((y0 - y1) + (x0 - x1) / 2) / d;

        g.drawLine(x1, y1, Xa, Ya);// 画右侧箭头的线
        g.drawLine(x1, y1, Xb, Yb);// 画左侧箭头的线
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
        StringBuffer sb = new StringBuffer();
        int x0 = startPoint.getX();
        int y0 = startPoint.getY();
        int x1 = endPoint.getX();
        int y1 = endPoint.getY();
        int width = 6;
        // The four points shift each end 6 pixels down and up (right and left for a mostly vertical
        // segment), forming a band around the segment as its clickable area.
        int dx = Math.abs(y1 - y0) > Math.abs(x1 - x0) ? width : 0;
        int dy = width - dx;
        // Example: (0,0)-(100,10) is mostly horizontal, so dx=0 and dy=6, giving
        // "0,6,0,-6,100,4,100,16," with a trailing comma.
        sb.append((x0 + dx) + "," + (y0 + dy) + ",");
        sb.append((x0 - dx) + "," + (y0 - dy) + ",");
        sb.append((x1 - dx) + "," + (y1 - dy) + ",");
        sb.append((x1 + dx) + "," + (y1 + dy) + ",");
        return sb.toString();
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
        return endPoint.getX() - startPoint.getX();
    }

    /**
     * 获得两点的角度
     * @return
     */
    public double getAngle() {
        double distanceX = endPoint.getX() - startPoint.getX();
        double distanceY = endPoint.getY() - startPoint.getY();
        // The result is in radians within -π/2..π/2, so opposite directions give the same value. A
        // vertical segment gives ±π/2, since double division by zero yields infinity.
        return Math.atan(distanceY / distanceX);
    }

    public int getYLength() {
        return endPoint.getY() - startPoint.getY();
    }

}
