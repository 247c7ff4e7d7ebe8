/*
 * Parses the text of a filter expression into a SQL filter wrapper and registers the tag with its
 * parent filter during doInit. Text of the form item, operator, parameter becomes a
 * SqlParamWrapper of type parameter. Text of the form item, operator, item becomes a
 * SqlJoinWrapper of type join. Each item is a dot-separated triple, with optional square brackets.
 * Text that fits neither form leaves filterWrapper unchanged.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.SqlFilterWrapper;
import com.lorbevel.report.common.to.SqlJoinWrapper;
import com.lorbevel.report.common.to.SqlParamWrapper;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

public class ReportFilterExpressionTag extends ReportElementTag {

	private SqlFilterWrapper filterWrapper;

	@Override
	public Map toMap() {
		Map map = new HashMap();

		map.put("text", getText());

		return map;
	}

	@Override
	protected AbstractView doInit() {

		// The parent must be a ReportFilterTag, or the cast throws ClassCastException.
		// Registration happens even when the text is empty.
		ReportFilterTag parent = (ReportFilterTag) getParent();

		parent.setFilterExpression(this);

		String text = getText();

		if (!CommonUtil.isNullorEmpty(text)) {

			text = text.trim();

			// Splitting on single spaces means extra spaces create empty tokens. For example, "x
			// = y" with a double space gives four tokens and matches neither branch.
			String ts[] = text.trim().split(" ");

			// A third token that does not split into exactly three dot-separated parts is taken as
			// a parameter. For example, "[p].[o].[i] = :v" gives dataPackage p, objectName o,
			// itemName i, operator = and parameter :v.
			if (ts.length == 3 && ts[2].split("\\.").length != 3) {
				String item = ts[0];

				String operator = ts[1];

				String parameter = ts[2];

				if (item != null) {
					// Brackets are removed from the item only. The parameter token keeps its text
					// as written.
					item = item.replaceAll("\\]", "").replaceAll("\\[", "");
					String[] items = item.split("\\.");

					if (items.length == 3) {
						String dataPackage = items[0];
						String objectName = items[1];
						String itemName = items[2];

						filterWrapper = new SqlParamWrapper(dataPackage,
								objectName, itemName, parameter, operator);

						filterWrapper.setType("parameter");
					}
				}

			} else if (ts.length == 3) {
				// Reached when the third token has exactly three dot-separated parts. For example,
				// "a.b.c = d.e.f" yields a join from a, b, c to d, e, f with operator =.
				String item = ts[0];

				String operator = ts[1];

				String joinItem = ts[2];

				if (item != null) {
					item = item.replaceAll("\\]", "").replaceAll("\\[", "");

					joinItem = joinItem.replaceAll("\\]", "").replaceAll("\\[",
							"");

					String[] items = item.split("\\.");
					String[] joinItems = joinItem.split("\\.");

					if (items.length == 3) {
						String dataPackage = items[0];
						String objectName = items[1];
						String itemName = items[2];

						if (joinItems.length == 3) {
							String joinDataPackage = joinItems[0];
							String joinObjectName = joinItems[1];
							String joinItemName = joinItems[2];

							filterWrapper = new SqlJoinWrapper(dataPackage,
									objectName, itemName, joinDataPackage,
									joinObjectName, joinItemName, operator);

							filterWrapper.setType("join");
						}

					}

				}
			}
		}
		return null;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	public SqlFilterWrapper getFilterWrapper() {
		return filterWrapper;
	}

	public void setFilterWrapper(SqlFilterWrapper filterWrapper) {
		this.filterWrapper = filterWrapper;
	}
}
