/*
 * Models an ellipse or elliptical sector by a center point, horizontal and vertical radii, and a
 * start angle and sweep in degrees. It paints the shape as an outline, a filled wedge or the
 * overlap of two wedges, and turns it into image-map area data. draw, fill and fillIntersect all
 * build the bounding box as center minus radii. The point helpers map an angle to a point by
 * adding cosine to x and subtracting sine from y, because screen y grows downward, so 90 degrees
 * lands above the center. getMapAreaShape and toAreaCoords share one test: equal radii with a
 * sweep of at least 360 is a "circle", and anything else is a "polygon" built from points along
 * the arc.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;

/**
 * 圆形
 * 
 * 
 */
public class CircleShape extends BasicShape {

    /**
     * Center of the ellipse; every drawing and point method reads it, so it must be set before any
     * of them is called.
     */
    private PointShape point;

    private int radiusX;// 水平半径

    private int radiusY;// 垂直半径

    /**
     * Degrees, counterclockwise from the 3 o'clock direction, as Graphics.drawArc and Arc2D read
     * them.
     */
    private int startAngle;// 开始角

    private int arcAngle;// 所占弧度

    public PointShape getPoint() {
        return point;
    }

    public void setPoint(PointShape point) {
        this.point = point;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setPaint(this.getBackgroundPaint());
        int leftUpX = point.getX() - this.radiusX;// 左上角X坐标
        int leftUpY = point.getY() - this.radiusY;// 左上角Y坐标
        // Example: center (100,80) with radii 30 and 20 gives a 60x40 box whose corner is at
        // (70,80-20)=(70,60).
        g.drawArc(leftUpX, leftUpY, this.radiusX * 2, this.radiusY * 2, this.startAngle, this.arcAngle);
    }

    @Override
    public void fill(Graphics2D g) {
        g.setPaint(this.getBackgroundPaint());
        int leftUpX = point.getX() - this.radiusX;// 左上角X坐标
        int leftUpY = point.getY() - this.radiusY;// 左上角Y坐标
        // fillArc paints a pie wedge, so any sweep under 360 also fills the two radii back to the
        // center.
        g.fillArc(leftUpX, leftUpY, this.radiusX * 2, this.radiusY * 2, this.startAngle, this.arcAngle);
    }

    /**
     * 两圆相交，填充交集
     * @param g
     * @param otherCircle
     * @param backgroundColor
     */
    public void fillIntersect(Graphics2D g, CircleShape otherCircle, Paint backgroundColor) {
        // 自己的圆
        int leftUpX = point.getX() - this.radiusX;// 左上角X坐标
        int leftUpY = point.getY() - this.radiusY;// 左上角Y坐标
        // PIE closure makes the arc a closed wedge, so Area can treat it as a region and not just
        // a curve.
        Arc2D.Double a1 = new Arc2D.Double(leftUpX, leftUpY, this.radiusX * 2, this.radiusY * 2, this.startAngle,
                this.arcAngle, Arc2D.PIE);
        // 传入的圆
        PointShape otherPoint = otherCircle.getPoint();
        // getA and getB return the other shape's radiusX and radiusY, so this box is built the
        // same way as the one above.
        int otherLeftUpX = otherPoint.getX() - otherCircle.getA();// 传入的圆的左上角X坐标
        int otherLeftUpY = otherPoint.getY() - otherCircle.getB();// 传入的圆的左上角Y坐标
        Arc2D.Double a2 = new Arc2D.Double(otherLeftUpX, otherLeftUpY, otherCircle.radiusX * 2,
                otherCircle.radiusY * 2, otherCircle.getStartAngle(), otherCircle.getArcAngle(), Arc2D.PIE);

        Area a1Area = new Area(a1);
        Area a2Area = new Area(a2);
        // intersect changes a1Area in place; afterwards it holds only the region common to both
        // wedges.
        a1Area.intersect(a2Area);

        // Uses the passed-in paint, not this shape's background paint.
        g.setPaint(backgroundColor);
        g.fill(a1Area);
    }

    @Override
    public String getMapAreaShape() {
        String shape;
        // Example: radii 30/30 with sweep 360 is "circle"; radii 30/20, or a sweep of 180, is
        // "polygon".
        if (this.radiusX == this.radiusY && this.getArcAngle() >= 360) {
            shape = "circle";
        } else {
            shape = "polygon";
        }
        return shape;
    }

    @Override
    public String toAreaCoords() {
        // For any paint type other than "2D" nothing is appended, so the result is an empty
        // string.
        StringBuffer coords = new StringBuffer();
        // 只处理2D：整圆取圆心和半径，否则取中心点、起点及其后的均分点，形成一个多边形
        if ("2D".equals(this.getPaintType())) {
            // 圆
            if (this.radiusX == this.radiusY && this.getArcAngle() >= 360) {
                // Emits "cx,cy,r", for example "100,80,30".
                coords.append(point.getX() + "," + point.getY() + "," + this.radiusX);
            }
            // 多边形
            else {
                PointShape p;
                // 精度，将一个扇形分成几块
                int precision = 10;
                // Example: a 90-degree sweep gives steps of 9 degrees, so points fall at start,
                // start+9 and so on up to start+90; with the center first, that makes 12
                // coordinate pairs that close the wedge.
                double distance = this.arcAngle / (double) precision;
                coords.append(point.getX() + "," + point.getY());
                // 共计出现11个点（圆周上）。
                for (int i = 0; i <= precision; i++) {
                    double angle = this.startAngle + distance * i;
                    p = getPoint(angle);
                    coords.append("," + p.getX() + "," + p.getY());
                }
            }
        }
        return coords.toString();
    }

