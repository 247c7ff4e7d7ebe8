/*
 * Builds a polygon from points appended in order; the call order of addPoint is the vertex order.
 * The polygon is drawn as an outline or filled, and emitted as a flat comma list for an image-map
 * polygon. In "3D" paint type, fill first paints a copy shifted 8 pixels down in a darker shade,
 * then paints the original over it. Only that lower lip stays visible, which reads as a side face.
 */
package com.lorbevel.wifachart.to.shape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 多边形
 * 
 * 
 */
public class PolygonShape extends BasicShape {

    private List<PointShape> points;// 所有点的坐标

    /**
     * When null, the 3D face uses a darker version of the background paint.
     */
    private Color color3D = null;

    public PolygonShape() {
        this.points = new ArrayList<PointShape>();
    }

    public PointShape getLastPoint() {
        // On an empty list, List.get(-1) throws IndexOutOfBoundsException.
        return points.get(points.size() - 1);
    }

    public double getCenterX() {
        int sum = 0;
        for (PointShape point : points) {
            sum += point.getX();
        }
        // Mean of the x values: 10, 20 and 60 give 30.0. An empty list gives 0/0.0, which is NaN.
        return (double) sum / points.size();
    }

    public void addPoint(PointShape point) {
        points.add(point);
    }

    @Override
    public void draw(Graphics2D g) {
        Polygon p = new Polygon();
        for (int i = 0; i < points.size(); i++) {
            PointShape point = points.get(i);
            p.addPoint(point.getX(), point.getY());
        }
        g.setPaint(this.backgroundPaint);
        // java.awt.Polygon is closed, so the last point joins back to the first without repeating
        // it.
        g.draw(p);
    }

    @Override
    public void fill(Graphics2D g) {
        Polygon p = new Polygon();
        Polygon darkP = new Polygon();// 模拟3D面
        for (int i = 0; i < points.size(); i++) {
            PointShape point = points.get(i);
            p.addPoint(point.getX(), point.getY());
            // Same vertices moved 8 pixels down; the offset fixes the visible thickness of the 3D
            // face.
            darkP.addPoint(point.getX(), point.getY() + 8);
        }

        if ("3D".equals(this.getPaintType())) {
            if (this.color3D == null) {
                // With no color3D set, backgroundPaint must be a Color, or the cast throws
                // ClassCastException.
                g.setPaint(((Color) this.backgroundPaint).darker());
            } else {
                g.setPaint(this.color3D);
            }
            g.fill(darkP);
        }

        // Painted after the shifted copy so the original covers everything except the lower lip.
        g.setPaint(this.backgroundPaint);
        g.fill(p);
    }

    @Override
    public String toAreaCoords() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < points.size(); i++) {
            PointShape point = points.get(i);
            if (i == 0) {
                // The first pair has no leading comma: (1,2),(3,4) gives "1,2,3,4".
                sb.append(point.getX() + "," + point.getY());
            } else {
                sb.append("," + point.getX() + "," + point.getY());
            }
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        // Draws a fixed four-point polygon outline in red on a grey 300x400 image and writes it
        // out as JPEG.
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        FileOutputStream fos_jpg = null;
        try {
            PolygonShape poly = new PolygonShape();
            poly.addPoint(new PointShape(147, 354));
            poly.addPoint(new PointShape(199, 10));
            poly.addPoint(new PointShape(199, 353));
            poly.addPoint(new PointShape(147, 353));

            Graphics2D graphics = image.createGraphics();
            graphics.setPaint(new Color(0xcfcfce));
            graphics.fillRect(0, 0, 300, 400);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            poly.setBackgroundPaint(Color.red);
            poly.draw(graphics);

            File file = new File("e:\\22\\wifaChart.gif");
            fos_jpg = new FileOutputStream(file);
            ImageIO.write(image, "JPEG", fos_jpg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos_jpg != null) {
                try {
                    fos_jpg.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getMapAreaShape() {
        // Returns "polygon" for every paint type, unlike CircleShape, which can answer "circle".
        return "polygon";
    }

    public Color getColor3D() {
        return this.color3D;
    }

    public void setColor3D(Color color3d) {
        this.color3D = color3d;
    }

}
