/*
 * Measures the pixel width and height of strings in a given font, draws a row of strings centered
 * in a horizontal span, tiles a background image across an image or a region, scales an image, and
 * hands out series colors from a wrapping palette. The two measuring methods use the graphics
 * object's font render context, so sizes match what that context draws. The centered drawing
 * depends on the width measure both to size the row and to step between strings.
 */
package com.lorbevel.wifachart.util;

import com.lorbevel.util.CommonUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GraphicsUtil {

	/**
	 * Palette read by getColor, so the order of these entries decides which index gets which
	 * color.
	 */
	public static List<Color> colors = new ArrayList<Color>();
	
	static {
		
        colors.add(new Color(0xC4A238));
        colors.add(new Color(0x96B0C3));
        colors.add(new Color(0x0C819D2C));
        colors.add(new Color(0xA0B364));
        colors.add(new Color(0x7B8E42));
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.GREEN);
        colors.add(Color.GRAY);
        colors.add(Color.CYAN);
        colors.add(Color.LIGHT_GRAY);
        colors.add(Color.PINK);
        
	}
	
	/**
	 * get the width of the string.
	 * @param graphics object.
	 * @param str
	 * @return
	 */
	public static int getPixelWidth(Graphics2D graphics, Font f, String str) {
		
		
		FontRenderContext context = graphics.getFontRenderContext();

		// Null or empty text measures 0; the render context is read first, so graphics must not be
		// null even then.
		if(CommonUtil.isNullorEmpty(str)) {
			return 0;
		}
		
		Rectangle2D rec = f.getStringBounds(str, context);
		// The width is truncated toward zero, so 23.7 pixels becomes 23.
		return new Double(rec.getWidth()).intValue();
		
	}

	/**
	 * Stretches the whole source into a new ARGB image of the target size using the given hints,
	 * so 200x100 into 50x50 squeezes both axes.
	 */
	public static BufferedImage scaledImage(BufferedImage img,int targetWidth,int targetHeight, boolean higherQuality, Map
			renderingHints) {
		
		int type=BufferedImage.TYPE_INT_ARGB;
		int width,height;
		width=img.getWidth();
		height= img.getHeight();
		BufferedImage tmp= new BufferedImage(targetWidth, targetHeight, type);
		Graphics2D g2= tmp.createGraphics();
		g2.setRenderingHints(renderingHints);
		g2.drawImage(img,0,0,targetWidth,targetHeight,null);
		g2.dispose();
		return tmp;
		
	}


	public static int getPixelHeight(Graphics2D graphics, Font f, String str) {
		
		FontRenderContext context = graphics.getFontRenderContext();
		if(CommonUtil.isNullorEmpty(str)) {
			return 0;
		}
		Rectangle2D rec = f.getStringBounds(str, context);
		return new Double(rec.getHeight()).intValue();
	}
	
	public static void drawCenterListString(Graphics2D graphics, int y, int startX, int endX, 
			Font f, List<String> strs, int blankWidth) {
		
		int fontAreaWidth = 0;
		int size = strs.size();
		for(int i = 0; i < size; i++) {
			String str = strs.get(i);
			fontAreaWidth += (GraphicsUtil.getPixelWidth(graphics, f, str));
		}
		// Gaps fall only between strings: widths 30 and 40 with blankWidth 5 give 75.
		fontAreaWidth+= blankWidth * (size - 1);
		
		int xLength = endX - startX;
		Font oraginalFont = graphics.getFont();
		
		// Integer centering: a 200 wide span and 75 wide text start at startX + 62.
		int startDrawX = startX + (xLength - fontAreaWidth)/2;
		
		int x = startDrawX;
		for(int i = 0; i < size; i++) {
			String str = strs.get(i);
			graphics.setFont(f);
			graphics.drawString(str, x, y);
			//next string starts after this one and the blank
			x += GraphicsUtil.getPixelWidth(graphics, f, str) + blankWidth;
		}
		// Puts back the caller's font, since the loop changed it.
		graphics.setFont(oraginalFont);
		
	}
	
	/**
	 * draw the image as the background of the shape
	 */
	public static void drawBackgroundImage(BufferedImage image, BufferedImage backImag, String repeat) {
		
		//target image size.
		int width = image.getWidth();
		int height = image.getHeight();
		
		Graphics2D graphics = (Graphics2D)image.getGraphics();
		
		int backWidth = backImag.getWidth();
		int backHeight = backImag.getHeight();
		
		int drawWidth = 0;
		int drawHeight = 0;
		
		boolean drawW = true;
		boolean drawH = true;
		
		//draw with repeat
		while(drawH) {
			
			drawW = true;
			drawWidth = 0;
			
			while(drawW) {
				
				graphics.drawImage(backImag, null, drawWidth, drawHeight);
				drawWidth += backWidth;
				
				// Tiles continue until the next position passes the edge: width 100 and tile 30
				// draws at 0, 30, 60 and 90, the last one overhanging.
				if(drawWidth > width) {
					drawW = false;
				}
			
			}
			
			drawHeight += backHeight;
			if(drawHeight > height) {
				drawH = false;
			}
			
		}
		// Disposes only the graphics this method made from the target image.
		graphics.dispose();
		
	}
	
	/**
	 * Tiles from (x, y) toward x+width and y+height with the caller's graphics, left undisposed;
	 * tiles can cross the right and bottom edges.
	 */
	public static void drawBackgroundImage(Graphics2D graphics, int x, int y, 
			int width, int height, BufferedImage backImag) {
		
		//right and bottom edge of the area.
		int imageWidth = width + x;
		int imageHeight = height + y;
		
		int backWidth = backImag.getWidth();
		int backHeight = backImag.getHeight();
		
		int drawWidth = x;
		int drawHeight = y;
		
		boolean drawW = true;
		boolean drawH = true;
		
		//draw with repeat
		while(drawH) {
			
			drawW = true;
			drawWidth = x;
			
			while(drawW) {
				
				graphics.drawImage(backImag, null, drawWidth, drawHeight);
				drawWidth += backWidth;
				
				if(drawWidth > imageWidth) {
					drawW = false;
				}
			
			}
			
			drawHeight += backHeight;
			if(drawHeight > imageHeight) {
				drawH = false;
			}
			
		}	
	
	}
	
	/**
	 * get color with the index of colors
	 * @return
	 */

	public static Color getColor(int i) {
		
		// Indexes past the end wrap, so with 12 colors index 13 gives entry 1; i must not be
		// negative.
		if(i >= colors.size()) {
			
			i = i % (colors.size());
			
		}
		
		return colors.get(i);
		
	}
	
}
