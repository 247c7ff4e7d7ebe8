/*
 * Checks the GIS layer actions end to end, through /deal calls and the scripts their pages render.
 * layer runs one add, list, edit, export and delete cycle, which buildings, places, roads and
 * water share with their own fields. The other tests cover bounds taken from road and water
 * points, the zoom filter of exports, rejected point lists, and place types saved from a grid.
 * Names carry System.nanoTime, so a run's rows differ from those of earlier runs.
 */
package com.lorbevel.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Buildings, places, roads, water and place types, each through its list page, its maintenance
 * page and the data calls of its action.
 */
public class GisLayerTest extends GisTestBase {

	private static final String GIS = "com.lorbevel.gis.action.";

	/**
	 * Gives a new array of a's elements followed by b's; {"type","1"} and {"x","5"} give
	 * {"type","1","x","5"}.
	 */
	private static String[] join(String[] a, String... b) {
		List<String> all = new ArrayList<String>(Arrays.asList(a));
		all.addAll(Arrays.asList(b));
		return all.toArray(new String[all.size()]);
	}

	private JSONArray query(String action, String name) throws Exception {
		// The name filter matches by containment: the rename checks below still find the row after
		// the rename, using the old name.
		return rows(deal(GIS + action, "query", "controlsJSONString", listTable("id", "name"), "name", name));
	}

	/**
	 * One layer from adding to deleting: save (add) with the given fields, the list page, query
	 * by name, the maintenance page for update and for view, save (update), export, delete.
	 */
	private void layer(String action, String page, String name, String... fields) throws Exception {
		login();
		// Type 1 adds a row; the layer's fields follow the name as name-value pairs.
		assertEquals("success", result(deal(GIS + action, "save", join(new String[] { "type", "1", "name", name }, fields))));
		assertTrue(page, script("/jsp/platform/gis/" + page + ".jsp").contains("\"name\":\"" + name + "\""));
		JSONArray found = query(action, name);
		// Exactly one row, since the nanoTime name is new.
		assertEquals(1, found.size());
		String id = found.getJSONObject(0).getString("id");

		String maintain = "/jsp/platform/gis/" + page + "Maintain.jsp?id=" + id + "&type=";
		// Type 2 opens the page for update with editable controls, type 0 for view with disabled
		// ones.
		String script = script(maintain + "2");
		assertTrue(script, script.contains("\"value\":\"" + name + "\""));
		assertFalse(script, script.contains("\"enabled\":false"));
		assertTrue(script(maintain + "0").contains("\"enabled\":false"));

		String renamed = name + "改";
		// The same fields go with the update, so only the name differs between the two saves.
		assertEquals("success", result(deal(GIS + action, "save", join(new String[] { "type", "2", "id", id, "name", renamed }, fields))));
		found = query(action, name);
		// Id and name are joined so one assertion checks both: the same id now carries the new
		// name.
		assertEquals(id + renamed, found.getJSONObject(0).getString("id") + found.getJSONObject(0).getString("name"));
		// Exported cells end with "|", so renamed followed by "|" is the whole name cell.
		assertTrue(export(GIS + action, listTable("id", "name", "zoom"), "name", renamed).contains(renamed + "|"));

		assertEquals("success", result(deal(GIS + action, "delete", "id", id)));
		assertEquals(0, query(action, renamed).size());
	}

	@Test
	public void buildingIsAddedListedChangedExportedAndDeleted() throws Exception {
		layer("BuildingAction", "building", "楼" + System.nanoTime(), "x", "116.3", "y", "39.9", "zoom", "5", "color", "gray");
	}

	@Test
	public void placeIsAddedListedChangedExportedAndDeleted() throws Exception {
		layer("PlaceAction", "place", "地" + System.nanoTime(), "x", "121.5", "y", "31.2", "zoom", "4", "icon", "dot.png");
	}

	@Test
	public void roadIsAddedListedChangedExportedAndDeleted() throws Exception {
		layer("RoadAction", "road", "路" + System.nanoTime(), "points", "100,30;110,35", "zoom", "3", "roadtype", "1",
				"bkcolor", "rgb(0,0,255)");
	}

	@Test
	public void waterIsAddedListedChangedExportedAndDeleted() throws Exception {
		layer("WaterAction", "water", "河" + System.nanoTime(), "points", "100,30;110,35;105,40", "zoom", "3", "x", "105",
				"y", "35");
	}

