/*
 * The intelligent-analysis action is exercised over the package and cube shared through
 * AnalysisTestBase. The one-argument report(caption) builds an XML definition of a label plus a
 * cross analysis. That definition is run, saved, changed, stored as a model, or saved by the
 * studio through the inherited three-argument report and then reopened. The run is expected to
 * give the same nine cells as the level-1 analysis in AnalysisTest.
 */
package com.lorbevel.report.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Intelligent analysis over the sample data package: its models, a report with an analysis of the
 * sample cube built, run, saved, changed and opened again; report models saved, listed and read.
 */
public class IntelligenceAnalyseTest extends AnalysisTestBase {

	static final String IA = "com.lorbevel.report.intelligenceAnalyse.action.IntelligenceAnalyseAction";

	/** A report of one page: a label and an analysis of amount by area (x) and product (y). */
	static String report(String caption) {
		// Codes 1 and 2 pick the area and product dimensions, both at level 1. This overload only
		// builds XML; the three-argument report inherited from ReportTestBase saves a report.
		return "<report><model dataPackageId=\"" + pkgId + "\"/><head><querys/></head><body><pages><page><pageBody><label caption=\"" + caption
				+ "\"/><analysisDefinition cubeId=\"" + cubeId + "\"><analysisXDimensions><analysisDimension id=\"x1\" code=\"1\""
				+ " level=\"1\" displayValue=\"area\"/></analysisXDimensions><analysisYDimensions><analysisDimension id=\"y1\""
				+ " code=\"2\" level=\"1\" displayValue=\"product\"/></analysisYDimensions><analysisMeasurement name=\"amount\"/>"
				+ "</analysisDefinition></pageBody></page></pages></body></report>";
	}

	/** The columns of a model of the package, as the tree of intelligent analysis opens it. */
	JSONArray columns(JSONObject model) throws Exception {
		// element adds status 0 to the given model node itself before it is posted as the node to
		// expand.
		return expand(IA, "getChildren", "tree1", model.element("status", 0));
	}

	@Test
	public void aReportIsBuiltFromTheModelsOfADataPackageRunSavedAndChanged() throws Exception {
		assertTrue(get("/intelligenceAnalyse.do?method=newReportPageSelectDataPackage").contains("value=\"" + pkgId + "\">analysis_pkg<"));
		String script = script("/intelligenceAnalyse.do?method=iaPage&dataPackageId=" + pkgId);
		JSONArray models = control(script, "tree1").getJSONObject("root").getJSONArray("children");
		assertEquals("q_sales", models.getJSONObject(0).getString("name"));
		// The columns come back in the order of the query's select list.
		assertEquals("region city product amount", names(columns(models.getJSONObject(0))));

		JSONObject answer = deal(IA, "run", "reportDefinition", Code.encode(report("销量")));
		String content = answer.getJSONObject("parameters").getString("content");
		assertTrue(content, content.contains(">销量</span>") && content.contains(">【汇总area】</a>"));
		// Rows tea, rice and all; columns north, south and all; for example, tea is 5+11=16.0 in
		// north.
		assertEquals("[16.0, 13, 29.0, 7, 36.0, 43.0, 23.0, 49.0, 72.0]", cells(content).toString());

		// An empty folderid and type "ia" save the report outside any folder.
		answer = deal(IA, "save", "reportDefinition", Code.encode(report("销量")), "name", "智能分析", "folderid", "", "type", "ia");
		String id = answer.getJSONObject("parameters").getString("id");
		String page = get("/intelligenceAnalyse.do?method=iaPage&id=" + id);
		assertTrue(page, page.contains(">销量</span>") && cells(page).size() == 9);
		assertEquals("success", result(deal(IA, "modify", "id", id, "reportDefinition", Code.encode(report("销量二")))));
		assertTrue(get("/intelligenceAnalyse.do?method=iaPage&id=" + id).contains(">销量二</span>"));
	}

	@Test
	public void aReportModelIsSavedListedAndReadAgain() throws Exception {
		String name = "模型" + System.nanoTime();
		post("/intelligenceAnalyse.do?method=saveModel", "name", name, "reportDefinition", Code.encode(report("模型标签")));
		// The model's id is taken from the value of its option on the models page.
		Matcher m = Pattern.compile("value=\"(\\w+)\">" + name + "<").matcher(get("/intelligenceAnalyse.do?method=modelsPage"));
		assertTrue(m.find());
		String model = get("/intelligenceAnalyse.do?method=getModel&modelId=" + m.group(1));
		// getModel answers the definition as JSON, with the label's caption as a field.
		assertTrue(model, JSONObject.fromObject(model).has("head") && model.contains("\"caption\":\"模型标签\""));
	}

	@Test
	public void aReportOfTheStudioIsOpenedForChange() throws Exception {
		String id = report(folder("智能" + System.nanoTime(), ""), "报表丙", report("丙标签"));
		String script = script("/intelligenceAnalyse.do?method=modifyPage&id=" + id);
		assertEquals("报表丙", control(script, "name").getString("value"));
		assertEquals("q_sales", control(script, "tree1").getJSONObject("root").getJSONArray("children").getJSONObject(0)
				.getString("name"));
		// The definition is fetched by the UUID in the page's hidden control and comes back as
		// JSON.
		String uuid = control(script, "reportDefinitionUUID").getString("value");
		String definition = get("/intelligenceAnalyse.do?method=getReportDefinition&reportDefinitionUUID=" + uuid);
		assertTrue(definition, definition.contains("\"caption\":\"丙标签\""));
	}
}
