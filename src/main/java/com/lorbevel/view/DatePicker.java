/*
 * Renders a date input control as an HTML fragment and exposes its settings as a map. doStart
 * yields null and doEnd produces all the markup, picking one of three layouts by showStyleType: a
 * text input with a picker button, an axis that fills a list of formatted date strings, or a paged
 * input with previous and next images. format drives the parsing and formatting of every date
 * string and, in axis mode, the step between entries. doEnd writes back to dates and, in page
 * mode, to value, so toMap shows those changes when it is called after doEnd.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DatePicker extends AbstractInputableView {

	/**
	 * Pattern passed to CommonUtil to parse value, minAxisDate and maxAxisDate and to format
	 * output; its last character also picks the axis step unit, so the default steps by one day.
	 */
	private String format = "yyyy-MM-dd";

	private String value;

	/**
	 * When true, the normal and page layouts mark the input readonly.
	 */
	private boolean fixed = false;

	/**
	 * Any other value, null included, makes doEnd return an empty string.
	 */
	private String showStyleType; // normal、axis、axisVertical、page

	/**
	 * minDate and maxDate are only passed through toMap; doEnd does not read them.
	 */
	private String minDate;

	private String maxDate;

	/**
	 * Both axis bounds must be non-empty for the axis layout to use a range; if either is missing,
	 * ten days from the start date are listed instead.
	 */
	private String minAxisDate;

	private String maxAxisDate;

	/**
	 * Rebuilt by doEnd in the axis modes, replacing any list given to setDates.
	 */
	private List dates;

	/**
	 * axisColor, circleColor and the animation, axis length, arrow and selected-circle fields
	 * below are only passed through toMap; doEnd does not read them.
	 */
	private String axisColor;

	private String circleColor;

	private String animateStyle = "line";// 动画样式

	private int saxisLength = 150;// 轴线长度

	private String arrowConfig = "none";// 箭头配置选项

	private String arrowColor = "";// 箭头的颜色

	private String selectCircleColor;// 选中的圈圈的颜色

	public String getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(String axisColor) {
		this.axisColor = axisColor;
	}

	public String getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = circleColor;
	}

	public List getDates() {
		return dates;
	}

	public void setDates(List dates) {
		this.dates = dates;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	public boolean getFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	@Override
	public String getControlType() {
		return "DatePicker";
	}

	@Override
	public Map toMap() {
		// Starts from the parent map and adds every field of this class; parameter comes from the
		// parent getter.
		Map map = super.toMap();
		map.put("format", format);
		map.put("parameter", this.getParameter());
		map.put("value", value);
		map.put("dates", dates);
		map.put("fixed", fixed);
		map.put("minDate", minDate);
		map.put("maxDate", maxDate);
		map.put("minAxisDate", minAxisDate);
		map.put("maxAxisDate", maxAxisDate);
		map.put("showStyleType", showStyleType);
		map.put("axisColor", axisColor);
		map.put("circleColor", circleColor);
		map.put("animateStyle", animateStyle);
		map.put("saxisLength", saxisLength);
		map.put("arrowConfig", arrowConfig);
		map.put("arrowColor", arrowColor);
		map.put("selectCircleColor", selectCircleColor);
		return map;
	}

	@Override
	protected String doEnd() {
		// Normal layout: a span around the input, a button span keyed by the control id, and an
		// asterisk when the field is required.
		if ("normal".equals(showStyleType)) {// 正常显示
			StringBuffer buf = new StringBuffer("<span class=\"select-block\" ");
			buf.append(super.getProperties());
			buf
					.append("><input class=\"control-text mydate\" ");
			if (CommonUtil.isNullorEmpty(this.getCssClass())) {

				this.setCssClass("text");
			}
			if (fixed) {

				buf.append(" readonly=\"readonly\"");
			}
			buf.append("/>");
			buf.append("<span  class=\"select-button-datePicker\" fileId=\"span-"
					+ this.getId() + "\" style=\" BORDER-BOTTOM-COLOR: #7baddd; border-top-color: #7baddd; height: 20px; border-right-color: #7baddd; border-left-color: #7baddd;\"></span>");
			if (this.getRequired()) {// 必填
				buf
						.append("<span class=\"required_field_symbol\">*</span>");
			}
			buf.append("</span>");
			return buf.toString();
		} else if ("axis".equals(showStyleType)
				|| "axisVertical".equals(showStyleType)) {
			// A fresh list on each call, so rendering twice does not add entries twice.
			dates = new ArrayList<String>();
			StringBuffer buf = new StringBuffer(
					"<div class=\"timeSelecter timeSelecterH\" ");
			buf.append(super.getProperties() + ">");

			Calendar cal = Calendar.getInstance();
			// An empty value starts the axis at the current time; otherwise value must parse with
			// format.
			if (CommonUtil.isNullorEmpty(value)) {
				cal.setTime(new Date());
			} else {
				cal.setTime(CommonUtil.castStringTODate(value,format));
			}
			if (!CommonUtil.isNullorEmpty(minAxisDate) && !CommonUtil.isNullorEmpty(maxAxisDate)) {// 设置了日期范围
				// The range start replaces the start taken from value.
				cal.setTime(CommonUtil.castStringTODate(minAxisDate, format));
				Date max = CommonUtil.castStringTODate(maxAxisDate, format);
				// 按格式的最后一个字符决定递增的单位
				String last = format.substring(format.length() - 1);
				// Each pass adds the current date before testing the bound, so the list always
				// holds the minimum and includes the maximum when it is reached exactly; with
				// format yyyy-MM and a maximum three months after the minimum, four entries are
				// added, and a minimum past the maximum gives one entry.
				while (true) {
					String dateText = CommonUtil.castDateTOString(cal.getTime(), format);
					dates.add(dateText);
					if (cal.getTime().getTime() >= max.getTime()) {
						buf.append("</div>");
						break;
					}
					if ("d".equals(last)) {
						cal.add(Calendar.DAY_OF_MONTH, 1);
					} else if ("M".equals(last)) {
						cal.add(Calendar.MONTH, 1);
					} else if ("y".equals(last)) {
						cal.add(Calendar.YEAR, 1);
					} else if ("H".equals(last)) {
						cal.add(Calendar.HOUR, 1);
					} else if ("m".equals(last)) {
						cal.add(Calendar.MINUTE, 1);
					} else if ("s".equals(last)) {
						cal.add(Calendar.SECOND, 1);
					} else {
						// A format ending in any other character stops after the first entry.
						buf.append("</div>");
						break;
					}
					String dotClass = "time-dot";
					if (dateText.equals(value)) {

						dotClass = "timeselect";
					}
				}
			} else {// 没有日期范围，默认加10天

				// Without a full range, ten consecutive days are listed, each formatted before the
				// calendar moves on a day.
				for (int i = 0; i < 10; i++) {

					String dateText = CommonUtil.castDateTOString(cal.getTime(), format);
					cal.add(Calendar.DAY_OF_MONTH, 1);
					String dotClass = "time-dot";// 选中的日期使用timeselect样式
					if (dateText.equals(value)) {

						dotClass = "timeselect";
					}
					dates.add(dateText);
				}
				buf.append("</div>");
			}
			return buf.toString();
		} else if ("page".equals(showStyleType)) {
			// Page mode fills an empty value with the current date; this stays in the field and
			// later shows in toMap.
			if(CommonUtil.isNullorEmpty(value)){
				value = CommonUtil.castDateTOString(new Date(), format);
			}
			StringBuffer buf = new StringBuffer("<span class=\"select-block\" ");
			buf.append(super.getProperties());
			String inputWidth = "auto";
			// A width of "200px" gives an input width of 145px. A width that is not plain pixels,
			// such as "50%", leaves the input width auto.
			if (!CommonUtil.isNullorEmpty(this.getCssValue("width")) && this.getCssValue("width").matches("\\d+(px)?")) {
				// Removing the px suffix lets both 200 and 200px parse to the same number.
				int width = Integer.parseInt(this.getCssValue("width").replaceAll("px", ""));
				width = width - 55;
				inputWidth = width + "px";
			}
			// The input id is the control id followed by -input, and both arrow images are loaded
			// from the context path.
			buf.append("><img class=\"date-pre\" src=\"" + this.getContextPath() + "/images/back.png" + "\">" + "<input id=\"" + id + "-input" + "\" style=\"width:" + inputWidth + "\" class=\"control-text mydatepage \" ");
			if (CommonUtil.isNullorEmpty(this.getCssClass())) {

				this.setCssClass("text");
			}
			if (fixed) {

				buf.append(" readonly=\"readonly\"");
			}
			buf.append("/>");
			
			buf.append("<img class=\"date-next\" src=\"" + this.getContextPath() + "/images/pre.png" + "\">" + "<span  class=\"select-button-datePicker\" fileId=\"span-"
					+ this.getId() + "\" style=\" BORDER-BOTTOM-COLOR: #7baddd; border-top-color: #7baddd; height: 20px; border-right-color: #7baddd; border-left-color: #7baddd;\"></span>");
			if (this.getRequired()) {// 必填
				buf
						.append("<span class=\"required_field_symbol\">*</span>");
			}
			buf.append("</span>");
			return buf.toString();
		} else {
			// An unknown or null showStyleType renders nothing.
			return "";
		}
	}

	@Override
	protected String doStart() {
		// Returns null; all markup comes from doEnd.
		return null;
	}

	public String getShowStyleType() {
		return showStyleType;
	}

	public void setShowStyleType(String showStyleType) {
		this.showStyleType = showStyleType;
	}

	public String getMinDate() {
		return minDate;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}

	public String getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	public String getMinAxisDate() {
		return minAxisDate;
	}

	public void setMinAxisDate(String minAxisDate) {
		this.minAxisDate = minAxisDate;
	}

	public String getMaxAxisDate() {
		return maxAxisDate;
	}

	public void setMaxAxisDate(String maxAxisDate) {
		this.maxAxisDate = maxAxisDate;
	}

	@Override
	public String getAnimateStyle() {
		return animateStyle;
	}

	@Override
	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public int getSaxisLength() {
		return saxisLength;
	}

	public void setSaxisLength(int saxisLength) {
		this.saxisLength = saxisLength;
	}

	public String getArrowConfig() {
		return arrowConfig;
	}

	public void setArrowConfig(String arrowConfig) {
		this.arrowConfig = arrowConfig;
	}

	public String getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(String arrowColor) {
		this.arrowColor = arrowColor;
	}

	public String getSelectCircleColor() {
		return selectCircleColor;
	}

	public void setSelectCircleColor(String selectCircleColor) {
		this.selectCircleColor = selectCircleColor;
	}
}
