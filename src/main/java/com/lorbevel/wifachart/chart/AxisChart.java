package com.lorbevel.wifachart.chart;

/**
 * 有坐标轴的图
 */
public abstract class AxisChart extends WifaChart {
}
