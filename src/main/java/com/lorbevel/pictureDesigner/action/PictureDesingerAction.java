/*
 * Builds a PNG picture of a door from integer request parameters and writes it to the HTTP
 * response. create reads the sizes, paints a white canvas, fills a 3D base rectangle and then
 * draws Xuanniu and Men over it. When the open parameter is true, create hands the request to
 * createOpen instead. createOpen sizes a wider canvas and adds an inset panel, Xuanniu, Zhuanpan
 * and MenInner. Both paths call checkImageSize before allocating the BufferedImage, so a bad size
 * throws IllegalArgumentException and nothing is written. Shapes are painted in sequence, so later
 * ones cover earlier ones where they overlap.
 */
package com.lorbevel.pictureDesigner.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class PictureDesingerAction extends JsonAction
{



	/**
	 * 日志服务
	 */
	private ILogService logService = (ILogService) this.getBean("logService");

	/**
	 * 画布每边最多的像素数
	 */
	private static final int MAX_IMAGE_SIDE = 4096;

	/* (non-Javadoc)
	 * @see com.lorbevel.basic.action.BasicAction#doInit(com.lorbevel.basic.to.action.InitContext)
	 */
	@Override
	public void doInit(InitContext initContext)
	{

	}

	/**
	 * 生成门的图片
	 * 
	 * @param actionContext
	 */
	public void create(ActionContext actionContext)
	{
		// The open parameter may be absent; null and false both keep the closed rendering below.
		Boolean open = actionContext.getBooleanParameter("open");
		if (open !=null&&open){
			this.createOpen(actionContext);
			return;
		}
		
		//门外侧总长度
		Integer length = actionContext.getIntegerParameter("length");
		//门外侧拉长
		Integer width = actionContext.getIntegerParameter("width");
		//门外侧立长
		Integer height = actionContext.getIntegerParameter("height");
		//门扇宽度
		Integer menWidth = actionContext.getIntegerParameter("menWidth");
		
		//安全门模型的进深
		int deep = 100;
		
		
		// length, width, height and menWidth must all be sent, because unboxing a null Integer
		// throws NullPointerException. For example, length 120, width 400 and height 800 give
		// offsets of 60.0 and a canvas of 100+400+60 = 560 by 800+60 = 860 pixels.
		Double xOffset =  length * 0.5D;
		Double yOffset = length * 0.5D;

		// 画布总的的宽度
		int imageWidth = deep +width + new Double(xOffset).intValue();
		// 画布总的的高度
		int imageHeight =  height + new Double(yOffset).intValue();

		checkImageSize(imageWidth, imageHeight);
		BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);

		Graphics2D g2d = image.createGraphics();

		// 设置反锯齿
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.addRenderingHints(rh);

		// 把画布类型设置成白色
		g2d.setPaint(new Color(0xFFFFFF));

		// A TYPE_INT_RGB image starts with every pixel black, so the canvas is painted white
		// before any shape is drawn.
		g2d.fillRect(0, 0, imageWidth, imageHeight);
		
		RectangleShape farHorizontalFront = new RectangleShape();

		farHorizontalFront.setPaintType("3D");

		

		

		// The base spans (deep, yOffset) to (deep+width, yOffset+height). This leaves deep blank
		// columns on the left, yOffset rows above, and xOffset columns to the right of the end
		// point.
		PointShape startPoint = new PointShape(0 + deep, new Double(yOffset)
				.intValue());

		farHorizontalFront.setStartPoint(startPoint);

		PointShape endPoint = new PointShape(deep + width, height + new Double(yOffset).intValue());


		farHorizontalFront.setXOffset(xOffset);
		farHorizontalFront.setYOffset(yOffset);

		farHorizontalFront.setEndPoint(endPoint);



		Color c = new Color(209, 208, 203);
		farHorizontalFront.setBackgroundPaint(c);

		farHorizontalFront.fill(g2d);

		
		//绘制门后面的白框
		Xuanniu xn = new Xuanniu();
		// Xuanniu takes the part of the width not used by the leaf; with width 400 and menWidth
		// 300 it is 100 wide and starts at x = 400.
		xn.setWidth(width - menWidth);
		xn.setHeight(height);
		xn.setX(deep + menWidth);
		xn.setY(yOffset.intValue());
		xn.fill(g2d);
		
		//绘制门扇
		Men men = new Men();
		// Men is drawn last, from x = deep at the same top edge, so it covers the base where they
		// overlap.
		men.setWidth(menWidth);
		men.setHeight(height);
		men.setX(deep);
		men.setY(yOffset.intValue());
		
		men.fill(g2d);
		g2d.dispose();
		
		// 将生成的图片输出
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type", "image/PNG");

		ServletOutputStream outputStream;
		try
		{
			outputStream = response.getOutputStream();
			ImageIO.write(image, "PNG", outputStream);
		} catch (IOException e)
		{
			// A write failure is only printed, and the method still returns normally.
			e.printStackTrace();
		}

	}

	
	
	public void createOpen(ActionContext actionContext)
	{
		//门外侧总长度
		Integer length = actionContext.getIntegerParameter("length");
		//门外侧拉长
		Integer width = actionContext.getIntegerParameter("width");
		//门外侧立长
		Integer height = actionContext.getIntegerParameter("height");
		//镶板尺寸
		actionContext.getIntegerParameter("innerLength");
		Integer innerWidth = actionContext.getIntegerParameter("innerWidth");
		Integer innerHeight = actionContext.getIntegerParameter("innerHeight");
		Integer menWidth = actionContext.getIntegerParameter("menWidth");
		Integer menThick = actionContext.getIntegerParameter("menThick");
		
		
		// For example, length 120, width 400, height 800 and menThick 10 give a canvas of 2*400+60
		// = 860 by 800+60+10 = 870 pixels; menThick must also be sent.
		Double xOffset =  length * 0.5D;
		Double yOffset = length * 0.5D;

		// 画布总的的宽度
		int imageWidth = 2 * width + new Double(xOffset).intValue();
		// 画布总的的高度
		int imageHeight =  height + new Double(yOffset).intValue() + menThick;

		checkImageSize(imageWidth, imageHeight);
		BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);

		Graphics2D g2d = image.createGraphics();

		// 设置反锯齿
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.addRenderingHints(rh);

		// 把画布类型设置成白色
		g2d.setPaint(new Color(0xFFFFFF));

		g2d.fillRect(0, 0, imageWidth, imageHeight);
		
		RectangleShape farHorizontalFront = new RectangleShape();

		farHorizontalFront.setPaintType("3D");

		

		

		// The base is shifted right by menWidth+menThick so that MenInner, drawn at x = 0, fits to
		// its left. With menWidth 300 and menThick 10, the base runs from x = 310 to x = 710.
		PointShape startPoint = new PointShape(menWidth + menThick+0, new Double(yOffset)
				.intValue());

		farHorizontalFront.setStartPoint(startPoint);

		PointShape endPoint = new PointShape( menWidth + menThick+width, height + new Double(yOffset).intValue());


		farHorizontalFront.setXOffset(xOffset);
		farHorizontalFront.setYOffset(yOffset);

		farHorizontalFront.setEndPoint(endPoint);



		Color c = new Color(209, 208, 203);
		farHorizontalFront.setBackgroundPaint(c);

		farHorizontalFront.fill(g2d);


		//绘制门的镶板
		RectangleShape farHorizontalFrontInner = new RectangleShape();

		farHorizontalFrontInner.setPaintType("3D");

		farHorizontalFrontInner.setInner3D(true);
		
		//上下左右分别由  门扇厚度 镶板长度  镶板宽度决定位置
		
		
		int xDic = width - innerWidth;
		// Half of the spare height sits above the inset panel, which centres it vertically; height
		// 800 and innerHeight 600 give a margin of 100, so the panel top is 60 + 100 = 160.
		int yDic = (height - innerHeight)/2;
		int yDicAddYoffset = (height - innerHeight)/2;
		int yoffsetIntValue = new Double(yOffset).intValue()+yDicAddYoffset;
		// 镶板开始为
		PointShape mStartPoint = new PointShape(menWidth + menThick+xDic, yoffsetIntValue);

		farHorizontalFrontInner.setStartPoint(mStartPoint);

		// 镶板结束位置
		PointShape mEndPoint = new PointShape(menWidth + menThick+xDic+innerWidth -(width - menWidth ), yoffsetIntValue+innerHeight);


		farHorizontalFrontInner.setXOffset(xOffset);
		farHorizontalFrontInner.setYOffset(yOffset);

		// The end x reduces to 2*menWidth + menThick, and the start x is menWidth + menThick +
		// width - innerWidth. With innerWidth 300 these come to 610 and 410.
		farHorizontalFrontInner.setEndPoint(mEndPoint);



		Color cInner = new Color(232, 152, 81);
		farHorizontalFrontInner.setBackgroundPaint(cInner);

		farHorizontalFrontInner.fill(g2d);

		
		
		
		
		//绘制门后面的白框
		Xuanniu xn = new Xuanniu();
		xn.setWidth(width - menWidth);
		xn.setHeight(height);
		// getWidth is read after setWidth, so the order of these calls matters. x works out to
		// 2*menWidth + menThick, which puts the right edge at the base's right end: 610 + 100 =
		// 710 in the example.
		xn.setX(menWidth + width +menThick - xn.getWidth());
		xn.setY(yOffset.intValue());
		xn.fill(g2d);
		
		
		Zhuanpan zp = new Zhuanpan();
		zp.setWidth(width/2);
		zp.setHeight(yOffset.intValue());
		// x reduces to 2*menWidth + menThick - width/2, and y reduces to height - yDic, because
		// the height set just above equals yOffset. In the example these are 610 - 200 = 410 and
		// 800 - 100 = 700.
		zp.setX(menWidth + menThick+width -zp.getWidth()  -( width - menWidth ));
		zp.setY(height+yOffset.intValue()- yDic - zp.getHeight());
		zp.fill(g2d);
		
		//开启状态下画门扇内侧
		MenInner menInner = new MenInner();
		// menThick is set before fill because MenInner.draw reads it for its offsets.
		menInner.setMenThick(menThick);
		menInner.setX(0);
		// Starting menThick below yOffset puts the bottom at yOffset + menThick + height, which is
		// exactly the canvas height (60 + 10 + 800 = 870).
		menInner.setY(yOffset.intValue()+menThick);
		menInner.setWidth(menWidth);
		menInner.setHeight(height);
		menInner.fill(g2d);
		g2d.dispose();
		
		
		
		// 将生成的图片输出
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type", "image/PNG");

		ServletOutputStream outputStream;
		try
		{
			outputStream = response.getOutputStream();
			ImageIO.write(image, "PNG", outputStream);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 画布的宽、高须为正数且不超过MAX_IMAGE_SIDE
	 */
	private static void checkImageSize(int imageWidth, int imageHeight)
	{
		// A sum that overflows int and wraps to a negative value is also rejected by the <= 0
		// test.
		if (imageWidth <= 0 || imageHeight <= 0 || imageWidth > MAX_IMAGE_SIDE || imageHeight > MAX_IMAGE_SIDE)
		{
			throw new IllegalArgumentException("画布尺寸超出范围：" + imageWidth + "x" + imageHeight);
		}
	}
}
