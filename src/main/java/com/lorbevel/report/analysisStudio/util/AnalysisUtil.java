/*
 * Renders a dimensional analysis data set as an HTML pivot table, and provides helpers that wrap
 * cube members and format member paths. getHtml writes a top-left measurement cell, then one
 * header row per column layer, then the data rows. When row dimensions exist, getChildrenHtml
 * walks them depth-first and pulls data rows in order through a shared one-element counter. Header
 * cells carry drill-up, drill-down and chart links: use and display values inside the scripts pass
 * through escapeJsAttribute, and visible text passes through escapeHtml. The castDimensionMember
 * overloads build parent-linked wrappers, and isAggregateCell and getFormatString walk those
 * links.
 */
package com.lorbevel.report.analysisStudio.util;

import com.lorbevel.report.analysisStudio.to.DimensionDataSetValueWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionMemberWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.MeasurementValue;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and keep no state between calls; the only shared state is the counter
 * array that getHtml passes into getChildrenHtml.
 */
public class AnalysisUtil {

	/**
	 * Returns the full table markup inside two div wrappers. contextPath is put directly before
	 * "/images/analysis/icons/bar.gif", so "/app" gives "/app/images/analysis/icons/bar.gif", and
	 * a trailing slash would double the separator.
	 */
	public static String getHtml(DimensionDataSetWrapper dataSet, String contextPath) {
		List<List> datas = dataSet.getDatas();
		StringBuffer returnHtml = new StringBuffer();
		dataSet.getXdimensions();
		dataSet.getYdimensions();
		returnHtml
				.append("<div class=\"ebc-data-div\"><div class=\"ebc-data-div\"><table class=\"ebc-analysisTable\"><tr>");

		// The measurement cell fills the top-left corner: it spans one row per column header layer
		// and one column per row header level.
		int measurementRowspan = dataSet.getLevelX();
		int measurementColspan = dataSet.getLevelY();

		// With no row dimensions there are no row header cells, so the corner cell also spans
		// every data row; for example, levelX 2 and 3 data rows give rowspan 5.
		if(dataSet.getYdimensions().size()==0){
			measurementRowspan = measurementRowspan + datas.size();
		}
		// With no column dimensions the corner takes one more column; for example, levelY 1 gives
		// colspan 2.
		if(dataSet.getXdimensions().size()==0){
			measurementColspan = measurementColspan + 1;
		}
		// A span of zero is raised to 1, so the attribute stays usable when a level count is zero
		// and no adjustment above applied.
		if (measurementRowspan == 0) {
			measurementRowspan = 1;
		}
		if (measurementColspan == 0) {
			measurementColspan = 1;
		}

		returnHtml.append(
				"<td class=\"ebc-analysisTable-measurement\" id=\"ebc-analysisTable-measurement\" colspan=\""
						+ measurementColspan + "\" rowspan=\"" + measurementRowspan + "\" ><span>"
						+ escapeHtml(dataSet.getMeasurementName()) + "</span></td>");
		// The first header layer shares the row opened with the corner cell, so that row is closed
		// here only when there are no column layers; each later layer opens its own row in the
		// loop below.
		if (dataSet.getLayersX().size() == 0) {
			returnHtml.append("</tr>");
		}
		boolean paretnIsAggregate = false;
		List<List> layersX = dataSet.getLayersX();
		for (int i = 0; i < layersX.size(); i++) {
			if (i != 0) {
				returnHtml.append("<tr>");
			}
			List<DimensionMemberWrapper> members = layersX.get(i);
			// lastDimensionId and position are reset for each layer; position numbers consecutive
			// members of one dimension within the layer and is written out as the position
			// attribute.
			String lastDimensionId = null;
			int position = 0;
			for (int j = 0; j < members.size(); j++) {
				DimensionMemberWrapper member = members.get(j);
				if (j == 0) {
					System.out.println("111");
				}
				int rowspan = member.getRowspan();
				int colspan = member.getColspan();
				String dimensionId = member.getDimensionWrapper().getId();
				int code = member.getDimensionWrapper().getDimension().getCode();

				// A member counts as aggregate when it or any ancestor has type 1, so every header
				// under an aggregate member is drawn in the aggregate style.
				boolean aggregate = isAggregateCell(member);

				if (!aggregate) {

					int insertAreaColspan = 2;
					String insertBeforeArea = "";
					// A new run starts when the dimension differs from the previous cell or the
					// member is flagged toHead. Only then is an insertBeforeArea cell added, and
					// the top and bottom insert areas widen from 2 to 3 columns so they also span
					// it alongside the title and chart cells.
					if (!dimensionId.equals(lastDimensionId) || member.isToHead()) {
						position = 0;
						insertAreaColspan = 3;
						insertBeforeArea = "<td dimensionId=\"" + dimensionId
								+ "\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;</td>";
					}

					String displayValueString = "";
					if (member.getDisplayValue() != null) {
						displayValueString = member.getDisplayValue().toString();
					}

					// The drill-up target is the grandparent's use value: for member C under B
					// under A, the up link calls analysisDrillDown(code, C's level - 1, A's use
					// value, C's display value). A missing parent or grandparent passes the JS
					// literal null. This reads getDimensionMember(), which the single-member
					// castDimensionMember sets.
					Object parentValue = member.getDimensionMember().getParentMember() == null ? null : member
							.getDimensionMember().getParentMember().getParentMember() == null ? null : member
							.getDimensionMember().getParentMember().getParentMember().getUseValue();

					// The member label and the down arrow pass the same level and use value; only
					// the up arrow passes the lower level and grandparent value. Use and display
					// values inside onclick go through escapeJsAttribute, and the visible label
					// goes through escapeHtml after trimming.
					returnHtml.append("<td class=\"ebc-analysisTable-columnHead\" position=\""
							+ position
							+ "\"  height=\"30px\" rowspan=\""
							+ rowspan
							+ "\" colspan=\""
							+ colspan
							+ "\"  dimensionCode=\""
							+ code
							+ "\" ><table style=\"width:100%;height:100%\" dimensionId=\""
							+ dimensionId
							+ "\"  class=\"memberTable\" ><tr><td colspan=\""
							+ insertAreaColspan
							+ "\" dimensionId=\""
							+ dimensionId
							+ "\" class=\"insertArea insertUpArea\" type=\"insertUpArea\"></td></tr><tr  dimensionId=\""
							+ dimensionId
							+ "\">"
							+ insertBeforeArea
							+ "<td  style=\"float:left\" dimensionId=\""
							+ dimensionId
							+ "\" class=\"ebc-analysisTable-cell-title memberRow\"><span  ><a href=\"#\" title=\"向上钻取\"  class=\"drillUp\" onclick=\"analysisDrillDown('"
							+ code
							+ "',"
							+ (member.getLevel() - 1)
							+ ","
							+ (parentValue != null ? "'" + escapeJsAttribute(parentValue) + "'" : "null")
							+ ",'"
							+ escapeJsAttribute(member.getDisplayValue())
							+ "')\">"
							+ "↑</a><a href=\"#\"   onclick=\"analysisDrillDown('"
							+ code
							+ "',"
							+ (member.getLevel())
							+ ",'"
							+ escapeJsAttribute(member.getUseValue())
							+ "','"
							+ escapeJsAttribute(member.getDisplayValue())
							+ "')\">"
							+ escapeHtml(displayValueString
									.trim())
							+ "</a><a class=\"drillDown\" title=\"向下钻取\" href=\"#\"  onclick=\"analysisDrillDown('"
							+ code
							+ "',"
							+ member.getLevel()
							+ ",'"
							+ escapeJsAttribute(member.getUseValue())
							+ "','"
							+ escapeJsAttribute(member.getDisplayValue())
							+ "')\">"
							+ "↓"
							+ "</a></span></td><td dimensionId=\""
							+ dimensionId
							+ "\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doChart(event,this,'"
							+ escapeJsAttribute(member.getUseValue())
							+ "','"
							+ dimensionId
							+ "')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\""
							+ contextPath
							+ "/images/analysis/icons/bar.gif\"></a></span></td></tr><tr><td dimensionId=\""
							+ dimensionId
							+ "\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\""
							+ insertAreaColspan + "\"></td></tr></table></td>");

				} else {
					// Aggregate headers get only the label link, with no drill arrows. They add
					// insert cells before or after only when the member is flagged toHead or
					// toTail. The display value is dereferenced without a null check here, so
					// aggregate members need one.
					int insertBeforeColspan = 3;
					String insertBeforeArea = "";
					if (member.isToHead()) {
						position = 0;
						insertBeforeColspan = 3;
						insertBeforeArea = "<td dimensionId=\""
								+ dimensionId
								+ "\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;</td>";
					}

					int insertAfterColspan = 3;
					String insertAfterArea = "";
					if (member.isToTail()) {
						insertAfterArea = "<td dimensionId=\""
								+ dimensionId
								+ "\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>";
					}

					returnHtml
							.append("<td class=\"ebc-analysisTable-columnHead-aggregate\" position=\""
									+ position
									+ "\"  height=\"30px\" rowspan=\""
									+ rowspan
									+ "\" colspan=\""
									+ colspan
									+ "\" dimensionId=\""
									+ dimensionId
									+ "\" dimensionCode=\""
									+ code
									+ "\" ><table style=\"width:100%;height:100%\" dimensionId=\""
									+ dimensionId
									+ "\"><tr><td colspan=\""
									+ insertBeforeColspan
									+ "\" dimensionId=\""
									+ dimensionId
									+ "\" class=\"insertArea insertUpArea\" type=\"insertUpArea\"></td></tr><tr  >"
									+ insertBeforeArea
									+ "<td style=\"float:left\" dimensionId=\""
									+ dimensionId
									+ "\" class=\"ebc-analysisTable-cell-title memberRow\"><span  ><a href=\"#\"   onclick=\"analysisDrillDown('"
									+ code
									+ "',"
									+ member.getLevel()
									+ ",'"
									+ escapeJsAttribute(member.getUseValue())
									+ "','"
									+ escapeJsAttribute(member.getDisplayValue())
									+ "')\">"
									+ escapeHtml(member.getDisplayValue().toString().trim())
									+ "</a></span></td><td dimensionId=\""
									+ dimensionId
									+ "\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doChart(event,this,'"
									+ escapeJsAttribute(member.getUseValue()) + "','" + dimensionId
									+ "')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\""
									+ contextPath + "/images/analysis/icons/bar.gif\"></a></span></td>"
									+ insertAfterArea
									+ "</tr><tr><td dimensionId=\""
									+ dimensionId
									+ "\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\""
									+ insertAfterColspan + "\"></td></tr></table></td>");
				}
				// Remembering the dimension lets the next member decide whether it starts a new
				// run and resets position.
				lastDimensionId = dimensionId;
				position++;
			}
			returnHtml.append("</tr>");
		}

		int trIndex = 0;
		// With row dimensions, the first data row is opened here, and the recursion closes each
		// row and opens the next.
		if (dataSet.getYdimensions().size() != 0) {
			returnHtml.append("<tr>");
		}
		// Without row dimensions, each data row becomes a table row of value cells only, because
		// the corner cell already spans those rows.
		if(dataSet.getYdimensions().size()==0){
			for (int i = 0; i < datas.size(); i++) {
				returnHtml.append("<tr>");
				List<DimensionDataSetValueWrapper> rowData = datas.get(i);
				for (int k = 0; k < rowData.size(); k++) {
					DimensionDataSetValueWrapper data = rowData.get(k);
					// A null entry renders as 0.00, the same text getFormatData gives for an empty
					// value list; only non-null aggregate entries get the aggregatecell class.
					String dataStr = "0.00";
					if (data != null) {
						dataStr = getFormatData(data.getMeasurementsValues());
					}
					if (data != null && data.isAggregate()) {
						returnHtml
						.append("<td class=\"ebc-analysisTable-data aggregatecell\"><span title=\""
								+ dataStr + "\"><a href=\"#\">" + dataStr + "</a></span></td>");
					} else {
						returnHtml
						.append("<td class=\"ebc-analysisTable-data \"><span title=\""
								+ dataStr + "\"><a href=\"#\">" + dataStr + "</a></span></td>");
					}
				}
				returnHtml.append("</tr>");
			}
		}
		// This one-element array is a counter shared by reference through the recursion and
		// holds the index of the next data row.
		Object[] os = new Object[1];
		os[0] = 0;
		// Each top-level row dimension is rendered in turn, and the counter keeps advancing across
		// them, so datas must be ordered as the depth-first walk reaches leaf members.
		for (int i = 0; i < dataSet.getYdimensions().size(); i++) {
			DimensionWrapper d = dataSet.getYdimensions().get(i);
			returnHtml.append(getChildrenHtml(d, datas, os, contextPath, false));
		}
		// The last leaf ends by opening a new row, and that row is closed here.
		if (dataSet.getYdimensions().size() != 0) {
			returnHtml.append("</tr>");
		}
		returnHtml.append("</table></div></div>");
		System.out.println("///////////////////" + returnHtml);
		return returnHtml.toString();
	}

