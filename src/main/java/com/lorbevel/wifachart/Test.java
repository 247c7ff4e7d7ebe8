/*
 * Writes a one-frame 100 by 100 GIF to a fixed path: a pale pink background with a small red
 * square, encoded through GifEncoder.
 */
package com.lorbevel.wifachart;

import com.lorbevel.wifachart.util.GifEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

public class Test {

	
	public static void main(String[] args) {
	
		//动态图
		File f1 = new File("e:\\22\\fruit.gif");     
		
		try {
			
			

			FileOutputStream fos_jpg = null;
			fos_jpg = new FileOutputStream(f1);
			GifEncoder e = new GifEncoder();
			e.start(fos_jpg);
			e.setDelay(25); // 设置播放的延迟时间

			int w = 100;
			int h = 100;

			// The loop runs once, so the GIF holds a single frame.
			for (int i = 0; i < 1; i++) {
				// 创建BufferedImage对象
				BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				// 获取Graphics2D
				Graphics2D graphics = image.createGraphics();

				graphics.setPaint(new Color(255, 215, 234));
				graphics.fillRect(0, 0, 100, 100);

				graphics.setPaint(Color.red);

				// The 10 by 10 square covers pixels 50 to 59 on both axes, just past the centre.
				graphics.fillRect(50, 50, 10, 10);

				image.flush();
				// 将图片加入到gif文件里
				e.addFrame(image);
			}
			// finish comes after the last addFrame; any exception is only printed, so main returns
			// normally.
			e.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	


}