	@Test
	public void roadAndWaterTakeTheirBoundsFromThePoints() throws Exception {
		login();
		for (String action : new String[] { "RoadAction", "WaterAction" }) {
			String name = "框" + System.nanoTime();
			// x, y and bkcolor as well: the tile builder draws every road and water
			deal(GIS + action, "save", "type", "1", "name", name, "points", "101,32;99,36;104,31", "zoom", "3", "minx", "0",
					"x", "100", "y", "33", "bkcolor", "rgb(0,0,255)");
			JSONObject row = rows(deal(GIS + action, "query", "controlsJSONString", listTable("id", "minx", "maxx", "miny",
					"maxy"), "name", name)).getJSONObject(0);
			// The points 101,32, 99,36 and 104,31 give x from 99 to 104 and y from 31 to 36; the
			// minx of 0 sent with the save is not what is stored.
			assertEquals(action, "99.0|104.0|31.0|36.0", row.getDouble("minx") + "|" + row.getDouble("maxx") + "|"
					+ row.getDouble("miny") + "|" + row.getDouble("maxy"));
			// the bounds are also a filter of the query
			assertEquals(1, rows(deal(GIS + action, "query", "controlsJSONString", listTable("id"), "name", name, "minx", "99")).size());
			// A minx filter of 99 keeps the row whose minx is 99, and a filter of 100 leaves it
			// out.
			assertEquals(0, rows(deal(GIS + action, "query", "controlsJSONString", listTable("id"), "name", name, "minx", "100")).size());
		}
	}

	@Test
	public void anExportHoldsTheRowsOfTheZoomGiven() throws Exception {
		login();
		String name = "缩" + System.nanoTime();
		// One base name at two zooms: name7 at zoom 7 and name3 at zoom 3.
		for (String zoom : new String[] { "7", "3" }) {
			deal(GIS + "RoadAction", "save", "type", "1", "name", name + zoom, "points", "100,30;110,35", "zoom", zoom,
					"bkcolor", "rgb(0,0,255)");
		}
		String sheet = export(GIS + "RoadAction", listTable("name", "zoom"), "name", name, "zoom", "7");
		// The name filter matches both rows, so only the zoom filter keeps name3 out.
		assertTrue(sheet, sheet.contains(name + "7|") && !sheet.contains(name + "3|"));
	}

	@Test
	public void aPointWithoutBothCoordinatesOrNoPointsFailTheSave() throws Exception {
		login();
		String name = "坏" + System.nanoTime();
		// The second point, 110, lacks its y.
		JSONObject answer = deal(GIS + "RoadAction", "save", "type", "1", "name", name, "points", "100,30;110");
		assertTrue(answer.getBoolean("actionException"));
		// A water saved with no points at all.
		assertTrue(deal(GIS + "WaterAction", "save", "type", "1", "name", name).getBoolean("actionException"));
		// Neither failed save left a row behind.
		assertEquals(0, query("RoadAction", name).size() + query("WaterAction", name).size());
	}

	@Test
	public void placeTypesAreSavedFromTheGridQueriedAndExported() throws Exception {
		login();
		String script = script("/jsp/platform/gis/placetype.jsp");
		// (?s) lets .* cross lines, while [^\n]* keeps the disabled flag on the Button_query line
		// itself, so the flag of another control cannot satisfy the match.
		assertTrue(script, script.matches("(?s).*var Button_query = new Button\\(\\{[^\\n]*\"enabled\":false.*"));

		String name = "类" + System.nanoTime();
		String[] fields = { "id", "name" };
		// In saveData rows, state 1 inserts, 2 updates by id and 3 deletes by id, as used below.
		assertEquals("success", result(deal(GIS + "PlacetypeAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", fields, row(1, "name", name))))));
		String id = query("PlacetypeAction", name).getJSONObject(0).getString("id");

		deal(GIS + "PlacetypeAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", fields, row(2, "id", id, "name", name + "改"))));
		assertEquals(id, query("PlacetypeAction", name + "改").getJSONObject(0).getString("id"));
		// The export, filtered by the old name, holds the renamed row.
		assertTrue(export(GIS + "PlacetypeAction", listTable("id", "name", "zoom"), "name", name).contains(name + "改|"));

		deal(GIS + "PlacetypeAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", fields, row(3, "id", id))));
		// After the state-3 row, nothing matches the name.
		assertEquals(0, query("PlacetypeAction", name).size());
	}
}
