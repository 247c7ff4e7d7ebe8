/*
 * Exercises the image features of the web application over HTTP after login. A generated red and
 * blue PNG is uploaded through the Struts path and through /deal, then zoomed and read pixel by
 * pixel, and a zoom path outside the web root is refused. Further tests cover the line comparison,
 * the animated menu image and the picture designer's drawings. Uploads land below src/main/webapp,
 * so the test reads them from disk and deletes them in a finally block.
 */
package com.lorbevel.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The image tools (upload, zoom, pixel reading), line comparison, the rotating menu image and the
 * picture designer.
 */
public class ImageToolTest extends WebTestBase {

	private static final String IMAGE = "/deal?printControlJSONString=false&action=com.lorbevel.image.action.ImageAction";

	/**
	 * 40 x 30, red on the left half and blue on the right.
	 */
	private static byte[] redBluePng() throws Exception {
		// TYPE_INT_RGB has no alpha, and PNG keeps each pixel exactly pure red or blue, so the
		// later checks compare exact colours.
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setPaint(Color.RED);
		g.fillRect(0, 0, 20, 30);
		g.setPaint(Color.BLUE);
		g.fillRect(20, 0, 20, 30);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * Posts one file as multipart/form-data, the way the upload frame of a page does.
	 */
	private String upload(String path, String fileName, byte[] content) throws Exception {
		return new String(bytes(path, multipart(fileName, "application/octet-stream", content)), "UTF-8");
	}

	/**
	 * The path the answer hands to the page's loadImage, and the uploaded file below the web root.
	 */
	private static String loadedPath(String answer) {
		// The answer is a script calling loadImage with temp/, 32 word characters and .png; group
		// 1 is that path relative to the web root.
		Matcher m = Pattern.compile("window.parent.loadImage\\('(temp/\\w{32}\\.png)','logo'\\);").matcher(answer);
		assertTrue(answer, m.find());
		return m.group(1);
	}

	@Test
	public void uploadedImagesAreStoredZoomedAndReadPixelByPixel() throws Exception {
		login();
		// The same image goes through three entries: the Struts upload, the /deal upload and
		// readImage, which also stores the file.
		String struts = loadedPath(upload("/image/image.do?method=uploadImage&type=logo", "a.png", redBluePng()));
		String deal = loadedPath(upload(IMAGE + "&method=uploadImage&type=logo", "b.png", redBluePng()));
		String read = upload(IMAGE + "&method=readImage&type=logo", "c.png", redBluePng());
		String readPath = loadedPath(read);
		try {
			for (String path : new String[] { struts, deal, readPath }) {
				assertEquals(40, ImageIO.read(new File("src/main/webapp/" + path)).getWidth());
			}

			// the image's path below the web root, as a page addresses it
			BufferedImage zoomed = image(postBytes(IMAGE + "&method=zoomImage", "url", "/" + struts, "width", "20",
					"height", "15"));
			// Zooming 40 x 30 to 20 x 15 halves each side, so the red half now spans x 0 to 9: x 3
			// is red and x 16 blue.
			assertEquals(20, zoomed.getWidth());
			assertEquals(15, zoomed.getHeight());
			assertEquals(0xFF0000, zoomed.getRGB(3, 7) & 0xFFFFFF);
			assertEquals(0x0000FF, zoomed.getRGB(16, 7) & 0xFFFFFF);

			// x:y:r:g:b of every pixel, bottom row first
			Matcher m = Pattern.compile("window.parent.addPixels\\('([^']*)',40,30\\);").matcher(read);
			assertTrue(read, m.find());
			String[] pixels = m.group(1).split(";");
			// Splitting on semicolons gives one entry per pixel, 40 x 30 = 1200; with the bottom
			// row first, entry 0 is x 0, y 29, red, and the last is x 39, y 0, blue.
			assertEquals(1200, pixels.length);
			assertEquals("0:29:255:0:0", pixels[0]);
			assertEquals("39:0:0:0:255", pixels[1199]);
		} finally {
			for (String path : new String[] { struts, deal, readPath }) {
				new File("src/main/webapp/" + path).delete();
			}
		}
	}

	@Test
	public void zoomReadsNothingOutsideTheWebApplication() throws Exception {
		login();
		// A url climbing above the web root must answer 404 instead of reading the project's
		// pom.xml.
		postBytes(IMAGE + "&method=zoomImage", "url", "../../../pom.xml", "width", "20", "height", "15");
		assertEquals(404, lastStatus);
	}

	@Test
	public void aLineMatchesTheModelWhenItOnlyRisesToTheRight() throws Exception {
		login();
		// In rising both x and y grow from point to point; turning goes back to x 2, y 1, and its
		// comparison answers an empty object.
		String rising = "{\"data\":[{\"x\":0,\"y\":0},{\"x\":5,\"y\":4},{\"x\":9,\"y\":10}]}";
		String turning = "{\"data\":[{\"x\":0,\"y\":0},{\"x\":5,\"y\":4},{\"x\":2,\"y\":1}]}";
		assertEquals("{url:'http://www.baidu.com'}", post("/line/load.do?method=compare", "data", rising));
		assertEquals("{}", post("/line/load.do?method=compare", "data", turning));
	}

	@Test
	public void theMenuImageIsAnAnimatedGifOfTheSizeAsked() throws Exception {
		login();
		get("/main.do?method=init");
		BufferedImage[] frames = ChartLibraryTest.gifFrames(new ByteArrayInputStream(postBytes(
				"/deal?printControlJSONString=false&action=com.lorbevel.basic.action.MainAction&method=menuImage",
				"width", "300", "height", "200")));
		assertEquals(8, frames.length);
		for (BufferedImage frame : frames) {
			assertEquals(300, frame.getWidth());
			assertEquals(200, frame.getHeight());
		}
	}

	@Test
	public void theDesignerDrawsTheClosedAndTheOpenDoorForTheSizesPosted() throws Exception {
		login();
		get("/jsp/platform/pictureDesigner/pictureDesigner.jsp");
		assertEquals(200, lastStatus);
		String create = "/deal?printControlJSONString=false&action=com.lorbevel.pictureDesigner.action.PictureDesingerAction&method=create";
		// depth 100 + width, and height, each plus half the length
		BufferedImage closed = image(postBytes(create, "length", "100", "width", "200", "height", "300",
				"menWidth", "120"));
		// Traced through the rule above: 100 + 200 + 50 = 350 wide and 300 + 50 = 350 high.
		assertEquals(350, closed.getWidth());
		assertEquals(350, closed.getHeight());
		assertEquals(new Color(190, 194, 198).getRGB(), closed.getRGB(160, 200)); // the door leaf
		assertEquals(Color.WHITE.getRGB(), closed.getRGB(225, 60)); // the frame beside it

		BufferedImage open = image(postBytes(create, "open", "true", "length", "100", "width", "200", "height",
				"300", "innerWidth", "150", "innerHeight", "200", "menWidth", "120", "menThick", "10"));
		// With open set, the drawing grows to 450 x 360, and the leaf's inner side and the panel
		// each cover more than 1000 pixels.
		assertEquals(450, open.getWidth());
		assertEquals(360, open.getHeight());
		assertTrue(ChartLibraryTest.count(open, 0xF0F5F9) > 1000); // the inner side of the open leaf
		assertTrue(ChartLibraryTest.count(open, 0xE89851) > 1000); // the panel
	}
}
