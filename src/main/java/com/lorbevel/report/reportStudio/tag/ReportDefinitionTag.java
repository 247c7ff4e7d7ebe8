/*
 * Acts as the root of a report's tag tree. It finds its head, body, pages, model, queries and
 * inserts by searching child tags with slash-separated paths each time one is asked for. It also
 * holds lists of grids and cross grids, a query map keyed by name and a list of views, which other
 * code fills through putQuery, add and the setters. doStart writes the opening html and an empty
 * head element and gives the report a fresh uuid. toMap combines the maps of the head and the
 * body.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.tag.ReportModelTag;
import com.lorbevel.report.reportStudio.exception.PageIndexOutExceptin;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表定义标签.
 */
public class ReportDefinitionTag extends ReportElementTag {

	private String uuid;

	private String jsScript;

	@Override
	public Map toMap() {
		Map map = new HashMap();
		map.put("head", getHead().toMap());
		map.put("body", getBody().toMap());
		return map;
	}

	public ReportPageTag getPage(int index) {
		List<ReportElementTag> tags = search("body/pages/page");

		// Only the upper bound is checked. With three pages, index 3 throws PageIndexOutExceptin
		// and index 2 returns the last page.
		if (index >= tags.size())
			throw new PageIndexOutExceptin();

		return (ReportPageTag) tags.get(index);
	}

	public int getPagesSize() {
		List<ReportElementTag> tags = search("body/pages/page");
		return tags.size();
	}

	public int getPageIndex(String pageId) {

		List<ReportElementTag> tags = search("body/pages/page");

		// Returns the position of the first page whose id matches, in search order, or -1 when
		// none does.
		for (int i = 0; i < tags.size(); i++) {
			ReportPageTag page = (ReportPageTag) tags.get(i);

			if (page.getId().equals(pageId))
				return i;
		}
		return -1;
	}

	public ReportPageTag getPrevPage(String pageId) {
		List<ReportElementTag> tags = search("body/pages/page");

		for (int i = 0; i < tags.size(); i++) {
			ReportPageTag page = (ReportPageTag) tags.get(i);

			if (page.getId().equals(pageId)) {

				// With pages a, b and c, the id b yields a, and the id a throws because no page
				// comes before it. An unknown id falls through the loop and returns null.
				if (i == 0)
					throw new PageIndexOutExceptin();

				return (ReportPageTag) tags.get(i - 1);
			}
		}
		return null;
	}

	public ReportPageTag getNextPage(String pageId) {
		List<ReportElementTag> tags = search("body/pages/page");

		for (int i = 0; i < tags.size(); i++) {
			ReportPageTag page = (ReportPageTag) tags.get(i);

			if (page.getId().equals(pageId)) {
				// The last page has no page after it, so its id throws. An unknown id returns null
				// after the loop.
				if (i == tags.size() - 1)
					throw new PageIndexOutExceptin();

				return (ReportPageTag) tags.get(i + 1);
			}
		}
		return null;
	}

	public ReportHeadTag getHead(int index) {
		List<ReportElementTag> tags = search("head");

		// Applies the same bound rule as getPage to the head children.
		if (index >= tags.size())
			throw new PageIndexOutExceptin();

		return (ReportHeadTag) tags.get(index);
	}

	private List<ReportGridTag> grids = new ArrayList<ReportGridTag>();

	private List<ReportCrossGridTag> crossGrids = new ArrayList<ReportCrossGridTag>();

	private Map<String, ReportQueryTag> querys = new HashMap<String, ReportQueryTag>();

	private List<AbstractView> views = new ArrayList<AbstractView>();

	private ReportModelTag model;

	public ReportModelTag getModel() {
		// Reads the model from the tag tree on each call rather than from the model field written
		// by setModel. Zero model children, or more than one, give null.
		List<ReportElementTag> tags = search("model");

		if (tags.size() == 1) {
			return (ReportModelTag) tags.get(0);
		}
		return null;
	}

	public void setModel(ReportModelTag model) {
		this.model = model;
	}

	public List getGrids(String queryName) {
		List list = new ArrayList();
		for (int i = 0; i < grids.size(); i++) {
			ReportGridTag grid = grids.get(i);

			// Grids with no refQuery are skipped. Matching grids keep their order from the grids
			// list.
			if (!CommonUtil.isNullorEmpty(grid.getRefQuery())) {
				if (grid.getRefQuery().equals(queryName))
					list.add(grid);
			}
		}
		return list;
	}

	public void putQuery(ReportQueryTag queryTag) {
		// The map is keyed by query name, so a second query with the same name replaces the first.
		querys.put(queryTag.getName(), queryTag);
	}

	public void injectQueryValues(Map parameterValues) {
		// Walks the queries found in the tag tree, not the map filled by putQuery. Every query
		// receives the same parameter map.
		List<ReportQueryTag> querys = getAllQuery();
		for (int i = 0; i < querys.size(); i++) {
			ReportQueryTag query = querys.get(i);
			query.setParameterValues(parameterValues);
		}
	}

	public List getAllQuery() {
		return search("head/querys/query");
	}

	public ReportQueryTag getQuery(String name) {
		// Finds only queries registered through putQuery and returns null for any other name.
		return querys.get(name);
	}

	public BusinessInsertTag getInsert(String name) {
		List<ReportElementTag> tags = search("head/inserts/insert");
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				// Returns the first insert whose name matches. The cast assumes every
				// head/inserts/insert child is a BusinessInsertTag.
				BusinessInsertTag tag = (BusinessInsertTag) tags.get(i);
				if (tag.getName().equals(name))
					return tag;
			}
			return null;
		} else {
			return null;
		}
	}

	public void add(AbstractView view) {
		views.add(view);
	}

	public ReportHeadTag getHead() {
		List<ReportElementTag> tags = search("head");
		if (tags.size() == 1) {
			return (ReportHeadTag) tags.get(0);
		}
		return null;
	}

	public ReportBodyTag getBody() {
		List<ReportElementTag> tags = search("body");
		if (tags.size() == 1) {
			return (ReportBodyTag) tags.get(0);
		}
		return null;
	}

	@Override
	public int doEnd() {
		return ReportElementTag.BODY_INCLUDE;
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doStart() {

		StringBuffer sb = new StringBuffer();

		sb.append("<html>");
		sb.append("<head>");
		sb.append("</head>");

		print(sb.toString());

		// A new uuid is generated each time doStart runs and replaces any earlier one.
		uuid = "report" + UUID.generate();

		return ReportElementTag.BODY_INCLUDE;
	}

	public List<ReportGridTag> getGrids() {
		return grids;
	}

	public void setGrids(List<ReportGridTag> grids) {
		this.grids = grids;
	}

	public List<ReportCrossGridTag> getCrossGrids() {
		return crossGrids;
	}

	public void setCrossGrids(List<ReportCrossGridTag> crossGrids) {
		this.crossGrids = crossGrids;
	}

	public String getJsScript() {
		return jsScript;
	}

	public void setJsScript(String jsScript) {
		this.jsScript = jsScript;
	}

}
