/*
 * A flow route linking two nodes through the strings start and end, with a condition expression, a
 * priority and the end points of its drawn line. toMap adds these to the base map, and
 * doInitByJSON, which the base initByJSON calls after the shared fields, reads the same keys back.
 * The startNode, endNode and shape links stay on the server and are set separately.
 */
package com.lorbevel.view.flow;

import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.wifachart.to.shape.LineArrowShape;

import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

/**
 * 流程路线：从start节点到end节点，expression为走这条路线的条件（空为无条件），
 * 坐标为图上线段的两端
 */
public class Route extends AbstractView {

	private String name;

	/**
	 * start and end are the plain strings exchanged with the browser, while startNode and endNode
	 * hold the node objects; nothing in this class keeps the two in step.
	 */
	private String start;

	private String end;

	private int startX;

	private int startY;

	private int endX;

	private int endY;

	private String expression;

	private int priorityLevel;

	private FlowNode startNode;

	private FlowNode endNode;

	/** 流程图上画出的箭头，生成图片区域时使用 */
	private LineArrowShape shape;

	@Override
	public String getControlType() {
		return "Route";
	}

	@Override
	public Map toMap() {
		// Written on top of the base entries, so the map also carries CTYPE "Route" and the base
		// style and flags.
		Map map = super.toMap();
		map.put("name", name);
		map.put("start", start);
		map.put("end", end);
		map.put("startX", startX);
		map.put("startY", startY);
		map.put("endX", endX);
		map.put("endY", endY);
		map.put("expression", expression);
		map.put("priorityLevel", priorityLevel);
		return map;
	}

	/**
	 * 按toMap写出的键恢复路线，缺少的坐标和优先级保持原值
	 */
	@Override
	public void doInitByJSON(JSONObject json) {
		// a JSON null (a route without a name or a condition) stays null, not the text "null"
		name = JSONUtils.isNull(json.get("name")) ? null : JSONUtil.getString(json, "name");
		start = JSONUtil.getString(json, "start");
		end = JSONUtil.getString(json, "end");
		// Same null test as name: an absent or JSON null expression gives Java null, so the route
		// stays unconditional.
		expression = JSONUtils.isNull(json.get("expression")) ? null : JSONUtil.getString(json, "expression");
		// Each coordinate and the priority change only when JSONUtil.getInteger returns a value;
		// e.g. JSON holding just startX 40 sets startX to 40 and leaves startY, endX, endY and
		// priorityLevel as they were.
		Integer v = JSONUtil.getInteger(json, "startX");
		if (v != null) {
			startX = v.intValue();
		}
		v = JSONUtil.getInteger(json, "startY");
		if (v != null) {
			startY = v.intValue();
		}
		v = JSONUtil.getInteger(json, "endX");
		if (v != null) {
			endX = v.intValue();
		}
		v = JSONUtil.getInteger(json, "endY");
		if (v != null) {
			endY = v.intValue();
		}
		v = JSONUtil.getInteger(json, "priorityLevel");
		if (v != null) {
			priorityLevel = v.intValue();
		}
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public int getPriorityLevel() {
		return priorityLevel;
	}

	public void setPriorityLevel(int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	public FlowNode getStartNode() {
		return startNode;
	}

	public void setStartNode(FlowNode startNode) {
		this.startNode = startNode;
	}

	public FlowNode getEndNode() {
		return endNode;
	}

	public void setEndNode(FlowNode endNode) {
		this.endNode = endNode;
	}

	public LineArrowShape getShape() {
		return shape;
	}

	public void setShape(LineArrowShape shape) {
		this.shape = shape;
	}
}
