/*
 * Holds the engine's shared string constants: relative paths of the config files it reads, the
 * OLAP cube data-source type, report and chart panel type identifiers with their 2D, 3D and ring
 * variants, the name of the helper column used for paging, and the session attribute under which
 * report definitions are kept.
 */
package com.lorbevel.report.common.util;

/**
 * <p/>
 * Description: [报表引擎常量定义]
 * </p>
 * Constants
 */
public class Constants {

    /**
     * Relative path of the HTML head file for reports.
     */
    public static final String HTML_HEAD_FILE = "config/report/htmlHead.hl";

    /**
     * Relative path of the XML file holding report tag definitions.
     */
    public static final String REPORT_TAGDEFINE_FILE = "config/report/reportTag.xml";

    /**
     * Relative path of the XML file holding self-defined tag definitions.
     */
    public static final String SELFDEFINE_TAGDEFINE_FILE = "config/selfDefine/selfDefineTag.xml";

    /**
     * Relative path of the properties file configuring self-defined tags.
     */
    public static final String SELFDEFINE_PROPERTIESCONFIG_FILE = "config/selfDefine/selfDefine.properties";

    /**
     * 数据来源类型常量，OLAP立方查询
     */
    public static final String DATASOURCE_TYPE_CUBE = "CUBE";

    /**
     * 静态报表面板类型
     */
    public static final String REPORT_TYPE_FIXED = "fixedReport";

    /**
     * 分析报表面板类型
     */
    public static final String REPORT_TYPE_ANALYSIS = "analysisReport";

    /**
     * 柱形图面板类型
     */
    public static final String CHART_TYPE_COLUMN = "columnChart";
    /**
     * Column chart variant identifiers, kept beside the columnChart panel type.
     */
    public static final String CHART_TYPE_COLUMN_2D = "column2d";
    public static final String CHART_TYPE_COLUMN_3D = "column3d";

    /**
     * 线性图面板类型
     */
    public static final String CHART_TYPE_LINE = "lineChart";
    /**
     * Line chart variant identifiers.
     */
    public static final String CHART_TYPE_LINE_2D = "line2d";
    public static final String CHART_TYPE_LINE_3D = "line3d";

    /**
     * 饼图面板类型
     */
    public static final String CHART_TYPE_PIE = "pieChart";
    /**
     * Pie chart variant identifiers, including the ring forms.
     */
    public static final String CHART_TYPE_PIE_2D = "pie2d";
    public static final String CHART_TYPE_PIE_3D = "pie3d";
    public static final String CHART_TYPE_PIE_RING2D = "pieRing2d";
    public static final String CHART_TYPE_PIE_RING3D = "pieRing3d";


    // 条形图面板类型
    public static final String CHART_TYPE_BAR = "barChart";
    /**
     * Bar chart variant identifiers.
     */
    public static final String CHART_TYPE_BAR_2D = "bar2d";
    public static final String CHART_TYPE_BAR_3D = "bar3d";

    // 仪表盘面板类型
    public static final String CHART_TYPE_GAUGEDIAL = "gaugeDialChart";
    /**
     * The only gauge dial variant defined.
     */
    public static final String CHART_TYPE_GAUGEDIAL_2D = "gaugeDial2d";

    /**
     * 报表分页辅助列的名称
     */
    public static final String PAGENO_NAME = "pageNumberBy2012716BBssnjhsa";

    /**
     * 所有ReportDefinition 都保存在Session的该属性名下
     */
    public static final String SESSION_NAME_REPORTDEFINITION = "myReportDefinitionStorage";

}
