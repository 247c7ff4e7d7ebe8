/*
 * Each test saves a report into the fixture folder, mostly from the kept "sales" definition with
 * one string replacement that adds, removes or swaps a tag or attribute. It then opens the report
 * through openContent and checks the rendered text. The replacements anchor on markup the kept
 * file holds: the first "<text " tag, the parameterInitValue attribute, the closing columnChart
 * and querys tags, and the cross grid's id row node. If sales.xml loses an anchor, String.replace
 * changes nothing and the test runs the plain definition. JSON inside the page is matched as
 * escaped script text, which is why quotes and slashes appear as \\\" and <\\/. Sample rows are 1
 * north 5, 2 south 20 and 3 north 40.
 */
package com.lorbevel.report.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Opening and running a report (ReportAction.open, openContent): its text, select parameter, grid,
 * column chart and cross grid over the query model; a version; a missing parameter; an unknown tag.
 */
public class ReportRunTest extends StudioTestBase {

	@Test
	public void theSampleReportOpensAndShowsTheRowsOfItsParameter() throws Exception {
		String id = sampleReport("销售");
		// open answers with the outer HTML frame, whose body loads openContent for the same id;
		// the link is written with &amp; because it sits inside HTML.
		String page = get("/report.do?method=open&id=" + id);
		assertTrue(page, page.startsWith("<!DOCTYPE HTML PUBLIC") && page.contains("<title>销售</title>")
				&& page.contains("/report.do?method=openContent&amp;id=" + id));

		String content = get("/report.do?method=openContent&id=" + id);
		assertTrue(content, content.contains("<title>销售</title>") && content.contains("\"value\":\"sales by region\""));
		// the select gives its initial value north to the query: rows 1 (5) and 3 (40)
		assertTrue(content.contains("\"parameter\":\"region\"") && content.contains("\"caption\":\"s\",")
				&& content.contains("\"value\":\"south\""));
		// totalNum 2 counts the two north rows, 1 and 3; row 2 (south, 20) is filtered out.
		assertTrue(content.contains("\"rows\":[{\"data\":{") && content.contains("\"amount\":5,\"id\":1,")
				&& content.contains("\"totalNum\":2"));
		// The chart's categories are the ids of the filtered rows, 1 then 3, and 40 is the amount
		// of row 3.
		assertTrue(content.contains("<category label=\\\"1\\\"/><category label=\\\"3\\\"/>")
				&& content.contains("<set value=\\\"40\\\""));
		assertTrue(content.contains(">north<\\/td>") && content.contains("<span >40<\\/span>"));
		// South is one of the select's options, but no cross grid cell may show it, because the
		// cross grid is filtered by the same parameter.
		assertFalse(content.contains("south<\\/td>"));
	}

	@Test
	public void aVersionOpensWithTheDefinitionItKept() throws Exception {
		String id = sampleReport("有版本");
		// modify stores a new definition under the same report id; the earlier one is expected to
		// survive as a version, listed by BrversionAction for brid equal to the report id.
		assertEquals("success", result(deal(STUDIO_ACTION, "modify", "id", id, "reportDefinition",
				Code.encode(kept("sales").replace("sales by region", "second edition")))));
		assertTrue(get("/report.do?method=openContent&id=" + id).contains("\"value\":\"second edition\""));
		String version = list("com.lorbevel.report.common.action.BrversionAction", "query", table("DataTable_list", "id"),
				"brid", id).get(0).getString("id");
		// With brshowtype=brversion, id is read as a version id, yet the page title still shows
		// the report's name.
		assertTrue(get("/report.do?method=open&brshowtype=brversion&id=" + version).contains("<title>有版本</title>"));
		String content = get("/report.do?method=openContent&brshowtype=brversion&id=" + version);
		assertTrue(content, content.contains("\"value\":\"sales by region\"") && content.contains("\"amount\":5,"));
	}

