/*
 * The content tag of a report column: when initialised, it registers itself with its enclosing
 * column tag as that column's content. It also holds the data-source description given through
 * setDataValue. It builds no view of its own, so doInit returns null.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

/**
 * <p>
 * 标签:定义内容
 * </p>
 * 
 */
public class ReportContentTag extends ReportElementTag {
	/**
	 * 构造函数
	 */
	public ReportContentTag() {

	}

	/**
	 * 定义一个单元格或汇总类型指定的所关联的数据源信息
	 */
	private ReportContentDataValueTag dataValue;

	/**
	 * 返回一个单元格或汇总类型指定的所关联的数据源信息
	 * 
	 * @return
	 */
	public ReportContentDataValueTag getDataValue() {
		return dataValue;
	}

	/**
	 * 设置单元格或汇总类型指定的所关联的数据源信息
	 * 
	 * @param dataValue
	 */
	public void setDataValue(ReportContentDataValueTag dataValue) {
		this.dataValue = dataValue;
	}

	protected AbstractView doInit() {
		// The parent is cast without a check, so this tag must sit directly inside a
		// ReportColumnTag or doInit throws ClassCastException.
		ReportColumnTag reportColumnTag = (ReportColumnTag) getParent();
		reportColumnTag.setContent(this);
		return null;
	}

	public int doEnd() {
		return 0;
	}

	public int doStart() {
		return BODY_INCLUDE;
	}
}
