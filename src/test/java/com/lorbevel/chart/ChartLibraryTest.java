package com.lorbevel.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.GifUtil;
import com.lorbevel.wifachart.chart.AreaChart;
import com.lorbevel.wifachart.chart.BarChart;
import com.lorbevel.wifachart.chart.ColumnChart;
import com.lorbevel.wifachart.chart.GaugeDialChart;
import com.lorbevel.wifachart.chart.LineChart;
import com.lorbevel.wifachart.chart.PieChart;
import com.lorbevel.wifachart.chart.WifaChart;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

/**
 * The chart library on its own: every chart type draws the series and categories it is given,
 * writes PNG and GIF bytes of the set size and an image map of its data items; GifUtil writes an
 * animated GIF.
 */
public class ChartLibraryTest {

	/**
	 * Reads every frame of a GIF.
	 */
	static BufferedImage[] gifFrames(InputStream in) throws Exception {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		ImageInputStream stream = ImageIO.createImageInputStream(in);
		reader.setInput(stream);
		BufferedImage[] frames = new BufferedImage[reader.getNumImages(true)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = reader.read(i);
		}
		stream.close();
		return frames;
	}

	static int count(BufferedImage image, int rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void everyChartTypeDrawsItsDataAsPngGifAndImageMap() throws Exception {
		WifaChart[] charts = { new ColumnChart(), new BarChart(), new LineChart(), new AreaChart(), new PieChart(),
				new GaugeDialChart() };
		for (WifaChart chart : charts) {
			String name = chart.getClass().getSimpleName();
			chart.setId("c1");
			chart.setWidth(400);
			chart.setHeight(300);
			Object[][] values = { { "销售", "一月", 30 }, { "销售", "二月", 50 }, { "成本", "一月", 20 }, { "成本", "二月", 10 } };
			for (Object[] v : values) {
				chart.getClass().getMethod("addValue", String.class, String.class, Number.class, String.class)
						.invoke(chart, v[0], v[1], v[2], null);
			}
			chart.create();

			BufferedImage png = ImageIO.read(new ByteArrayInputStream(chart.getImageBytes()));
			assertEquals(name, 400, png.getWidth());
			assertEquals(name, 300, png.getHeight());
			if (chart instanceof GaugeDialChart) {
				assertTrue(name, count(png, Color.RED.getRGB() & 0xFFFFFF) > 100);
				// the ticks stand on the dials' rings: the top right corner keeps the background
				assertEquals(name, 70 * 40, count(png.getSubimage(330, 0, 70, 40), 0xF7F8EC));
			} else {
				// the two series in the first two colours of the palette
				assertTrue(name, count(png, 0xC4A238) > 0);
				assertTrue(name, count(png, 0x96B0C3) > 0);
			}

			BufferedImage[] frames = gifFrames(new ByteArrayInputStream(chart.getGifImageBytes()));
			assertEquals(name, chart.getImages().size(), frames.length);
			assertTrue(name, frames.length > 1);
			assertEquals(name, 400, frames[frames.length - 1].getWidth());
			assertEquals(name, 300, frames[frames.length - 1].getHeight());

			String map = chart.toMapArea();
			assertTrue(name, map.startsWith("<map id=\"map_c1\" name=\"map_c1\">"));
			for (Object[] v : values) {
				assertTrue(name + map, map.contains("title=\"" + v[0] + "," + v[1] + "," + v[2] + "\""));
			}
		}
	}

	@Test
	public void gifUtilWritesTwentyFramesThatDecode() throws Exception {
		// the scratch run writes to this name, a file of the working directory outside Windows
		File file = new File("e:\\22\\rotates.gif");
		try {
			GifUtil.main(new String[0]);
			InputStream in = new FileInputStream(file);
			BufferedImage[] frames = gifFrames(in);
			in.close();
			assertEquals(20, frames.length);
			for (BufferedImage frame : frames) {
				assertEquals(100, frame.getWidth());
				assertEquals(100, frame.getHeight());
			}
		} finally {
			file.delete();
		}
	}
}
