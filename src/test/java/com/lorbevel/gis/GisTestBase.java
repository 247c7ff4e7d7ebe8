package com.lorbevel.gis;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.service.IPolyService;
import com.lorbevel.wifamap.to.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图和GIS测试的共用部分：由测试做的方形区域
 */
abstract class GisTestBase extends WebTestBase {

	/**
	 * A square area from (x1, y1) to (x2, y2) of the given map and level, marked at its lower left
	 * corner; there is no screen for areas, so the test saves them through the area service.
	 */
	protected static PolyPojo area(String map, int type, String name, float x1, float y1, float x2, float y2) {
		List<Point> points = new ArrayList<Point>();
		float[][] corners = { { x1, y1 }, { x2, y1 }, { x2, y2 }, { x1, y2 } };
		for (float[] c : corners) {
			Point p = new Point();
			p.setX(c[0]);
			p.setY(c[1]);
			points.add(p);
		}
		PolyPojo poly = new PolyPojo();
		poly.setId(UUID.generate());
		poly.setCode(poly.getId().substring(0, 8));
		poly.setName(name);
		poly.setMap(map);
		poly.setType(type);
		poly.setMarkX(x1);
		poly.setMarkY(y1);
		poly.setMinX(x1);
		poly.setMinY(y1);
		poly.setMaxX(x2);
		poly.setMaxY(y2);
		poly.setPoints(CBlobUtil.createBlob(points));
		((IPolyService) ContextUtil.getBean(IPolyService.BEAN_ID)).add(poly);
		return poly;
	}
}