    /**
     * 
     * 获得椭圆开始点
     * @return
     */
    public PointShape getStartPoint() {
        // Degrees are converted to radians. Double.intValue truncates toward zero, so 79.6 becomes
        // 79.
        double ra = startAngle / 180.0 * Math.PI;
        double xLength = Math.cos(ra) * this.radiusX;
        double yLength = Math.sin(ra) * this.radiusY;
        int x = new Double(point.getX() + xLength).intValue();
        int y = new Double(point.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    /**
     * 获得椭圆上一点
     * @param angle
     * @return
     */
    public PointShape getPoint(double angle) {
        double ra = angle / 180.0 * Math.PI;
        double xLength = Math.cos(ra) * this.radiusX;
        double yLength = Math.sin(ra) * this.radiusY;
        PointShape circlePoint = this.point;
        int x = new Double(circlePoint.getX() + xLength).intValue();
        int y = new Double(circlePoint.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    /**
     * 
     * 获得椭圆结束点
     * @return
     */
    public PointShape getEndPoint() {
        // Start plus sweep is summed as an int before conversion; for example start 30 with sweep
        // 90 gives the point at 120 degrees.
        double ra = (startAngle + arcAngle) / 180.0 * Math.PI;
        double xLength = Math.cos(ra) * this.radiusX;
        double yLength = Math.sin(ra) * this.radiusY;
        int x = new Double(point.getX() + xLength).intValue();
        int y = new Double(point.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    /**
     * 
     * 获得扇形中心点
     * @return
     */
    public PointShape getCenterPoint() {
        // arcAngle / 2 is integer division, so an odd sweep such as 45 puts the middle at
        // start+22.
        double ra = (startAngle + arcAngle / 2) / 180.0 * Math.PI;
        double xLength = Math.cos(ra) * this.radiusX;
        double yLength = Math.sin(ra) * this.radiusY;
        int x = new Double(point.getX() + xLength).intValue();
        int y = new Double(point.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    /**
     * 
     * 获得圆的指定角度上的点
     * @param circlePoint 圆中心点
     * @param angle 角度
     * @param radius 半径
     * @return
     */
    public static PointShape getPoint(PointShape circlePoint, double angle, int radius) {
        // Static variant for a true circle with one radius and an arbitrary center, independent of
        // any instance fields.
        double ra = angle / 180.0 * Math.PI;
        double xLength = Math.cos(ra) * radius;
        double yLength = Math.sin(ra) * radius;
        int x = new Double(circlePoint.getX() + xLength).intValue();
        int y = new Double(circlePoint.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    public static PointShape getPoint(PointShape circlePoint, double width, double height, double angle) {
        // Width and height are full axis lengths and are halved into radii. Example: width 60,
        // height 40 and angle 0 around (100,80) gives (130,80).
        double ra = angle / 180.0 * Math.PI;
        double halfWidth = width / 2.0;
        double halfHeight = height / 2.0;
        double xLength = Math.cos(ra) * halfWidth;
        double yLength = Math.sin(ra) * halfHeight;
        int x = new Double(circlePoint.getX() + xLength).intValue();
        int y = new Double(circlePoint.getY() - yLength).intValue();
        return new PointShape(x, y);
    }

    /**
     * x^2/a^2 + y^2/b^2 = 1 根据y，求在椭圆上对应的x坐标
     * @param circlePoint
     * @param width
     * @param height
     * @param y
     * @return
     */
    public static int[] getX(PointShape circlePoint, double width, double height, double y) {
        double halfWidth = width / 2.0;
        double halfHeight = height / 2.0;
        // Returns offsets from the center x, not absolute coordinates. Example: width 60, height
        // 40 and y at the center gives sqrt(900*400/400)=30, so the result is {30,-30}. If y lies
        // more than half the height from the center, sqrt yields NaN and intValue turns it into 0.
        int x = new Double(Math.sqrt((halfWidth * halfWidth * halfHeight * halfHeight - halfWidth * halfWidth
                * (y - circlePoint.getY()) * (y - circlePoint.getY()))
                / (halfHeight * halfHeight))).intValue();
        return new int[] { x, -x };
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public int getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(int arcAngle) {
        this.arcAngle = arcAngle;
    }

    public static void main(String[] args) {
        System.out.println(Math.sin(30));
    }

    /**
     * getA and setA read and write radiusX; getB and setB do the same for radiusY.
     */
    public int getA() {
        return this.radiusX;
    }

    public void setA(int radiusX) {
        this.radiusX = radiusX;
    }

    public int getB() {
        return this.radiusY;
    }

    public void setB(int radiusY) {
        this.radiusY = radiusY;
    }

}
