package com.lorbevel.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbevel.gis.util.ImageBuilder;
import com.lorbevel.storage.Storage;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.util.WifamapStorage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The areas of the map "china" in the cache that the start fills, and the map image of a report
 * area served by WifamapAction.
 */
public class WifamapTest extends GisTestBase {

	@Test
	public void theCacheHoldsTheAreasOfItsMapById() throws Exception {
		PolyPojo china = area("china", 3, "甲区", 80, 20, 84, 24);
		PolyPojo other = area("world", 3, "乙区", 80, 20, 84, 24);
		// what the start (ContextInit) does, again now that the areas exist
		WifamapStorage.refreshCache("china");
		PolyPojo cached = WifamapStorage.getPoly(china.getId());
		assertEquals("甲区", cached.getName());
		assertEquals(3, cached.getType());
		assertEquals(china.getCode(), cached.getCode());
		assertNull(WifamapStorage.getPoly(other.getId()));
		assertNull(WifamapStorage.getPoly("none"));
	}

	@Test
	public void anAreaImageIsServedOnceByItsStorageId() throws Exception {
		login();
		PolyPojo poly = area("china", 3, "丙区", 86, 20, 90, 24);
		WifamapStorage.refreshCache("china");
		// the picture of the cached area over its own box, stored as the report map stores its images
		BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		ImageBuilder.draw(g, 85, 91, 19, 25, WifamapStorage.getPoly(poly.getId()), 200, 200);
		String id = Storage.store(picture);

		byte[] jpeg = bytes("/wifamap.do?method=createImage&imageStorageId=" + id);
		assertEquals(200, lastStatus);
		assertTrue(lastContentType.startsWith("image/jpeg"));
		BufferedImage image = image(jpeg);
		int inside = image.getRGB(150, 50), outside = image.getRGB(10, 10);
		assertTrue(Integer.toHexString(inside), Math.abs(((inside >> 16) & 0xff) - 244) < 8 && Math.abs((inside & 0xff) - 238) < 8);
		assertTrue(Integer.toHexString(outside), (outside & 0xffffff) < 0x101010);

		// taken out of the storage by the first request: nothing more to write
		assertEquals(0, bytes("/wifamap.do?method=createImage&imageStorageId=" + id).length);
	}

	@Test
	public void initAnswersAnEmptyImageResponse() throws Exception {
		login();
		assertEquals(0, bytes("/wifamap.do?method=init&name=china").length);
		assertEquals(200, lastStatus);
		assertTrue(lastContentType.startsWith("image/jpeg"));
	}
}