	/**
	 * Emits row header cells for dimension d and, depth-first, for its child dimensions, appending
	 * one data row each time a member of a dimension with no children is reached. All members of d
	 * use d's rowspan and colspan. The aggregate flag flows down: once a member is aggregate,
	 * every header beneath it is aggregate whatever its own type. Example: a d member whose child
	 * dimension holds 3 leaf members consumes data rows 0, 1 and 2 and leaves the counter at 3.
	 */
	private static StringBuffer getChildrenHtml(DimensionWrapper d, List<List> datas, Object[] trIndex,
			String contextPath, boolean paretnIsAggregate) {
		StringBuffer sb = new StringBuffer();
		int rowspan = d.getRowspan();
		int colspan = d.getColspan();

		List<DimensionMember> members = d.getMembers();
		for (int j = 0; j < members.size(); j++) {
			DimensionMember member = members.get(j);
			boolean aggregate = paretnIsAggregate;
			if (!aggregate) {
				if (member.getType() == 1) {
					aggregate = true;
				}
			}

			if (!aggregate) {
				int insertAreaColspan = 4;
				String insertUpArea = "";
				// In the normal style only the first member of d gets a top insert area; the
				// aggregate branch instead checks toHead and toTail against d.
				if (j == 0) {
					insertAreaColspan = 4;
					insertUpArea = "<tr><td colspan=\"" + insertAreaColspan + "\" dimensionId=\"" + d.getId()
							+ "\" " + "class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>";
				}
				String displayValueString = "";
				if (member.getDisplayValue() != null) {
					displayValueString = member.getDisplayValue().toString();
				}

				// As in getHtml, drill-up uses the previous level and the grandparent's use value,
				// or JS null when the parent or grandparent is missing.
				Object parentValue = member.getParentMember() == null ? null : member.getParentMember()
						.getParentMember() == null ? null : member.getParentMember().getParentMember().getUseValue();

				sb.append("<td class=\"ebc-analysisTable-rowHead\"  position=\""
						+ j
						+ "\" dimensionId=\""
						+ d.getId()
						+ "\"  dimensionCode=\""
						+ d.getDimension().getCode()
						+ "\" rowspan=\""
						+ rowspan
						+ "\" colspan=\""
						+ colspan
						+ "\" height=\"30px\" ><table style=\"width:100%;height:100%\" dimensionId=\""
						+ d.getId()
						+ "\"  class=\"memberTable\" >"
						+ insertUpArea
						+ "<tr  dimensionId=\""
						+ d.getId()
						+ "\"><td  dimensionId=\""
						+ d.getId()
						+ "\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;&nbsp;</td>"
						+ "<td  style=\"float:left\" dimensionId=\""
						+ d.getId()
						+ "\" class=\"ebc-analysisTable-cell-title memberRow\"><span  ><a href=\"#\" title=\"向上钻取\"  class=\"drillUp\" onclick=\"analysisDrillDown('"
						+ d.getCode()
						+ "',"
						+ (member.getLevel() - 1)
						+ ","
						+ (parentValue != null ? "'" + escapeJsAttribute(parentValue) + "'" : "null")
						+ ",'"
						+ escapeJsAttribute(member.getDisplayValue())
						+ "')\">"
						+ "↑</a><a href=\"#\"   onclick=\"analysisDrillDown('"
						+ d.getCode()
						+ "',"
						+ member.getLevel()
						+ ",'"
						+ escapeJsAttribute(member.getUseValue())
						+ "','"
						+ escapeJsAttribute(member.getDisplayValue())
						+ "')\">"
						+ escapeHtml(displayValueString)
						+ "</a><a class=\"drillDown\" title=\"向下钻取\" href=\"#\"  onclick=\"analysisDrillDown('"
						+ d.getCode()
						+ "',"
						+ member.getLevel()
						+ ",'"
						+ escapeJsAttribute(member.getUseValue())
						+ "','"
						+ escapeJsAttribute(member.getDisplayValue())
						+ "')\">"
						+ "↓"
						+ "</a></span></td><td dimensionId=\""
						+ d.getId()
						+ "\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doChart(event,this,'"
						+ escapeJsAttribute(member.getUseValue())
						+ "','"
						+ d.getId()
						+ "')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\""
						+ contextPath
						+ "/images/analysis/icons/bar.gif\"></a></span></td>"
						+ "<td dimensionId=\""
						+ d.getId()
						+ "\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td></tr></table></td>");
			} else {
				// aggregate
				int insertAreaColspan = 4;
				String insertUpArea = "";
				if (member.isToHead(d)) {
					insertAreaColspan = 4;
					insertUpArea = "<tr><td colspan=\"" + insertAreaColspan + "\" dimensionId=\"" + d.getId()
							+ "\" " + "class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>";
				}
				String insertDownArea = "";
				if (member.isToTail(d)) {
					insertDownArea = "<tr><td dimensionId=\"" + d.getId()
							+ "\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\""
							+ insertAreaColspan + "\"></td></tr>";
				}
				String displayValueString = "";
				if (member.getDisplayValue() != null) {
					displayValueString = member.getDisplayValue().toString();
				}
				sb.append("<td class=\"ebc-analysisTable-rowHead-aggregate\"  position=\""
						+ j
						+ "\" dimensionId=\""
						+ d.getId()
						+ "\"  dimensionCode=\""
						+ d.getDimension().getCode()
						+ "\" rowspan=\""
						+ rowspan
						+ "\" colspan=\""
						+ colspan
						+ "\" height=\"30px\"><table style=\"width:100%;height:100%\" dimensionId=\""
						+ d.getId()
						+ "\"  class=\"memberTable\" >"
						+ insertUpArea
						+ "<tr  dimensionId=\""
						+ d.getId()
						+ "\"><td  dimensionId=\""
						+ d.getId()
						+ "\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;&nbsp;</td>"
						+ "<td  style=\"float:left\" dimensionId=\""
						+ d.getId()
						+ "\" class=\"ebc-analysisTable-cell-title memberRow\"><span  ><a href=\"#\"   onclick=\"analysisDrillDown('"
						+ d.getCode()
						+ "',"
						+ member.getLevel()
						+ ",'"
						+ escapeJsAttribute(member.getUseValue())
						+ "','"
						+ escapeJsAttribute(member.getDisplayValue())
						+ "')\">"
						+ escapeHtml(displayValueString)
						+ "</a></span></td><td dimensionId=\""
						+ d.getId()
						+ "\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doChart(event,this,'"
						+ escapeJsAttribute(member.getUseValue())
						+ "','"
						+ d.getId()
						+ "')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\""
						+ contextPath
						+ "/images/analysis/icons/bar.gif\"></a></span></td>"
						+ "<td dimensionId=\""
						+ d.getId()
						+ "\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td></tr>"
						+ insertDownArea + "</table></td>");
			}
			// A dimension without children is a leaf, so each of its members ends a table row with
			// the next data row.
			List<DimensionWrapper> ds = d.getChildren();
			if (ds.size() == 0) {
				// The counter lives in the shared array, so rows consumed by deeper calls are seen
				// by every caller; datas.get throws IndexOutOfBoundsException if more leaf members
				// are reached than data rows exist.
				Integer index = (Integer) trIndex[0];
				List<DimensionDataSetValueWrapper> rowData = datas.get(index);
				for (int k = 0; k < rowData.size(); k++) {
					DimensionDataSetValueWrapper data = rowData.get(k);
					String dataStr = "0.00";
					if (data != null) {
						dataStr = getFormatData(data.getMeasurementsValues());
					}

					if (data != null && data.isAggregate()) {
						sb.append("<td class=\"ebc-analysisTable-data aggregatecell\"><span title=\"" + dataStr
								+ "\"><a href=\"#\">" + dataStr + "</a></span></td>");
					} else {
						sb.append("<td class=\"ebc-analysisTable-data \"><span title=\"" + dataStr
								+ "\"><a href=\"#\">" + dataStr + "</a></span></td>");
					}
				}
				trIndex[0] = index + 1;
				sb.append("</tr><tr>");
			}

			// Child dimensions are rendered again for every member of d, and each inherits this
			// member's aggregate flag.
			for (int k = 0; k < ds.size(); k++) {
				DimensionWrapper dsd = ds.get(k);
				sb.append(getChildrenHtml(dsd, datas, trIndex, contextPath, aggregate));
			}
		}
		return sb;
	}

