/*
 * Writes a sequence of images as one GIF: start only records the stream, the first addFrame lazily
 * opens the ImageIO writer on it, and finish ends the sequence and clears the writer so the
 * encoder can be started again. Each frame goes through toIndexed, which strips alpha, picks a
 * palette (exact, or median cut over sampled pixels) and maps every pixel to its nearest palette
 * entry. Its default metadata is then edited as a native tree to set the delay and, for the first
 * frame only, the loop extension. Calls must run start, then addFrame any number of times, then
 * finish.
 */
package com.lorbevel.wifachart.util;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * GIF编码：start后逐帧addFrame，finish结束，多帧即为循环播放的动画GIF。
 * 每帧先减到256色以内（颜色不多时原样保留，否则按取样间隔quality取样做中位切分），
 * 再交给javax.imageio写出。
 */
public class GifEncoder {

	/**
	 * Native metadata format of the ImageIO GIF plugin; getAsTree and setFromTree must use the
	 * same name.
	 */
	private static final String GIF_FORMAT = "javax_imageio_gif_image_1.0";

	private OutputStream out;

	private ImageOutputStream imageOut;

	private ImageWriter writer;

	/**
	 * 每帧显示的时间，单位1/100秒
	 */
	private int delay = 0;

	/**
	 * 减色时的取样间隔：1为取每个像素，越大越快、颜色越粗
	 */
	private int quality = 10;

	/**
	 * True until a frame is written; it decides whether the loop extension is added, and both
	 * start and finish set it back.
	 */
	private boolean firstFrame = true;

	/**
	 * 开始向os写GIF，os由调用者关闭
	 */
	public void start(OutputStream os) {
		this.out = os;
		this.firstFrame = true;
	}

	/**
	 * 每帧显示的毫秒数
	 */
	public void setDelay(int ms) {
		// Rounds to hundredths of a second: 250 ms gives 25, 4 ms gives 0.
		this.delay = Math.round(ms / 10.0f);
	}

	public void setQuality(int quality) {
		// Clamped to at least 1 because sample divides by quality and strides by it.
		this.quality = quality < 1 ? 1 : quality;
	}

	public void addFrame(BufferedImage image) throws IOException {
		BufferedImage indexed = toIndexed(image);
		// The writer exists only after the first frame, which is how finish tells whether anything
		// was written.
		if (this.writer == null) {
			this.writer = ImageIO.getImageWritersByFormatName("gif").next();
			this.imageOut = ImageIO.createImageOutputStream(this.out);
			this.writer.setOutput(this.imageOut);
			this.writer.prepareWriteSequence(null);
		}
		ImageWriteParam param = this.writer.getDefaultWriteParam();
		IIOMetadata metadata = this.writer.getDefaultImageMetadata(new ImageTypeSpecifier(indexed), param);
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(GIF_FORMAT);

		IIOMetadataNode control = getChild(root, "GraphicControlExtension");
		// No disposal leaves each frame on screen under the next; transparency is off, so index 0
		// is an ordinary colour.
		control.setAttribute("disposalMethod", "none");
		control.setAttribute("userInputFlag", "FALSE");
		control.setAttribute("transparentColorFlag", "FALSE");
		control.setAttribute("delayTime", String.valueOf(this.delay));
		control.setAttribute("transparentColorIndex", "0");

		// The extension goes into the first frame's metadata only, once per file.
		if (this.firstFrame) {
			// NETSCAPE2.0扩展，循环次数0表示一直循环
			IIOMetadataNode extensions = getChild(root, "ApplicationExtensions");
			IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
			loop.setAttribute("applicationID", "NETSCAPE");
			loop.setAttribute("authenticationCode", "2.0");
			loop.setUserObject(new byte[] { 1, 0, 0 });
			extensions.appendChild(loop);
		}
		// The edits only reach the metadata once the tree is written back.
		metadata.setFromTree(GIF_FORMAT, root);

		this.writer.writeToSequence(new IIOImage(indexed, null, metadata), param);
		this.firstFrame = false;
	}

