/*
 * Writes a 20-frame animated GIF to a fixed file path. Each frame is a fresh 100x100 ARGB image
 * with a red pie slice that grows by 20 degrees per frame. The encoder is started on the stream
 * first, gets frames in order, and is finished after the last one.
 */
package com.lorbevel.util;

import com.lorbevel.wifachart.util.GifEncoder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

public class GifUtil {
public static void main(String[] args) {
		
		File file = new File("e:\\22\\rotates.gif");
		try {
			FileOutputStream fos_jpg = null;
			fos_jpg = new FileOutputStream(file);
			GifEncoder e = new GifEncoder();
			e.start(fos_jpg);
			e.setQuality(1);
			e.setDelay(25);
			for (int i = 0; i < 20; i++) 
			{
				BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
				Graphics2D graphics = image.createGraphics();
				AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
				graphics.setComposite(composite);
				int alpha = 0;
					// Make near-white pixels almost fully transparent
					for(int y = image.getMinY(); y < image.getHeight(); ++y) {
						for(int x = image.getMinX(); x < image.getWidth(); ++x) {
							int rgb = image.getRGB(x, y);
							int R = (rgb & 0xff0000) >> 16; 
							int G = (rgb & 0xff00) >> 8;  
							int B = (rgb & 0xff);
							// A channel counts as near-white when it is within 29 of 255, so a
							// pixel of (240, 240, 240) qualifies while (220, 255, 255) does not.
							if(255-R<30&&255-G<30&&255-B<30)
							{
								// Keeps the RGB bits and sets the alpha byte to alpha + 1, which
								// is 1 out of 255 here.
								rgb = ( ((alpha+1) << 24) ) | (rgb & 0x00ffffff );
							}					
							image.setRGB(x,y ,rgb);  
						}
					}
					graphics.setPaint(Color.RED);
					// Frame i sweeps 20 * i degrees from angle 0, so frame 0 draws nothing and
					// frame 18 reaches a full circle.
					graphics.fillArc(0, 0, 100, 100, 0, 20 * i);
					image.flush();
					e.addFrame(image);
								
			}
			e.finish();
		} catch (Exception ex) 
		{
			ex.printStackTrace();			
		} 

	}

	
}
