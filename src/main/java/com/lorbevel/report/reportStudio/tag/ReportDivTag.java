/*
 * Builds a Div view for a report element. It copies the element's id and style and, when a path is
 * given, the decoded path. It writes nothing at its start when the report is written to a sheet,
 * and both its start and end hooks return BODY_INCLUDE.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Div;
import com.lorbevel.xls.vo.XLSCoord;

import jxl.write.WritableSheet;

public class ReportDivTag extends ReportElementTag {
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	protected AbstractView doInit() {
		Div div = new Div();
		div.setId(this.getId());
		div.setStyle(this.getStyle());
		// A null or empty path is skipped, so the Div's path is left unset and Code.decode is not
		// called.
		if (!CommonUtil.isNullorEmpty(this.getPath()))
			div.setPath(Code.decode(this.getPath()));
		return div;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	@Override
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord)
			throws WriteSheetExceptin {

	}

	@Override
	public int doEnd() throws Exception {
		return ReportElementTag.BODY_INCLUDE;
	}

	public String getTagType() {
		return "Div";
	}
}