	/**
	 * 写出文件尾；没有加入帧时什么也不写
	 */
	public void finish() throws IOException {
		if (this.writer != null) {
			this.writer.endWriteSequence();
			this.imageOut.flush();
			// Closes the ImageIO stream; out itself is only flushed below and stays open.
			this.imageOut.close();
			this.writer.dispose();
			this.writer = null;
			this.imageOut = null;
		}
		if (this.out != null) {
			this.out.flush();
		}
		this.firstFrame = true;
	}

	private static IIOMetadataNode getChild(IIOMetadataNode root, String name) {
		// Names compare ignoring case; a missing child is created and appended, so callers always
		// get a node.
		for (int i = 0; i < root.getLength(); i++) {
			if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
				return (IIOMetadataNode) root.item(i);
			}
		}
		IIOMetadataNode node = new IIOMetadataNode(name);
		root.appendChild(node);
		return node;
	}

	/**
	 * 转为8位索引色的图片（忽略透明度）
	 */
	private BufferedImage toIndexed(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is masked off, so pixels differing only in transparency become one colour and
			// every value is non-negative, which sortByChannel relies on.
			pixels[i] = pixels[i] & 0xFFFFFF;
		}

		int[] palette = exactPalette(pixels);
		if (palette == null) {
			// With more than 256 colours the palette comes from median cut over the sampled
			// pixels, so it may hold fewer than 256 entries.
			palette = medianCut(sample(pixels), 256);
		}

		byte[] r = new byte[palette.length];
		byte[] g = new byte[palette.length];
		byte[] b = new byte[palette.length];
		for (int i = 0; i < palette.length; i++) {
			r[i] = (byte) (palette[i] >> 16);
			g[i] = (byte) (palette[i] >> 8);
			b[i] = (byte) palette[i];
		}
		// The palette has 1 to 256 entries, since an image has at least one pixel.
		IndexColorModel colorModel = new IndexColorModel(8, palette.length, r, g, b);
		BufferedImage indexed = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, colorModel);

		byte[] indexes = new byte[pixels.length];
		// Remembers the index found for each distinct colour, so each colour is searched in the
		// palette only once.
		Map<Integer, Integer> nearest = new HashMap<Integer, Integer>();
		for (int i = 0; i < pixels.length; i++) {
			Integer index = nearest.get(pixels[i]);
			if (index == null) {
				index = nearestIndex(palette, pixels[i]);
				nearest.put(pixels[i], index);
			}
			// Indexes above 127 become negative bytes; the byte raster reads them back as unsigned
			// 0..255.
			indexes[i] = index.byteValue();
		}
		indexed.getRaster().setDataElements(0, 0, width, height, indexes);
		return indexed;
	}

	/**
	 * 图片不超过256种颜色时返回这些颜色，否则返回null
	 */
	private static int[] exactPalette(int[] pixels) {
		Set<Integer> colors = new LinkedHashSet<Integer>();
		for (int i = 0; i < pixels.length; i++) {
			// Stops at the 257th distinct colour; LinkedHashSet keeps first-seen order, so palette
			// order follows the image.
			if (colors.add(pixels[i]) && colors.size() > 256) {
				return null;
			}
		}
		int[] palette = new int[colors.size()];
		Iterator<Integer> it = colors.iterator();
		for (int i = 0; it.hasNext(); i++) {
			palette[i] = it.next();
		}
		return palette;
	}

	/**
	 * 每隔quality个像素取一个
	 */
	private int[] sample(int[] pixels) {
		// Ceiling division: 25 pixels with quality 10 give 3 samples, taken at indexes 0, 10 and
		// 20.
		int count = (pixels.length + this.quality - 1) / this.quality;
		int[] samples = new int[count];
		for (int i = 0; i < count; i++) {
			samples[i] = pixels[i * this.quality];
		}
		return samples;
	}

	/**
	 * 中位切分：反复把颜色跨度最大的一组在该通道的中位处一分为二，各组取平均色
	 */
	private static int[] medianCut(int[] samples, int maxColors) {
		// Boxes are ranges of the samples array, which is sorted in place as boxes split.
		List<int[]> boxes = new ArrayList<int[]>(); // {from, to}，to不含
		boxes.add(new int[] { 0, samples.length });
		while (boxes.size() < maxColors) {
			int best = -1;
			int bestChannel = 0;
			int bestRange = 0;
			for (int i = 0; i < boxes.size(); i++) {
				int[] box = boxes.get(i);
				// A box of one sample cannot be split, so every box keeps at least one sample and
				// the averages below never divide by zero.
				if (box[1] - box[0] < 2) {
					continue;
				}
				for (int channel = 0; channel < 3; channel++) {
					int range = range(samples, box, channel);
					// Strict comparison from a zero start: boxes with range 0 are never picked,
					// and ties keep the earlier box and channel.
					if (range > bestRange) {
						best = i;
						bestChannel = channel;
						bestRange = range;
					}
				}
			}
			// No box has any spread left, so the palette ends with fewer than maxColors entries.
			if (best < 0) {
				break;
			}
			int[] box = boxes.get(best);
			sortByChannel(samples, box, bestChannel);
			// Splits by count: box [0,7) gives [0,3) and [3,7).
			int middle = box[0] + (box[1] - box[0]) / 2;
			boxes.set(best, new int[] { box[0], middle });
			boxes.add(new int[] { middle, box[1] });
		}

		int[] palette = new int[boxes.size()];
		for (int i = 0; i < boxes.size(); i++) {
			int[] box = boxes.get(i);
			long r = 0, g = 0, b = 0;
			for (int j = box[0]; j < box[1]; j++) {
				r += (samples[j] >> 16) & 0xFF;
				g += (samples[j] >> 8) & 0xFF;
				b += samples[j] & 0xFF;
			}
			int n = box[1] - box[0];
			// Each entry is the per-channel floor average of its box.
			palette[i] = (int) ((r / n) << 16 | (g / n) << 8 | (b / n));
		}
		return palette;
	}

	private static int channel(int rgb, int channel) {
		// Channel 0 is red (shift 16), 1 green (shift 8), 2 blue (shift 0).
		return (rgb >> (16 - channel * 8)) & 0xFF;
	}

	private static int range(int[] samples, int[] box, int channel) {
		// Starting at the opposite extremes makes a one-value box give range 0.
		int min = 255;
		int max = 0;
		for (int i = box[0]; i < box[1]; i++) {
			int v = channel(samples[i], channel);
			if (v < min) {
				min = v;
			}
			if (v > max) {
				max = v;
			}
		}
		return max - min;
	}

	private static void sortByChannel(int[] samples, int[] box, int channel) {
		long[] keys = new long[box[1] - box[0]];
		for (int i = 0; i < keys.length; i++) {
			int rgb = samples[box[0] + i];
			// The channel value in the high half and rgb in the low half sort by that channel,
			// then by colour; rgb is non-negative, so the or leaves the high half untouched.
			keys[i] = ((long) channel(rgb, channel) << 32) | rgb;
		}
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			// The low 32 bits are the original colour.
			samples[box[0] + i] = (int) keys[i];
		}
	}

	private static int nearestIndex(int[] palette, int rgb) {
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < palette.length; i++) {
			int dr = r - ((palette[i] >> 16) & 0xFF);
			int dg = g - ((palette[i] >> 8) & 0xFF);
			int db = b - (palette[i] & 0xFF);
			// The squared distance fits in an int: at most 3 × 255² = 195075.
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
			// An exact match cannot be beaten, so the search stops; ties keep the lower index.
			if (distance == 0) {
				break;
			}
		}
		return best;
	}
}
