package com.lorbevel.gis;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.service.IPolyService;
import com.lorbevel.wifamap.to.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 地图和GIS测试的共用部分：/deal调用、列表DataTable_list、二进制应答、由测试做的方形区域
 */
abstract class GisTestBase extends WebTestBase {

	protected String lastContentType;

	protected JSONObject deal(String action, String method, String... params) throws Exception {
		String answer = post("/deal?action=" + action + "&method=" + method, params);
		return JSONObject.fromObject(answer);
	}

	protected static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").getString("result");
	}

	/**
	 * The grid DataTable_list with the given columns and rows, as the browser posts it.
	 */
	protected static String table(JSONArray rows, String... fields) {
		JSONObject table = new JSONObject();
		table.put("CTYPE", "DataTable");
		table.put("id", "DataTable_list");
		table.put("showIndex", true);
		table.put("currentRow", new JSONObject(true));
		table.put("rows", rows);
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			JSONObject column = new JSONObject();
			column.put("CTYPE", "Column");
			column.put("field", field);
			column.put("visible", true);
			column.put("valueMap", new JSONObject());
			columns.add(column);
		}
		table.put("columns", columns);
		JSONObject pageTool = new JSONObject();
		pageTool.put("curPage", 1);
		pageTool.put("pageSize", 15);
		pageTool.put("pages", 1);
		pageTool.put("totalNum", 0);
		table.put("pageTool", pageTool);
		JSONArray controls = new JSONArray();
		controls.add(table);
		return Code.encode(controls.toString());
	}

	protected static String table(String... fields) {
		return table(new JSONArray(), fields);
	}

	/**
	 * The data of the rows of the first view of an answer.
	 */
	protected static List<JSONObject> rows(JSONObject answer) {
		JSONArray rows = answer.getJSONArray("views").getJSONObject(0).getJSONArray("rows");
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.size(); i++) {
			data.add(rows.getJSONObject(i).getJSONObject("data"));
		}
		return data;
	}

	/**
	 * The first sheet of an export (format xls) of DataTable_list, as text with cells ended by '|'.
	 */
	protected String export(String action, String... params) throws Exception {
		HttpPost post = new HttpPost(base + "/deal?action=" + action + "&method=export&printControlJSONString=false");
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("controlsJSONString", table("id", "name", "zoom")));
		pairs.add(new BasicNameValuePair("format", "xls"));
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		CloseableHttpResponse response = http.execute(post);
		try {
			Sheet sheet = Workbook.getWorkbook(response.getEntity().getContent()).getSheet(0);
			StringBuilder text = new StringBuilder();
			for (int r = 0; r < sheet.getRows(); r++) {
				for (Cell cell : sheet.getRow(r)) {
					text.append(cell.getContents()).append('|');
				}
			}
			return text.toString();
		} finally {
			response.close();
		}
	}

	/**
	 * A row of a posted grid: status 1 inserts, 2 updates, 3 deletes.
	 */
	protected static JSONObject row(int status, String... data) {
		JSONObject values = new JSONObject();
		for (int i = 0; i < data.length; i += 2) {
			values.put(data[i], data[i + 1]);
		}
		JSONObject row = new JSONObject();
		row.put("data", values);
		row.put("status", status);
		return row;
	}

	/**
	 * The script that a page's views were stored in.
	 */
	protected String pageScript(String page) throws Exception {
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(get(page));
		if (!m.find()) {
			throw new AssertionError(page + " has no script");
		}
		return get(m.group(1));
	}

	protected byte[] bytes(String path) throws Exception {
		CloseableHttpResponse response = http.execute(new HttpGet(base + path));
		try {
			lastStatus = response.getStatusLine().getStatusCode();
			lastContentType = response.getFirstHeader("Content-Type") == null ? null
					: response.getFirstHeader("Content-Type").getValue();
			return response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} finally {
			response.close();
		}
	}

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
