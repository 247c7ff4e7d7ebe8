/*
 * Renders an animated GIF of a half-ring chart that sweeps open over eight frames. Callers set
 * width, height and names, a list of maps each with a "name" and an optional "color". They then
 * call create, which draws the frames into images, and then write, which encodes those frames to a
 * stream. Each frame splits the current sweep angle into equal sectors, one per map, and covers
 * the centre with a smaller background-coloured ellipse to leave a ring. A colour chosen for a map
 * that lacks one is written back into that map, so later frames reuse it.
 */
package com.lorbevel.menu.util;

import com.lorbevel.util.MathUtil;
import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.util.GifEncoder;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuRotateImage {
    protected int width;

    protected int height;

    private String name;

    /**
     * Fills each frame and the inner ellipse that hollows out the ring, so the ring's centre
     * matches the background.
     */
    protected Paint backgroundPaint = new Color(0xf7f8ec);

    /**
     * Grows on each create call: calling create twice yields sixteen frames unless the list is
     * cleared.
     */
    public List<BufferedImage> images = new ArrayList<BufferedImage>();

    public static final String PAINT_TYPE_2D = "2D";

    public static final String PAINT_TYPE_3D = "3D";

    public static final String PAINT_TYPE_RING_2D = "ring2D";

    public static final String PAINT_TYPE_RING_3D = "ring3D";

    private Font categoryFont = new Font("宋体", Font.PLAIN, 12);

    private List<Map> names;

    /**
     * Advances only when a map has no colour; because the chosen colour is stored in the map, only
     * the first frame advances it unless maps lose their colour.
     */
    private int colorIndex = 0;

    public Color getNextColor() {
        Color color = GraphicsUtil.getColor(colorIndex);
        colorIndex++;
        return color;
    }

    public List<Map> getNames() {
        return names;
    }

    public void setNames(List<Map> names) {
        this.names = names;

    }

    /**
     * Writes the frames in list order, so call it after create. Any exception is printed and
     * swallowed, and the caller gets no signal that the write failed.
     */
    public void write(OutputStream os) {
        try {
            GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.start(os);
            gifEncoder.setQuality(256);
            gifEncoder.setDelay(25);
            for (int i = 0; i < images.size(); i++) {
                gifEncoder.addFrame(images.get(i));
            }
            gifEncoder.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void create() {
        try {

            // Frame numbers passed to drawData run from 1 to 8, so the last call has i equal to
            // anCount and draws the full 180 degrees.
            int anCount = 8;
            for (int i = 0; i < anCount; i++) {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.addRenderingHints(renderingHints);
                graphics.setPaint(backgroundPaint);
                graphics.fillRect(0, 0, width, height);
                graphics.setPaint(new Color(0xa7a8a4));
                graphics.drawRect(0, 0, width - 1, height - 1);
                drawData(graphics, i + 1, anCount);
                images.add(image);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawData(Graphics2D graphics, int i, int anCount) {
        drawPieRing2D(graphics, i, anCount);
    }

    private void drawPieRing2D(Graphics2D graphics, int i, int anCount) {
        double drawArcAngle = MathUtil.getSumOfEqualPercert(180.0, 0.9, anCount, i);
        // Forces the final frame to exactly 180 degrees, whatever the helper returns.
        if (i == anCount) {
            drawArcAngle = 180;
        }

        graphics.setPaint(backgroundPaint);
        graphics.fillRect(0, 0, width, height);
        int radiusX = width / 2;
        int radiusY = height / 2;

        int startAngle = 0;
        // If names is unset, this throws on the first frame; create prints the error and adds no
        // frame for that call.
        for (int j = 0; j < names.size(); j++) {
            Map map = names.get(j);
            String name = (String) map.get("name");
            Color c = (Color) map.get("color");
            PointShape point = new PointShape();
            point = new PointShape(width / 2, getHeight() / 2);
            double percert = 1.0 / names.size();
            // Truncation drops fractions, and the last sector makes them up: with three maps and a
            // sweep of 100, the first two get 33 each and the last gets 100 - 66 = 34.
            int arcAngle = new Double(percert * drawArcAngle).intValue();
            if (j == names.size() - 1) {
                //最后一个扇区从上一个扇区的终点一直绘制到drawArcAngle
                arcAngle = new Double(drawArcAngle).intValue() - startAngle;
            }
            CircleShape circle = new CircleShape();
            circle.setPaintType("2D");
            circle.setStartAngle(startAngle);
            circle.setPoint(point);
            if (c != null) {
                circle.setBackgroundPaint(c);
            } else {
                c = getNextColor();
                circle.setBackgroundPaint(c);
                map.put("color", c);
            }
            circle.setA(radiusX);
            circle.setB(radiusY);
            circle.setArcAngle(arcAngle);
            circle.fill(graphics);
            startAngle = startAngle + arcAngle;
        }

        PointShape point = new PointShape();
        point = new PointShape(width / 2, getHeight() / 2);
        CircleShape circle = new CircleShape();
        //圆心坐标
        circle.setPoint(point);
        circle.setBackgroundPaint(getBackgroundPaint());
        // Makes the ring 50 pixels thick on each axis; when width or height is 100 or less, the
        // inner radius is zero or negative.
        radiusX = radiusX - 50;
        radiusY = radiusY - 50;
        //半径
        circle.setA(radiusX);
        circle.setB(radiusY);
        // Starting at -1 and sweeping 5 degrees beyond the sectors' total lets the inner ellipse
        // cover the sector edges fully.
        circle.setStartAngle( -1);
        circle.setArcAngle(new Double(drawArcAngle).intValue() + 5);
        circle.fill(graphics);

    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

}