	@Test
	public void aMissingParameterIsAskedForAndItsValueRunsTheReport() throws Exception {
		// Dropping parameterInitValue leaves $region$ with no value, so openContent answers with a
		// form asking for region instead of running the queries.
		String id = report(folderId, "缺参数", kept("sales").replace(" parameterInitValue=\"north\"", ""));
		String asked = get("/report.do?method=openContent&id=" + id);
		assertTrue(asked, asked.contains("<title>缺参数</title>") && asked.contains("<input name=\"region\"/>"));
		// Posting region=south supplies the missing value; only row 2 (amount 20) matches, so
		// totalNum is 1.
		String content = post("/report.do?method=openContent&id=" + id, "region", "south");
		assertTrue(content, content.contains("\"amount\":20,\"id\":2,") && content.contains("\"totalNum\":1"));
	}

	@Test
	public void aParameterValueInACaptionIsShownAsGivenAndNotRunAsAnExpression() throws Exception {
		// The label's caption carries the marker $region$, which is replaced by the posted value
		// when the report runs.
		String id = report(folderId, "参数标题", kept("sales").replace(" parameterInitValue=\"north\"", "")
				.replace("<text ", "<label id=\"Label_region\" caption=\"" + Code.encode("r:$region$") + "\"/><text "));
		// The posted value is written in #{...} expression syntax; the expected caption shows it
		// verbatim, so the substituted text is not evaluated again.
		String content = post("/report.do?method=openContent&id=" + id, "region", "#{util.uuid()}");
		assertTrue(content, content.contains("r:#{util.uuid()}"));
	}

	@Test
	public void anUnknownTagIsLeftOutWithWhatItHoldsAndTheRestRuns() throws Exception {
		// The unknown tag wraps a label; neither the tag name nor the label's caption may reach
		// the output, while the grid row for id 1 still renders.
		String id = report(folderId, "未知标签", kept("sales").replace("<text ", "<unknownThing><label caption=\"inside\"/></unknownThing><text "));
		String content = get("/report.do?method=openContent&id=" + id);
		assertTrue(content, content.contains("\"value\":\"sales by region\"") && content.contains("\"amount\":5,"));
		assertFalse(content.contains("inside") || content.contains("unknownThing"));
	}

	@Test
	public void aDialogGivesItsSizeItsCloseHandlersAndItsOpacityToItsView() throws Exception {
		String id = report(folderId, "对话框", kept("sales").replace("<text ", "<dialog id=\"Dialog_note\" width=\"400px\" height=\"300px\""
				+ " onBeforeClose=\"before()\" onAfterClose=\"after()\" blockUIOpacity=\"50\"/><text "));
		JSONObject dialog = control(get("/report.do?method=openContent&id=" + id), "Dialog_note");
		// Width and height are read from the view's style object, while the close handlers and the
		// opacity are top-level fields, the opacity as the number 50.
		assertEquals("400px/300px", dialog.getJSONObject("style").optString("width") + "/" + dialog.getJSONObject("style").optString("height"));
		assertEquals("before()/after()/50", dialog.getString("onBeforeClose") + "/" + dialog.getString("onAfterClose") + "/"
				+ dialog.getInt("blockUIOpacity"));
	}

	@Test
	public void aTrendLineIsAddedToTheTrendLinesOfItsChart() throws Exception {
		// The trendLinesChart is nested inside the columnChart, and the trendLineChart inside it
		// must appear in that view's childrenViews.
		String id = report(folderId, "趋势线", kept("sales").replace("</columnChart>",
				"<trendLinesChart id=\"Trend_lines\"><trendLineChart id=\"Trend_goal\" name=\"goal\" trendValue=\"30\"/></trendLinesChart></columnChart>"));
		JSONObject lines = control(get("/report.do?method=openContent&id=" + id), "Trend_lines");
		assertTrue(lines.toString(), lines.getJSONArray("childrenViews").toString().contains("\"id\":\"Trend_goal\""));
	}

