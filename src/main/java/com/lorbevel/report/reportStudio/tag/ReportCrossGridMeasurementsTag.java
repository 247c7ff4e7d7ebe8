/*
 * The measurements container of a cross report: when initialised, it registers itself with the
 * enclosing ReportCrossGridTag through setMeasurements. Each nested measurement tag calls
 * addMeasurement during its own initialisation, so the list holds measurements in the order their
 * tags initialise. It creates no view, so doInit returns null.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标签:交叉报表定义指标集合
 * </p>
 * 
 */
public class ReportCrossGridMeasurementsTag extends ReportElementTag {
	/**
	 * 构造方法
	 */
	public ReportCrossGridMeasurementsTag() {
	}

	/**
	 * 定义报表指标集合
	 */
	private List<ReportCrossGridMeasurementTag> measurements = new ArrayList();

	/**
	 * 添加一个指标标签
	 * 
	 * @param measurement
	 */
	public void addMeasurement(ReportCrossGridMeasurementTag measurement) {
		this.measurements.add(measurement);
	}

	/**
	 * 返回指标标签集合
	 * 
	 * @return
	 */
	public List<ReportCrossGridMeasurementTag> getMeasurements() {
		return measurements;
	}

	/**
	 * 设置标签中包含的指标集合
	 * 
	 * @param measurements
	 */
	public void setMeasurements(List<ReportCrossGridMeasurementTag> measurements) {
		// Swaps the list reference; measurements added afterwards go into the supplied list, and
		// earlier entries stay only in the old list.
		this.measurements = measurements;
	}

	/**
	 * 初始化报表指标集合标签
	 */
	protected AbstractView doInit() {
		// An unchecked cast: this tag must be a direct child of a ReportCrossGridTag.
		ReportCrossGridTag reportGridTag = (ReportCrossGridTag) getParent();
		reportGridTag.setMeasurements(this);
		return null;
	}

	/**
	 * 结束报表指标集合标签定义方法
	 */
	public int doEnd() {
		return 0;
	}

	/**
	 * 开始报表指标集合标签定义方法
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}
}
