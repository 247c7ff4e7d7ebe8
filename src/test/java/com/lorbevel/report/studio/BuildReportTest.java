/*
 * Exercises the studio build flow on the fixture that StudioTestBase makes once: the package, its
 * query models and a folder, with reports saved from the kept "sales" definition. The first test
 * follows the build path. The package picker lists the package, the studio init script names it as
 * tree root and lists the query model sales_by_region, and expanding that model gives its columns.
 * The kept definition is then test-run unsaved before a saved copy appears in the folder. The
 * second test reopens a saved report, reads its running definition by the UUID in the page script,
 * and changes its name and definition through the properties dialog.
 */
package com.lorbevel.report.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;

import org.junit.Test;

/**
 * Building a report in the studio (BuildReportAction) and test-running a definition before it is
 * saved (ReportAction.runTest).
 */
public class BuildReportTest extends StudioTestBase {

	/** The children BuildReportAction.getChildren adds to the expanded node of tree1. */
	private JSONArray children(String type, String value) throws Exception {
		// The node is posted as a collapsed, non-leaf node (status 0, leaf false), so getChildren
		// answers with the children of the given type and value.
		return expand(STUDIO_ACTION, "getChildren", "tree1", data("type", type, "value", value, "status", 0, "leaf", false));
	}

	@Test
	public void aReportIsBuiltOnADataPackageTestRunAndSaved() throws Exception {
		// In the picker option, the package id is the value and the package name is the text, so
		// both fixture fields must match.
		assertTrue(get("/buildReport.do?method=newReportPageSelectDataPackage").contains("<option value=\"" + pkgId + "\">" + pkg + "</option>"));
		String studio = script("/buildReport.do?method=init&dataPackageId=" + pkgId);
		// The group takes the value of the object labelled sales_by_region; [^}]* keeps the match
		// inside that one JSON object, so a later node's value cannot be taken.
		Matcher query = Pattern.compile("\"label\":\"sales_by_region\",[^}]*\"value\":\"(\\w+)\"").matcher(studio);
		assertTrue(studio, studio.contains("\"rootLabel\":\"" + pkg + "\"") && query.find());
		JSONArray columns = children("query", query.group(1));
		// Three columns follow from the select list id, region, amount, and region sits at index 1
		// because that order is kept.
		assertEquals(3, columns.size());
		assertEquals("region", columns.getJSONObject(1).getString("name"));

		// runTest gets only the encoded definition, with no saved report behind it; row 1 (amount
		// 5) is a north row, so the parameter's initial value reached the query.
		String content = post("/report.do?method=runTest", "reportDefinition", Code.encode(kept("sales")));
		assertTrue(content, content.contains("<title>【测试】-页面</title>") && content.contains("\"amount\":5,\"id\":1,"));
		String id = sampleReport("新建");
		assertTrue(column(reports(folderId), "id").contains(id));
	}

	@Test
	public void aSavedReportIsOpenedInTheStudioAndItsPropertiesChanged() throws Exception {
		String id = sampleReport("修改");
		String page = get("/buildReport.do?method=modifyPage&id=" + id);
		String script = scriptOf(page);
		assertTrue(page, script != null);
		assertTrue(script, script.contains("\"rootLabel\":\"" + pkg + "\"") && script.contains("\"value\":\"修改\""));
		// The running definition's UUID is the value of the control whose id is
		// reportDefinitionUUID; as above, [^}]* keeps the match within that control's object.
		Matcher uuid = Pattern.compile("\"id\":\"reportDefinitionUUID\",[^}]*\"value\":\"(\\w+)\"").matcher(script);
		assertTrue(script, uuid.find());
		String definition = get("/buildReport.do?method=getReportDefinition&reportDefinitionUUID=" + uuid.group(1));
		assertTrue(definition, definition.contains("\"name\":\"sales\"") && definition.contains("Grid_sales"));

		String properties = script("/jsp/platform/report/reportStudio/properties.jsp?id=" + id);
		assertTrue(properties, properties.contains("brversionList.jsp?brid=" + id) && properties.contains("\"value\":\"修改\""));
		// propertiesModify changes the name and the definition in one call, and the page read
		// again must show both.
		assertEquals("success", result(deal(STUDIO_ACTION, "propertiesModify", "id", id, "name", "改名", "definition",
				Code.encode(definition("属性")))));
		properties = script("/jsp/platform/report/reportStudio/properties.jsp?id=" + id);
		assertTrue(properties, properties.contains("\"value\":\"改名\"") && properties.contains("属性"));
	}
}