	/**
	 * The timeout makes a page that never returns fail instead of hanging the run; the format ends
	 * with a literal character after the day field, and the axis spans three days.
	 */
	@Test(timeout = 60000)
	public void anAxisDatePickerWhoseFormatEndsInAWordOpens() throws Exception {
		String id = report(folderId, "日期轴", kept("sales").replace("<text ", "<datePicker id=\"Date_axis\" showStyleType=\"axis\""
				+ " format=\"yyyy年MM月dd日\" minAxisDate=\"2026年01月01日\" maxAxisDate=\"2026年01月03日\"/><text "));
		String content = get("/report.do?method=openContent&id=" + id);
		assertTrue(content, content.contains("id=\"Date_axis\"") && content.contains("\"amount\":5,"));
	}

	@Test
	public void aPageDatePickerAsWideAsHalfItsPlaceIsShown() throws Exception {
		// The picker's width is 50%, yet its input element is expected to be written with
		// width:auto.
		String id = report(folderId, "日期页", kept("sales").replace("<text ", "<datePicker id=\"Date_page\" showStyleType=\"page\""
				+ " style=\"width:50%\"/><text "));
		String content = get("/report.do?method=openContent&id=" + id);
		assertTrue(content, content.contains("id=\"Date_page-input\" style=\"width:auto\""));
	}

	@Test
	public void newsWithoutAnImageItemShowItsTitles() throws Exception {
		// contentDataItem names a data item as package.query.item; no image item is given.
		String id = report(folderId, "新闻", kept("sales").replace("<text ", "<news id=\"News_sales\" contentDataItem=\""
				+ pkg + ".sales_by_region.region\"/><text "));
		String content = get("/report.do?method=openContent&id=" + id);
		assertTrue(content, content.contains("class=\"title active\" newsId="));
	}

	@Test
	public void theCountOfATableModelFilteredByAParameterIsAdded() throws Exception {
		// Adds a query on the table model note, selecting text twice (as text and as n) and
		// filtered by text = $region$, plus a grid that counts n.
		String notes = kept("sales").replace("</querys>", "<query id=\"Query_notes\" name=\"notes\"><select><dataItems>"
				+ "<dataItem name=\"text\">PKG.note.text</dataItem><dataItem name=\"n\">PKG.note.text</dataItem>"
				+ "</dataItems></select><filters><filter><filterExpression>PKG.note.text = $region$</filterExpression></filter></filters>"
				+ "</query></querys>").replace("<text ", "<grid id=\"Grid_notes\" refQuery=\"notes\"><column caption=\"n\" aggregate=\"count\"><content>"
				+ "<contentDataValue refDataItem=\"n\"/></content></column></grid><text ").replace("PKG", pkg);
		JSONObject grid = control(get("/report.do?method=openContent&id=" + report(folderId, "笔记数", notes)), "Grid_notes");
		// The key suffix follows the counted column's position: 1 while text is listed before it,
		// 0 once it stands alone. The counts expected are 0 and 1.
		assertEquals("{\"WIFAPORTCOLUMNAUTO_1\":0}", grid.getJSONObject("addedData").toString());
		// with the counted item alone the query has nothing to group by
		String alone = notes.replace("<dataItem name=\"text\">" + pkg + ".note.text</dataItem>", "");
		grid = control(get("/report.do?method=openContent&id=" + report(folderId, "笔记总数", alone)), "Grid_notes");
		assertEquals("{\"WIFAPORTCOLUMNAUTO_0\":1}", grid.getJSONObject("addedData").toString());
	}

	@Test
	public void aSecondGroupOfCrossGridRowsShowsItsOwnSums() throws Exception {
		String rows = "<crossGridNode refDataItem=\"id\" caption=\"id\" style=\"width:60px\"/>";
		// all_sales replaces sales_by_region, so all three rows reach the cross grid, and a region
		// node is appended after the id row node.
		String id = report(folderId, "两组行", kept("sales").replace("sales_by_region", "all_sales")
				.replace(rows, rows + "<crossGridNode refDataItem=\"region\" caption=\"r\"/>"));
		String content = get("/report.do?method=openContent&id=" + id);
		// after the id rows, the region rows: north holds rows 1 and 3, 5 + 40
		assertTrue(content, content.contains("<span >45<\\/span>"));
	}
}