	/**
	 * Joins the toString forms of the measurement values with ';' and HTML-escapes the result; for
	 * example, values printing 12.5 and 3 give "12.5;3". A null or empty list gives 0.00.
	 */
	private static String getFormatData(List<MeasurementValue> values) {
		String rd = "";
		if (values == null || values.size() == 0) {
			return "0.00";
		}
		for (int i = 0; i < values.size(); i++) {
			MeasurementValue v = values.get(i);
			// The separator test looks at the text built so far, so leading values that print as
			// empty strings add no separator.
			if (rd.equals("")) {
				rd = v.toString();
			} else {
				rd = rd + ";" + v.toString();
			}
		}
		return escapeHtml(rd);
	}

	/**
	 * Replaces the five HTML special characters with entities, so the text can sit in element
	 * content or in single- or double-quoted attributes. A null argument becomes the text "null"
	 * through String.valueOf.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJsAttribute(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				out.append("\\\\");
				break;
			case '\'':
				out.append("\\'");
				break;
			case '"':
				out.append("\\\"");
				break;
			case '<':
			case '>':
			case '&':
				out.append(String.format("\\x%02x", (int) c));
				break;
			default:
				if (c < 0x20 || c == 0x2028 || c == 0x2029) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		// The value is escaped for JavaScript first and then for HTML, because it sits in a
		// single-quoted JS string inside a double-quoted onclick attribute. The browser decodes
		// the attribute before the script parser sees it, so a quote becomes \' and then \&#39;,
		// which decodes back to \'.
		return escapeHtml(out.toString());
	}

	/**
	 * Joins trimmed display values with "->", so A, B, C gives "A->B->C", and an empty list gives
	 * an empty string. Unlike the wrapper overload, this does not skip a null display value, so
	 * every member must have one.
	 */
	public static String getFormatString(List<DimensionMember> members) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < members.size(); i++) {
			DimensionMember member = members.get(i);
			if (i == 0) {
				sb.append(member.getDisplayValue().toString().trim());
			} else {
				sb.append("->" + member.getDisplayValue().toString().trim());
			}
		}
		return sb.toString();
	}

	/**
	 * Walks from the wrapper up through getParent and returns true at the first node of type 1;
	 * null input, and a chain with no type-1 node, give false.
	 */
	public static boolean isAggregateCell(DimensionMemberWrapper data) {
		if (data == null) {
			return false;
		}
		DimensionMemberWrapper p = data;
		while (p != null) {
			if (p.getType() == 1) {
				return true;
			} else {
				p = p.getParent();
			}
		}
		return false;
	}

	/**
	 * Wraps each member with the given dimension wrapper, parent and data set, and copies its
	 * type, display and use values and level. A null list gives an empty list. Unlike the
	 * single-member overload, it sets neither the direction nor the source member.
	 */
	public static List<DimensionMemberWrapper> castDimensionMember(List<DimensionMember> memebers,
			DimensionWrapper dimensionWrapper, DimensionMemberWrapper parent, DimensionDataSetWrapper dataSet) {
		List<DimensionMemberWrapper> returnList = new ArrayList<DimensionMemberWrapper>();
		if (memebers != null) {
			for (int i = 0; i < memebers.size(); i++) {
				DimensionMember member = memebers.get(i);
				DimensionMemberWrapper newMember = new DimensionMemberWrapper();
				newMember.setType(member.getType());
				newMember.setDisplayValue(member.getDisplayValue());
				newMember.setUseValue(member.getUseValue());
				newMember.setLevel(member.getLevel());
				newMember.setParent(parent);
				newMember.setDataSet(dataSet);
				newMember.setDimensionWrapper(dimensionWrapper);
				returnList.add(newMember);
			}
		} else {
			return returnList;
		}
		return returnList;
	}

	/**
	 * Wraps one member and keeps a reference to it, which getHtml reads to find the grandparent
	 * for drill-up, and copies the direction from dimensionWrapper; member and dimensionWrapper
	 * must both be non-null.
	 */
	public static DimensionMemberWrapper castDimensionMember(DimensionMember member,
			DimensionWrapper dimensionWrapper, DimensionMemberWrapper parent, DimensionDataSetWrapper dataSet) {
		DimensionMemberWrapper newMember = new DimensionMemberWrapper();
		newMember.setType(member.getType());
		newMember.setDisplayValue(member.getDisplayValue());
		newMember.setUseValue(member.getUseValue());
		newMember.setLevel(member.getLevel());
		newMember.setParent(parent);
		newMember.setDataSet(dataSet);
		newMember.setDirection(dimensionWrapper.getDirection());
		newMember.setDimensionWrapper(dimensionWrapper);
		newMember.setDimensionMember(member);
		return newMember;
	}

	/**
	 * Builds the root-first path by walking getParent(). Member C under B under A gives "A->B->C".
	 * Null display values are skipped, so when the root's value is null the path begins with
	 * "->".
	 */
	public static String getFormatString(DimensionMemberWrapper dimensionMemberWrapper) {
		StringBuffer sb = new StringBuffer();
		List<DimensionMemberWrapper> list = new ArrayList<DimensionMemberWrapper>();
		DimensionMemberWrapper p = dimensionMemberWrapper;
		while (p != null) {
			list.add(p);
			p = p.getParent();
		}
		// The list holds the starting member first and the root last, so counting down from the
		// end emits the root first; the root is the only entry written without a separator.
		for (int i = list.size() - 1; i >= 0; i--) {
			DimensionMemberWrapper d = list.get(i);
			if (i == list.size() - 1) {
				if (d != null && d.getDisplayValue() != null) {
					sb.append(d.getDisplayValue().toString().trim());
				}
			} else {
				if (d != null && d.getDisplayValue() != null) {
					sb.append("->" + d.getDisplayValue().toString().trim());
				}
			}
		}
		return sb.toString();
	}
}
